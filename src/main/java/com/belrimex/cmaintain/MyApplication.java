/*
 * Starts the app process by saving the application Context in a static field and configuring
 * Fresco before any screen loads images; other classes read that Context through getContext.
 */
package com.belrimex.cmaintain;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * 应用入口：初始化图片加载框架，提供全局Context
 */
public class MyApplication extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before Fresco starts, and getContext returns null until this line has run.
        mContext = getApplicationContext();
        // 使用Java堆外内存块，不依赖native库
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build();
        Fresco.initialize(this, config);
    }

    public static Context getContext() {
        return mContext;
    }
}
