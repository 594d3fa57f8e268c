/*
 * Shows a store's location in a local HTML map page inside a WebView and feeds that page the store
 * data and the user's position. The page calls back through a JavaScript interface:
 * canSendDataToJS marks it ready, after which the store JSON (type 0) is sent and buffered
 * messages are replayed, and prepareSuccess hides the loading overlay. Location fixes from an AMap
 * client update the user coordinates, persist them and send them as type 1. Messages sent before
 * the page is ready are held per type. Location stops on pause, and the client is destroyed with
 * the activity.
 */
package com.belrimex.cmaintain.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.http.result.StoreInfoFromF6;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.JsonTools;
import com.melbenia.baselibrary.tool.SharedPreferencesUtil;
import com.melbenia.baselibrary.widget.adaptive.AutoLayoutActivity;
import com.melbenia.gao_de_map.LocationTool;

public class HtmlMapLocationActivity extends AutoLayoutActivity {

    private WebView mHtmlStoreMap;

    /**
     * Set by the page through canSendDataToJS; until then sendStoreInfoToJS buffers messages
     * instead of calling into the page.
     */
    boolean mIsCanSendDataToJS = false;

    private StoreInfoFromF6 mStoreBean;

    /**
     * Messages waiting for the page, keyed by type, so a newer message of the same type replaces
     * an older one: three fixes before the page is ready leave only the last.
     */
    private SparseArray<String> mSaveNoSendSuccessData = new SparseArray<>();

    /**
     * 地图加载中的遮罩
     */
    private FrameLayout mLoadingView;

    /**
     * 用户当前的经纬度
     */
    private double mUserLatitude;
    private double mUserLongitude;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_html_map_location);
        findViewById(R.id.fl_click_close_show_html_map_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLoadingView = (FrameLayout) findViewById(R.id.fl_show_location_html_map_loading);
        mHtmlStoreMap = (WebView) findViewById(R.id.show_location_html_map_view);
        setWebViewSetting();
        mStoreBean = getIntent().getParcelableExtra("key_show_map_location_dialog_need_data");
        // Stored as "lat,lng" by the location listener and loaded here, so a failed first fix
        // still sends the last known position; with nothing stored, both stay 0.0.
        String userLatitudeLongitude = SharedPreferencesUtil.getString(getApplicationContext(), "key_save_user_latitude_longitude", "");
        if(!TextUtils.isEmpty(userLatitudeLongitude)){
            mUserLatitude = Double.parseDouble(userLatitudeLongitude.split(",")[0]);
            mUserLongitude = Double.parseDouble(userLatitudeLongitude.split(",")[1]);
        }
        // The client must be created before onResume starts it, because openLocation uses
        // mLocationClient.
        initLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        openLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyLocation();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void setWebViewSetting() {
        WebSettings webSettings = mHtmlStoreMap.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mHtmlStoreMap.setWebChromeClient(new MyWebChromeClient());
        // The page reaches the inner class under this name. Its methods run on a WebView
        // background thread, not on the UI thread.
        mHtmlStoreMap.addJavascriptInterface(new JavaScriptInteraction(), "javaAnsScriptInteraction");
        mHtmlStoreMap.loadUrl("file:///android_asset/map/html/show_location_map.html");
    }

    /**
     * 把数据发送给html
     *
     * @param message 数据
     * @param type    数据类型（ 0: 店铺数据，1：用户当前位置 ）
     */
    private synchronized void sendStoreInfoToJS(final String message, final int type) {
        // Buffered messages are stored raw and only escaped when they are replayed through this
        // path.
        if (mIsCanSendDataToJS) {
            if (mHtmlStoreMap != null && !TextUtils.isEmpty(message)) {
                //转义后放进JS的单引号字符串中
                final String escapedMessage = message.replace("\\", "\\\\").replace("'", "\\'");
                CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                    @Override
                    public void run() {
                        // loadUrl is posted to the WebView's own queue so it runs on its thread;
                        // type is appended unquoted, as a number.
                        mHtmlStoreMap.post(new Runnable() {
                            @Override
                            public void run() {
                                mHtmlStoreMap.loadUrl("javascript:" + "window.lindaMoss.getDataFromJava('" + escapedMessage + "'," + type + ")");
                            }
                        });
                    }
                });
            }
        } else {
            mSaveNoSendSuccessData.put(type, message);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

            // Grants geolocation to the page's origin for this request without remembering the
            // decision.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            System.out.println();
            return super.onConsoleMessage(consoleMessage);
        }
    }

    private AMapLocationClient mLocationClient;

    private void initLocation() {
        // Every callback, success or failure, ends by sending the current coordinates; after a
        // failure these are the cached or previous values.
        mLocationClient = LocationTool.createLocationClient(getApplicationContext(), new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    //获取纬度
                    mUserLatitude = aMapLocation.getLatitude();
                    //获取经度
                    mUserLongitude = aMapLocation.getLongitude();
                    // Persisted in the same "lat,lng" form that onCreate parses.
                    SharedPreferencesUtil.saveString(getApplicationContext(), "key_save_user_latitude_longitude", mUserLatitude + "," + mUserLongitude);
                } else {
                    //定位失败,可在amapLocation.getErrorCode(), amapLocation.getErrorInfo()来获取错误码和错误信息
                    Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
                // Sent as longitude, then latitude, joined by a dash, e.g. 120.3-31.5.
                sendStoreInfoToJS(mUserLongitude + "-" + mUserLatitude, 1);
            }
        });
    }

    private void openLocation() {
        LocationTool.openLocation(mLocationClient);
    }

    private void stopLocation() {
        // The client is null after destroyLocation, hence the checks here and below.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    private void destroyLocation() {
        //销毁定位
        LocationTool.destroyLocation(mLocationClient);
        // Cleared so that a later stopLocation does nothing.
        mLocationClient = null;
    }

    private class JavaScriptInteraction {

        @JavascriptInterface
        public void receiveTestData(String data){
            System.out.println();
        }

        /**
         * Called by the page once it can accept data. It sets the flag first, so the sends below
         * go straight to the page instead of back into the buffer.
         */
        @JavascriptInterface
        public void canSendDataToJS() {
            synchronized (HtmlMapLocationActivity.this) {
                //当可以安全发送数据时，HTML通知可以得安全发送数据
                mIsCanSendDataToJS = true;
                //开始发送，商购门店的数据
                sendStoreInfoToJS(JsonTools.createJsonString(mStoreBean), 0);
                //获取sendStoreInfoToJS()中没有发送成功的数据，发送给JS【解决：发送数据早于HTML初始化完成，导致无效发送事件】
                int size = mSaveNoSendSuccessData.size();
                for (int index = 0; index < size; index++) {
                    // Because the flag is already set, each replayed message is sent directly and the
                    // loop never adds to the array it reads; clear then empties it.
                    int infoType = mSaveNoSendSuccessData.keyAt(index);
                    String info = mSaveNoSendSuccessData.get(infoType);
                    sendStoreInfoToJS(info, infoType);
                }
                mSaveNoSendSuccessData.clear();
            }
        }

        /**
         * Runs off the UI thread, so the overlay is hidden through the main thread.
         */
        @JavascriptInterface
        public void prepareSuccess() {
            //通知关闭Loading
            CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                @Override
                public void run() {
                    //将loading隐藏
                    mLoadingView.setVisibility(View.GONE);
                }
            });
        }

        /**
         * Parses the page's string as a float and returns the text
         * HtmlStoreMapActivity.switchDistanceText builds from it; a non-numeric string throws
         * NumberFormatException.
         */
        @JavascriptInterface
        public String distanceUnitConversion(String distance) {
            String distanceText = HtmlStoreMapActivity.switchDistanceText(Float.parseFloat(distance));
            return distanceText;
        }

    }
}
