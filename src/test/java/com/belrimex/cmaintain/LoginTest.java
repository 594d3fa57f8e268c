/*
 * Drives the login screens as a user would, starting from MainActivity's Me tab, and checks
 * toasts, view texts, the saved login parcel and the server's request log. Each test opens the
 * login through openLoginFromMe, types a phone and asks for a code with typePhoneAndAskCode, and
 * reads results with savedLogin and meNameAfterReturn. MainActivity is paused and stopped while a
 * login screen covers it, then restarted and resumed so the Me tab shows the new user. Results
 * between LoginRegisterActivity instances are handed back by hand with receiveResult. A QQ
 * identity comes from system properties, which forgetPlatformIdentity clears after every test.
 */
package com.belrimex.cmaintain;

import static com.belrimex.cmaintain.AppTestSupport.text;
import static com.belrimex.cmaintain.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrimex.cmaintain.activity.LoginRegisterActivity;
import com.belrimex.cmaintain.activity.MainActivity;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;
import com.belrimex.cmaintain.widget.CustomBottomButton;
import com.melbenia.baselibrary.tool.SerializeTool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Log in / register with phone and SMS code, QQ login with phone binding, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void forgetPlatformIdentity() {
        System.clearProperty("umeng.qq.uid");
        System.clearProperty("umeng.qq.name");
        System.clearProperty("umeng.qq.iconurl");
    }

    @Test
    public void logInWithPhoneAndSmsCodeThenMeShowsTheUser() {
        ActivityController<MainActivity> main = AppTestSupport.startApp();
        LoginRegisterActivity login = openLoginFromMe(main);
        assertEquals("欢迎登录GT1养车", text(login, R.id.tv_input_phone_small_logo_bottom_text));

        // a phone number one digit short is refused before any request
        typePhoneAndAskCode(login, "1380013800");
        // Ten digits fail the format check, so only the toast appears and the code entry view is
        // not in the hierarchy.
        assertEquals("手机号格式有误", ShadowToast.getTextOfLatestToast());
        assertNull(login.findViewById(R.id.et_input_verification_code_true_input));

        AppTestSupport.server().setNextSmsCode("036912"); // a code beginning with 0 must reach the server whole
        // The seeded phone is already registered, so asking from the login screen is accepted and
        // the code page opens.
        typePhoneAndAskCode(login, AppTestSupport.SEEDED_PHONE);
        // The code input appears only once the send is accepted, and the countdown starts then, so
        // its first value of 60 seconds is read right away.
        waitFor(() -> codeInput(login) != null && codeInput(login).isShown());
        assertEquals("60秒后重新获取", text(login, R.id.tv_input_verification_code_count_how_much_second_can_anew_get));

        // Setting six digits submits them; a wrong code keeps the screen open and leaves no saved
        // login.
        codeInput(login).setText("123456"); // a wrong code
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(savedLogin());

        codeInput(login).setText("036912");
        // The first digit box showing "0" proves the leading zero was kept when the code was split
        // across the boxes.
        assertEquals("0", text(login, R.id.tv_input_verification_code_one));
        // A correct code finishes the login screen and writes the login under
        // key_login_success_get_info, which savedLogin reads back.
        waitFor(login::isFinishing);
        UserRegisterLoginResult saved = savedLogin();
        assertEquals(AppTestSupport.SEEDED_PHONE, saved.getUserTel());

        // back on the Me tab, the user info request carries the saved login and shows the nickname
        assertEquals("示例车主", meNameAfterReturn(main));
        // The exact log line ties the Me tab's user info request to the token saved at login and
        // to a 200 answer.
        assertTrue(AppTestSupport.server().requestLog().contains("GET /open-api/api/clientUser token=" + saved.getToken() + " code=200"));
    }

    @Test
    public void registerANewPhoneReturnsResultFourLoggedIn() {
        ActivityController<MainActivity> main = AppTestSupport.startApp();
        LoginRegisterActivity login = openLoginFromMe(main);
        // The register button starts a second LoginRegisterActivity; its intent is kept so the
        // register result can be delivered back to the login screen later.
        login.findViewById(R.id.ll_login_register_action_bar_register_button).performClick();
        Intent request = shadowOf(login).peekNextStartedActivity();
        LoginRegisterActivity register = AppTestSupport.<LoginRegisterActivity>followStarted(login).get();
        assertEquals("请输入手机号进行注册", text(register, R.id.tv_input_phone_small_logo_bottom_text));
        // The register screen hides the QQ login icon.
        assertEquals(View.GONE, register.findViewById(R.id.iv_input_phone_qq_third_login).getVisibility());

        // an already registered phone cannot register again
        typePhoneAndAskCode(register, AppTestSupport.SEEDED_PHONE);
        waitFor(() -> "该手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(register.findViewById(R.id.et_input_verification_code_true_input));

        // The nickname asserted at the end ends in the same last four digits, 0401.
        String phone = "13912340401";
        typePhoneAndAskCode(register, phone);
        waitFor(() -> codeInput(register) != null && codeInput(register).isShown());
        // The code is read from the server for this phone, so no fixed code is needed.
        codeInput(register).setText(AppTestSupport.server().smsCode(phone));
        waitFor(register::isFinishing);
        // Registering finishes the screen with REGISTER_SUCCESS as its result.
        assertEquals(LoginRegisterActivity.REGISTER_SUCCESS, shadowOf(register).getResultCode());
        assertEquals(phone, savedLogin().getUserTel());

        // Robolectric does not pass results between activities, so the result is handed to the
        // login screen by hand; the login screen then finishes too.
        shadowOf(login).receiveResult(request, shadowOf(register).getResultCode(), null);
        assertTrue(login.isFinishing());
        assertEquals("车主0401", meNameAfterReturn(main));
    }

    @Test
    public void qqLoginBindsAPhoneOnceThenLogsInDirectly() {
        ActivityController<MainActivity> main = AppTestSupport.startApp();
        LoginRegisterActivity login = openLoginFromMe(main);

        // no WeChat identity is held here: the sign-in is cancelled and nothing opens
        login.findViewById(R.id.iv_input_phone_wx_third_login).performClick();
        AppTestSupport.settle(300);
        // Neither a new screen nor the ThirdLoginLoading fragment may appear after the cancelled
        // sign-in.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertNull(login.getSupportFragmentManager().findFragmentByTag("ThirdLoginLoading"));

        // With a uid and name set, the QQ tap gets an identity; forgetPlatformIdentity clears both
        // afterwards.
        System.setProperty("umeng.qq.uid", "qq-login-test-uid");
        System.setProperty("umeng.qq.name", "小\uD83D\uDE00明"); // the emoji is dropped from the nickname
        login.findViewById(R.id.iv_input_phone_qq_third_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent request = shadowOf(login).peekNextStartedActivity();
        // Mode 2 in key_login_or_register_or_binding opens the screen that binds a phone to the QQ
        // account, as the title checked next shows.
        assertEquals(2, request.getIntExtra("key_login_or_register_or_binding", -1));
        LoginRegisterActivity binding = AppTestSupport.<LoginRegisterActivity>followStarted(login).get();
        assertEquals("请输入手机号进行QQ绑定", text(binding, R.id.tv_input_phone_small_logo_bottom_text));

        String phone = "13700040402";
        typePhoneAndAskCode(binding, phone);
        waitFor(() -> codeInput(binding) != null && codeInput(binding).isShown());
        codeInput(binding).setText(AppTestSupport.server().smsCode(phone));
        waitFor(binding::isFinishing);
        assertEquals(LoginRegisterActivity.BINDING_SUCCESS, shadowOf(binding).getResultCode());
        // The binding result is passed back by hand, as in the register test, and closes the login
        // screen.
        shadowOf(login).receiveResult(request, LoginRegisterActivity.BINDING_SUCCESS, null);
        assertTrue(login.isFinishing());
        assertEquals("小明", meNameAfterReturn(main));

        // logged out (as the settings do), an action behind pleaseFirstLogin asks to log in; the bound QQ logs straight in
        new File(SerializeTool.getSerializePlaceHead(AppTestSupport.context()), "key_login_success_get_info").delete();
        main.get().findViewById(R.id.iv_main_me_action_bar_right_setting).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        LoginRegisterActivity again = AppTestSupport.<LoginRegisterActivity>followStarted(main.get()).get();
        waitFor(() -> phoneInput(again) != null && phoneInput(again).isShown());
        // This QQ uid is already bound to the phone, so the tap logs in without a binding screen
        // and finishes this activity.
        again.findViewById(R.id.iv_input_phone_qq_third_login).performClick();
        waitFor(again::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, savedLogin().getUserTel());
    }

    // ---- the steps a user takes

    private static LoginRegisterActivity openLoginFromMe(ActivityController<MainActivity> main) {
        // Switches to the Me tab and waits for the logged-out label before tapping the name, which
        // opens the login screen.
        MainActivity activity = main.get();
        activity.findViewById(R.id.iv_main_skip_me).performClick();
        assertTrue(waitFor(() -> "登录/注册".equals(meName(activity))));
        activity.findViewById(R.id.tv_main_me_user_name).performClick();
        // MainActivity is paused and stopped as a covering screen would cause; meNameAfterReturn
        // restarts it.
        main.pause().stop();
        LoginRegisterActivity login = AppTestSupport.<LoginRegisterActivity>followStarted(activity).get();
        // Clears intents queued while the login screen started, so later peekNextStartedActivity
        // calls see only what the test triggers, as the WeChat check needs.
        shadowOf(login).clearNextStartedActivities();
        // The phone input is looked up on each check because it is null until its page is shown.
        waitFor(() -> phoneInput(login) != null && phoneInput(login).isShown());
        return login;
    }

    private static void typePhoneAndAskCode(LoginRegisterActivity activity, String phone) {
        // Taps the right or only button of the bottom bar to ask for a code, then settles 300 ms
        // so a toast or the code page can appear.
        phoneInput(activity).setText(phone);
        ((CustomBottomButton) activity.findViewById(R.id.input_phone_get_verification_code_button))
                .getRightButtonOrOnlyButton().performClick();
        AppTestSupport.settle(300);
    }

    private static String meNameAfterReturn(ActivityController<MainActivity> main) {
        // Restart and resume make the Me tab load the user; the wait skips both the logged-out
        // label and an empty name.
        main.restart().resume();
        waitFor(() -> !"登录/注册".equals(meName(main.get())) && !meName(main.get()).isEmpty());
        return meName(main.get());
    }

    private static String meName(MainActivity main) {
        TextView name = main.findViewById(R.id.tv_main_me_user_name);
        // Gives an empty string when the view is absent, so the waits never see null.
        return name == null ? "" : name.getText().toString();
    }

    private static EditText phoneInput(LoginRegisterActivity activity) {
        return activity.findViewById(R.id.et_input_phone_input_phone_number);
    }

    private static EditText codeInput(LoginRegisterActivity activity) {
        return activity.findViewById(R.id.et_input_verification_code_true_input);
    }

    private static UserRegisterLoginResult savedLogin() {
        // Null while nothing is saved, as the wrong-code step asserts.
        return SerializeTool.readSingleParcel(AppTestSupport.context(), "key_login_success_get_info", UserRegisterLoginResult.class);
    }
}
