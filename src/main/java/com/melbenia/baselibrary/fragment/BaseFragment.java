/*
 * Base fragment whose whole view is a ContentPage that switches among loading, empty, error and
 * content views. onCreateView builds that page as an anonymous subclass that forwards each hook
 * back to this fragment. Subclasses therefore supply the content view, the sync or async load and
 * the refresh step. They may also override the custom views and click listeners, which default to
 * null so the page's built-in layouts are used. Callers start a load with openNetworkLoad or
 * againOpenNetworkLoad after the view is created. checkData turns a list result into a state, and
 * hide or show changes are relayed to two empty hooks.
 */
package com.melbenia.baselibrary.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseFragment extends DialogFragment {

    //使用同步刷新数据
    public static final int USE_SYNC_LOAD = 0;
    //使用异步刷新数据
    public static final int USE_ASYNC_LOAD = 1;
    /**
     * Set only in onCreateView; the load methods dereference it, so calling them before the view
     * is created throws NullPointerException.
     */
    private ContentPage mContentPage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ContentPage constructor calls the custom view getters and onCreateInitView, so those
        // overrides run inside this call, before onCreateView returns. The listener getters are
        // called later, on each click.
        mContentPage = new ContentPage(getContext()) {

            @Override
            public View getCustomLoadingView() {
                return BaseFragment.this.getCustomLoadingView();
            }

            @Override
            public View getCustomEmptyView() {
                return BaseFragment.this.getCustomEmptyView();
            }

            @Override
            public View getCustomErrorView() {
                return BaseFragment.this.getCustomErrorView();
            }

            @Override
            public View.OnClickListener getOnClickLoadingListener() {
                // Looked up at click time, so an override may return a different listener later.
                return BaseFragment.this.getOnClickLoadingListener();
            }

            @Override
            public View.OnClickListener getOnClickEmptyListener() {
                return BaseFragment.this.getOnClickEmptyListener();
            }

            @Override
            public View.OnClickListener getOnClickErrorListener() {
                return BaseFragment.this.getOnClickErrorListener();
            }

            @Override
            public View onCreateInitView(Context mContext) {
                //返回初始化完成的View
                return BaseFragment.this.onCreateInitView(mContext);
            }

            @Override
            public ResultState onSyncLoad() {
                // Called from a new background thread started by the page, not from the main
                // thread.
                return BaseFragment.this.onSyncLoad();
            }

            @Override
            public void onAsyncLoad(AsyncCallBack mAsyncCallBack) {
                // The callback's results go through the page's showAppointViewPage, which posts
                // the view change via CommonTools.runInMainThread.
                BaseFragment.this.onAsyncLoad(mAsyncCallBack);
            }

            @Override
            public void updateInitView() {
                BaseFragment.this.updateInitView();
            }
        };

        return mContentPage;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 检查网络请求返回的数据,给出数据状态
     *
     * @param data 网络请求返回的数据,注意:data为null是结果错误的标志, 长度为0 是数据为空的标志
     * @return 根据data返回STATE_ERROR = 2, STATE_EMPTY = 1, STATE_SUCCESS = 3
     */
    public ContentPage.ResultState checkData(List data) {
        // Example: null gives STATE_ERROR, an empty list gives STATE_EMPTY, and a one-item list
        // gives STATE_SUCCESS, ready to return from onSyncLoad.
        return data == null ? ContentPage.ResultState.STATE_ERROR : (data.size() == 0 ? ContentPage.ResultState.STATE_EMPTY : ContentPage.ResultState.STATE_SUCCESS);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden true means the fragment went from shown to hidden; false means the reverse.
        if (hidden) {
            onFromShowToHidden();
        } else {
            onFromHiddenToShow();
        }
    }

    /**
     * 当前Fragment中的布局从 展示到-隐藏
     */
    public void onFromShowToHidden() {
    }

    /**
     * 当前Fragment中的布局从 隐藏-到展示
     */
    public void onFromHiddenToShow() {
    }

    /**
     * 开启网络加载
     * <p>
     * 对于网络加载操作的流程,建议如下
     * (1)如果是外部开启展示层,那么建议外部是不需要设置页面展示了的相关更新,建议只需要相关的透传使用即可
     * ==> 1)检查网络是否畅通
     * 2)如果网络不畅通展示网络断开的页面
     * 3)如果网络是畅通的等待具体刷新操作
     * (2)具体刷新操作页面
     * <p>
     * 相关的检查,如果检查是错误的,那么就需要对页面进行设置
     *
     * @param useWhichNetworkLoad USE_SYNC_LOAD 或 USE_ASYNC_LOAD
     */
    public void openNetworkLoad(int useWhichNetworkLoad) {
        // Only the two constants start a load; any other value is ignored. Either path does
        // nothing if the page has already reached success.
        switch (useWhichNetworkLoad) {
            case USE_SYNC_LOAD:
                mContentPage.openSyncNetworkLoadToShowViewPage();
                break;
            case USE_ASYNC_LOAD:
                mContentPage.openAsyncNetworkLoadToShowViewPage();
                break;
            default:
                break;
        }
    }

    /**
     * 忽略已成功的状态,重新开启网络加载
     *
     * @param useWhichNetworkLoad USE_SYNC_LOAD 或 USE_ASYNC_LOAD
     */
    public void againOpenNetworkLoad(int useWhichNetworkLoad) {
        // Resets the page state first, so the load runs even after a success and the loading view
        // shows again.
        switch (useWhichNetworkLoad) {
            case USE_SYNC_LOAD:
                mContentPage.againOpenSyncNetworkLoadToShowViewPage();
                break;
            case USE_ASYNC_LOAD:
                mContentPage.againOpenAsyncNetworkLoadToShowViewPage();
                break;
            default:
                break;
        }
    }

    /**
     * 异步加载数据,结果通过AsyncCallBack回传
     */
    public abstract void onAsyncLoad(ContentPage.AsyncCallBack mAsyncCallBack);

    /**
     * 成功状态下展示的View -- 初始化界面加载
     */

    public abstract View onCreateInitView(Context mContext);

    /**
     * 初始化View完成,然后更新界面,对应需要新加载的数据得到的(数据到来之后,需要根据网络返回的数据结果,对页面进行更新)
     * 逻辑: 因为传过来的View只能对页面的设置性的内容做好,那么对于网络获取的数据则不能定义数据格式,等待到真正加载出数据后,
     * 再改变LoadingView界面为SuccessView界面的时候再跟新对应的data
     * <p>
     * 所以需要一个界面更新者
     */
    public abstract void updateInitView();

    /**
     * 同步加载数据,在子线程中调用
     */
    public abstract ContentPage.ResultState onSyncLoad();


    /*
     * 1.对于简单的界面更新, 可以不提供自定义,默认使用系统的更新机制
     * 2.如何需要则自己定义,除了基础的交互以外,对多数控件的方法调用都有暴露设置的权限
     */

    /**
     * 返回自定义的LoadingView
     * 可以在系统提供的方法中添加一些动画效果
     *
     * @return 自定义的用户交互View
     */
    public View getCustomLoadingView() {
        // Returning null keeps the library's loading layout. A non-null override is called twice
        // while the page is built, and the second result is the one shown.
        return null;
    }

    /**
     * 返回自定义的EmptyView
     * 可以在系统提供的方法中添加一些动画效果
     *
     * @return 自定义的用户交互View
     */
    public View getCustomEmptyView() {
        return null;
    }

    /**
     * 返回自定义的ErrorView
     * 可以在系统提供的方法中添加一些动画效果
     *
     * @return 自定义的用户交互View
     */
    public View getCustomErrorView() {
        return null;
    }

    /**
     * LoadingView 监听器
     */
    public View.OnClickListener getOnClickLoadingListener() {
        // A null listener means clicks on the loading view do nothing.
        return null;
    }

    /**
     * EmptyView 监听器
     */
    public View.OnClickListener getOnClickEmptyListener() {
        return null;
    }

    /**
     * ErrorView 监听器
     */
    public View.OnClickListener getOnClickErrorListener() {
        return null;
    }


}
