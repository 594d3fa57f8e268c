/*
 * Shows the bookable slots for one day as two four-column grids, one for slots starting before
 * 13:00 and one for slots from 13:00 on, and keeps one selected slot across both grids. onCreate
 * reads the day and a station argument from the fragment arguments, and onStart and
 * againLoadTimeList ask the base class to load. onAsyncLoad fetches the slots, fills the two
 * shared lists in place and reports success, empty or failure through the callback. updateInitView
 * binds fresh adapters to those lists and sets up click handlers that keep a single selection,
 * which getUserSelectOrderingTime returns to the caller.
 */
package com.belrimex.cmaintain.fragment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.http.NetworkServiceFactory;
import com.belrimex.cmaintain.http.result.KeepOrderingTime;
import com.belrimex.cmaintain.http.result.MyResponse;
import com.belrimex.cmaintain.http.result.MyResponseChild;
import com.belrimex.cmaintain.http.result.StoreInfoFromF6;
import com.belrimex.cmaintain.recycler.adapter.KeepOrderingTimeAdapter;
import com.belrimex.cmaintain.recycler.bean.KeepOrderingTimeBean;
import com.belrimex.cmaintain.recycler.decoration.GridItemDividerDecoration;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.tool.TimeTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KeepOrderingTimeFragment extends BaseFragment{

    private List<KeepOrderingTimeBean> mForenoonTimeData;   //上午时间数据
    private List<KeepOrderingTimeBean> mAfternoonTimeData;  //下午时间数据

    private RecyclerView mForenoonTimeList;                     //上午列表RecyclerView
    private KeepOrderingTimeAdapter mForenoonTimeListAdapter;   //上午列表适配器
    private RecyclerView mAfternoonTimeList;                        //下午列表RecyclerView
    private KeepOrderingTimeAdapter mAfternoonTimeListAdapter;      //下午列表适配器

    /**
     * Index of the picked slot in the matching list, or -1 for none. The click handlers reset the
     * other grid's index whenever one is set, so at most one of the two is ever different from -1.
     */
    private int mForenoonAlreadySelectPosition = -1;   //上午可预约时间已经选择的位置
    private int mAfternoonAlreadySelectPosition = -1;  //下午可预约时间已经选择的位置

    /**
     * Compared with SelectKeepOrderingTimeDialog.TODAY_TIME and TOMORROW_TIME in onAsyncLoad. It
     * stays -1 when the argument is absent, which makes the load fail at once.
     */
    private int mWhichDay;        //0代表今天，1代表明天

    /**
     * May be null, in which case the request is sent with an empty station name.
     */
    private StoreInfoFromF6 mGetOrderTimeNeedArgument;  //获取可预约时间需要的参数

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取传递的值，判断选择了今天还是明天
        mWhichDay = getArguments().getInt("key_select_today_or_yesterday_time", -1);

        mGetOrderTimeNeedArgument = getArguments().getParcelable("key_select_ordering_time_need_argument");
    }

    @Override
    public View onCreateInitView(Context context) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.fragment_keep_ordering_time, null);
        mForenoonTimeList = inflate.findViewById(R.id.rv_keep_order_time_forenoon_time);
        // Both grids use four columns and the same divider decoration, so each row holds four
        // slots.
        mForenoonTimeList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mForenoonTimeList.addItemDecoration(new GridItemDividerDecoration(AutoUtils.getPercentHeightSizeBigger(30),0,4));
        mAfternoonTimeList = inflate.findViewById(R.id.rv_keep_order_time_afternoon_time);
        mAfternoonTimeList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mAfternoonTimeList.addItemDecoration(new GridItemDividerDecoration(AutoUtils.getPercentHeightSizeBigger(30),0,4));

        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks the base class to load again on every start of the fragment.
        openNetworkLoad(1);
    }

    @Override
    public ContentPage.ResultState onSyncLoad() {
        return null;
    }

    @Override
    public void onAsyncLoad(final ContentPage.AsyncCallBack asyncCallBack) {

        // Without a day there is no date to request, so failure is reported straight away and no
        // request is sent.
        if(mWhichDay == -1){
            asyncCallBack.onFailure(null,new Throwable("mWhichDay \u53d8\u91cf\u4e3a-1\uff0c\u6b63\u5e38\u7684\u5e94\u8be5\u662f0\u6216\u80051"));

        }else{

            // The lists are emptied in place rather than replaced, so a reload for the other day
            // never mixes old and new slots.
            if(mForenoonTimeData == null) mForenoonTimeData = new ArrayList<>();
            else mForenoonTimeData.clear();

            if(mAfternoonTimeData == null) mAfternoonTimeData = new ArrayList<>();
            else mAfternoonTimeData.clear();

            //请求数据，返回可用预约时间数据
            String orderingDate = "";
            // The date is sent as yyyy-MM-dd text. For tomorrow, 86400000 ms (24 hours) is added
            // to the current time before formatting.
            if(mWhichDay == SelectKeepOrderingTimeDialog.TODAY_TIME){     //今天
                orderingDate = TimeTool.longTimeToTextTime(System.currentTimeMillis(),"yyyy-MM-dd");
            }else if(mWhichDay == SelectKeepOrderingTimeDialog.TOMORROW_TIME){   //明天
                orderingDate = TimeTool.longTimeToTextTime(System.currentTimeMillis() + 86400000L,"yyyy-MM-dd");
            }

            String stationName = "";
            if(mGetOrderTimeNeedArgument != null){
                stationName = mGetOrderTimeNeedArgument.getStationName();
            }

            Call<MyResponse<MyResponseChild<List<KeepOrderingTime>>>> orderingTime
                    = NetworkServiceFactory.getStoreManager().getOrderingTime(stationName, orderingDate);

            final String finalOrderingDate = orderingDate;

            // Cut-off between the grids: 13:00:00 on the requested date, in epoch milliseconds.
            final long slicedTime = TimeTool.textTimeToLongTime(orderingDate + " 13:00:00","yyyy-MM-dd HH:mm:ss");

            orderingTime.enqueue(new Callback<MyResponse<MyResponseChild<List<KeepOrderingTime>>>>() {
                @Override
                public void onResponse(@NonNull Call<MyResponse<MyResponseChild<List<KeepOrderingTime>>>> call, @NonNull Response<MyResponse<MyResponseChild<List<KeepOrderingTime>>>> response) {

                    // Every level of the wrapped response must be present, both codes must be 0
                    // and the list must have at least one entry. Anything else, including an empty
                    // list, is reported as a failure.
                    if(response != null && response.body() != null && response.body().getErrorCode() == 0
                        && response.body().getData() != null && response.body().getData().getCode() == 0
                        && response.body().getData().getData() != null && response.body().getData().getData().size() > 0){

                        List<KeepOrderingTime> orderingTimeList = response.body().getData().getData();
                        // Midnight of the requested date, parsed back from the same text, is the
                        // base that each slot's server values are added to.
                        long date = TimeTool.textTimeToLongTime(finalOrderingDate, "yyyy-MM-dd");

                        for(KeepOrderingTime keepOrderingTime : orderingTimeList){

                            // The absolute time is the server value plus that midnight plus a
                            // fixed 28800000 ms (eight hours). For example, a start value of
                            // 3600000 ends up nine hours after midnight.
                            long startTime = keepOrderingTime.getStartTime() + date + 28800000;
                            long endTime = keepOrderingTime.getEndTime() + date + 28800000;

                            int state = keepOrderingTime.getState();
                            //列表中的状态：0可选，1不可选，2已选中
                            KeepOrderingTimeBean timeBean;
                            // A slot becomes selectable (bean state 0) only when the server state
                            // is 1 and its start is still in the future. Any other case, such as a
                            // slot that has already begun, becomes bean state 1.
                            if(System.currentTimeMillis() < startTime && state == 1){
                                timeBean = new KeepOrderingTimeBean(startTime, 0);
                            }else{
                                timeBean = new KeepOrderingTimeBean(startTime, 1);
                            }

                            // Example: a slot starting at 12:30 goes to the forenoon grid, while
                            // one starting at exactly 13:00 goes to the afternoon grid, because
                            // the cut-off belongs to the afternoon.
                            if(startTime < slicedTime){   //上午
                                mForenoonTimeData.add(timeBean);
                            }else if(startTime >= slicedTime){    //下午
                                mAfternoonTimeData.add(timeBean);
                            }
                        }

                        // Both lists are completely filled before the base class is notified.
                        if(mForenoonTimeData.size() > 0 || mAfternoonTimeData.size() > 0){

                            asyncCallBack.onSuccess(null);

                        }else{

                            asyncCallBack.onEmpty(null);
                        }

                    }else{
                        // Covers a missing body, a non-zero code at either level and an empty slot
                        // list.
                        asyncCallBack.onFailure(null, new Throwable("\u670d\u52a1\u5668\u5f02\u5e38"));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MyResponse<MyResponseChild<List<KeepOrderingTime>>>> call, @NonNull Throwable t) {
                    // Transport or conversion errors from Retrofit are passed on unchanged.
                    asyncCallBack.onFailure(null, t);
                }
            });
        }
    }

    /**
     * 上方选择了今天或者明天，重新请求服务器获取数据
     */
    public void againLoadTimeList(int whichDay) {

        // The new day must be stored before the reload, because onAsyncLoad builds the date from
        // mWhichDay.
        mWhichDay = whichDay;
        againOpenNetworkLoad(1);
    }

    @Override
    public void updateInitView() {

        // New adapters are built over the freshly filled lists, so both selection indexes are
        // reset here. An old index would otherwise point into the new data.
        mForenoonAlreadySelectPosition = -1;
        mForenoonTimeListAdapter = new KeepOrderingTimeAdapter(getContext(), mForenoonTimeData);
        mForenoonTimeList.setAdapter(mForenoonTimeListAdapter);
        mForenoonTimeListAdapter.setOnClickAwaitSelectTimeListener(new KeepOrderingTimeAdapter.OnClickAwaitSelectTimeListener() {
            @Override
            public void onClickAwaitSelectTimeListener(int position, int clickFormerPosition) {

                // clickFormerPosition is the slot clicked before in this grid, or -1. That slot is
                // set back to selectable before the new one is marked.
                if(clickFormerPosition != -1){

                    mForenoonTimeData.get(clickFormerPosition).setTimeState(KeepOrderingTimeBean.USER_AWAIT_SELECT_TIME);
                    mForenoonTimeListAdapter.notifyItemChanged(clickFormerPosition);
                }

                mForenoonTimeData.get(position).setTimeState(KeepOrderingTimeBean.USER_ALREADY_SELECT_TIME);
                mForenoonTimeListAdapter.notifyItemChanged(position);
                mForenoonAlreadySelectPosition = position;

                // A pick in the forenoon grid clears any afternoon pick, so only one slot is
                // chosen across both grids.
                if(mAfternoonAlreadySelectPosition != -1){

                    mAfternoonTimeData.get(mAfternoonAlreadySelectPosition).setTimeState(KeepOrderingTimeBean.USER_AWAIT_SELECT_TIME);
                    mAfternoonTimeListAdapter.notifyItemChanged(mAfternoonAlreadySelectPosition);
                    mAfternoonAlreadySelectPosition = -1;
                }
            }
        });
        mAfternoonAlreadySelectPosition = -1;
        mAfternoonTimeListAdapter = new KeepOrderingTimeAdapter(getContext(), mAfternoonTimeData);
        mAfternoonTimeList.setAdapter(mAfternoonTimeListAdapter);
        mAfternoonTimeListAdapter.setOnClickAwaitSelectTimeListener(new KeepOrderingTimeAdapter.OnClickAwaitSelectTimeListener() {
            @Override
            public void onClickAwaitSelectTimeListener(int position, int clickFormerPosition) {

                if(clickFormerPosition != -1){

                    mAfternoonTimeData.get(clickFormerPosition).setTimeState(KeepOrderingTimeBean.USER_AWAIT_SELECT_TIME);
                    mAfternoonTimeListAdapter.notifyItemChanged(clickFormerPosition);
                }

                mAfternoonTimeData.get(position).setTimeState(KeepOrderingTimeBean.USER_ALREADY_SELECT_TIME);
                mAfternoonTimeListAdapter.notifyItemChanged(position);
                mAfternoonAlreadySelectPosition = position;
                // Mirrors the forenoon handler: an afternoon pick clears the forenoon selection.
                if(mForenoonAlreadySelectPosition != -1){

                    mForenoonTimeData.get(mForenoonAlreadySelectPosition).setTimeState(KeepOrderingTimeBean.USER_AWAIT_SELECT_TIME);
                    mForenoonTimeListAdapter.notifyItemChanged(mForenoonAlreadySelectPosition);
                    mForenoonAlreadySelectPosition = -1;
                }
            }
        });
    }

    /**
     * 获取用户选择的预约时间
     * @return
     */
    public KeepOrderingTimeBean getUserSelectOrderingTime(){

        KeepOrderingTimeBean timeBean;
        // The afternoon index is checked first. Because the handlers reset the other index, only
        // one branch can find a pick. The slot is returned only if its state still reads as
        // selected; otherwise, or when nothing is picked, the result is null.
        if(mAfternoonAlreadySelectPosition != -1){
            timeBean = mAfternoonTimeData.get(mAfternoonAlreadySelectPosition);
            if(timeBean.getTimeState() == KeepOrderingTimeBean.USER_ALREADY_SELECT_TIME)
                return timeBean;

        }else if(mForenoonAlreadySelectPosition != -1){
            timeBean = mForenoonTimeData.get(mForenoonAlreadySelectPosition);
            if(timeBean.getTimeState() == KeepOrderingTimeBean.USER_ALREADY_SELECT_TIME)
                return timeBean;
        }

        return null;
    }

    @Override
    public View getCustomErrorView() {
        // Inflated with no parent, so any layout parameters on the layout's root element are not
        // applied.
        return LayoutInflater.from(getContext()).inflate(R.layout.keep_ordering_time_error,null);
    }

    @Override
    public View getCustomEmptyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.keep_ordering_time_empty,null);
    }

    @Override
    public View getCustomLoadingView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.keep_ordering_time_loading,null);
    }
}
