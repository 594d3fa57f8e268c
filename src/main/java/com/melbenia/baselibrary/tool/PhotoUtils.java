package com.melbenia.baselibrary.tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * 调起系统相机、相册、裁剪的Intent，以及把相册返回的Uri转成文件路径
 */
public class PhotoUtils {

    /**
     * 启动系统相机拍照，照片保存到outputUri
     */
    public static void callSystemCamera(Activity activity, Uri outputUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // 7.0及以上的FileProvider Uri需要授权给相机
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startForResult(activity, intent, requestCode, "开启相机失败");
    }

    /**
     * 打开系统相册选择一张图片，选中图片的Uri在返回Intent的data中
     */
    public static void openSystemPhotoAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startForResult(activity, intent, requestCode, "开启相册失败");
    }

    /**
     * 启动系统裁剪
     *
     * @param originalUri 要裁剪的图片
     * @param outputUri   裁剪结果保存的位置
     * @param aspectX     裁剪框宽的比例，不大于0时不限制
     * @param aspectY     裁剪框高的比例，不大于0时不限制
     * @param outputX     输出图片的宽(px)，不大于0时不指定
     * @param outputY     输出图片的高(px)，不大于0时不指定
     */
    public static void tailorPhoto(Activity activity, Uri originalUri, Uri outputUri, int aspectX, int aspectY,
                                   int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(originalUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        }
        intent.putExtra("scale", true);
        // 结果写入文件而不是通过Intent返回Bitmap，避免大图超出Binder限制
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startForResult(activity, intent, requestCode, "开启裁剪失败");
    }

    /**
     * 把Uri转换成文件的绝对路径，支持file、content以及4.4以上的文档Uri
     *
     * @return 文件路径，无法转换时返回null
     */
    @SuppressLint("NewApi")
    public static String getUriPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String documentId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // documentId形如 "primary:DCIM/a.jpg"
                String[] split = documentId.split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if (documentId.startsWith("raw:")) {
                    return documentId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // documentId形如 "image:123"
                String[] split = documentId.split(":");
                Uri contentUri;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                        new String[]{split.length > 1 ? split[1] : split[0]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme()) || TextUtils.isEmpty(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static void startForResult(Activity activity, Intent intent, int requestCode, String failedMessage) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            CommonTools.showToastInMainThread(failedMessage, activity);
        }
    }
}
