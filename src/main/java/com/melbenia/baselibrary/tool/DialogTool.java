/*
 * Builds and immediately shows modal dialogs on an Activity: a spinner-style loading dialog, a
 * horizontal progress bar, and a two-button confirm or cancel alert. None of them can be closed
 * with the back key or an outside touch, so callers must dismiss the returned ProgressDialog
 * themselves, and the alert closes only through its buttons.
 */
package com.melbenia.baselibrary.tool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 对话框工具类
 */

public class DialogTool {

    public static ProgressDialog openLoadingDialog(Activity context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * The bar runs from 0 to 100, so callers pass percentages to setProgress; for example, 45
     * fills it to 45%.
     */
    public static ProgressDialog openProgressDialog(Activity context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(message);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * 弹出确认或取消对话框
     * @param context           上下文
     * @param title             对话框标题
     * @param message           对话框提示信息
     * @param affirmListener    确认事件
     * @param cancelListener    取消事件
     */
    public static void openAffirmOrCancelDialog(Activity context, String title, String message,
                                                DialogInterface.OnClickListener affirmListener, DialogInterface.OnClickListener cancelListener) {
        // AlertDialog closes itself after either button's listener runs, and a null listener just
        // closes it.
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确认", affirmListener)
                .setNegativeButton("取消", cancelListener)
                .create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

}
