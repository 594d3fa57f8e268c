/*
 * Ties the push alias to the user's session: on login it asks AliasTagOperatorHelper to set an
 * alias, and on logout it deletes the alias that was remembered at login. Each helper fills an
 * AliasTagsBean and passes it on with a fresh sequence number. Each turns the single result into
 * an AsyncCallBack success or failure, carrying the bean in a Bundle. setOrDeleteAlias sits on
 * top: it stores the alias in SharedPreferences after a successful set and clears it after a
 * successful delete, so the delete path acts only on an alias that a previous set stored.
 */
package com.belrimex.cmaintain.jpush;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.belrimex.cmaintain.MyApplication;
import com.belrimex.cmaintain.MySerialNumber;
import com.melbenia.baselibrary.AsyncCallBack;
import com.melbenia.baselibrary.rxjava.ObserverSchemaManager;
import com.melbenia.baselibrary.tool.SharedPreferencesUtil;
import com.melbenia.jpush.aliastag.AliasTagOperatorHelper;
import com.melbenia.jpush.bean.AliasTagsBean;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * 极光推送相关
 */

public class JPushTool {
    /**
     * 登录成功 设置极光别名
     */
    public static void loginSuccessSetAlias(Context context,String alias,final AsyncCallBack asyncCallBack){
        // Marks the request as an alias action that carries the given alias for the helper to
        // apply.
        final AliasTagsBean aliasTagsBean = new AliasTagsBean();
        aliasTagsBean.setIsAliasAction(true);
        aliasTagsBean.setAliasData(alias);
        // 0：设置别名
        aliasTagsBean.setWhichAction(0);
        aliasTagsBean.setActionName("\u8bbe\u7f6e\u7528\u6237\u522b\u540d");

        // sequence++ hands the helper the counter's current value and then advances the shared
        // static counter, so each request from either method gets a new number.
        AliasTagOperatorHelper.getInstance().handleAction(
                MyApplication.getContext(),
                AliasTagOperatorHelper.sequence++,
                aliasTagsBean,
                new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        // 返回结果后，移除观察者和被观察者
                        ObserverSchemaManager.getInstance().removeAppointObserver(MySerialNumber.OBSERVE_ALIAS_TAG_OPERATOR_RESULT);
                        ObserverSchemaManager.getInstance().removeAppointObservable(MySerialNumber.OBSERVE_ALIAS_TAG_OPERATOR_RESULT);

                        // The result is cast back to AliasTagsBean, and the error code in its
                        // action result decides which callback fires.
                        AliasTagsBean aliasTagsBean = (AliasTagsBean) o;
                        int errorCodeNum = aliasTagsBean.getActionResult().getErrorCode();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("key_jpush_set_alisa_result", aliasTagsBean);
                        // An error code of 0 is success, and any other code is a failure;
                        // isNeedAgainAction then picks the retryable or the non-retryable message.
                        // In all three branches the Bundle carries the bean under the same key.
                        if (errorCodeNum == 0) {
                            asyncCallBack.onSuccess(bundle);
                        } else {
                            if (aliasTagsBean.isNeedAgainAction()) {
                                asyncCallBack.onFailure(bundle, new Throwable("\u8bbe\u7f6e\u522b\u540d\u51fa\u73b0\u9519\u8bef\uff0c\u4f46\u662f\u53ef\u4ee5\u8fdb\u884c\u91cd\u65b0\u8bbe\u7f6e"));
                            } else {
                                asyncCallBack.onFailure(bundle, new Throwable("\u8bbe\u7f6e\u522b\u540d\u51fa\u73b0\u9519\u8bef\uff0c\u4e14\u4e0d\u53ef\u4ee5\u91cd\u65b0\u8bbe\u7f6e"));
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors raised by the operation itself arrive with a null Bundle, so
                        // callbacks must accept a null bundle.
                        asyncCallBack.onFailure(null, e);
                    }
                });
    }

    /**
     * 退出登录成功 删除极光别名
     */
    public static void logoutSuccessDeleteAlias(Context context,String alias,final AsyncCallBack asyncCallBack){
        // Mirrors loginSuccessSetAlias except for action code 2 and its own label and messages;
        // the result Bundle reuses the key from the set path.
        final AliasTagsBean aliasTagsBean = new AliasTagsBean();
        aliasTagsBean.setIsAliasAction(true);
        aliasTagsBean.setAliasData(alias);
        // 2：删除别名
        aliasTagsBean.setWhichAction(2);
        aliasTagsBean.setActionName("\u5220\u9664\u7528\u6237\u522b\u540d");

        AliasTagOperatorHelper.getInstance().handleAction(
                com.belrimex.cmaintain.MyApplication.getContext(),
                AliasTagOperatorHelper.sequence++,
                aliasTagsBean, new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        // 返回结果后，移除观察者和被观察者
                        ObserverSchemaManager.getInstance().removeAppointObserver(MySerialNumber.OBSERVE_ALIAS_TAG_OPERATOR_RESULT);
                        ObserverSchemaManager.getInstance().removeAppointObservable(MySerialNumber.OBSERVE_ALIAS_TAG_OPERATOR_RESULT);

                        AliasTagsBean aliasTagsBean = (AliasTagsBean) o;
                        int errorCodeNum = aliasTagsBean.getActionResult().getErrorCode();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("key_jpush_set_alisa_result", aliasTagsBean);
                        if (errorCodeNum == 0) {
                            asyncCallBack.onSuccess(bundle);
                        } else {
                            if (aliasTagsBean.isNeedAgainAction()) {
                                asyncCallBack.onFailure(bundle, new Throwable("\u5220\u9664\u522b\u540d\u51fa\u73b0\u9519\u8bef\uff0c\u4f46\u662f\u53ef\u4ee5\u8fdb\u884c\u91cd\u65b0\u8bbe\u7f6e"));
                            } else {
                                asyncCallBack.onFailure(bundle, new Throwable("\u5220\u9664\u522b\u540d\u51fa\u73b0\u9519\u8bef\uff0c\u4e14\u4e0d\u53ef\u4ee5\u91cd\u65b0\u8bbe\u7f6e"));
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        asyncCallBack.onFailure(null, e);
                    }
                });
    }

    /**
     *  登录之后设置极光推送别名并记住它
     *  退出登录后再删除别名，要用记住的别名
     */
    public static void setOrDeleteAlias(final Context context,final String wantSetAlias,boolean isSetAlias,final AsyncCallBack setAliasCallBack,final AsyncCallBack deleteCallBack){
        // isSetAlias chooses the path: true sets wantSetAlias, while false ignores wantSetAlias
        // and deletes whatever alias the last successful set stored.
        if(isSetAlias){
            loginSuccessSetAlias(context, wantSetAlias, new AsyncCallBack() {
                @Override
                public void onSuccess(Bundle bundle) {
                    // 设置别名后，把这个别名保存下来，因为退出登录后需要这个别名才能删除
                    SharedPreferencesUtil.saveString(context,"key_save_set_jpush_alisa",wantSetAlias);

                    // Either callback may be null, in which case that outcome is simply dropped.
                    if(setAliasCallBack!=null){
                        setAliasCallBack.onSuccess(bundle);
                    }
                }

                @Override
                public void onFailure(Bundle bundle, Throwable e) {
                    if(setAliasCallBack!=null){
                        setAliasCallBack.onFailure(bundle,e);
                    }
                }
            });
        }else{
            // Reads back an empty string when nothing was saved, and the key is reset to empty
            // after a successful delete. For example, a second logout after one successful delete
            // takes the empty branch.
            final String onceSetAlias=SharedPreferencesUtil.getString(context,"key_save_set_jpush_alisa","");
            if(TextUtils.isEmpty(onceSetAlias)){// 如果上次没有设置过别名，就不做删除操作
                if(deleteCallBack!=null){
                    // Having nothing to delete counts as success: it is reported with a null
                    // Bundle and makes no push call.
                    deleteCallBack.onSuccess(null);
                }
            }else{// 如果上次设置过别名，就把这个别名删除掉
                logoutSuccessDeleteAlias(context, onceSetAlias, new AsyncCallBack() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // The stored alias is cleared only after success, so when deletion fails
                        // it stays in place and the next logout tries the same alias again.
                        SharedPreferencesUtil.saveString(context,"key_save_set_jpush_alisa","");
                        if(deleteCallBack!=null){
                            deleteCallBack.onSuccess(bundle);
                        }
                    }

                    @Override
                    public void onFailure(Bundle bundle, Throwable e) {
                        if(deleteCallBack!=null){
                            deleteCallBack.onFailure(bundle,e);
                        }
                    }
                });
            }
        }

    }
}
