/*
 * Static helper over UMShareAPI that removes a platform's authorization for the given activity and
 * reports the result to the listener.
 */
package com.melbenia.umeng_share.tool;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟分享、登录相关工具
 */
public class ShareTools {
    /**
     * 删除平台授权(退出登录时使用)
     * @param listener 结果回调，可以为null
     */
    public static void deletePlatformAuthorization(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        UMShareAPI.get(activity).deleteOauth(activity, platform, listener);
    }
}
