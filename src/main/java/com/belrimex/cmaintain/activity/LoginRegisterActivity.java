/*
 * Runs the phone-number login, registration and third-party account binding screens inside one
 * activity, picking the mode from an int intent extra: 0 login, 1 register, 2 QQ binding, 3 WeChat
 * binding. The mode decides which layout container hosts two fragments, one for the phone number
 * and one for the verification code, switched through the base class's showFragment. Verification
 * codes and QQ/WeChat logins go through asynchronous Retrofit calls, and each call's loading
 * dialog is closed on the main thread. Registration and binding open new instances of this
 * activity for a result, and the caller finishes once a child reports success.
 */
package com.belrimex.cmaintain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.bean.AffirmVerificationNeedParam;
import com.belrimex.cmaintain.fragment.InputPhoneFragment;
import com.belrimex.cmaintain.fragment.InputVerificationCodeFragment;
import com.belrimex.cmaintain.http.NetworkServiceFactory;
import com.belrimex.cmaintain.http.result.MyResponse;
import com.belrimex.cmaintain.http.result.MyResponseChild;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;
import com.belrimex.cmaintain.http.result.VerificationCode;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melbenia.baselibrary.dialog.LoadingDialog;
import com.melbenia.baselibrary.fragment.FragmentAddSwitch;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.SerializeTool;
import com.melbenia.baselibrary.tool.StringUtils;
import com.melbenia.umeng_share.activity.GetPlatformUserInfoActivity;
import com.melbenia.umeng_share.bean.UserQQInfo;
import com.melbenia.umeng_share.bean.UserWeiXinInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRegisterActivity extends GetPlatformUserInfoActivity {
    /**
     * The first three constants serve as startActivityForResult request codes. BINDING_SUCCESS and
     * REGISTER_SUCCESS are only compared against the resultCode in onActivityResult.
     */
    public static final int BINDING_QQ_START_ACTIVITY_REQUEST_CODE = 0; // 绑定手机QQ
    public static final int REGISTER_START_ACTIVITY_REQUEST_CODE = 1; // 注册
    public static final int BINDING_WEI_XIN_START_ACTIVITY_REQUEST_CODE = 2; // 绑定手机微信
    public static final int BINDING_SUCCESS = 3; // 完成绑定
    public static final int REGISTER_SUCCESS = 4; // 完成注册

    private ImageView mBackButton;
    private LinearLayout mRegisterButton;
    /**
     * Mode read from the intent extra, or -1 when the extra is absent. Only 0 to 3 match a case in
     * onCreate and setFirstOffBackRegisterHowShow.
     */
    private int mWhichLoginOrRegisterOrBinding;
    private View mLoginReplace;
    private View mRegisterReplace;
    private View mBindingQQReplace;
    private View mBindingWeiXinReplace;
    /**
     * The fragment classes registered with FragmentAddSwitch for this activity's container, in
     * this order.
     */
    private Class[] mNeedUseFragment = {InputPhoneFragment.class, InputVerificationCodeFragment.class};
    /**
     * Id of the one visible container that every fragment switch targets. It is also the key used
     * to build fragment tags and to unregister the plan in onDestroy.
     */
    private int mFragmentReplaceId;
    /**
     * Set just before each verification-code request and closed from that request's callbacks, so
     * a newer request replaces the reference.
     */
    private LoadingDialog mInputPhoneLoading;
    /**
     * Created in onStart of a third-party login and closed by whichever of onComplete's callbacks,
     * onError or onCancel finishes the flow.
     */
    private LoadingDialog mThirdLoginLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        Intent intent = getIntent();
        // The mode must be known before the switch below, which picks the container and toggles
        // visibility. initView must run first because the switch uses the views it looks up.
        mWhichLoginOrRegisterOrBinding = intent.getIntExtra("key_login_or_register_or_binding", -1);
        initView();
        switch (mWhichLoginOrRegisterOrBinding) {
            case 0:
                mFragmentReplaceId = R.id.fl_login_replace_content;
                mLoginReplace.setVisibility(View.VISIBLE);
                mRegisterReplace.setVisibility(View.GONE);
                mBindingQQReplace.setVisibility(View.GONE);
                mBindingWeiXinReplace.setVisibility(View.GONE);
                break;
            case 1:
                mFragmentReplaceId = R.id.fl_register_replace_content;
                mLoginReplace.setVisibility(View.GONE);
                mRegisterReplace.setVisibility(View.VISIBLE);
                mBindingQQReplace.setVisibility(View.GONE);
                mBindingWeiXinReplace.setVisibility(View.GONE);
                break;
            case 2:
                mFragmentReplaceId = R.id.fl_binding_qq_replace_content;
                mLoginReplace.setVisibility(View.GONE);
                mRegisterReplace.setVisibility(View.GONE);
                mBindingQQReplace.setVisibility(View.VISIBLE);
                mBindingWeiXinReplace.setVisibility(View.GONE);
                break;
            case 3:
                mFragmentReplaceId = R.id.fl_binding_wei_xin_replace_content;
                mLoginReplace.setVisibility(View.GONE);
                mRegisterReplace.setVisibility(View.GONE);
                mBindingQQReplace.setVisibility(View.GONE);
                mBindingWeiXinReplace.setVisibility(View.VISIBLE);
                break;
        }
        // Registration has to come after the container id is chosen, because it is keyed by
        // mFragmentReplaceId. onDestroy undoes it with the same id.
        FragmentAddSwitch.setPlanShowFragment(mFragmentReplaceId, mNeedUseFragment);
        showInputPhoneNumber();
    }

    /**
     * Looks up the action-bar buttons and the four mode containers. The back button only finishes
     * the activity when it is not first needed to step back from the code fragment to the phone
     * fragment.
     */
    private void initView() {
        mBackButton = (ImageView) findViewById(R.id.iv_login_register_action_bar_back_button);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNeedShowInputPhoneFragment()) {
                    finish();
                }
            }
        });
        mRegisterButton = (LinearLayout) findViewById(R.id.ll_login_register_action_bar_register_button);
        mRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration opens a fresh instance of this activity in mode 1 for a result, so
                // onActivityResult can finish this login screen when registration succeeds.
                Intent intent = new Intent(getApplicationContext(), LoginRegisterActivity.class);
                intent.putExtra("key_login_or_register_or_binding", REGISTER_START_ACTIVITY_REQUEST_CODE);
                startActivityForResult(intent, REGISTER_START_ACTIVITY_REQUEST_CODE);
            }
        });
        mLoginReplace = findViewById(R.id.fl_login_replace_content);
        mRegisterReplace = findViewById(R.id.fl_register_replace_content);
        mBindingQQReplace = findViewById(R.id.fl_binding_qq_replace_content);
        mBindingWeiXinReplace = findViewById(R.id.fl_binding_wei_xin_replace_content);
    }

    /**
     * Sets the action bar for the phone-number step. Login mode shows the register button and no
     * back button; every other mode shows back and hides register. For any other mode value,
     * visibility is left unchanged.
     */
    private void setFirstOffBackRegisterHowShow() {
        switch (mWhichLoginOrRegisterOrBinding) {
            case 0:
                mBackButton.setVisibility(View.GONE);
                mRegisterButton.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 2:
            case 3:
                mBackButton.setVisibility(View.VISIBLE);
                mRegisterButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the phone-number fragment and passes it the activity's mode in a bundle. onCreate
     * calls this as the starting screen.
     */
    public void showInputPhoneNumber() {
        setFirstOffBackRegisterHowShow();
        Bundle bundle = new Bundle();
        bundle.putInt("key_login_or_register_or_binding", mWhichLoginOrRegisterOrBinding);
        showFragment(mFragmentReplaceId, InputPhoneFragment.class, 0, bundle);
    }

    /**
     * Moves to the code step. The back button is always shown here so the user can return to the
     * phone step. The phone number and the code sent by the server are stored under a fixed key,
     * not in the bundle; only the mode goes in the bundle.
     */
    public void showGetVerificationCode(int loginOrRegisterOrBinding, String userInputPhone, int verificationCode) {
        mBackButton.setVisibility(View.VISIBLE);
        mRegisterButton.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putInt("key_login_or_register_or_binding", loginOrRegisterOrBinding);
        AffirmVerificationNeedParam affirmVerificationNeedParam = new AffirmVerificationNeedParam();
        affirmVerificationNeedParam.setUserInputPhone(userInputPhone);
        affirmVerificationNeedParam.setVerificationCode(verificationCode);
        SerializeTool.saveSingleParcel(getApplicationContext(), "key_save_affirm_verification_need_param", affirmVerificationNeedParam);
        showFragment(mFragmentReplaceId, InputVerificationCodeFragment.class, 2, bundle);
    }

    /**
     * 判断是否需要显示输入手机号Fragment
     * 需要：输入验证码的Fragment正在显示，切换回输入手机号的Fragment
     * 不需要：输入验证码的Fragment没有显示
     */
    public boolean isNeedShowInputPhoneFragment() {
        boolean isShowInputFragment;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The tag comes from the container id and the fragment class, so the lookup finds the code
        // fragment that was added to this activity's container.
        Fragment verificationCodeFragment = supportFragmentManager.findFragmentByTag(FragmentAddSwitch.getFragmentSoleTag(mFragmentReplaceId, InputVerificationCodeFragment.class));
        // Only a code fragment that is currently visible counts. When it matches, the action bar
        // is reset and the phone fragment is shown in its place, so the caller must not also close
        // the activity.
        if (verificationCodeFragment != null && (verificationCodeFragment instanceof InputVerificationCodeFragment) && verificationCodeFragment.isVisible()) {
            setFirstOffBackRegisterHowShow();
            showFragment(mFragmentReplaceId, InputPhoneFragment.class, 1, null);
            isShowInputFragment = true;
        } else {
            isShowInputFragment = false;
        }
        return isShowInputFragment;
    }

    /**
     * Returns how many seconds remain before a new code may be requested. If the code fragment
     * still exists but is hidden, which happens after stepping back to the phone input, its
     * running countdown is returned, so the timer resumes rather than restarting. Otherwise it
     * returns the maximum.
     */
    public int getVerificationCodeGetLimitTime() {
        int time = InputVerificationCodeFragment.COUNT_TIME_ANEW_GET_MAX;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment verificationCodeFragment = supportFragmentManager.findFragmentByTag(FragmentAddSwitch.getFragmentSoleTag(mFragmentReplaceId, InputVerificationCodeFragment.class));
        if (verificationCodeFragment != null && (verificationCodeFragment instanceof InputVerificationCodeFragment) && verificationCodeFragment.isHidden()) {
            time = ((InputVerificationCodeFragment) verificationCodeFragment).getCountTimeAnewGet();
        }
        return time;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the back press is used to go from the code fragment back to the phone fragment, it
        // returns false without calling super.onKeyDown, so the default back handling does not
        // start for this key press. Note that isNeedShowInputPhoneFragment switches fragments as a
        // side effect, even inside this condition.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && isNeedShowInputPhoneFragment()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks the server to send a code to the given phone number for the given mode. The dialog
     * opens on the calling thread before the call is queued. The listener is only called when the
     * server returns error code 0; other outcomes show a toast and leave the listener uncalled.
     */
    public void getVerificationCode(String userInputPhone, int wichLoginOrRegisterOrBinding, final GetVerificationCodeListener verificationCodeListener) {
        Call<MyResponse<VerificationCode>> call = NetworkServiceFactory.getLoginAndRegister().getVerificationCode(userInputPhone, wichLoginOrRegisterOrBinding);
        mInputPhoneLoading = LoadingDialog.showLoadingDialog(getSupportFragmentManager(), "inputPhoneLoading");
        call.enqueue(new Callback<MyResponse<VerificationCode>>() {
            @Override
            public void onResponse(@NonNull Call<MyResponse<VerificationCode>> call, @NonNull Response<MyResponse<VerificationCode>> response) {
                MyResponse<VerificationCode> verificationCodeMyResponse = response.body();
                if (verificationCodeMyResponse != null) {
                    final String errorMsg = verificationCodeMyResponse.getErrorMsg();
                    // A zero error code means success. The code arrives as a string and is parsed
                    // into an int: "4821" becomes 4821, and a missing payload or empty string
                    // becomes -1.
                    if (verificationCodeMyResponse.getErrorCode() == 0) {
                        final int code;
                        VerificationCode verificationCode = verificationCodeMyResponse.getData();
                        if (verificationCode != null) {
                            String codeStr = verificationCode.getVerificationCode();
                            if (!TextUtils.isEmpty(codeStr)) {
                                code = Integer.parseInt(codeStr);
                            } else {
                                code = -1;
                            }
                        } else {
                            code = -1;
                        }
                        // The listener runs on the main thread, so the fragment receiving the code
                        // can update its views directly.
                        CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                            @Override
                            public void run() {
                                if (verificationCodeListener != null) {
                                    verificationCodeListener.transmitVerificationCode(code);
                                }
                            }
                        });
                    } else {
                        CommonTools.showToastInMainThread(errorMsg, getApplicationContext());
                    }
                } else {
                    CommonTools.showToastInMainThread("获取验证码失败", getApplicationContext());
                }
                // Runs after a parsed success and after a server error alike, so the dialog closes
                // in every case where a response arrived, including a null body.
                CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.closeLoadingDialog(mInputPhoneLoading);
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<MyResponse<VerificationCode>> call, @NonNull Throwable t) {
                CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.closeLoadingDialog(mInputPhoneLoading);
                    }
                });
                CommonTools.showToastInMainThread("获取验证码失败", getApplicationContext());
            }
        });

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        super.onStart(share_media);
        CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
            @Override
            public void run() {
                mThirdLoginLoading = LoadingDialog.showLoadingDialog(getSupportFragmentManager(), "ThirdLoginLoading");
            }
        });
    }

    @Override
    public void onComplete(final SHARE_MEDIA share_media, int i, Map<String, String> map) {
        super.onComplete(share_media, i, map);
        // The platform profile is a map with "name", "uid" and "iconurl" entries. The name is
        // rebuilt from the character ranges in group 0 of distinguishCharAgencyPosition. Each
        // range is a start-inclusive, end-exclusive pair: for example, ranges {0,2} and {4,6}
        // applied to "abXYcd" give "abcd".
        String nameToDeal = map.get("name");
        StringBuilder name = new StringBuilder();
        // 只保留第一组可识别字符所在的区间
        Map<Integer, List<int[]>> list = StringUtils.distinguishCharAgencyPosition(nameToDeal);
        List<int[]> list1 = list.get(0);
        for (int[] ints : list1) {
            name.append(nameToDeal.substring(ints[0], ints[1]));
        }
        final String nameStr = name.toString();
        final String uid = map.get("uid");
        final String headImageUrl = map.get("iconurl");

        int type = -1;
        // The platform enum name is mapped to the numeric type the login API expects: QQ becomes 2
        // and WEIXIN becomes 1. Any other platform keeps -1.
        String thirdLoginType = share_media.name();
        if ("QQ".equals(thirdLoginType)) {
            type = 2;
        } else if ("WEIXIN".equals(thirdLoginType)) {
            type = 1;
        }
        Call<MyResponse<MyResponseChild<UserRegisterLoginResult>>> call = NetworkServiceFactory.getLoginAndRegister().userThirdLogin(uid, type, 1);
        call.enqueue(new Callback<MyResponse<MyResponseChild<UserRegisterLoginResult>>>() {
            @Override
            public void onResponse(@NonNull Call<MyResponse<MyResponseChild<UserRegisterLoginResult>>> call, @NonNull Response<MyResponse<MyResponseChild<UserRegisterLoginResult>>> response) {
                // The dialog is closed before the body is checked, so every response path,
                // including the null-body return below, dismisses it.
                CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.closeLoadingDialog(mThirdLoginLoading);
                    }
                });
                if (response.body() == null) {
                    CommonTools.showToastInMainThread("网络异常，服务器连接失败", getApplicationContext());
                    return;
                }
                if (response.body().getErrorCode() == 0) {
                    // The inner code decides the result. 0 means the third-party account is
                    // already known, so the login result is stored and this screen finishes. 1
                    // means it is not yet bound to a phone number. Any other value shows the
                    // server's message.
                    if (response.body().getData().getCode() == 0) {
                        dealWithLoginRegisterSuccess(response.body().getData().getData());
                        CommonTools.showToastInMainThread("登录成功", getApplicationContext());
                        CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    } else if (response.body().getData().getCode() == 1) {
                        // For an unbound account, the platform profile is saved under a
                        // platform-specific key and a new instance is opened in the matching
                        // binding mode (2 for QQ, 3 for WeChat). Its result is handled in
                        // onActivityResult.
                        String forwardType = share_media.name();
                        if ("QQ".equals(forwardType)) {
                            UserQQInfo userQQInfo = new UserQQInfo();
                            userQQInfo.uid = uid;
                            userQQInfo.name = nameStr;
                            userQQInfo.iconurl = headImageUrl;
                            SerializeTool.saveSingleParcel(getApplicationContext(), "key_save_qq_login_user_info", userQQInfo);

                            Intent intent = new Intent(getApplicationContext(), LoginRegisterActivity.class);
                            intent.putExtra("key_login_or_register_or_binding", 2);
                            startActivityForResult(intent, BINDING_QQ_START_ACTIVITY_REQUEST_CODE);
                        } else if ("WEIXIN".equals(forwardType)) {
                            UserWeiXinInfo userWeiXinInfo = new UserWeiXinInfo();
                            userWeiXinInfo.uid = uid;
                            userWeiXinInfo.name = nameStr;
                            userWeiXinInfo.iconurl = headImageUrl;
                            SerializeTool.saveSingleParcel(getApplicationContext(), "key_save_wei_xin_login_user_info", userWeiXinInfo);

                            Intent intent = new Intent(getApplicationContext(), LoginRegisterActivity.class);
                            intent.putExtra("key_login_or_register_or_binding", 3);
                            startActivityForResult(intent, BINDING_WEI_XIN_START_ACTIVITY_REQUEST_CODE);
                        }
                    } else {
                        CommonTools.showToastInMainThread(response.body().getData().getMsg(), getApplicationContext());
                    }
                } else {
                    CommonTools.showToastInMainThread(response.body().getErrorMsg(), getApplicationContext());
                }
            }

            @Override
            public void onFailure(@NonNull Call<MyResponse<MyResponseChild<UserRegisterLoginResult>>> call, @NonNull Throwable t) {
                // On a network failure, the dialog is closed and the toast is shown inside the
                // same main-thread runnable.
                CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.closeLoadingDialog(mThirdLoginLoading);
                        CommonTools.showToastInMainThread("网络异常，服务器连接失败", getApplicationContext());
                    }
                });
            }
        });

    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        super.onError(share_media, i, throwable);
        CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
            @Override
            public void run() {
                LoadingDialog.closeLoadingDialog(mThirdLoginLoading);
            }
        });
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        super.onCancel(share_media, i);
        CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
            @Override
            public void run() {
                LoadingDialog.closeLoadingDialog(mThirdLoginLoading);
            }
        });
    }

    /**
     * Saves the login result under a fixed key so that other screens can read it after this
     * activity finishes.
     */
    public void dealWithLoginRegisterSuccess(UserRegisterLoginResult userRegisterLoginResult) {
        SerializeTool.saveSingleParcel(getApplicationContext(), "key_login_success_get_info", userRegisterLoginResult);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, such as a plain back-out from the child, leave this screen open. A
        // success from registration or from either binding child finishes this instance too, and
        // because each instance was opened for a result, success passes back up the chain of
        // screens.
        if (resultCode == BINDING_SUCCESS || resultCode == REGISTER_SUCCESS) {
            switch (requestCode) {
                case REGISTER_START_ACTIVITY_REQUEST_CODE:
                    finish();
                    break;
                case BINDING_QQ_START_ACTIVITY_REQUEST_CODE:
                    finish();
                    break;
                case BINDING_WEI_XIN_START_ACTIVITY_REQUEST_CODE:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the FragmentAddSwitch registration from onCreate for this container id.
        FragmentAddSwitch.removePlanShowFragment(mFragmentReplaceId);
    }

    /**
     * Gets the code parsed in getVerificationCode on the main thread, or -1 when the server's
     * success response carried no code.
     */
    public interface GetVerificationCodeListener {
        void transmitVerificationCode(int code);
    }
}
