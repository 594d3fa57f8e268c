/*
 * Static helpers for Android UI and app code that keep no shared state. They cover running work on
 * the main thread and showing toasts there, and building GradientDrawable and StateListDrawable
 * objects. They also place a phone call after PermissionActivity's permission request, set status
 * bar and full-screen window flags, look up package versions, report a view's size once it is laid
 * out, and do reversible character-code conversions.
 */
package com.melbenia.baselibrary.tool;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.melbenia.baselibrary.permission.PermissionActivity;
import com.melbenia.baselibrary.permission.PermissionResultCallBack;

/**
 * 常用的小工具：主线程执行、Toast、代码生成Drawable、拨打电话、状态栏、版本信息、字符转换
 */
public class CommonTools {

    /**
     * 在主线程执行；当前就是主线程时立即执行，否则投递到主线程的消息队列。context可以为null
     */
    public static void runInMainThread(Context context, Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Comparing loopers detects the main thread. There the runnable runs before this method
        // returns; from other threads it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * 在任意线程都可以调用的Toast，context为null时不显示
     */
    public static void showToastInMainThread(final String msg, Context context) {
        // An empty message is skipped as well.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps the toast from holding an Activity; the given context is
        // used when there is none.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runInMainThread(appContext, new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*******************************代码生成Drawable*******************************/

    /**
     * 纯色圆角矩形
     */
    public static Drawable getShapeDrawable(int fillColor, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * 纯色矩形，四个角分别设置圆角
     *
     * @param radii 8个值，依次为左上、右上、右下、左下每个角的x、y半径
     */
    public static Drawable getShapeDrawable(int fillColor, int strokeColor, int strokeWidth, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadii(radii);
        return drawable;
    }

    /**
     * 渐变色圆角矩形
     */
    public static Drawable getShapeDrawable(GradientDrawable.Orientation orientation, int[] colors,
                                            int strokeColor, int strokeWidth, float radius) {
        // Colors are spread evenly along the orientation; TOP_BOTTOM with two colors fades from
        // the first at the top to the second at the bottom.
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * 渐变色矩形，四个角分别设置圆角
     */
    public static Drawable getShapeDrawable(GradientDrawable.Orientation orientation, int[] colors,
                                            int strokeColor, int strokeWidth, float[] radii) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadii(radii);
        return drawable;
    }

    /**
     * 按下和不可用时显示pressedOrDisabled，其余状态显示normal
     */
    public static Drawable getSelectorDrawable(Drawable normal, Drawable pressedOrDisabled) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so the empty set, which matches
        // every state, must come last; -state_enabled matches a disabled view.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedOrDisabled);
        drawable.addState(new int[]{-android.R.attr.state_enabled}, pressedOrDisabled);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
    /******************************************************************************/

    /**
     * 申请拨打电话权限，获得后直接拨打
     */
    public static void callPhone(final PermissionActivity activity, final String phone) {
        if (activity == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // Both granted paths dial, immediately when the permission was already held or after the
        // user allows it; a denial or an exception only shows a toast.
        activity.permissionToRequest(new String[]{Manifest.permission.CALL_PHONE}, new PermissionResultCallBack() {
            @Override
            public void onAllPermissionAlreadyGet() {
                dial(activity, phone);
            }

            @Override
            public void onSuccess(Bundle resultInfo) {
                dial(activity, phone);
            }

            @Override
            public void onFailure(Bundle errorInfo, Throwable throwable) {
                showToastInMainThread("没有拨打电话的权限，请在设置中开启", activity);
            }

            @Override
            public void onCodeThrowableFailure(Bundle args, Throwable throwable) {
                showToastInMainThread("拨打电话失败", activity);
            }
        });
    }

    private static void dial(Activity activity, String phone) {
        // ACTION_CALL places the call directly and needs CALL_PHONE, so SecurityException is
        // caught alongside a missing dialer; the number is trimmed first.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.trim()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            showToastInMainThread("拨打电话失败", activity);
        }
    }

    /**
     * 给TextView中已设置文字的[start, end)区间设置颜色
     */
    public static void setTextForColor(TextView textView, int color, int start, int end) {
        // textView must be non-null.
        CharSequence text = textView.getText();
        if (text == null) {
            return;
        }
        // Indices are clamped to the text: for text of length 5, start -2 and end 10 become [0,
        // 5). An empty or reversed range leaves the text untouched.
        start = Math.max(0, start);
        end = Math.min(text.length(), end);
        if (start >= end) {
            return;
        }
        // Copying into a SpannableStringBuilder keeps spans already on the text.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either edge.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /**
     * 沉浸式状态栏：内容延伸到透明的状态栏下面（布局里需要自己留出状态栏高度）
     */
    public static void setScreenImmersion(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // While the translucent flag is set, setStatusBarColor has no effect, so the flag is
            // cleared before the bar is made transparent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            // 保留已有的标志（如BaseActivity设置的深色状态栏文字）
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no status bar color API, so the translucent flag is used instead; older
            // versions are left unchanged.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 全屏显示（隐藏状态栏），需在setContentView之前调用
     */
    public static void setActivityFullScreen(Activity activity) {
        // Value and mask are the same flag, so only the full-screen bit changes and the other
        // window flags stay as they were.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /*******************************应用信息*******************************/

    /**
     * 获取指定包名的应用信息，未安装时返回null
     */
    public static PackageInfo geAppointPackageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            // Flags 0 requests no extra data such as activities or signatures.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 当前应用的versionCode，获取失败时返回0
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        // context must be non-null here, because its package name is read before
        // geAppointPackageInfo checks it.
        PackageInfo packageInfo = geAppointPackageInfo(context, context.getPackageName());
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    /**
     * 当前应用的versionName，获取失败时返回""
     */
    public static String getVersionName(Context context) {
        PackageInfo packageInfo = geAppointPackageInfo(context, context.getPackageName());
        return packageInfo != null && packageInfo.versionName != null ? packageInfo.versionName : "";
    }
    /*********************************************************************/

    /**
     * View宽高的回调
     */
    public interface OnViewWidthHeightListener {
        void getViewWidthHeight(int width, int height);
    }

    /**
     * 获取View布局完成后的宽高；已经布局完成时立即回调，否则在下一次布局完成后回调一次
     */
    public static void getViewWidthHeight(final View view, final OnViewWidthHeightListener listener) {
        if (view == null || listener == null) {
            return;
        }
        // isLayoutRequested rules out a size that a pending layout is about to change.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested()) {
            listener.getViewWidthHeight(view.getWidth(), view.getHeight());
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before the callback so it fires only once, with the size from that
                // layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.getViewWidthHeight(view.getWidth(), view.getHeight());
            }
        });
    }

    /*******************************字符转换*******************************/

    /**
     * 字母大小写互换，其他字符不变，例如 "aB1" -> "Ab1"
     */
    public static String toggleCase(String text) {
        if (text == null) {
            // null stays null.
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        // Works per UTF-16 char, so characters stored as surrogate pairs pass through unchanged.
        for (char c : text.toCharArray()) {
            if (Character.isUpperCase(c)) {
                builder.append(Character.toLowerCase(c));
            } else if (Character.isLowerCase(c)) {
                builder.append(Character.toUpperCase(c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * 字符串转成ASCII码，多个字符之间用","分隔，例如 "A" -> "65"，"AB" -> "65,66"
     */
    public static String stringToAscii(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            // Appends the decimal UTF-16 code unit, so characters beyond ASCII give values above
            // 127, and "" gives "".
            builder.append((int) text.charAt(i));
        }
        return builder.toString();
    }

    /**
     * ASCII码转回字符串，为stringToAscii的逆运算，例如 "65" -> "A"，"65,66" -> "AB"
     */
    public static String asciiToString(String ascii) {
        // null or empty input returns "", unlike stringToAscii, which returns null for null.
        if (TextUtils.isEmpty(ascii)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // String.split drops trailing empty parts, so "65,66," still gives "AB"; an empty or
        // non-numeric part elsewhere throws NumberFormatException.
        for (String code : ascii.split(",")) {
            // The char cast keeps the low 16 bits, so 65601 becomes 65601 - 65536 = 65, "A".
            builder.append((char) Integer.parseInt(code.trim()));
        }
        return builder.toString();
    }
}
