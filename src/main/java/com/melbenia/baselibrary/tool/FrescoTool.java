package com.melbenia.baselibrary.tool;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * Fresco加载图片的工具
 */
public class FrescoTool {

    /**
     * 按指定宽高缩小解码后显示图片，减少内存占用
     *
     * @param draweeView 显示图片的控件
     * @param uriString  网络地址(http/https)、带scheme的本地地址(file://、res://、content://等)或本地文件的绝对路径
     * @param width      解码宽度(px)，不大于0时不缩放
     * @param height     解码高度(px)，不大于0时不缩放
     */
    public static void showThumbnailImage(SimpleDraweeView draweeView, String uriString, int width, int height) {
        if (draweeView == null) {
            return;
        }
        Uri uri = getImageUri(uriString);
        if (uri == null) {
            // 没有图片地址时清空之前显示的图片，列表复用时不会显示错图
            draweeView.setController(null);
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri)
                .setLocalThumbnailPreviewsEnabled(true);
        // 宽高不大于0时forDimensions返回null，即不缩放
        builder.setResizeOptions(ResizeOptions.forDimensions(width, height));
        ImageRequest request = builder.build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setImageRequest(request)
                .build();
        draweeView.setController(controller);
    }

    // 没有scheme的地址按本地文件路径处理
    private static Uri getImageUri(String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        Uri uri = Uri.parse(uriString);
        if (TextUtils.isEmpty(uri.getScheme())) {
            return Uri.fromFile(new File(uriString));
        }
        return uri;
    }
}
