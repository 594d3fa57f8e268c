/*
 * Filters a list handed in through the intent by a typed keyword and shows the matches, or shows a
 * per-type search history kept in SharedPreferences when the box is empty. The type extra (0 city,
 * 1 car trademark, 2 store) decides which list setTypeData reads, which history key is used and
 * which adapter renders results. Typing, the search button or a tapped history entry starts a
 * FiltrateDataThread that scans the list off the main thread into its own list. It then
 * posts back to copy it into a shared filtered list and swap in or refresh the matching adapter. Picking a result records it in history,
 * then either closes the city-selection screens or returns the item to the caller with result code
 * 1.
 */
package com.belrimex.cmaintain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.cmaintain.MySerialNumber;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.bean.StoreMapMarkerInfo;
import com.belrimex.cmaintain.fragment.AutonomouslyAddOneFragment;
import com.belrimex.cmaintain.recycler.adapter.AlternativeCarTrademarkAdapter;
import com.belrimex.cmaintain.recycler.adapter.AlternativeCityAdapter;
import com.belrimex.cmaintain.recycler.adapter.AlternativeStoreAdapter;
import com.belrimex.cmaintain.recycler.adapter.OnClickItemListener;
import com.belrimex.cmaintain.recycler.adapter.SearchHistoryRecordAdapter;
import com.belrimex.cmaintain.recycler.bean.CarTrademarkListBean;
import com.belrimex.cmaintain.recycler.bean.WaitSelectedCityBean;
import com.melbenia.baselibrary.BaseActivity;
import com.melbenia.baselibrary.rxjava.ObserverSchemaManager;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.JsonTools;
import com.melbenia.baselibrary.tool.SharedPreferencesUtil;
import com.melbenia.baselibrary.widget.adaptive.AutoLayoutActivity;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;
import com.melbenia.baselibrary.widget.custom.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索详细界面（如：选择城市的搜索、自动添加车辆界面的车辆品牌搜索、附近门店界面门店搜索）
 */
public class SearchActivity extends AutoLayoutActivity {

    /**
     * 搜索类型
     */
    private int mWhichSearchType;

    /**
     * 搜索框
     */
    private ClearEditText mSearchInputBox;

    /**
     * 出现点击搜索历史记录的标志
     */
    private boolean isClickSearchHistoryRecord = false;

    /**
     * 返回按钮
     */
    private ImageView mBackButton;

    /**
     * 搜索自定义按钮
     */
    private TextView mSearchButton;

    /**
     * 搜索内容
     */
    private String mSearchBoxContent;

    /**
     * 根据搜索内容变化显示的列表
     */
    private RecyclerView mSearchListView;

    /**
     * 待搜索的城市数据
     */
    private List<WaitSelectedCityBean> mSelectedCityData;

    /**
     * 车辆品牌列表
     */
    private List<CarTrademarkListBean> mCarTrademarkListData;

    /**
     * 门店信息列表
     */
    private List<StoreMapMarkerInfo> mStoreData;

    /**
     * Each adapter is created once, on the first result of its type, and holds the matching
     * filtered list; later filters clear and refill that same list and then call
     * notifyDataSetChanged.
     */
    private AlternativeCityAdapter mAlternativeCityAdapter;
    private AlternativeCarTrademarkAdapter mAlternativeCarTrademarkAdapter;
    private AlternativeStoreAdapter mAlternativeStoreAdapter;

    /**
     * 最大可保存搜索记录数量
     */
    private final int MAX_SEARCH_RECORD_NUMBER = 6;

    /**
     * 搜索历史记录列表
     */
    private List<String> mSearchHistoryData;

    /**
     * 搜索历史记录的适配器
     */
    private SearchHistoryRecordAdapter mSearchHistoryRecordAdapter;

    /**
     * 开启线程执行搜索（防止卡主UI线程）
     */
    private FiltrateDataThread mFiltrateDataThread;

    /**
     * 筛选完成的城市数据
     */
    private List<WaitSelectedCityBean> mFiltratedCityData;

    /**
     * 筛选完成的车辆品牌数据
     */
    private List<CarTrademarkListBean> mFiltratedCarTrademarkData;

    /**
     * 筛选完成的门店数据
     */
    private List<StoreMapMarkerInfo> mFiltratedStoreData;

    /**
     * 来自选择城市功能标志（如城市选择）
     */
    private boolean mIsTemporarySelectCity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // When the extra is absent this is -1, so setTypeData falls to its default label,
        // getSearchTypeCorrespondingKey returns its empty key and the filter thread's switch
        // matches no case.
        mWhichSearchType = getIntent().getIntExtra("key_search_activity_type", -1);
        initView();
        // The order matters: setViewInteraction uses the views found by initView, builds the hint
        // from mSearchBoxContent, and reads history by type, so both calls must come first.
        setTypeData();
        setViewInteraction();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mBackButton = (ImageView) findViewById(R.id.iv_search_action_bar_back_button);
        mSearchInputBox = (ClearEditText) findViewById(R.id.et_search_action_bar_search_input_box);
        mSearchButton = (TextView) findViewById(R.id.tv_search_action_bar_search_button);
        mSearchListView = (RecyclerView) findViewById(R.id.rc_search_activity_list_view);
    }

    /**
     * 设置不同的搜索类型数据
     */
    private void setTypeData() {
        switch (mWhichSearchType) {
            case 0:
                // This uses the same tag SelectCityActivity binds, so the finishAssignTagActivity
                // call made after a city is picked closes both screens.
                bindingWaitFinishedActivity("wait_finish_tag_select_search_city");
                mSearchBoxContent = "城市";
                // 获得需要搜索的数据
                mSelectedCityData = getIntent().getParcelableArrayListExtra("key_search_activity_need_search_data");

                // Only a value of exactly 6 routes a city pick to the observer path; any other
                // value, or no extra, leaves the flag false and the pick is persisted instead.
                if (getIntent().getIntExtra("key_temporary_select_city", -1) == 6) {
                    mIsTemporarySelectCity = true;
                }
                break;
            case 1:
                mSearchBoxContent = "汽车品牌";
                // 获得汽车品牌列表数据
                mCarTrademarkListData = getIntent().getParcelableArrayListExtra("key_search_activity_need_search_data");
                break;
            case 2:
                mSearchBoxContent = "门店";
                // 获得门店列表数据
                mStoreData = getIntent().getParcelableArrayListExtra("key_search_activity_need_search_data");
                break;
            default:
                mSearchBoxContent = "内容";
                break;
        }
    }

    /**
     * 设置界面与点击交互
     */
    private void setViewInteraction() {
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Input that is empty after trimming is ignored, so pressing the button on a blank box
        // neither searches nor writes history.
        mSearchButton.setVisibility(View.VISIBLE);
        mSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String searchContent = mSearchInputBox.getText().toString().trim();
                if (!TextUtils.isEmpty(searchContent)) {
                    startSearch(searchContent);
                }
            }
        });

        // 设置输入框的背景形状
        mSearchInputBox.setBackground(CommonTools.getShapeDrawable(ContextCompat.getColor(
                getApplicationContext(), R.color.autonomously_add_car_top_search_box_solid_color),
                ContextCompat.getColor(getApplicationContext(), R.color.autonomously_add_car_top_search_box_stroke_color),
                AutoUtils.getPercentHeightSizeBigger(2),
                AutoUtils.getPercentHeightSizeBigger(8)));

        // For type 0 this gives the hint "请输入要搜索的城市"; an unknown type gets the "内容" label.
        mSearchInputBox.setHint("请输入要搜索的" + mSearchBoxContent);
        // 给搜索框添加监听者
        mSearchInputBox.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text filters live on each change; deleting back to zero characters
                // swaps the history list back in.
                if (s.length() > 0) {

                    // A tapped history entry sets the flag before setText, so the text change that
                    // setText causes is skipped once; startSearch then runs the filter instead.
                    // Resetting the flag here lets the next keystroke filter normally. Text of
                    // only spaces trims to "", which every name contains, so the whole list is
                    // shown.
                    if (!isClickSearchHistoryRecord) {
                        showAlternativeSearchContent(s.toString().trim());
                    } else {
                        isClickSearchHistoryRecord = false;
                    }

                } else if (s.length() == 0) {
                    if (mFiltrateDataThread != null) {
                        mFiltrateDataThread.interrupt();
                        mFiltrateDataThread = null;
                    }
                    useSearchHistoryAdapterShowList();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // One vertical list serves both the history adapter and the result adapters, which are
        // swapped with setAdapter.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        mSearchListView.setLayoutManager(layoutManager);

        // The screen opens on the saved history for this type.
        useSearchHistoryAdapterShowList();
    }

    /**
     * 保存搜索历史记录
     *
     * @param key           SharedPreferences中的键
     * @param searchContent 需要保存的内容
     */
    private void saveSearchRecord(String key, String searchContent) {
        // This keeps at most six entries, most recent first, and moves repeats to the front. For
        // example, [A,B,C] with B saved becomes [B,A,C]. A full list [A..F] with G saved drops F
        // and becomes [G,A,B,C,D,E].
        List<String> searchRecordData = getSearchHistoryRecord(key);
        int existingRecordIndex = -1;

        for (int i = 0; i < searchRecordData.size(); i++) {
            if (searchRecordData.get(i).equals(searchContent)) {
                existingRecordIndex = i;
                break;
            }
        }

        // 看当前的要保存的内容是否已经存在历史搜索记录中，存在：将其顶到最前，不存在：
        // 判断是否达到可保存数量，达到：将最后一项删掉，不到达：直接添加
        if (existingRecordIndex != -1) {
            searchRecordData.remove(existingRecordIndex);
            searchRecordData.add(0, searchContent);
        } else {
            // Using >= means the list never grows past MAX_SEARCH_RECORD_NUMBER after the add
            // below.
            if (searchRecordData.size() >= MAX_SEARCH_RECORD_NUMBER) {
                searchRecordData.remove(searchRecordData.size() - 1);
            }
            searchRecordData.add(0, searchContent);
        }
        // 保存数据到SharedPreferences中
        SharedPreferencesUtil.saveString(getApplicationContext(), key, JsonTools.createJsonString(searchRecordData));
    }

    /**
     * 获得搜索历史记录
     *
     * @param key SharedPreferences中的键
     * @return 返回搜索历史记录的数据
     */
    private List<String> getSearchHistoryRecord(String key) {
        // A missing key yields the default, which produces a fresh empty list; otherwise the
        // stored JSON array is parsed back into strings.
        String searchRecord = SharedPreferencesUtil.getString(getApplicationContext(), key, "");
        List<String> searchRecordData;
        if (TextUtils.isEmpty(searchRecord)) {
            searchRecordData = new ArrayList<>();
        } else {
            searchRecordData = JsonTools.changeJsonToList(searchRecord, String.class);
        }
        return searchRecordData;
    }

    /**
     * 使用搜索历史记录的Adapter显示列表
     */
    private void useSearchHistoryAdapterShowList() {
        // The same list instance is kept, cleared and refilled because the history adapter holds a
        // reference to it. The setAdapter call at the end rebinds the view, so the new contents
        // show without a separate notify.
        if (mSearchHistoryData == null) {
            mSearchHistoryData = getSearchHistoryRecord(getSearchTypeCorrespondingKey());
        } else {
            mSearchHistoryData.clear();
            mSearchHistoryData.addAll(getSearchHistoryRecord(getSearchTypeCorrespondingKey()));
        }

        if (mSearchHistoryRecordAdapter == null) {
            mSearchHistoryRecordAdapter = new SearchHistoryRecordAdapter(getApplicationContext(), mSearchHistoryData);
            // Listeners are attached only when the adapter is first built. A delete removes the
            // row from memory, animates its removal, and rewrites the whole remaining list under
            // the current type's key.
            mSearchHistoryRecordAdapter.setOnClickDeleteRecordListener(new SearchHistoryRecordAdapter.OnClickDeleteRecordListener() {
                @Override
                public void setOnClickDeleteRecordListener(View view, int position) {
                    mSearchHistoryData.remove(position);
                    mSearchHistoryRecordAdapter.notifyItemRemoved(position);
                    SharedPreferencesUtil.saveString(getApplicationContext(), getSearchTypeCorrespondingKey(),
                            JsonTools.createJsonString(mSearchHistoryData));
                }
            });

            mSearchHistoryRecordAdapter.setOnClickRecordItemListener(new SearchHistoryRecordAdapter.OnClickRecordItemListener() {
                @Override
                public void setOnClickRecordItemListener(View view, int position) {
                    // The flag must be set before setText so that onTextChanged does not start a
                    // second, live filter.
                    isClickSearchHistoryRecord = true;
                    mSearchInputBox.setText(mSearchHistoryData.get(position));
                    // This moves the cursor to the end of the inserted history text.
                    mSearchInputBox.setSelection(mSearchInputBox.getText().length());
                    startSearch(mSearchHistoryData.get(position));
                }
            });
        }
        mSearchListView.setAdapter(mSearchHistoryRecordAdapter);
    }

    /**
     * 获得不同搜索类型对应的键
     *
     * @return 返回键值对应的字符串
     */
    private String getSearchTypeCorrespondingKey() {
        // The keys keep histories for the three types apart; any other type returns the empty key.
        String key = "";
        switch (mWhichSearchType) {
            case 0:
                key = "key_city_search_record";
                break;
            case 1:
                key = "key_bus_trademark_search_record";
                break;
            case 2:
                key = "key_store_search_record";
                break;
        }
        return key;
    }

    /**
     * 显示想要的搜索内容（开启线程显示）
     * @param searchContent 搜索的内容
     */
    private void showWantSearchContentResult(String searchContent) {
        // 开启线程搜寻
        // 停止上一次的搜索进程
        if (mFiltrateDataThread == null) {
            mFiltrateDataThread = new FiltrateDataThread();
            mFiltrateDataThread.setSearchContent(searchContent);
            mFiltrateDataThread.start();
        } else {
            // interrupt only sets the flag that the old thread checks before each item. The loop
            // stops at the next check; that thread still posts, but its main-thread refresh is
            // skipped because it is no longer the current filter.
            mFiltrateDataThread.interrupt();
            mFiltrateDataThread = new FiltrateDataThread();
            mFiltrateDataThread.setSearchContent(searchContent);
            mFiltrateDataThread.start();
        }
    }

    /**
     * 开始搜索
     * @param searchContent 要搜索的内容
     */
    private void startSearch(String searchContent) {
        // The filter starts first and the history write follows; the history list stays unchanged
        // until it is next shown.
        showWantSearchContentResult(searchContent);
        saveSearchRecord(getSearchTypeCorrespondingKey(), searchContent);
    }

    /**
     * 显示筛选后与输入内容相关的备选内容
     */
    private void showAlternativeSearchContent(String searchContent) {
        // 开启线程搜寻
        // 停止上一次的搜索进程
        if (mFiltrateDataThread == null) {
            // This starts a filter the same way as showWantSearchContentResult, so each keystroke
            // replaces any filter still running.
            mFiltrateDataThread = new FiltrateDataThread();
            mFiltrateDataThread.setSearchContent(searchContent);
            mFiltrateDataThread.start();
        } else {
            mFiltrateDataThread.interrupt();
            mFiltrateDataThread = new FiltrateDataThread();
            mFiltrateDataThread.setSearchContent(searchContent);
            mFiltrateDataThread.start();
        }
    }

    // 线程筛选数据的类
    class FiltrateDataThread extends Thread {
        // 要搜索的内容
        private String mSearchContent;

        // Results of this thread, copied into the shared lists on the main thread.
        private final List<WaitSelectedCityBean> mCityResult = new ArrayList<>();
        private final List<CarTrademarkListBean> mCarTrademarkResult = new ArrayList<>();
        private final List<StoreMapMarkerInfo> mStoreResult = new ArrayList<>();

        /**
         * 设置需要搜索的内容
         * @param searchContent 搜索的内容
         */
        public void setSearchContent(String searchContent) {
            // This must be set before start(), because run reads it for every comparison and
            // passes it to the adapter.
            mSearchContent = searchContent;
        }

        @Override
        public void run() {
            // Thread.run does nothing here because the thread was built without a Runnable.
            super.run();
            // 筛选相关的数据
            switch (mWhichSearchType) {
                case 0:
                    // Matching is a case-sensitive substring test on the city name; for example,
                    // "州" matches both "苏州" and "杭州".
                    for (WaitSelectedCityBean waitSelectedCityBean : mSelectedCityData) {
                        if (!isInterrupted()) {
                            if (waitSelectedCityBean.getCityName().contains(mSearchContent)) {
                                mCityResult.add(waitSelectedCityBean);
                            }
                        } else {
                            break;
                        }
                    }
                    break;
                case 1:
                    for (CarTrademarkListBean carTrademarkListBean : mCarTrademarkListData) {
                        if (!isInterrupted()) {
                            // Entries with no normal car are never matched and never added.
                            if (carTrademarkListBean.getNormalCar() != null) {
                                if (carTrademarkListBean.getNormalCar().getTrademarkName().contains(mSearchContent)) {
                                    mCarTrademarkResult.add(carTrademarkListBean);
                                }
                            }
                        } else {
                            break;
                        }
                    }
                    break;
                case 2:
                    for (StoreMapMarkerInfo store : mStoreData) {
                        if (!isInterrupted()) {
                            // The address is checked first and the name only if it fails; the
                            // else-if keeps a store that matches on both from being added twice.
                            if (store.getStoreAddress().contains(mSearchContent)) {
                                mStoreResult.add(store);
                            } else if (store.getStoreName().contains(mSearchContent)) {
                                mStoreResult.add(store);
                            }
                        } else {
                            break;
                        }
                    }
                    break;
            }

            // The adapter and RecyclerView work runs on the main thread. The post happens after
            // the loop ends, whether it finished or broke off on interruption.
            CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                @Override
                public void run() {
                    if (FiltrateDataThread.this != mFiltrateDataThread) {
                        return;
                    }
                    switch (mWhichSearchType) {
                        case 0:
                            // 用来存放被筛选出来的数据
                            if (mFiltratedCityData == null) {
                                // The filtered list is created once and then reused by later results,
                                // because the adapter built on the first post keeps that instance.
                                mFiltratedCityData = new ArrayList<>();
                            } else {
                                mFiltratedCityData.clear();
                            }
                            mFiltratedCityData.addAll(mCityResult);
                            // 刷新相关的数据
                            if (mAlternativeCityAdapter == null) {
                                // The adapter wraps mFiltratedCityData directly, so later filters
                                // only need the notify below.
                                mAlternativeCityAdapter = new AlternativeCityAdapter(getApplicationContext(), mFiltratedCityData);
                                mAlternativeCityAdapter.setOnClickItemListener(new OnClickItemListener() {
                                    @Override
                                    public void onClickItemListener(View view, int position) {
                                        // position indexes the filtered list, which is the list
                                        // the adapter displays.
                                        String cityName = mFiltratedCityData.get(position).getCityName();
                                        // 保存数据到历史记录中
                                        saveSearchRecord(getSearchTypeCorrespondingKey(), cityName);

                                        // 判断这次点击的是选择城市的功能还是用户首次选择城市
                                        if (mIsTemporarySelectCity) {
                                            // 创建被观察者并且通知观察者跟新
                                            ObserverSchemaManager.getInstance().createObservable(MySerialNumber.OBSERVE_TEMPORARY_SELECTED_CITY, cityName);
                                            // The chosen city name goes to ObserverSchemaManager:
                                            // createObservable and subscribe are called with the
                                            // same id, 2.
                                            ObserverSchemaManager.getInstance().subscribe(MySerialNumber.OBSERVE_TEMPORARY_SELECTED_CITY);
                                        } else {
                                            // 将用户选择的城市进行持久化
                                            SharedPreferencesUtil.saveString(getApplicationContext(), "key_user_select_city", cityName);
                                        }
                                        // 结束选择城市的Activity
                                        BaseActivity.finishAssignTagActivity("wait_finish_tag_select_search_city");
                                    }
                                });
                            }
                            // The keyword is set before the swap or notify below, so the rows bind
                            // with the current search text.
                            mAlternativeCityAdapter.setSearchKeyword(mSearchContent);
                            // The first result after the history list swaps the adapter in, which
                            // also rebinds it; later results only call notify.
                            if (!(mSearchListView.getAdapter() instanceof AlternativeCityAdapter)) {
                                mSearchListView.setAdapter(mAlternativeCityAdapter);
                            } else {
                                mAlternativeCityAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 1:
                            // 用来存放被筛选出来的数据
                            if (mFiltratedCarTrademarkData == null) {
                                mFiltratedCarTrademarkData = new ArrayList<>();
                            } else {
                                mFiltratedCarTrademarkData.clear();
                            }
                            mFiltratedCarTrademarkData.addAll(mCarTrademarkResult);
                            // 刷新相关的数据
                            if (mAlternativeCarTrademarkAdapter == null) {
                                mAlternativeCarTrademarkAdapter = new AlternativeCarTrademarkAdapter(getApplicationContext(), mFiltratedCarTrademarkData);
                                mAlternativeCarTrademarkAdapter.setOnClickItemListener(new OnClickItemListener() {
                                    @Override
                                    public void onClickItemListener(View view, int position) {
                                        CarTrademarkListBean resultData = mFiltratedCarTrademarkData.get(position);
                                        // 保存数据到历史记录中
                                        saveSearchRecord(getSearchTypeCorrespondingKey(),
                                                resultData.getNormalCar().getTrademarkName());

                                        Intent intent = new Intent();
                                        intent.putExtra("key_car_trademark_search_result_transmit", resultData);
                                        // The caller receives result code 1 with the chosen
                                        // trademark bean under this extra key.
                                        setResult(AutonomouslyAddOneFragment.START_ACTIVITY_FOR_RESULT_RESULT_CODE, intent);
                                        finish();
                                    }
                                });
                            }
                            // As with cities, the keyword is set before the rows are rebound.
                            mAlternativeCarTrademarkAdapter.setSearchKeyword(mSearchContent);
                            if (!(mSearchListView.getAdapter() instanceof AlternativeCarTrademarkAdapter)) {
                                mSearchListView.setAdapter(mAlternativeCarTrademarkAdapter);
                            } else {
                                mAlternativeCarTrademarkAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 2:
                            // 用来存放被筛选出来的数据
                            if (mFiltratedStoreData == null) {
                                mFiltratedStoreData = new ArrayList<>();
                            } else {
                                mFiltratedStoreData.clear();
                            }
                            mFiltratedStoreData.addAll(mStoreResult);
                            // 刷新相关的数据
                            if (mAlternativeStoreAdapter == null) {
                                mAlternativeStoreAdapter = new AlternativeStoreAdapter(getApplicationContext(), mFiltratedStoreData);
                                mAlternativeStoreAdapter.setOnClickItemListener(new OnClickItemListener() {
                                    @Override
                                    public void onClickItemListener(View view, int position) {
                                        // The chosen store is read from the same filtered list the
                                        // adapter displays, by position.
                                        StoreMapMarkerInfo resultData = mFiltratedStoreData.get(position);
                                        // 保存数据到历史记录中
                                        saveSearchRecord(getSearchTypeCorrespondingKey(),
                                                resultData.getStoreName());

                                        Intent intent = new Intent();
                                        intent.putExtra("key_store_search_result_transmit", resultData);
                                        // The caller receives result code 1 with the chosen store
                                        // under this extra key.
                                        setResult(HtmlStoreMapActivity.START_ACTIVITY_FOR_RESULT_RESULT_CODE, intent);
                                        finish();
                                    }
                                });
                            }
                            mAlternativeStoreAdapter.setSearchKeyword(mSearchContent);
                            // The first store result replaces the history adapter; later ones only
                            // refresh it.
                            if (!(mSearchListView.getAdapter() instanceof AlternativeStoreAdapter)) {
                                mSearchListView.setAdapter(mAlternativeStoreAdapter);
                            } else {
                                mAlternativeStoreAdapter.notifyDataSetChanged();
                            }
                            break;
                    }
                }
            });
        }
    }

}
