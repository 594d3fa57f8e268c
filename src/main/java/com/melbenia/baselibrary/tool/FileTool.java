package com.melbenia.baselibrary.tool;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件大小统计与删除
 */
public class FileTool {

    /**
     * 获取文件或文件夹（含所有子文件）的大小，并转换成合适的单位，例如 "12.3 KB"
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        long size = 0;
        if (filePath != null) {
            size = getFileOrFilesSize(new File(filePath));
        }
        return formatFileSize(size);
    }

    /**
     * 删除路径下的所有文件及子文件夹；路径是文件时删除该文件，路径本身的文件夹保留
     */
    public static void deleteAllFile(String filePath) {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteAllFile(child.getPath());
                }
                child.delete();
            }
        }
    }

    private static long getFileOrFilesSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileOrFilesSize(child);
            }
        }
        return size;
    }

    private static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.#");
        if (size < 1024) {
            return size + " B";
        } else if (size < 1024L * 1024) {
            return format.format(size / 1024.0) + " KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + " MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + " GB";
    }
}
