package com.melbenia.baselibrary;

import android.os.Bundle;

/**
 * 用于传回后台网络请求等操作的结果
 */
public interface AsyncCallBack {
    /**
     * 在数据请求成功时会调用这个方法，用于返回结果
     */
    void onSuccess(Bundle resultInfo);

    /**
     * 在数据请求失败时会调用这个方法，返回失败时的参数及异常
     */
    void onFailure(Bundle errorInfo, Throwable throwable);
}
