/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize.UMShareAPI), which is not served. It is a plain
 * sign-in: instead of asking the QQ or WeChat app, getPlatformInfo answers with the identity of that
 * platform held on this machine, read from the system properties umeng.<platform>.uid / .name /
 * .iconurl (platform in lower case: qq, weixin) or, failing that, from the same keys in the file
 * umeng.properties in the app's files folder. Where no uid is held the sign-in is cancelled.
 * The authorization given is remembered in SharedPreferences until deleteOauth.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class UMShareAPI {
    private static final String PREFERENCES = "umeng_socialize_stand_in";
    private static final String IDENTITY_FILE = "umeng.properties";
    private static UMShareAPI instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /** Signs in with the platform and answers its user's uid, name and iconurl. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
        }
        final Map<String, String> identity = readIdentity(platform);
        if (identity != null) {
            preferences().edit().putString(platform.name(), identity.get("uid")).apply();
        }
        // The answer comes back later, on the main thread, as when the platform's app returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (identity == null) {
                    listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
                } else {
                    listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, identity);
                }
            }
        });
    }

    /** Removes the authorization given to the platform. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
        }
        preferences().edit().remove(platform.name()).apply();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<String, String>());
                }
            }
        });
    }

    /** The platform's sign-in screen is not used here, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private Map<String, String> readIdentity(SHARE_MEDIA platform) {
        String prefix = "umeng." + platform.name().toLowerCase() + ".";
        Properties file = new Properties();
        File identityFile = new File(context.getFilesDir(), IDENTITY_FILE);
        if (identityFile.isFile()) {
            try (InputStream in = new FileInputStream(identityFile)) {
                file.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String uid = System.getProperty(prefix + "uid", file.getProperty(prefix + "uid"));
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        Map<String, String> identity = new HashMap<>();
        identity.put("uid", uid);
        identity.put("name", System.getProperty(prefix + "name", file.getProperty(prefix + "name", "")));
        identity.put("iconurl", System.getProperty(prefix + "iconurl", file.getProperty(prefix + "iconurl", "")));
        return identity;
    }
}
