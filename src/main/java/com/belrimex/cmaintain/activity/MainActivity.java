/*
 * Runs the app's main screen: a bottom bar switches the container between a home fragment and a
 * "me" fragment, and startup runs an update check before asking for permissions. onCreate
 * registers the fragment plan, shows home and queries the server version. hintVersionUpdate then
 * either offers the update or goes straight to getPermission. Confirming an update starts the
 * download. AllotDownLoadRunnable reports ranges to startDownLoadThread, which starts
 * DownLoadThread workers that report to downLoadResult, and the finished APK is handed to the
 * system installer. The update flags, download URL, fileName and downloadDialog are shared by
 * these steps and set in that order.
 */
package com.belrimex.cmaintain.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.fragment.HomePageFragment;
import com.belrimex.cmaintain.fragment.MeFragment;
import com.belrimex.cmaintain.http.NetworkServiceFactory;
import com.belrimex.cmaintain.http.result.AppVersion;
import com.belrimex.cmaintain.http.result.MyResponse;
import com.belrimex.cmaintain.http.result.MyResponseChild;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;
import com.melbenia.baselibrary.dialog.LoadingDialog;
import com.melbenia.baselibrary.fragment.FragmentAddSwitch;
import com.melbenia.baselibrary.http.download.AllotDownLoadRunnable;
import com.melbenia.baselibrary.http.download.DownLoadResult;
import com.melbenia.baselibrary.http.download.DownLoadThread;
import com.melbenia.baselibrary.http.download.StartDownLoadThread;
import com.melbenia.baselibrary.permission.PermissionActivity;
import com.melbenia.baselibrary.permission.PermissionResultCallBack;
import com.melbenia.baselibrary.thread.ThreadManager;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.DialogTool;
import com.melbenia.baselibrary.tool.SerializeTool;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 1 首页 2 个人中心
 */
public class MainActivity extends PermissionActivity {

    /**
     * Bottom tab buttons. At any time one of them is not clickable, and that one marks the tab
     * currently shown, so tapping the active tab again does nothing.
     */
    private ImageView mSkipToHomePage;
    private ImageView mSkipToMe;

    //记录2秒内点击两次返回键退出应用的变量
    private long mLastBackPressTime;

    //规划要显示的fragment集合
    private Class[] mNeedUseFragment = {HomePageFragment.class, MeFragment.class};

    //开始App后是否需要请求用户同意授权的权限
    private String[] mNeedApplyPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE};
    //版本升级App时使用的成员变量
    private boolean mIsHaveUpdate = false;
    /**
     * Set only in networkGetIsHaveUpdate and read by hintVersionUpdate and its cancel handler.
     * When the update is forced, cancel finishes the activity instead of moving on to permissions.
     */
    private boolean mIsNeedCoerceUpdate = false;
    /**
     * Taken from every successful version response, even when no newer version exists, but it is
     * only used after the user confirms an update.
     */
    private String mAppDownloadUrl;
    //当前下载版本相关
    private AllotDownLoadRunnable downLoadRunnable;
    private DownLoadThread downLoadThread;
    /**
     * Base name from the latest startDownLoadThread callback; startDownLoadApk and downLoadFinish
     * delete the side file at fileName + "0.txt".
     */
    private String fileName;
    /**
     * Created in startDownLoadApk. The download callbacks touch it only inside runInMainThread,
     * because they can arrive from worker threads.
     */
    private ProgressDialog downloadDialog;
    /**
     * 多线程实现回调的接口实现
     */
    private StartDownLoadThread startDownLoadThread = new StartDownLoadThread() {
        @Override
        public void linkFail() {
            // The range allotment could not reach the URL. The dialog is dismissed and
            // afreshDownLoad offers a retry from scratch, or finishing the activity.
            CommonTools.showToastInMainThread("请求下载网络链接失败", getApplicationContext());
            CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                @Override
                public void run() {
                    downloadDialog.dismiss();
                    afreshDownLoad();
                }
            });
        }

        @Override
        public void startDownLoadThread(int startIndex, int endIndex, String urlPath, String fileName) {
            System.out.println("线程id:理论的位置:" + startIndex + "----" + endIndex + " urlPath: " + urlPath + " fileName: " + fileName);
            // Each reported range gets its own DownLoadThread on the ThreadManager, all reporting
            // to downLoadResult. The field and fileName are overwritten on each call, so they hold
            // the latest range.
            downLoadThread = new DownLoadThread(startIndex, endIndex, urlPath, fileName, 1, downLoadResult);
            ThreadManager.getInstance().execute(downLoadThread);
            // Saved so the side file fileName + "0.txt" can be deleted when the download finishes
            // or is started again.
            MainActivity.this.fileName = fileName;
        }
    };

    /**
     * 正式下载
     */
    private DownLoadResult downLoadResult = new DownLoadResult() {
        @Override
        public void linkFail() {
            // A part download failed. The handling is the same as the link failure above: close
            // the progress dialog, then prompt for a retry.
            CommonTools.showToastInMainThread("正式下载网络链接失败", getApplicationContext());
            CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                @Override
                public void run() {
                    downloadDialog.dismiss();
                    afreshDownLoad();
                }
            });
        }

        @Override
        public void updateCurrent(final int pbCurrent) {
            System.out.println(pbCurrent);
            // pbCurrent is applied to the dialog unchanged, posted to the main thread because it
            // may come from a download thread.
            CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                @Override
                public void run() {
                    downloadDialog.setProgress(pbCurrent);
                }
            });

        }

        @Override
        public void downLoadFinish(final String filePathName) {
            CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                @Override
                public void run() {
                    // Removes the side file for the latest fileName, then builds an install intent
                    // for the completed package at filePathName.
                    File file = new File(fileName + "0.txt");
                    file.delete();
                    CommonTools.showToastInMainThread("下载完成", getApplicationContext());
                    downloadDialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // 判断版本大于等于7.0
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri uriForFile = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileprovider", new File(filePathName));
                        // 给目标应用一个临时授权
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Lets the installer read the content URI without holding storage
                        // permission itself.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // 设置安装的路径
                        intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                    } else {
                        // Below API 24 a plain file URI is accepted by the installer.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.fromFile(new File(filePathName)), "application/vnd.android.package-archive");
                    }
                    startActivity(intent);
                    // The activity closes once the install intent is sent. On this path
                    // getPermission is not reached.
                    finish();
                }
            });

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        CommonTools.setScreenImmersion(this);
        initMainView();
        setMainViewInteraction();
        // The container's fragment plan must be registered before the first showFragment call, and
        // it is removed in onDestroy.
        FragmentAddSwitch.setPlanShowFragment(R.id.fl_main_replace_content, mNeedUseFragment);
        showFragment(R.id.fl_main_replace_content, HomePageFragment.class, 0, null);
        // Starts the update check. The permission request waits until the check answers or fails,
        // and then happens inside hintVersionUpdate.
        networkGetIsHaveUpdate();
    }

    private void initMainView() {
        mSkipToHomePage = (ImageView) findViewById(R.id.iv_main_skip_home_page);
        mSkipToMe = (ImageView) findViewById(R.id.iv_main_skip_me);
    }

    private void setMainViewInteraction() {
        // Each tab click swaps the selected and unselected icons, disables the tapped tab and
        // enables the other one before switching fragments.
        mSkipToHomePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSkipToHomePage.setImageResource(R.mipmap.main_bottom_home_page_button_background_selected);
                mSkipToHomePage.setClickable(false);
                mSkipToMe.setImageResource(R.mipmap.main_bottom_me_button_background_no_selected);
                mSkipToMe.setClickable(true);

                showFragment(R.id.fl_main_replace_content, HomePageFragment.class, 1, null);
            }
        });

        mSkipToMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSkipToMe.setImageResource(R.mipmap.main_bottom_me_button_background_selected);
                mSkipToMe.setClickable(false);
                mSkipToHomePage.setImageResource(R.mipmap.main_bottom_home_page_button_background_no_selected);
                mSkipToHomePage.setClickable(true);

                showFragment(R.id.fl_main_replace_content, MeFragment.class, 2, null);
            }
        });

        // Matches the initial state to the home fragment shown in onCreate; the me tab stays
        // clickable.
        mSkipToHomePage.setImageResource(R.mipmap.main_bottom_home_page_button_background_selected);
        mSkipToHomePage.setClickable(false);
    }

    //App版本检测相关
    public void networkGetIsHaveUpdate() {
        // This loading dialog is closed in both the response and the failure callback before
        // hintVersionUpdate runs.
        final LoadingDialog getIsHaveUpdateAppLoading = LoadingDialog.showLoadingDialog(getSupportFragmentManager(), "GetIsHaveUpdateApp", 1);
        Call<MyResponse<MyResponseChild<AppVersion>>> appVersionCall = NetworkServiceFactory.getGT1ManagerNetwork().getAppVersion(1);
        appVersionCall.enqueue(new Callback<MyResponse<MyResponseChild<AppVersion>>>() {
            @Override
            public void onResponse(@NonNull Call<MyResponse<MyResponseChild<AppVersion>>> call, @NonNull Response<MyResponse<MyResponseChild<AppVersion>>> response) {
                getIsHaveUpdateAppLoading.prepareCloseLoadingDialog();
                // The flags change only when every layer succeeds: the body is present, the outer
                // error code is 0, the inner code is 0 and the version data is present. Otherwise
                // they keep their previous values, false on the first call.
                if (response != null && response.body() != null) {
                    if (response.body().getErrorCode() == 0 && response.body().getData() != null) {
                        if (response.body().getData().getCode() == 0 && response.body().getData().getData() != null) {
                            AppVersion version = response.body().getData().getData();
                            String versionCode = version.getVersionCode();
                            int isForceUpdate = version.getIsForceUpdate();
                            mAppDownloadUrl = version.getAppUrl();
                            if (!TextUtils.isEmpty(versionCode)) {
                                try {
                                    // The server sends versionCode as text. A non-numeric value
                                    // throws, is printed, and leaves the flags untouched. Example:
                                    // server "12" against installed 11 sets mIsHaveUpdate, and
                                    // isForceUpdate 1 also sets the forced flag. Server "11"
                                    // clears both flags.
                                    int nowVersionCode = Integer.parseInt(versionCode);
                                    if (nowVersionCode > CommonTools.getVersionCode(getApplicationContext())) {
                                        mIsHaveUpdate = true;
                                        mIsNeedCoerceUpdate = isForceUpdate == 1;
                                        //防止出现没有下载链接时，提示框会出现错误
                                        if (TextUtils.isEmpty(mAppDownloadUrl)) {
                                            mIsHaveUpdate = false;
                                            mIsNeedCoerceUpdate = false;
                                        }
                                    } else {
                                        mIsHaveUpdate = false;
                                        mIsNeedCoerceUpdate = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // Reached on every response path, so the flow continues to either the update
                // prompt or the permission request.
                hintVersionUpdate();
            }

            @Override
            public void onFailure(@NonNull Call<MyResponse<MyResponseChild<AppVersion>>> call, @NonNull Throwable t) {
                getIsHaveUpdateAppLoading.prepareCloseLoadingDialog();
                hintVersionUpdate();
            }
        });
    }

    private void hintVersionUpdate() {
        // Posted to the main thread because it opens dialogs and is called from network callbacks.
        CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
            @Override
            public void run() {
                if (mIsHaveUpdate) {
                    String text;
                    if (mIsNeedCoerceUpdate) {
                        text = "最新版App有重大改变，建议进行更新，否则本App将无法进行使用";
                    } else {
                        text = "是否需要更新为最新版本的App";
                    }
                    // Confirm starts the download. Cancel finishes the activity for a forced
                    // update; otherwise it continues to the permission request. With no update,
                    // the dialog is skipped.
                    DialogTool.openAffirmOrCancelDialog(MainActivity.this, "App更新", text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startDownLoadApk();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mIsNeedCoerceUpdate) {
                                finish();
                            } else {
                                getPermission();
                            }
                        }
                    });
                } else {
                    getPermission();
                }
            }
        });
    }

    /**
     * @Description:开始下载apk
     */
    private void startDownLoadApk() {
        // The APK is saved as GT1/apk/gt1.apk under external storage. An existing copy is deleted
        // so each attempt starts with no target file.
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "/GT1/apk");
        file.mkdirs();// 创建文件夹
        File apkFile = new File(file, "gt1.apk");
        if (apkFile.exists()) {
            apkFile.delete();
        }
        // Also clears the side file left by an earlier attempt, named from the fileName reported
        // by the previous startDownLoadThread callback.
        File file2 = new File(fileName + "0.txt");
        if (file2.exists()) {
            file2.delete();
        }
        // The allotting runnable works out the ranges and reports each one through
        // startDownLoadThread, which launches the real download threads.
        downLoadRunnable = new AllotDownLoadRunnable(mAppDownloadUrl, "gt1.apk", file.getPath(), startDownLoadThread);
        ThreadManager.getInstance().execute(downLoadRunnable);
        // The progress dialog starts at 0 and is then driven by updateCurrent.
        downloadDialog = DialogTool.openProgressDialog(this, "正在下载最新版App");
        downloadDialog.setProgress(0);
    }

    private void afreshDownLoad() {
        // Shown after either link failure. Retry reruns startDownLoadApk with fresh state;
        // refusing finishes the activity.
        DialogTool.openAffirmOrCancelDialog(this, "下载失败", "网络异常，是否重新下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startDownLoadApk();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    /**
     * 获取权限
     */
    private void getPermission() {
        // On success, or when everything is already granted, location is opened in the home
        // fragment only if that fragment is visible. Failures only print an empty line.
        permissionToRequest(mNeedApplyPermissions, new PermissionResultCallBack() {
            @Override
            public void onCodeThrowableFailure(Bundle addParams, Throwable throwable) {
                System.out.println();
            }

            @Override
            public void onSuccess(Bundle addParams) {
                // Finds the fragment by the tag FragmentAddSwitch assigns for this container and
                // class. It is null if the fragment has not been added.
                HomePageFragment homePageFragment = (HomePageFragment) getSupportFragmentManager().findFragmentByTag(FragmentAddSwitch.getFragmentSoleTag(R.id.fl_main_replace_content, HomePageFragment.class));
                if (homePageFragment != null && homePageFragment.isVisible()) {
                    homePageFragment.openLocation();
                }
            }

            @Override
            public void onFailure(Bundle addParams, Throwable throwable) {
                System.out.println();
            }

            @Override
            public void onAllPermissionAlreadyGet() {
                HomePageFragment homePageFragment = (HomePageFragment) getSupportFragmentManager().findFragmentByTag(FragmentAddSwitch.getFragmentSoleTag(R.id.fl_main_replace_content, HomePageFragment.class));
                if (homePageFragment != null && homePageFragment.isVisible()) {
                    homePageFragment.openLocation();
                }
            }
        });
    }

    /**
     * 请优先登录
     */
    public void pleaseFirstLogin(OnAlreadyLoginSuccessListener listener) {
        // Login state is a serialized UserRegisterLoginResult stored under
        // key_login_success_get_info. A non-empty token counts as logged in, and the listener runs
        // at once.
        UserRegisterLoginResult userRegisterLoginResult = SerializeTool.readSingleParcel(getApplicationContext(), "key_login_success_get_info", UserRegisterLoginResult.class);
        if (userRegisterLoginResult != null && !TextUtils.isEmpty(userRegisterLoginResult.getToken())) {
            listener.onAlreadyLoginSuccessListener();
        } else {
            // When not logged in, the listener is never called. Confirming opens
            // LoginRegisterActivity with 0 under key_login_or_register_or_binding, and cancel has
            // no handler.
            DialogTool.openAffirmOrCancelDialog(this, "用户登录", "登录成功后，才可以使用次功能", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent loginIntent = new Intent(getApplicationContext(), LoginRegisterActivity.class);
                    loginIntent.putExtra("key_login_or_register_or_binding", 0);
                    startActivity(loginIntent);
                }
            }, null);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the fragment plan registered in onCreate for this container.
        FragmentAddSwitch.removePlanShowFragment(R.id.fl_main_replace_content);
    }

    //重写返回键的事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press more than 2000 ms after the last recorded one only shows a hint and records
            // the time. A press within that window ends the process. Example: presses at 0 and
            // 1500 ms exit, while presses at 0 and 2500 ms show the hint twice.
            if ((System.currentTimeMillis() - mLastBackPressTime) > 2000) {
                mLastBackPressTime = System.currentTimeMillis();
                CommonTools.showToastInMainThread("再按一次退出程序", getApplicationContext());
            } else {
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            // Back is consumed in both branches, so the default back handling never runs.
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Callback for pleaseFirstLogin, run only when a stored token exists.
     */
    public  interface OnAlreadyLoginSuccessListener {
        void onAlreadyLoginSuccessListener();
    }
}
