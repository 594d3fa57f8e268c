/*
 * Runs a runtime permission request from an Activity and turns the asynchronous system result into
 * one PermissionResultCallBack call. permissionToRequest drops permissions already granted and
 * answers at once when none remain. Otherwise it stores the callback and asks the system.
 * onRequestPermissionsResult later takes the stored callback, clears it and reports success,
 * denial or cancellation. Only one callback is stored, so a request made before the previous
 * result arrives replaces it, and the earlier callback is never called.
 */
package com.melbenia.baselibrary.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.melbenia.baselibrary.BaseActivity;
import com.melbenia.baselibrary.BaseFieldsConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要动态申请权限的Activity继承此类，通过{@link #permissionToRequest(String[], PermissionResultCallBack)}申请，
 * 结果有四种：
 * <br>
 * 1.所有权限之前都已获得：onAllPermissionAlreadyGet()
 * <br>
 * 2.申请的权限全部被同意：onSuccess(Bundle)
 * <br>
 * 3.有权限被拒绝：onFailure(Bundle, Throwable)，被拒绝的权限(String[])放在
 * {@link BaseFieldsConfig#KEY_REQUEST_FAILED_PERMISSIONS}下
 * <br>
 * 4.申请过程中代码出现异常：onCodeThrowableFailure(Bundle, Throwable)，未获得的权限同样放在该key下
 */
public class PermissionActivity extends BaseActivity {

    // 申请权限的请求码
    private static final int REQUEST_PERMISSIONS_CODE = 0x1E;

    // 当前申请的回调，同一时间只保留最后一次申请
    private PermissionResultCallBack mPermissionResultCallBack;

    /**
     * 申请权限，已获得的权限不再申请
     *
     * @param permissions 要申请的权限
     * @param callBack    申请结果
     */
    public void permissionToRequest(String[] permissions, PermissionResultCallBack callBack) {
        // Starts empty so the catch block has a value to report if the filtering itself throws.
        String[] needRequest = new String[0];
        try {
            needRequest = getNotGrantedPermissions(permissions);
            // A null or empty permissions array also ends here and is reported as already granted.
            if (needRequest.length == 0) {
                // Cleared so that a late result from an earlier request cannot reach a stale
                // callback.
                mPermissionResultCallBack = null;
                if (callBack != null) {
                    callBack.onAllPermissionAlreadyGet();
                }
                return;
            }
            mPermissionResultCallBack = callBack;
            ActivityCompat.requestPermissions(this, needRequest, REQUEST_PERMISSIONS_CODE);
        } catch (Throwable throwable) {
            mPermissionResultCallBack = null;
            if (callBack != null) {
                callBack.onCodeThrowableFailure(createFailedBundle(needRequest), throwable);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super runs first so the base class still sees every result, including those with other
        // request codes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS_CODE) {
            return;
        }
        // Taken and cleared before dispatch so each request's callback fires at most once, even if
        // the callback itself starts a new request.
        PermissionResultCallBack callBack = mPermissionResultCallBack;
        mPermissionResultCallBack = null;
        if (callBack == null) {
            return;
        }
        try {
            List<String> failedPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // 申请被打断时grantResults可能为空，此时按被拒绝处理
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    failedPermissions.add(permissions[i]);
                }
            }
            // An empty permissions array means the request was interrupted; the bundle then holds
            // an empty array.
            if (permissions.length == 0) {
                // 申请被取消，没有得到任何结果
                callBack.onFailure(createFailedBundle(new String[0]), new Throwable("权限申请被取消"));
            } else if (failedPermissions.isEmpty()) {
                callBack.onSuccess(new Bundle());
            } else {
                callBack.onFailure(createFailedBundle(failedPermissions.toArray(new String[0])),
                        new Throwable("有权限被拒绝"));
            }
        } catch (Throwable throwable) {
            // Here every requested permission is reported as not obtained, whatever its result
            // was.
            callBack.onCodeThrowableFailure(createFailedBundle(permissions), throwable);
        }
    }

    private String[] getNotGrantedPermissions(String[] permissions) {
        List<String> notGranted = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    notGranted.add(permission);
                }
            }
        }
        return notGranted.toArray(new String[0]);
    }

    private static Bundle createFailedBundle(String[] failedPermissions) {
        Bundle bundle = new Bundle();
        bundle.putStringArray(BaseFieldsConfig.KEY_REQUEST_FAILED_PERMISSIONS, failedPermissions);
        return bundle;
    }
}
