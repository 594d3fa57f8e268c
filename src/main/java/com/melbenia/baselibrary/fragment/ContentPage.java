/*
 * FrameLayout that stacks four full-size children (loading, empty, error and content) and shows
 * only the one matching its current state. The constructor builds all four through the view hooks.
 * The open methods then show loading, run the subclass's load either on a new thread or through a
 * callback, and record the resulting state. Every switch writes the state first and then posts the
 * visibility change to the main thread, where a success also triggers updateInitView. A page
 * already in success ignores further open calls until an again method resets its state.
 */
package com.melbenia.baselibrary.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.melbenia.baselibrary.R;
import com.melbenia.baselibrary.tool.CommonTools;

/**
 * <p>
 * 根据不同的状态,加载不同样式的View
 * <p>
 * 用户在自定义相关View的时候,根据框架给出的接口自行进行修改页面
 * <p>
 * ListView,ScrollView類似的加載界面不允许直接加載到本界面,因为本界面只是进行标准數據的呈現,嚴禁耗時操作加載其他大界面
 */

public abstract class ContentPage extends FrameLayout {

    public interface AsyncCallBack {

        /**
         * 网络加载数据成功
         *
         * @param resultBundle 结果数据
         */
        void onSuccess(Bundle resultBundle);

        /**
         * 网络加载数据为空
         *
         * @param resultBundle 结果数据
         */
        void onEmpty(Bundle resultBundle);

        /**
         * 网络加载数据错误
         *
         * @param resultBundle 结果数据
         * @param throwable    失败的原因
         */
        void onFailure(Bundle resultBundle, Throwable throwable);
    }

    /**
     * Must equal the ResultState values, because showAppointViewPage stores getValue() and
     * showWhichView compares it against these constants.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_SUCCESS = 3;

    public enum ResultState {
        STATE_LOADING(0), STATE_EMPTY(1), STATE_ERROR(2), STATE_SUCCESS(3);

        private int value;

        ResultState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * -1 matches no state, so before the first load every child is GONE and the open methods'
     * guard passes. It is volatile because a sync load writes it from a worker thread while the
     * main-thread runnable reads it.
     */
    private volatile int currentState = -1;// 当前页面的状态

    private View loadingView;
    private View emptyView;
    private View errorView;
    private View successView;//加载成功执行任务的服务逻辑界面
    /**
     * Used both to inflate the default status layouts and to post view switches to the main
     * thread.
     */
    private final Context mContext;


    public ContentPage(@NonNull Context context) {
        super(context);
        mContext = context;
        // If any hook returns a null view, initView stops with a Throwable that is only printed
        // here. The page then keeps the children added before the failure, and the later fields
        // stay null, which the null checks in showWhichView tolerate.
        try {
            initView();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 初始化加载View页面
     */
    private void initView() throws Throwable {
        //初始化加载界面
        loadingView = getLoadingView();
        if (loadingView != null) {
            addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            loadingView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is fetched on every click, so a null result simply ignores that
                    // click.
                    if (getOnClickLoadingListener() != null) {
                        getOnClickLoadingListener().onClick(v);
                    }
                }
            });
            loadingView.setVisibility(GONE);
        } else {
            throw new Throwable("基础Fragment中加载控件界面为null");
        }
        //初始化数据为空界面
        emptyView = getEmptyView();
        if (emptyView != null) {
            addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            emptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnClickEmptyListener() != null) {
                        getOnClickEmptyListener().onClick(v);
                    }
                }
            });
            emptyView.setVisibility(GONE);
        } else {
            throw new Throwable("基础Fragment中空数据控件界面为null");
        }
        //初始化网络异常界面
        errorView = getErrorView();
        if (errorView != null) {
            addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            errorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnClickErrorListener() != null) {
                        getOnClickErrorListener().onClick(v);
                    }
                }
            });
            errorView.setVisibility(GONE);
        } else {
            throw new Throwable("基础Fragment中网路异常控件界面为null");
        }
        //初始化加载成功界面
        successView = onCreateInitView(mContext);
        if (successView != null) {
            addView(successView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            successView.setVisibility(GONE);
        } else {
            throw new Throwable("基础Fragment中初始化的用户控件界面为null");
        }

    }

    /**
     * 加载网络异步执行任务
     */
    public void openAsyncNetworkLoadToShowViewPage() {
        // Makes a repeat call a no-op after success. A call while loading, or after an empty or
        // error result, starts another load.
        if (currentState != STATE_SUCCESS) {//证明,相关的任务还没有执行成功,那么展示页面加载界面
            showAppointViewPage(ResultState.STATE_LOADING);
            //执行具体的网络请求
            onAsyncLoad(new AsyncCallBack() {
                @Override
                public void onSuccess(Bundle resultBundle) {
                    showAppointViewPage(ResultState.STATE_SUCCESS);
                }

                @Override
                public void onEmpty(Bundle resultBundle) {
                    showAppointViewPage(ResultState.STATE_EMPTY);
                }

                @Override
                public void onFailure(Bundle resultBundle, Throwable throwable) {
                    showAppointViewPage(ResultState.STATE_ERROR);
                }
            });
        }
    }

    /**
     * 重新加载网络异步执行任务
     */
    public void againOpenAsyncNetworkLoadToShowViewPage() {
        // Setting loading clears a success state, so the guard in the open method lets the load
        // run.
        currentState = STATE_LOADING;
        openAsyncNetworkLoadToShowViewPage();
    }

    /**
     * 加载网络同步执行任务
     */
    public void openSyncNetworkLoadToShowViewPage() {
        if (currentState != STATE_SUCCESS) {//证明,相关的任务还没有执行成功,那么展示页面加载界面
            showAppointViewPage(ResultState.STATE_LOADING);
            //执行具体的网络请求
            //网络请求在新的线程中进行
            new Thread() {
                @Override
                public void run() {
                    // The load blocks only this worker thread; its returned state is applied
                    // through showAppointViewPage, which posts the view change to the main thread.
                    ResultState resultState = onSyncLoad();
                    showAppointViewPage(resultState);
                }
            }.start();
        }
    }

    /**
     * 重新加载网络同步执行任务
     */
    public void againOpenSyncNetworkLoadToShowViewPage() {
        currentState = STATE_LOADING;
        openSyncNetworkLoadToShowViewPage();
    }

    /**
     * 展示特定的View页面
     *
     * @param resultState 要展示的状态
     */
    private void showAppointViewPage(ResultState resultState) {
        // The state is written at once on the calling thread but read only when the posted
        // runnable runs. If two results arrive before it runs, both runnables show the later
        // state.
        currentState = resultState.getValue();
        safeShowViewPage();
    }

    private void safeShowViewPage() {
        //切换这几个view都是UI操作
        CommonTools.runInMainThread(mContext, new Runnable() {
            @Override
            public void run() {
                showWhichView();
                // Runs after the content view is made visible, and again on every later switch to
                // success, such as each successful again-load.
                if (currentState == STATE_SUCCESS) {//更新初始化界面
                    //更新对应的界面
                    updateInitView();
                }
            }
        });
    }

    /**
     * 展示对应的View页面
     */
    private void showWhichView() {
        if (loadingView != null) {
            loadingView.setVisibility(currentState == STATE_LOADING ? VISIBLE : GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(currentState == STATE_EMPTY ? VISIBLE : GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(currentState == STATE_ERROR ? VISIBLE : GONE);
        }
        if (successView != null) {
            successView.setVisibility(currentState == STATE_SUCCESS ? VISIBLE : GONE);
        }
    }

    /**
     * 当前Content页面的创建
     */
    public abstract View onCreateInitView(Context mContext);

    /**
     * 加载成功后,更新初始化界面上的数据
     */
    public abstract void updateInitView();

    public abstract ResultState onSyncLoad();

    /**
     * 异步操作刷新当前页
     */
    public abstract void onAsyncLoad(AsyncCallBack mAsyncCallBack);

    /**
     * 正在加载...View
     */
    public View getLoadingView() {
        // A non-null custom view is fetched a second time for the return. The default layout is
        // inflated with no parent, so its root layout params are replaced by the MATCH_PARENT
        // params from initView.
        if (getCustomLoadingView() != null) {
            return getCustomLoadingView();
        } else {
            return LayoutInflater.from(mContext).inflate(R.layout.base_fragment_loading, null);
        }
    }

    public abstract View getCustomLoadingView();

    public abstract View.OnClickListener getOnClickLoadingListener();

    /**
     * 数据为空View
     */
    public View getEmptyView() {
        if (getCustomEmptyView() != null) {
            return getCustomEmptyView();
        } else {
            return LayoutInflater.from(mContext).inflate(R.layout.base_fragment_empty, null);
        }
    }

    public abstract View getCustomEmptyView();

    public abstract View.OnClickListener getOnClickEmptyListener();

    /**
     * 网络异常View
     */
    public View getErrorView() {
        if (getCustomErrorView() != null) {
            return getCustomErrorView();
        } else {
            return LayoutInflater.from(mContext).inflate(R.layout.base_fragment_error, null);
        }
    }

    public abstract View getCustomErrorView();

    public abstract View.OnClickListener getOnClickErrorListener();

}
