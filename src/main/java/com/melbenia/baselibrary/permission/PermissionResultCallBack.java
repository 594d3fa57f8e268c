/*
 * Adds to AsyncCallBack a notice that all permissions are already granted, and a failure carrying
 * a Bundle and Throwable.
 */
package com.melbenia.baselibrary.permission;

import android.os.Bundle;

import com.melbenia.baselibrary.AsyncCallBack;

public interface PermissionResultCallBack extends AsyncCallBack {
    void onAllPermissionAlreadyGet();

    void onCodeThrowableFailure(Bundle args, Throwable throwable);
}
