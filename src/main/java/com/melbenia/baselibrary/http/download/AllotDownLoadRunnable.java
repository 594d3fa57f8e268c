/*
 * Prepares a segmented download. One GET request reads the status and Content-Length, a local file
 * is created at that full size, and [0, length-1] is cut into THREAD_COUNT inclusive ranges. The
 * ranges are handed one by one to the StartDownLoadThread callback on the thread running this
 * Runnable. A bad status, a missing or non-positive length, a length above Integer.MAX_VALUE, a
 * directory failure or an I/O error ends in linkFail() with no ranges. The range boundaries match
 * the block size that DownLoadThread later derives from the local file's length to name its marker
 * files.
 */
package com.melbenia.baselibrary.http.download;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分配下载任务：先请求文件长度，在本地创建同样大小的文件，再把文件按{@link #THREAD_COUNT}份切分，
 * 每一份通过{@link StartDownLoadThread#startDownLoadThread(int, int, String, String)}交给调用者去启动下载线程
 * （参数依次为：开始位置、结束位置(包含)、下载地址、本地文件路径）。连接失败时回调linkFail()
 */
public class AllotDownLoadRunnable implements Runnable {

    // 切分的份数，与DownLoadThread的threadCount参数一致
    public static final int THREAD_COUNT = 1;

    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 20000;

    private final String mUrlPath;
    private final String mFileName;
    private final String mDirPath;
    private final StartDownLoadThread mStartDownLoadThread;

    /**
     * @param urlPath             下载地址
     * @param fileName            保存的文件名
     * @param dirPath             保存的文件夹
     * @param startDownLoadThread 分配结果的回调
     */
    public AllotDownLoadRunnable(String urlPath, String fileName, String dirPath, StartDownLoadThread startDownLoadThread) {
        this.mUrlPath = urlPath;
        this.mFileName = fileName;
        this.mDirPath = dirPath;
        this.mStartDownLoadThread = startDownLoadThread;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrlPath).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            int code = connection.getResponseCode();
            long length = parseContentLength(connection.getHeaderField("Content-Length"));
            // Lengths over Integer.MAX_VALUE are refused because the ranges are passed on as int.
            if (code != HttpURLConnection.HTTP_OK || length <= 0 || length > Integer.MAX_VALUE) {
                linkFail();
                return;
            }

            // 创建与服务器文件同样大小的本地文件
            File dir = new File(mDirPath);
            if (!dir.exists() && !dir.mkdirs()) {
                linkFail();
                return;
            }
            File localFile = new File(dir, mFileName);
            // Presizing lets each segment seek to its own offset and write without growing the
            // file; setLength also truncates an existing longer file to the server length.
            RandomAccessFile randomAccessFile = new RandomAccessFile(localFile, "rw");
            try {
                randomAccessFile.setLength(length);
            } finally {
                randomAccessFile.close();
            }

            // 切分下载区间，最后一份包含余下的字节
            int fileLength = (int) length;
            // With THREAD_COUNT 1 the only range is [0, length-1], so length 10 gives [0, 9]. With
            // 3 parts and length 10 the block size is 3 and the ranges are [0,2], [3,5] and [6,9],
            // the last taking the remainder.
            int blockSize = fileLength / THREAD_COUNT;
            for (int i = 0; i < THREAD_COUNT; i++) {
                int startIndex = i * blockSize;
                int endIndex = (i == THREAD_COUNT - 1) ? fileLength - 1 : (i + 1) * blockSize - 1;
                if (mStartDownLoadThread != null) {
                    mStartDownLoadThread.startDownLoadThread(startIndex, endIndex, mUrlPath, localFile.getPath());
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            linkFail();
        } finally {
            if (connection != null) {
                // Only the headers were used; disconnect releases the connection on every path,
                // early returns included.
                connection.disconnect();
            }
        }
    }

    /**
     * Does nothing when no callback was given.
     */
    private void linkFail() {
        if (mStartDownLoadThread != null) {
            mStartDownLoadThread.linkFail();
        }
    }

    /**
     * A missing or non-numeric header yields -1, which run treats as a failure.
     */
    private static long parseContentLength(String value) {
        if (value == null) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
