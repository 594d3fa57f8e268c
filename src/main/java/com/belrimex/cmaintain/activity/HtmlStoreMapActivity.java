/*
 * Shows stores on an AMap map drawn by a local HTML page in a WebView, with native buttons and a
 * sliding service panel around it. The store list is fetched over the network and turned into
 * StoreMapMarkerInfo entries whose list index is also the marker number. Those entries go to the
 * page as JSON, and AMap location fixes go as "longitude-latitude" strings. Anything sent before
 * the page calls canSendDataToJS is parked per message type and sent at that point. The page calls
 * back through the javaAnsScriptInteraction bridge to report readiness and to open or close a
 * store's panel, and a queue makes those panel animations run one at a time.
 */
package com.belrimex.cmaintain.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.bean.StoreMapMarkerInfo;
import com.belrimex.cmaintain.fragment.WashServiceListFragment;
import com.belrimex.cmaintain.fragment.dialog.SelectNavigationWayDialog;
import com.belrimex.cmaintain.http.realize.StoreManagerNetworkRealize;
import com.belrimex.cmaintain.http.result.StoreInfoFromF6;
import com.melbenia.baselibrary.AsyncCallBack;
import com.melbenia.baselibrary.permission.PermissionActivity;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.DialogTool;
import com.melbenia.baselibrary.tool.JsonTools;
import com.melbenia.baselibrary.tool.NumberTool;
import com.melbenia.baselibrary.tool.SharedPreferencesUtil;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;
import com.melbenia.gao_de_map.LocationTool;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过 H5+Java实现  高德地图门店展示界面
 */

public class HtmlStoreMapActivity extends PermissionActivity {
    
    /**
     * The loading overlay stays up until the page calls prepareSuccess. The error view replaces it
     * when the store fetch or the map preparation fails.
     */
    private FrameLayout mLoadingView, mNetworkErrorView;
    private ImageView mHtmlBackButton, mHtmlSearchButton;
    private WebView mHtmlStoreMap;
    private ImageView mHtmlLocationButton, mHtmlCustomerServiceButton, mHtmlCloseServiceListButton;
    private LinearLayout mHtmlStoreServiceContent;
    private FrameLayout mHtmlStoreNavigationButton;
    
    //高德定位
    private AMapLocationClient mLocationClient;
    /**
     * Last known position. onCreate seeds it from SharedPreferences, and each successful fix
     * updates it, so prepareSuccess always has a value to send. Both stay 0.0 if no position was
     * ever stored.
     */
    private double mUserLatitude, mUserLongitude;//纬度，经度
    
    //门店服务列表
    private WashServiceListFragment mWashServiceListFragment;
    private ObjectAnimator mHiddenServiceListAnimator, mShowServiceListAnimator;
    /**
     * Index in mStoreData of the store the server reports as most recent. It is found with
     * indexOf, so it relies on StoreInfoFromF6 equality, and it stays -1 until a fetch succeeds.
     */
    private int mFirstShowMarkerPosition = -1;
    /**
     * Each entry's marker number equals its index here, so marker numbers coming from JS or from a
     * search result index straight into this list.
     */
    private ArrayList<StoreMapMarkerInfo> mStoreData = new ArrayList<>();//门店数据
    
    /**
     * 已经打开服务列表的H5大头针编号
     * 关闭时还原为-1
     */
    private int mJSWantOpenServiceListStoreNum = -1;
    /**
     * The page sets this through htmlIsSimpleMarkerModel. It decides whether a search result is
     * sent to the page as click type 1 or type 0.
     */
    private boolean mHtmlIsSimpleMarkerModel = false;
    
    //和JS交互相关,记录是否准备成功
    private boolean mIsPrepareSuccess = false;
    
    /**
     * 是否可以发送数据到JS(区别于mIsPrepareSuccess)
     */
    private boolean mIsCanSendDataToJS = false;
    
    /**
     * 还不能发送到JS的数据
     * 当{@link #mIsCanSendDataToJS}为true时，再全部发送出去
     */
    private SparseArray<String> mSaveNoSendSuccessData = new SparseArray<>();
    
    //请求码
    private static final int START_ACTIVITY_FOR_RESULT_REQUEST_CODE = 0;
    /**
     * The result code a started search must return for onActivityResult to act on it. It is
     * public, so other classes can reference it.
     */
    public static final int START_ACTIVITY_FOR_RESULT_RESULT_CODE = 1;
    
    /**
     * 给JS发送数据类型：门店标注点数据
     *
     * @see #sendStoreInfoToJS(String, int)
     */
    private static final int SEND_MESSAGE_TO_JS_STORE_INFO = 0;
    
    /**
     * 高德定位
     * 显示我的位置标注（第一次进入地图）
     */
    private static final int SEND_MESSAGE_TO_JS_LOCATION_AND_SHOW = 1;
    
    /**
     * 高德定位
     * 显示我的位置标注（点击我的位置图标）
     */
    private static final int SEND_MESSAGE_TO_JS_LOCATION_AND_MOVE = 2;
    
    /**
     * 是否正在显示/隐藏服务列表的动画过程中
     * 动画过程中新的显示/隐藏操作先加入队列，
     * 等待当前动画完成后，开始执行
     *
     * @see #showServiceListView(int)
     * @see #showServiceListTrue(int)
     * @see #hiddenServiceListTrue()
     */
    private boolean mIsHiding = false;
    /**
     * Each animator sets its flag true in onAnimationStart and false in onAnimationEnd. While
     * either flag is set, new show or hide requests only wait in mShowOrHiddenThreadList.
     */
    private boolean mIsShowing = false;
    /**
     * FIFO queue of show and hide requests. Every request is appended here first, and the
     * animator's onAnimationStart removes the head, which is the request that started it.
     * onAnimationEnd then starts the new head. Example: show(3) while idle queues [S3] and runs at
     * once, and its start empties the queue. A hide arriving mid-animation queues [H], which
     * starts when the show ends.
     */
    private List<Thread> mShowOrHiddenThreadList = new ArrayList<>();
    
    /**
     * 定位成功后发送给JS的数据类型
     * -1代表不需要发送
     *
     * @see #sendStoreInfoToJS(String, int)
     */
    private int mWhichLocationType = -1;
    
    
    /**
     * Views are bound before the WebView is configured, because setWebViewSetting uses
     * mHtmlStoreMap. The store fetch can start before the page loads because sendStoreInfoToJS
     * buffers its result.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_store_map);
        
        initView();
        setWebViewSetting();
        openNetworkGetStoreInfo();
        
        //获取曾经定位过的位置
        String userLatitudeLongitude = SharedPreferencesUtil.getString(getApplicationContext(),
                "key_save_user_latitude_longitude", "");
        if (!TextUtils.isEmpty(userLatitudeLongitude)) {
            // Stored as "latitude,longitude" by onLocationChanged, so index 0 is latitude and
            // index 1 is longitude.
            mUserLatitude = Double.parseDouble(userLatitudeLongitude.split(",")[0]);
            mUserLongitude = Double.parseDouble(userLatitudeLongitude.split(",")[1]);
        }
        // The client is only created here. onStart starts it and onPause stops it.
        initLocation();
        
        setInterfaceInteractionButton();
    }
    
    /**
     * Every time the activity becomes visible it requests a fresh fix, tagged so that the page
     * shows the user marker.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //开启高德定位
        openLocation(SEND_MESSAGE_TO_JS_LOCATION_AND_SHOW);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        stopLocation();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the AMap client and nulls the field, so a later stopLocation call does nothing.
        destroyLocation();
    }
    
    /**
     * Only results with the matching request and result codes are handled, and the chosen store's
     * temporary number is its marker index. In simple marker mode the page is told to click it
     * with type 1. Otherwise type 0 is sent, except when that store's panel is already the open
     * one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == START_ACTIVITY_FOR_RESULT_REQUEST_CODE &&
                resultCode == START_ACTIVITY_FOR_RESULT_RESULT_CODE) {
            
            StoreMapMarkerInfo storeMapMarkerInfo = data.getParcelableExtra(
                    "key_store_search_result_transmit");
            
            int userSelectStoreNum = storeMapMarkerInfo.getTemporaryNumber();
            if (mHtmlIsSimpleMarkerModel) {
                sendWantClickWhichMarker(userSelectStoreNum, 1);
            } else {
                //是不是已经打开之前的H5服务列表
                if (mJSWantOpenServiceListStoreNum != userSelectStoreNum) {
                    sendWantClickWhichMarker(userSelectStoreNum, 0);
                }
            }
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsume = false;
        //按下返回键，且现在是打开服务列表
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                && mHtmlStoreServiceContent.getTranslationY() == 0.0f) {
            sendWantClickWhichMarker(mJSWantOpenServiceListStoreNum, 0);
        } else {
            //执行系统默认
            isConsume = super.onKeyDown(keyCode, event);
        }
        return isConsume;
    }
    
    /**
     * 联网获取门店列表信息
     */
    private void openNetworkGetStoreInfo() {
        //门店列表数据
        StoreManagerNetworkRealize.getStoreListAndRecently(getApplicationContext(), new AsyncCallBack() {
            // Rebuilds mStoreData from the server list and then sends the whole list to the page
            // as one JSON string.
            @Override
            public void onSuccess(Bundle data) {
                ArrayList<StoreInfoFromF6> storeList = data.getParcelableArrayList("key_transfer_store_list");
                StoreInfoFromF6 recentlyStore = data.getParcelable("key_transfer_recently_store");
                // Is -1 when the recent store is not in the list.
                mFirstShowMarkerPosition = storeList.indexOf(recentlyStore);
                
                mStoreData.clear();
                for (int i = 0; i < storeList.size(); i++) {
                    StoreInfoFromF6 storeInBaiduMap = storeList.get(i);
                    String stationName = storeInBaiduMap.getStationName();
                    //去掉门店名称中的公司名
                    String[] splitCorporationName = stationName.split("示例门店集团");
                    if (splitCorporationName.length == 2) {
                        stationName = splitCorporationName[1];
                    } else if (splitCorporationName.length == 1) {
                        stationName = splitCorporationName[0];
                    }
                    
                    // A distance of -1 yields empty distance text. The loop index i becomes the
                    // marker number, which keeps marker numbers equal to list indexes.
                    StoreMapMarkerInfo markerInfo = new StoreMapMarkerInfo(stationName,
                            storeInBaiduMap.getStationAddress(), Double.parseDouble(storeInBaiduMap.getStationPositionX()),
                            Double.parseDouble(storeInBaiduMap.getStationPositionY()),
                            storeInBaiduMap.getDistance() == -1 ?
                                    "" : switchDistanceText(storeInBaiduMap.getDistance()),
                            storeInBaiduMap.getStationId(), i);
                    
                    // Names containing "维修" get store type 0 and all others get type 1.
                    markerInfo.setStoreType(stationName.contains("维修") ? StoreMapMarkerInfo.MAINTAIN_STORE : StoreMapMarkerInfo.KEEP_STORE);
                    
                    mStoreData.add(markerInfo);
                }
                // Labels the most recent store using the index found above.
                if (mFirstShowMarkerPosition != -1)
                mStoreData.get(mFirstShowMarkerPosition).setStoreRemark("最近门店");
                
                //发送数据到JS端
                String jsonString = JsonTools.createJsonString(mStoreData);
                // Goes out immediately if the page is ready, otherwise it is stored under type 0
                // until canSendDataToJS.
                sendStoreInfoToJS(jsonString, SEND_MESSAGE_TO_JS_STORE_INFO);
            }
            
            @Override
            public void onFailure(Bundle data, Throwable t) {
                // The loading overlay is swapped for the error view. The toast helper is the
                // main-thread variant.
                mLoadingView.setVisibility(View.GONE);
                mNetworkErrorView.setVisibility(View.VISIBLE);
                CommonTools.showToastInMainThread("服务器异常，门店列表获取失败", getApplicationContext());
            }
        });
    }
    
    private void initView() {
        //loading控制
        mLoadingView = findViewById(R.id.fl_html_store_map_loading);
        mNetworkErrorView = findViewById(R.id.fl_html_store_map_error);
        // Loading shows first. prepareSuccess or a failure path replaces it.
        mLoadingView.setVisibility(View.VISIBLE);
        mNetworkErrorView.setVisibility(View.GONE);
        
        //返回按钮
        mHtmlBackButton = findViewById(R.id.iv_html_store_map_action_bar_back_button);
        //搜索按钮
        mHtmlSearchButton = findViewById(R.id.iv_html_store_map_search_button);
        // Hidden until prepareSuccess makes it visible.
        mHtmlSearchButton.setVisibility(View.GONE);
        
        //HTML地图
        mHtmlStoreMap = findViewById(R.id.html_store_map);
        
        //功能按钮(我的位置、客服)
        LinearLayout mHtmlStoreMapFunctionPiece = findViewById(R.id.ll_html_store_map_function_piece);
        // White background for the location/customer-service strip, built with the scaled values 0
        // and 60 passed to getShapeDrawable.
        mHtmlStoreMapFunctionPiece.setBackground(
                CommonTools.getShapeDrawable(ContextCompat.getColor(getBaseContext(),
                        R.color.white), ContextCompat.getColor(getBaseContext(), R.color.white),
                        AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(60)));
        mHtmlLocationButton = findViewById(R.id.iv_html_store_map_location_button);
        mHtmlCustomerServiceButton = findViewById(R.id.iv_html_store_map_customer_service_button);
        
        //门店服务项
        mHtmlStoreServiceContent = findViewById(R.id.ll_html_store_map_store_service_content);
        mHtmlCloseServiceListButton = findViewById(R.id.iv_html_store_map_store_service_content_close_button);
        mHtmlStoreNavigationButton = findViewById(R.id.fl_html_store_map_store_service_content_navigation_button);
        // Starts the panel pushed down by its scaled height, which is the hidden position. The
        // same offset is where the show animator starts and the hide animator ends. translationY 0
        // means shown, which onKeyDown checks.
        mHtmlStoreServiceContent.setTranslationY(AutoUtils.getPercentHeightSizeBigger(
                (int) getResources().getDimension(R.dimen.store_map_store_service_content_height)));
        // Must run after the panel views above are bound, because it attaches listeners and
        // animators to them.
        setStoreServiceListInteraction();
    }
    
    private void setInterfaceInteractionButton() {
        //返回按钮
        mHtmlBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //搜索按钮
        mHtmlSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SearchActivity gets search type 2 and the full marker list. The chosen store
                // comes back through onActivityResult.
                Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                intent.putExtra("key_search_activity_type", 2);
                intent.putParcelableArrayListExtra("key_search_activity_need_search_data", mStoreData);
                startActivityForResult(intent, START_ACTIVITY_FOR_RESULT_REQUEST_CODE);
            }
        });
        
        //我的位置按钮
        mHtmlLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fix from this request is sent with type 2 rather than the type 1 used on
                // start.
                openLocation(SEND_MESSAGE_TO_JS_LOCATION_AND_MOVE);
            }
        });
        
        //客服电话
        mHtmlCustomerServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is placed only from the confirm button. The cancel listener is null.
                DialogTool.openAffirmOrCancelDialog(HtmlStoreMapActivity.this,
                        "客服", "是否拨打客服电话，进行询问",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CommonTools.callPhone(HtmlStoreMapActivity.this,
                                        "400-000-0000");
                            }
                        }, null);
            }
        });
    }
    
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void setWebViewSetting() {
        WebSettings webSettings = mHtmlStoreMap.getSettings();
        // JavaScript must be on for the page's map code and for both bridge directions.
        // Geolocation and DOM storage are also enabled for the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);//启用地理定位
        webSettings.setDomStorageEnabled(true);//开启本地DOM存储
        
        //设置WebChromeClient
        mHtmlStoreMap.setWebChromeClient(new MyWebChromeClient());
        
        //添加Js调用Java中的方法
        mHtmlStoreMap.addJavascriptInterface(new JavaScriptInteraction(), "javaAnsScriptInteraction");
        
        //加载H5地址
        mHtmlStoreMap.loadUrl("file:///android_asset/map/html/gt1_gao_de_map.html");
    }
    
    /**
     * 数据发给JS端
     * 不能发送时先保存，可以发送后再发
     *
     * @param message 发送的数据
     * @param what    数据类型
     */
    private synchronized void sendStoreInfoToJS(final String message, final int what) {
        // When sending is allowed, the call hops to the main thread and then onto the WebView's
        // queue, because it can be reached from the JS bridge thread. A null WebView or an empty
        // message is dropped without being stored. When sending is not allowed, the message is
        // stored keyed by type, so a newer message of the same type replaces the older one and
        // only the latest per type is flushed.
        if (mIsCanSendDataToJS) {
            //发送出去
            if (null != mHtmlStoreMap && !TextUtils.isEmpty(message)) {
                CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                    @Override
                    public void run() {
                        mHtmlStoreMap.post(new Runnable() {
                            @Override
                            public void run() {
                                //数据作为JS字符串字面量转义后传入
                                mHtmlStoreMap.loadUrl("javascript:window.mapBridge.getDataFromJava(" +
                                        JSONObject.quote(message) + "," + what + ")");
                            }
                        });
                    }
                });
            }
        } else {
            //不让发，先存
            mSaveNoSendSuccessData.put(what, message);
        }
        
    }
    
    /**
     * 通知JS点击某个标注
     *
     * @param whichMarker 标注编号
     * @param type        点击类型
     */
    private void sendWantClickWhichMarker(final int whichMarker, final int type) {
        // Unlike sendStoreInfoToJS, a click request made before the page is ready is dropped, not
        // buffered. Marker -1, meaning no open panel, is never sent. Both arguments reach the page
        // as quoted strings.
        if (mIsCanSendDataToJS) {
            //发送出去
            if (null != mHtmlStoreMap && whichMarker != -1) {
                CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                    @Override
                    public void run() {
                        mHtmlStoreMap.post(new Runnable() {
                            @Override
                            public void run() {
                                mHtmlStoreMap.loadUrl("javascript:window.mapBridge.fromAndroidWantClickMarker" +
                                        "('" + whichMarker + "','" + type + "')");
                            }
                        });
                    }
                });
            }
        }
    }
    
    //JS接口交互
    private class JavaScriptInteraction {
        
        @JavascriptInterface
        public void receiveTestData(String testData) {
            // Prints an empty line and ignores its argument.
            System.out.println();
        }
        
        /**
         * H5加载完成，可以发送数据去JS
         */
        @JavascriptInterface
        public void canSendDataToJS() {
            // The flag is set before the loop, so the sendStoreInfoToJS calls inside it go out
            // instead of being stored again. The buffer is cleared once after the loop.
            synchronized (HtmlStoreMapActivity.this) {
                mIsCanSendDataToJS = true;
                //把没发送成功的数据，现在发送
                for (int i = 0; i < mSaveNoSendSuccessData.size(); i++) {
                    int type = mSaveNoSendSuccessData.keyAt(i);
                    String message = mSaveNoSendSuccessData.get(type);
                    sendStoreInfoToJS(message, type);
                }
                mSaveNoSendSuccessData.clear();
            }
        }
        
        /**
         * 高德地图准备完成,可以操作地图
         */
        @JavascriptInterface
        public void prepareSuccess() {
            //准备完成，发送当前的定位坐标
            mIsPrepareSuccess = true;
            // Sends whatever position is known at this moment, stored or fresh, as
            // "longitude-latitude". Example: longitude 120.5 and latitude 31.2 give "120.5-31.2".
            // After this, onLocationChanged sends fixes itself.
            sendStoreInfoToJS(mUserLongitude + "-" + mUserLatitude, SEND_MESSAGE_TO_JS_LOCATION_AND_SHOW);
            // Bridge methods run off the UI thread, so the view changes are posted to the main
            // thread.
            CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                @Override
                public void run() {
                    mLoadingView.setVisibility(View.GONE);
                    mNetworkErrorView.setVisibility(View.GONE);
                    mHtmlSearchButton.setVisibility(View.VISIBLE);
                }
            });
        }
        
        /**
         * 高德地图准备失败，错误页面显示
         */
        @JavascriptInterface
        public void prepareFailed() {
            // Hides the loading overlay and shows the error view.
            CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                @Override
                public void run() {
                    mLoadingView.setVisibility(View.GONE);
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                }
            });
        }
        
        @JavascriptInterface
        public void openServiceList(String openWhichStoreServiceList) {
            //-- 门店列表 --
            final int storeNum = Integer.parseInt(openWhichStoreServiceList);//获取大头针编号
            mJSWantOpenServiceListStoreNum = storeNum;
            
            // The queue and animators are only driven from the main thread, so the request is
            // posted there.
            CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                @Override
                public void run() {
                    showServiceListView(storeNum);
                }
            });
        }
        
        @JavascriptInterface
        public void closeServiceList() {
            //-- 门店列表 --
            mJSWantOpenServiceListStoreNum = -1;
            
            CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                @Override
                public void run() {
                    hideServiceListView();
                }
            });
        }
        
        @JavascriptInterface
        public void htmlIsSimpleMarkerModel(String trueOrFalse) {
            // Only "Y" and "N" change the mode. Any other value leaves it as it was.
            if ("Y".equals(trueOrFalse)) {
                mHtmlIsSimpleMarkerModel = true;
            } else if ("N".equals(trueOrFalse)) {
                mHtmlIsSimpleMarkerModel = false;
            }
        }
    }
    
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
        
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            //将地理权限设置为允许
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
        
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //加载进度改变
            super.onProgressChanged(view, newProgress);
        }
        
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Prints an empty line and then applies the default handling.
            System.out.println();
            return super.onConsoleMessage(consoleMessage);
        }
    }
    
    private void initLocation() {
        mLocationClient = LocationTool.createLocationClient(getApplicationContext(),
                new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        // Error code 0 means a valid fix. Only then is the position updated and
                        // persisted as "latitude,longitude" for the next onCreate.
                        if (location.getErrorCode() == 0) {
                            mUserLatitude = location.getLatitude();
                            mUserLongitude = location.getLongitude();
                            SharedPreferencesUtil.saveString(getApplicationContext(),
                                    "key_save_user_latitude_longitude", mUserLatitude + "," + mUserLongitude);
                        } else {
                            Log.e("AmapError", "location Error, ErrCode:"
                                    + location.getErrorCode() + ", errInfo:"
                                    + location.getErrorInfo());
                        }
                        
                        //准备完成，发送当前的定位坐标
                        if (mIsPrepareSuccess) {
                            // Before the map is prepared nothing is sent here, because
                            // prepareSuccess sends the position itself. After a failed fix, the
                            // previous coordinates are sent again.
                            sendStoreInfoToJS(mUserLongitude + "-" + mUserLatitude, mWhichLocationType);
                        }
                        
                        //执行完毕，还原
                        mWhichLocationType = -1;
                    }
                });
    }
    
    private void openLocation(int whichLocationType) {
        //定位成功后，需要发送的数据类型
        mWhichLocationType = whichLocationType;
        //开启定位
        LocationTool.openLocation(mLocationClient);
    }
    
    private void stopLocation() {
        // Null check, because destroyLocation may already have released the client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }
    
    private void destroyLocation() {
        LocationTool.destroyLocation(mLocationClient);
        mLocationClient = null;
    }
    
    private void setStoreServiceListInteraction() {
        //关闭列表按钮
        mHtmlCloseServiceListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no panel is open (-1), because sendWantClickWhichMarker skips
                // -1.
                sendWantClickWhichMarker(mJSWantOpenServiceListStoreNum, 0);
            }
        });
        
        //导航按钮
        mHtmlStoreNavigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker number indexes mStoreData directly. The dialog receives {latitude,
                // longitude} and the store name.
                if (-1 != mJSWantOpenServiceListStoreNum) {
                    StoreMapMarkerInfo storeInfo = mStoreData.get(mJSWantOpenServiceListStoreNum);
                    double storeLatitude = storeInfo.getStoreLatitude();
                    double storeLongitude = storeInfo.getStoreLongitude();
                    SelectNavigationWayDialog.showNavigationWaySelectDialog(
                            getSupportFragmentManager(), new double[]{storeLatitude, storeLongitude},
                            storeInfo.getStoreName());
                }
            }
        });
        
        // One fragment instance is reused for every store. showServiceListTrue refills it before
        // each show.
        mWashServiceListFragment = new WashServiceListFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_html_store_map_store_service_content_service_list, mWashServiceListFragment)
                .commit();
        
        //显示/隐藏商家服务动画
        mShowServiceListAnimator = ObjectAnimator.ofFloat(mHtmlStoreServiceContent, "translationY",
                AutoUtils.getPercentHeightSizeBigger(
                        (int) getResources().getDimension(R.dimen.store_map_store_service_content_height)), 0.0f);
        
        mShowServiceListAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIsShowing = true;
                // Drops the request that triggered this start, which is the queue head.
                mShowOrHiddenThreadList.remove(0);
            }
            
            @Override
            public void onAnimationEnd(Animator animation) {
                mIsShowing = false;
                if (mShowOrHiddenThreadList.size() > 0) {
                    // Starts the next queued request. Its thread only calls showServiceListTrue or
                    // hiddenServiceListTrue, which post back to the main thread.
                    mShowOrHiddenThreadList.get(0).start();
                }
            }
            
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animator animation) {
            
            }
        });
        
        mHiddenServiceListAnimator = ObjectAnimator.ofFloat(mHtmlStoreServiceContent, "translationY",
                0.0f, AutoUtils.getPercentHeightSizeBigger(
                        (int) getResources().getDimension(R.dimen.store_map_store_service_content_height)));
        
        mHiddenServiceListAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIsHiding = true;
                mShowOrHiddenThreadList.remove(0);
            }
            
            @Override
            public void onAnimationEnd(Animator animation) {
                mIsHiding = false;
                if (mShowOrHiddenThreadList.size() > 0) {
                    mShowOrHiddenThreadList.get(0).start();
                }
            }
            
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animator animation) {
            
            }
        });
    }
    
    /**
     * Holds one queued show request. Each instance is started at most once, because it is removed
     * from the queue when its animation starts.
     */
    private class ShowServiceListThread extends Thread {
        private final int whichMarker;
        
        ShowServiceListThread(int whichMarker) {
            this.whichMarker = whichMarker;
        }
        
        @Override
        public void run() {
            super.run();
            // Runs on the new thread, but showServiceListTrue moves the actual work onto the main
            // thread.
            showServiceListTrue(whichMarker);
        }
    }
    
    /**
     * Holds one queued hide request, handled the same way as ShowServiceListThread.
     */
    private class HiddenServiceListThread extends Thread {
        HiddenServiceListThread() {
        }
        
        @Override
        public void run() {
            super.run();
            hiddenServiceListTrue();
        }
    }
    
    /**
     * 显示门店服务列表的真正执行方法
     *
     * @param whichMarker 门店标注点编号
     */
    private void showServiceListTrue(final int whichMarker) {
        // The store is looked up by marker index before posting. If the store already holds a
        // non-empty service list, the fragment shows it as is. Otherwise the fragment loads it
        // over the network. Either way the panel slides in over 200 ms.
        StoreMapMarkerInfo storeInfo = mStoreData.get(whichMarker);
        CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
            @Override
            public void run() {
                if (storeInfo.getServiceList() != null && storeInfo.getServiceList().size() > 0) {
                    mWashServiceListFragment.manualUpdateInitView(storeInfo);
                } else {
                    mWashServiceListFragment.networkUpdateInitView(storeInfo);
                }
                mShowServiceListAnimator.setDuration(200);
                mShowServiceListAnimator.start();
            }
        });
    }
    
    /**
     * 同上隐藏
     */
    private void hiddenServiceListTrue() {
        // Slides the panel out over 200 ms on the main thread. The fragment contents are left as
        // they are.
        CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
            @Override
            public void run() {
                mHiddenServiceListAnimator.setDuration(200);
                mHiddenServiceListAnimator.start();
            }
        });
        
    }
    
    /**
     * 显示门店服务列表
     *
     * @param whichMarker 门店标注点编号
     */
    private void showServiceListView(final int whichMarker) {
        // Appends before starting, so that when idle, onAnimationStart removes exactly this
        // request. When busy, the request waits for the running animation's onAnimationEnd.
        mShowOrHiddenThreadList.add(new ShowServiceListThread(whichMarker));
        if (!mIsShowing && !mIsHiding) {
            showServiceListTrue(whichMarker);
        }
    }
    
    /**
     * 隐藏门店服务列表
     */
    private void hideServiceListView() {
        // Same queuing rule as showServiceListView, for a hide request.
        mShowOrHiddenThreadList.add(new HiddenServiceListThread());
        if (!mIsShowing && !mIsHiding) {
            hiddenServiceListTrue();
        }
    }
    
    /**
     * 距离文本显示转换
     *
     * @param distance 距离
     * @return 转换后文本
     */
    public static String switchDistanceText(float distance) {
        // Values below 1000 are shown with the suffix "m". From 1000 up, the value is passed
        // through NumberTool.tenBeiShuShrink with 3 and shown with "km". Both branches round to 2
        // decimals through NumberTool. Example: 999.9 takes the m branch and 1000 takes the km
        // branch.
        return distance < 1000 ?
                NumberTool.retainFloatDecimals(distance, 2) + "m" :
                NumberTool.retainFloatDecimals(NumberTool.tenBeiShuShrink(distance, 3), 2) +
                        "km";
    }
}
