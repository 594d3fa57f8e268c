/*
 * Shows a full-screen loading dialog that the back key cannot close, in one of two ways: for a
 * single caller that closes it directly, or shared by several tasks that each report when they
 * finish. In the shared form, prepareCloseLoadingDialog counts down the number given at show time.
 * Once that count reaches zero, the dialog is dismissed on the main thread.
 */
package com.melbenia.baselibrary.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melbenia.baselibrary.R;
import com.melbenia.baselibrary.tool.CommonTools;

public class LoadingDialog extends BaseDialog {

    /**
     * 展示Loading等待框
     */
    public static LoadingDialog showLoadingDialog(FragmentManager ft, String tag) {
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(ft, tag);
        return loadingDialog;
    }

    /**
     * 关闭Loading等待框
     *
     * @return 传入的等待框不为null并已关闭时返回true
     */
    public static boolean closeLoadingDialog(LoadingDialog mLoadingDialog) {
        // Any non-null dialog is dismissed and true returned; null returns false and does nothing.
        if (mLoadingDialog != null) {
            //保证关闭的是调用方手上的等待框
            mLoadingDialog.dismiss();
            return true;
        }
        return false;
    }

    // 如果同时有多个线程以此等待框做为自己的显示框, 那么采用下面的方法 ==>
    // 因为每个线程都不一样,一个请求成功或者失败并不能仓促的就关闭等待框

    private int mThreadNumber = 0;

    public static LoadingDialog showLoadingDialog(final FragmentManager ft, final String tag, int threadNumber) {
        final LoadingDialog loadingDialog = new LoadingDialog();
        // The count is set before the show is scheduled, so it is in place before any task can
        // report back.
        loadingDialog.setThreadNumber(threadNumber);
        CommonTools.runInMainThread(loadingDialog.getActivity(), new Runnable() {
            @Override
            public void run() {
                loadingDialog.show(ft, tag);
            }
        });
        return loadingDialog;
    }

    private void setThreadNumber(int threadNumber) {
        this.mThreadNumber = threadNumber;
    }

    public int getThreadNumber() {
        return mThreadNumber;
    }

    /**
     * 等待框管理者管理状态
     *
     * @return 还有多少个线程在占用着本等待框, 如果返回值为0,本等待框已被自动关闭
     */
    public synchronized int prepareCloseLoadingDialog() {
        // Example: started with 3, successive calls return 2, 1, 0, and the third call dismisses.
        // The count never goes below zero, so each further call dismisses again and returns 0. The
        // method is synchronized so that two tasks finishing together each remove exactly one.
        if (mThreadNumber > 0) {
            mThreadNumber--;
        }
        if (mThreadNumber == 0) {
            //当前没有请求占用Loading框了,可以立刻去除
            CommonTools.runInMainThread(getContext(), new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
        return mThreadNumber;
    }

    //具体的实现部分

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not cancelable, so the back key or a touch outside cannot remove the dialog while tasks
        // still count on it.
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_loading, container, false);
    }

    @Override
    public int setDialogWhere() {
        return Gravity.CENTER;
    }

    @Override
    public int setDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int setDialogHeight() {
        // Fills the whole screen, unlike the base default of content height, and dims at 0.5
        // instead of 0.6.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public float setDialogDimAmount() {
        return 0.5f;
    }
}
