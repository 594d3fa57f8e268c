/*
 * A base Activity that asks the Umeng share SDK for a QQ or WeChat user profile and gets the
 * answer through its own UMAuthListener callbacks, which here only log. A subclass overrides those
 * callbacks to use the result. Results returned to onActivityResult are passed on to UMShareAPI.
 */
package com.melbenia.umeng_share.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.melbenia.baselibrary.widget.adaptive.AutoLayoutActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 通过友盟第三方登录获取平台(QQ、微信)的用户信息<br>
 * 子类重写UMAuthListener的回调方法拿到结果：onComplete中的map含有 uid、name、iconurl
 */
public class GetPlatformUserInfoActivity extends AutoLayoutActivity implements UMAuthListener {
    private static final String TAG = "GetPlatformUserInfo";

    /** 获取平台的用户信息，结果回调到本Activity的UMAuthListener方法 */
    public void getPlatformUserInfo(Activity activity, SHARE_MEDIA platform) {
        // The listener is always this Activity, so the callbacks fire here even when another
        // activity is passed to launch the platform login.
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, this);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        Log.d(TAG, "开始获取用户信息: " + share_media);
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        Log.d(TAG, "获取用户信息成功: " + share_media);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        Log.e(TAG, "获取用户信息失败: " + share_media, throwable);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        Log.d(TAG, "取消获取用户信息: " + share_media);
    }

    // 友盟要求在调起登录的Activity中把结果交给UMShareAPI
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, then UMShareAPI gets the same request code, result code and data
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
