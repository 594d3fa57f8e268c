/*
 * Builds the phone-number entry screen shared by login, registration, QQ binding and WeChat
 * binding, with the mode read once from the fragment arguments. Views are looked up when the
 * layout is inflated. updateInitView then sets the caption, shows or hides the third-party login
 * icons and attaches the shared button listener according to that mode. A button press checks the
 * trimmed number against a mobile-number pattern, maps the mode to a verification-code request
 * type and asks the host LoginRegisterActivity for a code. The result is handed back to that
 * activity for display.
 */
package com.belrimex.cmaintain.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.LoginRegisterActivity;
import com.belrimex.cmaintain.widget.CustomBottomButton;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.umeng_share.activity.GetPlatformUserInfoActivity;

public class InputPhoneFragment extends BaseFragment {
    private TextView        mSmallLogoBottomText;
    private EditText        mInputPhone;
    private CustomBottomButton mGetVerificationCode;
    private ImageView       mWeiXinLogin;
    private ImageView       mQQLogin;

    /**
     * Screen mode taken from the arguments: 0 login, 1 register, 2 QQ binding, 3 WeChat binding.
     * It is -1 when the key is absent; then no switch case below matches, and the button never
     * gets a listener.
     */
    private int             mWhichLoginOrRegisterOrBinding;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWhichLoginOrRegisterOrBinding = getArguments().getInt("key_login_or_register_or_binding", -1);
        System.out.println();
    }

    @Override
    public View onCreateInitView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_input_phone, null);

        mSmallLogoBottomText = (TextView) view.findViewById(R.id.tv_input_phone_small_logo_bottom_text);
        mInputPhone = (EditText) view.findViewById(R.id.et_input_phone_input_phone_number);
        mGetVerificationCode = (CustomBottomButton) view.findViewById(R.id.input_phone_get_verification_code_button);
        mWeiXinLogin = (ImageView) view.findViewById(R.id.iv_input_phone_wx_third_login);
        mQQLogin = (ImageView) view.findViewById(R.id.iv_input_phone_qq_third_login);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the base class load cycle on every start. With the two loader methods below, no
        // data is actually fetched.
        openNetworkLoad(1);
    }

    @Override
    public ContentPage.ResultState onSyncLoad() {
        return null;
    }

    @Override
    public void onAsyncLoad(ContentPage.AsyncCallBack asyncCallBack) {
        // Reports success at once with no data, so the asynchronous load finishes without any
        // network work.
        asyncCallBack.onSuccess(null);
    }

    @Override
    public void updateInitView() {
        // Modes 2 and 3 share one setup method, which tells them apart by reading the mode again.
        switch (mWhichLoginOrRegisterOrBinding) {
            case 0: //登录
                setLoginInputPhone();
                break;
            case 1: //注册
                setRegisterInputPhone();
                break;
            case 2: //qq绑定
                setBindingInputPhone();
                break;
            case 3: //微信绑定
                setBindingInputPhone();
                break;
        }
    }

    /**
     * 设置注册page
     */
    private void setRegisterInputPhone() {
        mSmallLogoBottomText.setText("请输入手机号进行注册");
        mWeiXinLogin.setVisibility(View.GONE);
        mQQLogin.setVisibility(View.GONE);
        mGetVerificationCode.setButtonOnClickListener(mOnClickListener);
    }

    /**
     * 设置绑定page
     */
    @SuppressLint("SetTextI18n")
    private void setBindingInputPhone() {
        // The third-party icons are hidden here and in registration, and shown only in login mode.
        mWeiXinLogin.setVisibility(View.GONE);
        mQQLogin.setVisibility(View.GONE);
        switch (mWhichLoginOrRegisterOrBinding) {
            case 2: //qq绑定
                mSmallLogoBottomText.setText("请输入手机号进行QQ绑定");
                break;
            case 3: //微信绑定
                mSmallLogoBottomText.setText("请输入手机号进行微信绑定");
                break;
        }
        mGetVerificationCode.setButtonOnClickListener(mOnClickListener);
    }

    @SuppressLint("SetTextI18n")
    private void setLoginInputPhone() {
        mSmallLogoBottomText.setText("欢迎登录GT1养车");
        mGetVerificationCode.setButtonOnClickListener(mOnClickListener);
        mWeiXinLogin.setVisibility(View.VISIBLE);
        mQQLogin.setVisibility(View.VISIBLE);
        // Both icons cast the host to GetPlatformUserInfoActivity, so login mode needs a host of
        // that type, or a click throws ClassCastException.
        mWeiXinLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GetPlatformUserInfoActivity)getActivity())
                        .getPlatformUserInfo(getActivity(), SHARE_MEDIA.WEIXIN);
            }
        });
        mQQLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GetPlatformUserInfoActivity)getActivity())
                        .getPlatformUserInfo(getActivity(), SHARE_MEDIA.QQ);
            }
        });
    }

    /**
     * Shared by all four modes. An empty result from validation only shows a format toast. A valid
     * number is acted on only when the host is a LoginRegisterActivity; otherwise the click does
     * nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String validPhone = verifyPhoneNumberIsCanUse();
            if (!TextUtils.isEmpty(validPhone)) {
                if (getActivity() instanceof LoginRegisterActivity) {
                    dealWithInputPhone();
                }
            } else {
                CommonTools.showToastInMainThread("手机号格式有误", getContext());
            }
        }
    };

    /**
     * 处理输入后结果
     */
    private void dealWithInputPhone() {
        String userInputPhone = mInputPhone.getText().toString().trim();
        // Maps the screen mode to the request type sent with the code request: login (0) is sent
        // as 3, register (1) as 1, and both binding modes (2 and 3) as 2.
        switch (mWhichLoginOrRegisterOrBinding) {
            case 0: //登录
                requestGetVerificationCode(3, userInputPhone);
                break;
            case 1: //注册
                requestGetVerificationCode(1, userInputPhone);
                break;
            case 2: //qq绑定
                requestGetVerificationCode(2, userInputPhone);
                break;
            case 3: //微信绑定
                requestGetVerificationCode(2, userInputPhone);
                break;
        }
    }

    /**
     * 请求验证码，并把结果交给activity显示
     */
    private void requestGetVerificationCode(int getVerificationCodeType, final String phone) {
        ((LoginRegisterActivity)getActivity())
                .getVerificationCode(phone, getVerificationCodeType, new LoginRegisterActivity.GetVerificationCodeListener() {
                @Override
                public void transmitVerificationCode(int verificationCode) {
                    // The same call is made for -1 as for any other value, so the activity
                    // receives every result together with the current mode and the phone that was
                    // requested.
                    if (verificationCode != -1) {
                        ((LoginRegisterActivity)getActivity()).showGetVerificationCode(mWhichLoginOrRegisterOrBinding, phone, verificationCode);
                    } else {
                        ((LoginRegisterActivity)getActivity()).showGetVerificationCode(mWhichLoginOrRegisterOrBinding, phone, verificationCode);
                    }
                }
            });
    }

    /**
     * 验证手机号是否能用
     */
    private String verifyPhoneNumberIsCanUse() {
        String userInputPhone = mInputPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(userInputPhone)) {
            // Matches exactly eleven digits: a listed three-digit prefix, then eight more digits.
            // For example, 13912345678 matches (139 plus 12345678). 15412345678 fails because 15
            // may be followed only by 0-3 or 5-9, and 16012345678 fails because 16 is not listed.
            String telRegex = "^((13[0-9])|(15[0-35-9])|(18[0-9])|(17[0-8])|(14[57]))\\d{8}$";
            if (userInputPhone.matches(telRegex))
                return userInputPhone;
        }
        // An empty string stands for both blank and malformed input, and the click listener treats
        // the two alike.
        return "";
    }
}
