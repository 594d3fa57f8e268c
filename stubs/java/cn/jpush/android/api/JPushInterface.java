/*
 * Stand-in for the JPush Android client (cn.jpush.android.api.JPushInterface), a push service that is
 * not served. Nothing is pushed; the push switch and the alias are kept on this machine in
 * SharedPreferences. Unlike the real client, which reports an alias operation later to a
 * JPushMessageReceiver, setAlias and deleteAlias hand back their JPushMessage result directly.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

public class JPushInterface {
    private static final String PREFERENCES = "jpush_stand_in";
    private static final String KEY_PUSH_STOPPED = "push_stopped";
    private static final String KEY_ALIAS = "alias";

    /** JPush's error codes for an alias that is not valid and one longer than 40 bytes. */
    static final int ERROR_ALIAS_INVALID = 6003;
    static final int ERROR_ALIAS_TOO_LONG = 6005;
    private static final int ALIAS_MAX_BYTES = 40;
    // letters, digits, Chinese and _ - @ ! # $ & * + = . |
    private static final Pattern ALIAS_PATTERN = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_\\-@!#$&*+=.|]+$");

    public static boolean isPushStopped(Context context) {
        return preferences(context).getBoolean(KEY_PUSH_STOPPED, false);
    }

    public static void stopPush(Context context) {
        preferences(context).edit().putBoolean(KEY_PUSH_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        preferences(context).edit().putBoolean(KEY_PUSH_STOPPED, false).apply();
    }

    public static JPushMessage setAlias(Context context, int sequence, String alias) {
        int errorCode = 0;
        if (TextUtils.isEmpty(alias) || !ALIAS_PATTERN.matcher(alias).matches()) {
            errorCode = ERROR_ALIAS_INVALID;
        } else if (alias.getBytes(Charset.forName("UTF-8")).length > ALIAS_MAX_BYTES) {
            errorCode = ERROR_ALIAS_TOO_LONG;
        } else {
            preferences(context).edit().putString(KEY_ALIAS, alias).apply();
        }
        return new JPushMessage(sequence, alias, errorCode);
    }

    public static JPushMessage deleteAlias(Context context, int sequence) {
        SharedPreferences preferences = preferences(context);
        String alias = preferences.getString(KEY_ALIAS, null);
        preferences.edit().remove(KEY_ALIAS).apply();
        return new JPushMessage(sequence, alias, 0);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
