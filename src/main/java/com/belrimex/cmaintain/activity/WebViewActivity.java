/*
 * Shows a web page in an in-app WebView. Callers pass a WebActivityInfo through
 * openWebViewActivity, and onCreate reads it back from the Intent to set the title and load the
 * URL. Back presses walk the page history first, and onDestroy releases the WebView.
 */
package com.belrimex.cmaintain.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.bean.WebActivityInfo;
import com.melbenia.baselibrary.widget.adaptive.AutoLayoutActivity;

/**
 * 显示网页（广告、活动详情）
 */
public class WebViewActivity extends AutoLayoutActivity {

    private static final String KEY_WEB_ACTIVITY_INFO = "key_transmit_web_activity_info";

    private WebView mWebView;

    /**
     * 打开网页界面（也会从广播接收者调用，所以使用新的任务栈标记）
     */
    public static void openWebViewActivity(Context context, WebActivityInfo webActivityInfo) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an Activity, such
        // as an application or receiver context; without the flag that call throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_WEB_ACTIVITY_INFO, webActivityInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Null when the Intent carries no such extra, in which case the title and page are left
        // empty.
        WebActivityInfo webActivityInfo = getIntent().getParcelableExtra(KEY_WEB_ACTIVITY_INFO);

        findViewById(R.id.tv_web_view_action_bar_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mWebView = (WebView) findViewById(R.id.wv_web_view_show_content);
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are turned on so pages that rely on scripts and localStorage
        // can render.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 在本界面内打开链接，不跳转到浏览器
        mWebView.setWebViewClient(new WebViewClient());

        if (webActivityInfo != null) {
            ((TextView) findViewById(R.id.tv_web_view_action_bar_title)).setText(webActivityInfo.getTitle());
            // A null URL skips loading while the title is still shown.
            if (webActivityInfo.getUrl() != null) {
                mWebView.loadUrl(webActivityInfo.getUrl());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 网页可以后退时先后退
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // Falls back to the normal back action, which finishes the activity, once the history
            // is used up or the WebView is already gone.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Destroyed and set to null before super.onDestroy, so the null check in onBackPressed
            // never reaches a destroyed WebView.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
