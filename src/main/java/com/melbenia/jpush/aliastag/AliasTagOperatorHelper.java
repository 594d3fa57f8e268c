/*
 * Runs one JPush alias operation, set or delete, chosen by the bean's whichAction, and hands the
 * outcome back through an RxJava SingleObserver. It stores the returned JPushMessage in the bean
 * and marks whether the error code is one that allows another try. It then passes the observer and
 * the bean to ObserverSchemaManager under one serial and subscribes. A bean that is null, not
 * flagged as an alias action, or carrying any other action code goes straight to observer.onError,
 * and no SDK call is made.
 */
package com.melbenia.jpush.aliastag;

import android.content.Context;

import com.melbenia.baselibrary.rxjava.ObserveSerialNumber;
import com.melbenia.baselibrary.rxjava.ObserverSchemaManager;
import com.melbenia.jpush.bean.AliasTagsBean;
import com.melbenia.jpush.tool.JPUSHLogTools;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import io.reactivex.SingleObserver;

/**
 * 极光推送别名操作，结果通过ObserverSchemaManager的0号(别名标签操作结果)返回AliasTagsBean
 */
public class AliasTagOperatorHelper {
    private static final String TAG = "AliasTagOperatorHelper";
    private static final int ACTION_SET = 0;
    private static final int ACTION_DELETE = 2;
    // 超时、服务器繁忙，可以重新操作
    private static final int ERROR_TIMEOUT = 6002;
    private static final int ERROR_SERVER_BUSY = 6014;

    // 每次操作的序号
    public static int sequence = 1;

    private static AliasTagOperatorHelper instance;

    private AliasTagOperatorHelper() {
    }

    /**
     * Created lazily; synchronized so concurrent first calls share one instance.
     */
    public static synchronized AliasTagOperatorHelper getInstance() {
        if (instance == null) {
            instance = new AliasTagOperatorHelper();
        }
        return instance;
    }

    /**
     * 处理别名操作
     * @param sequence      操作序号
     * @param aliasTagsBean 操作参数，结果写入actionResult
     * @param observer      接收结果(AliasTagsBean)
     */
    public void handleAction(Context context, int sequence, AliasTagsBean aliasTagsBean, SingleObserver<Object> observer) {
        if (aliasTagsBean == null || !aliasTagsBean.isAliasAction()) {
            observer.onError(new IllegalArgumentException("只支持别名操作"));
            return;
        }
        JPushMessage result;
        // 0 sets the alias from aliasData and 2 deletes the current alias; any other value is
        // rejected.
        switch (aliasTagsBean.getWhichAction()) {
            case ACTION_SET:
                result = JPushInterface.setAlias(context, sequence, aliasTagsBean.getAliasData());
                break;
            case ACTION_DELETE:
                result = JPushInterface.deleteAlias(context, sequence);
                break;
            default:
                observer.onError(new IllegalArgumentException("不支持的别名操作: " + aliasTagsBean.getWhichAction()));
                return;
        }
        JPUSHLogTools.d(TAG, aliasTagsBean.getActionName() + " 序号: " + result.getSequence()
                + " 别名: " + result.getAlias() + " 结果: " + result.getErrorCode());

        int errorCode = result.getErrorCode();
        aliasTagsBean.setActionResult(result);
        // Only those two codes set needAgainAction; success and every other error code leave it
        // false.
        aliasTagsBean.setNeedAgainAction(errorCode == ERROR_TIMEOUT || errorCode == ERROR_SERVER_BUSY);

        int serial = ObserveSerialNumber.OBSERVE_ALIAS_TAG_OPERATOR_RESULT;
        // All three manager calls use the same serial, and they run in this order: observer first,
        // then the bean, then subscribe.
        ObserverSchemaManager.getInstance().setObserveListenCallback(serial, observer);
        ObserverSchemaManager.getInstance().createObservable(serial, aliasTagsBean);
        ObserverSchemaManager.getInstance().subscribe(serial);
    }
}
