/*
 * A screen for entering a six-digit verification code. The user types into one EditText, and each
 * character is copied into six TextViews. Once six characters are entered, it sends a phone login,
 * a registration or a third-party phone-binding request, chosen by the int argument read in
 * onCreate. updateInitView loads the saved phone number, clears the input, brings up the keyboard
 * and starts a 60-second countdown, run by a Handler and MyRunnable, after which a resend button
 * appears. Every response goes through requestNetworkSuccess, which closes the loading dialog and
 * then either hands the result to LoginRegisterActivity and finishes it, or shows the server's
 * message.
 */
package com.belrimex.cmaintain.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.LoginRegisterActivity;
import com.belrimex.cmaintain.bean.AffirmVerificationNeedParam;
import com.belrimex.cmaintain.http.NetworkServiceFactory;
import com.belrimex.cmaintain.http.result.MyResponse;
import com.belrimex.cmaintain.http.result.MyResponseChild;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;
import com.melbenia.baselibrary.dialog.LoadingDialog;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.DisplayUtils;
import com.melbenia.baselibrary.tool.SerializeTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;
import com.melbenia.umeng_share.bean.UserQQInfo;
import com.melbenia.umeng_share.bean.UserWeiXinInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InputVerificationCodeFragment extends BaseFragment {

	//点击GetVerificationCodeFrag界面的获取VerificationCode按钮后，输入相应的Verification进入此Fragment
	private EditText mTrueInput; //真实输入VerificationCode的EditText，格式化后要隐藏此EditText
	/**
	 * Hidden while the countdown runs and shown when it reaches zero. Clicking it asks the
	 * activity for a new code and then restarts the countdown through setAnewGetTimer.
	 */
	private Button mAnewGetVerificationCode;
	private TextView mHowMuchSecond;
	public static final int COUNT_TIME_ANEW_GET_MAX = 60;
	/**
	 * Decremented once per second by MyRunnable. It is reset to the maximum each time
	 * setAnewGetTimer starts a countdown and again when the countdown reaches zero.
	 */
	private int mCountTimeAnewGet = COUNT_TIME_ANEW_GET_MAX;  //重新获取验证码得等的秒数,60s后才能重新获取验证码
	/**
	 * Created once and reused. The same mCountRunnable instance is always the one posted, so
	 * removeCallbacks in onFromShowToHidden and onDestroy can cancel the pending tick.
	 */
	private Handler mCountdownHandler;
	private MyRunnable mCountRunnable;
	/**
	 * Order matters: the TextView at index i shows character i of the hidden input.
	 */
	private List<TextView> mVerificationCodes;         //存放六个显示的输入的VerificationCode的TextView
	private String mVerificationPhone;                 //当前注册界面输入的Phone
	/**
	 * Per the switch comments below: 0 is phone login, 1 is registration, 2 is QQ binding and 3 is
	 * WeChat binding. It is -1 when the argument is absent, in which case dealWithInputCode sends
	 * no request.
	 */
	private int mWhichLoginOrRegisterOrBinding;        //当前输入Verification界面，是来自于手机登陆还是注册还是绑定

	/**
	 * A new dialog is shown each time six characters are entered; closeLoading dismisses it.
	 */
	private LoadingDialog mVerificationCodeLoading;
	/**
	 * Set in dealWithInputCode before any request is queued, so that requestNetworkSuccess can
	 * pass the result to the activity from a Retrofit callback.
	 */
	private LoginRegisterActivity mActivity;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() returns null when no arguments bundle was set, so this fragment must be
		// created with one.
		mWhichLoginOrRegisterOrBinding = getArguments().getInt("key_login_or_register_or_binding", -1);  //获取传过来的值
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateInitView(Context context) {

		View inflate = LayoutInflater.from(context).inflate(R.layout.fragment_input_verification_code, null);
		mAnewGetVerificationCode = inflate.findViewById(R.id.bt_input_verification_code_anew_get);
		// The gradient drawable and the drawable built from product_image_border_color below both
		// have 15dp corners and a transparent stroke. They are combined by getSelectorDrawable
		// into the resend button's background.
		Drawable shapeDrawable = CommonTools.getShapeDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				new int[]{0xffff974a, 0xffff7c43, 0xffff5c3a},
				ContextCompat.getColor(context, android.R.color.transparent), AutoUtils.getPercentWidthSizeBigger(0), DisplayUtils.dp2px(getContext(), 15));
		Drawable cannotPressShapeDrawable = CommonTools.getShapeDrawable(ContextCompat.getColor(getContext(), R.color.product_image_border_color),
				ContextCompat.getColor(getContext(), android.R.color.transparent),
				AutoUtils.getPercentWidthSizeBigger(0), DisplayUtils.dp2px(getContext(), 15));
		Drawable selectorDrawable = CommonTools.getSelectorDrawable(shapeDrawable, cannotPressShapeDrawable);
		mAnewGetVerificationCode.setBackground(selectorDrawable);

		mHowMuchSecond = inflate.findViewById(R.id.tv_input_verification_code_count_how_much_second_can_anew_get);
		mHowMuchSecond.setBackground(CommonTools.getShapeDrawable(
				ContextCompat.getColor(context, R.color.white),
				ContextCompat.getColor(context, R.color.input_verification_code_how_much_second_can_anew_get_stroke_color),
				AutoUtils.getPercentWidthSizeBigger(2), DisplayUtils.dp2px(getContext(), 15)));

		// Tapping the row of six boxes focuses the hidden EditText and requests the keyboard with
		// no delay.
		LinearLayout mClickInputVerificationCode = inflate.findViewById(R.id.ll_input_verification_code_click_input);
		mVerificationCodes = new ArrayList<>();
		TextView verificationCodeOne = inflate.findViewById(R.id.tv_input_verification_code_one);
		mVerificationCodes.add(verificationCodeOne);
		TextView verificationCodeTwo = inflate.findViewById(R.id.tv_input_verification_code_two);
		mVerificationCodes.add(verificationCodeTwo);
		TextView verificationCodeThree = inflate.findViewById(R.id.tv_input_verification_code_three);
		mVerificationCodes.add(verificationCodeThree);
		TextView verificationCodeFour = inflate.findViewById(R.id.tv_input_verification_code_four);
		mVerificationCodes.add(verificationCodeFour);
		TextView verificationCodeFive = inflate.findViewById(R.id.tv_input_verification_code_five);
		mVerificationCodes.add(verificationCodeFive);
		TextView verificationCodeSix = inflate.findViewById(R.id.tv_input_verification_code_six);
		mVerificationCodes.add(verificationCodeSix);
		mClickInputVerificationCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setCanInputVerificationCode(0);
			}
		});

		mTrueInput = inflate.findViewById(R.id.et_input_verification_code_true_input);
		mTrueInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Copies the typed text into the boxes. For example, "12" puts "1" in box 0 and
				// "2" in box 1 and clears boxes 2 to 5. Characters past the sixth are never
				// displayed.
				String userInputContent = s.toString();
				char[] chars = userInputContent.toCharArray();

				for (int i = 0; i < mVerificationCodes.size(); i++) {
					if (i < chars.length) {
						mVerificationCodes.get(i).setText(String.valueOf(chars[i]));
					} else {
						mVerificationCodes.get(i).setText("");
					}
				}
				// The request is sent only when the length is exactly six. Deleting a character
				// and typing it again reaches six again and sends another request, while a seventh
				// character sends nothing.
				if (userInputContent.length() == 6) {
					dealWithInputCode(userInputContent);
				}

			}
		});
		return inflate;
	}

	@Override
	public void onStart() {
		super.onStart();                         //onStart必须先初始化数据
		//显示正在加载界面
		openNetworkLoad(1);
	}

	@Override
	public void onFromHiddenToShow() {              //可见后重新开启加载界面，重新连接网络
		super.onFromHiddenToShow();
		againOpenNetworkLoad(1);
	}

	/**
	 * There is nothing to load synchronously here.
	 */
	@Override
	public ContentPage.ResultState onSyncLoad() {
		return null;
	}

	@Override
	public void onAsyncLoad(ContentPage.AsyncCallBack asyncCallBack) {
		// Reports success immediately with no data, because this screen fetches nothing before it
		// is shown.
		asyncCallBack.onSuccess(null);
	}

	/**
	 * Seconds still left before the resend button appears.
	 */
	public int getCountTimeAnewGet() {
		return mCountTimeAnewGet;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void updateInitView() {
		//获取需要的数据
		AffirmVerificationNeedParam affirmVerificationNeedParam = SerializeTool.readSingleParcel
				(getContext(), "key_save_affirm_verification_need_param"
						, AffirmVerificationNeedParam.class);

		// A parcel must already be saved under this key. The phone number read here is used by
		// every request and by the resend button.
		mVerificationPhone = affirmVerificationNeedParam.getUserInputPhone();
		//默认六个都为空 也就是初始化操作
		mTrueInput.setText("");                  //初次清空前一次
		for (TextView verificationCode : mVerificationCodes) {
			verificationCode.setText("");
		}

		// A 600 ms delay before asking for the soft keyboard.
		setCanInputVerificationCode(600);         //初次加载完成0.6s后自动弹出键盘
		setAnewGetTimer();
	}

	@SuppressLint("SetTextI18n")
	private void setAnewGetTimer() {
		// Restarts the countdown: hides the resend button, resets the count to 60, shows the label
		// and posts the first tick one second later. Called from updateInitView and again after
		// every resend.
		mAnewGetVerificationCode.setVisibility(View.GONE);
		mAnewGetVerificationCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Maps the screen mode to the code-request type sent to the activity: login 0
				// gives 3, register 1 gives 1, and both binding modes (2 and 3) give 2. Any other
				// mode sends -1.
				int getVerificationCodeType = -1;
				switch (mWhichLoginOrRegisterOrBinding) {
					case 0:
						getVerificationCodeType = 3;
						break;
					case 1:
						getVerificationCodeType = 1;
						break;
					case 2:
						getVerificationCodeType = 2;
						break;
					case 3:
						getVerificationCodeType = 2;
						break;
					default:
						break;
				}
				((LoginRegisterActivity) getActivity())
						.getVerificationCode(mVerificationPhone, getVerificationCodeType,
								new LoginRegisterActivity.GetVerificationCodeListener() {
									@Override
									public void transmitVerificationCode(int data) {
										// Both outcomes restart the countdown, whatever value the
										// activity reports.
										if (data == -1) {
											setAnewGetTimer();
										} else {
											setAnewGetTimer();
										}
									}
								});
			}
		});
		mHowMuchSecond.setVisibility(View.VISIBLE);                       //显示秒数
		mCountTimeAnewGet = COUNT_TIME_ANEW_GET_MAX;                      //到时候60秒后才能重新获取验证码
		mHowMuchSecond.setText(mCountTimeAnewGet
				+ getResources().getString(R.string.second) + "后"
				+ getResources().getString(R.string.anew_get));           //初始设置
		if (null == mCountdownHandler) {
			// Handler() binds to the Looper of the thread running this method, so MyRunnable's
			// ticks run on that thread.
			mCountdownHandler = new Handler();
		}
		if (null == mCountRunnable) {
			mCountRunnable = new MyRunnable();
		}
		mCountdownHandler.postDelayed(mCountRunnable, 1000);            //隔一秒开始扣
	}

	@Override
	public void onFromShowToHidden() {
		super.onFromShowToHidden();
		// Stops the ticking while hidden. mCountTimeAnewGet keeps its current value until
		// setAnewGetTimer resets it.
		if (null != mCountdownHandler && null != mCountRunnable) {
			mCountdownHandler.removeCallbacks(mCountRunnable);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != mCountdownHandler && null != mCountRunnable) {
			mCountdownHandler.removeCallbacks(mCountRunnable);
		}
	}

	//点击 ll_INPUT_VERIFICATION_CODE_CLICK_INPUT 实现文字输入
	@SuppressWarnings("deprecation")
	private void setCanInputVerificationCode(long time) {
		// The EditText must be focusable and focused, or typed characters would not reach the
		// TextWatcher that fills the boxes.
		mTrueInput.setFocusable(true);                              //设置可以输入焦点，往此处输入的东西就可以显示出来
		mTrueInput.setFocusableInTouchMode(true);
		mTrueInput.requestFocus();                                  //EditText不会跳到上面去了

		/**
		 * @time 延迟多少毫秒弹出键盘
		 */
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				timer.cancel();
				Context activity = getActivity();
				// The fragment may have been detached during the delay, in which case there is no
				// context from which to get the input method service.
				if (null == activity) {
					return;
				}
				//有时获取不到输入法服务，不进行这个键盘显示也是可以的，但是输不了东西
				InputMethodManager inputManager =
						(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mTrueInput, 0);
			}

		}, time);
	}

	//处理输入的验证码
	@SuppressWarnings("unchecked")
	private void dealWithInputCode(String userInputCode) {
		// The dialog is opened before the mode switch and is closed by closeLoading, either from
		// the response handler or from a transport failure.
		mVerificationCodeLoading = LoadingDialog.showLoadingDialog
				(getChildFragmentManager(), "ThirdLoginLoading");
		mActivity = (LoginRegisterActivity) getActivity();
		//获取验证码 并且进行网络请求
		switch (mWhichLoginOrRegisterOrBinding) {
			case 0:    //手机登陆
				//网络请求 验证验证码并且登陆
				Call<MyResponse<MyResponseChild<UserRegisterLoginResult>>> call = NetworkServiceFactory.getLoginAndRegister()
						.userPhoneLogin(mVerificationPhone, userInputCode, 0);
				call.enqueue(new Callback<MyResponse<MyResponseChild<UserRegisterLoginResult>>>() {

					@Override
					public void onResponse(@NonNull Call<MyResponse<MyResponseChild<UserRegisterLoginResult>>> call,
					                       @NonNull Response<MyResponse<MyResponseChild<UserRegisterLoginResult>>> response) {

						// requestNetworkSuccess calls onSuccess only when both response codes are
						// 0 and user data is present. In that case the login path just finishes
						// the activity on the main thread.
						requestNetworkSuccess(response, new com.melbenia.baselibrary.AsyncCallBack() {
							@Override
							public void onSuccess(Bundle data) {
								//关闭当前Activity
								CommonTools.runInMainThread(getContext(), new Runnable() {
									@Override
									public void run() {
										getActivity().finish();
									}
								});
							}

							@Override
							public void onFailure(Bundle data, Throwable reason) {

							}
						});

					}

					@Override
					public void onFailure(@NonNull Call<MyResponse<MyResponseChild<UserRegisterLoginResult>>> call,
					                      @NonNull Throwable t) {
						// Transport failures, such as no connection or a timeout, show a fixed
						// network-error toast and close the dialog.
						closeLoading("网络异常，服务器连接失败");
					}
				});
				break;
			case 1:   //注册
				//验证验证码并且注册
				Call<MyResponse<MyResponseChild<UserRegisterLoginResult>>> call1 = NetworkServiceFactory.getLoginAndRegister()
						.userRegister(mVerificationPhone, userInputCode);
				call1.enqueue(new Callback<MyResponse<MyResponseChild<UserRegisterLoginResult>>>() {

					@Override
					public void onResponse(@NonNull Call<MyResponse<MyResponseChild<UserRegisterLoginResult>>> call,
					                       @NonNull Response<MyResponse<MyResponseChild<UserRegisterLoginResult>>> response) {
						requestNetworkSuccess(response, new com.melbenia.baselibrary.AsyncCallBack() {
							@Override
							public void onSuccess(Bundle data) {
								//注册成功后，回传结果码
								CommonTools.showToastInMainThread("注册成功", getContext());
								// The result code is set before finish() so that the caller of the
								// activity receives it.
								getActivity().setResult(LoginRegisterActivity.REGISTER_SUCCESS);
								CommonTools.runInMainThread(getContext(), new Runnable() {
									@Override
									public void run() {
										getActivity().finish();
									}
								});
							}

							@Override
							public void onFailure(Bundle data, Throwable reason) {
							}
						});
					}

					@Override
					public void onFailure(@NonNull Call<MyResponse<MyResponseChild<UserRegisterLoginResult>>> call,
					                      @NonNull Throwable t) {
						closeLoading("网络异常，服务器连接失败");
					}
				});
				break;
			case 2:     //QQ登陆，绑定手机
			case 3:  //微信登陆，绑定手机
				// These stay empty strings if no saved user info is found, and the binding request
				// is still sent with them.
				String userUid = "";
				String userName = "";
				String userHeadUrl = "";
				// The code sends 2 as the auth flag for QQ and 1 for WeChat.
				int mLoginAuthFlag = 2;
				if (mWhichLoginOrRegisterOrBinding == 2) {
					UserQQInfo userQQInfo = SerializeTool
							.readSingleParcel(getContext(), "key_save_qq_login_user_info",
									UserQQInfo.class);
					if (userQQInfo != null) {
						userUid = userQQInfo.uid;
						userName = userQQInfo.name;
						userHeadUrl = userQQInfo.iconurl;
					}
					mLoginAuthFlag = 2;
				} else {
					//得到微信用户的info
					UserWeiXinInfo userWeiXinInfo = SerializeTool
							.readSingleParcel(getContext(), "key_save_wei_xin_login_user_info",
									UserWeiXinInfo.class);
					if (userWeiXinInfo != null) {
						userUid = userWeiXinInfo.uid;
						userName = userWeiXinInfo.name;
						userHeadUrl = userWeiXinInfo.iconurl;
					}
					mLoginAuthFlag = 1;
				}
				//验证验证码，并且QQ或者微信也进行绑定
				Call<MyResponse<MyResponseChild<UserRegisterLoginResult>>> call2 = NetworkServiceFactory.getLoginAndRegister()
						.thirdUserBindingPhone(mVerificationPhone, userInputCode,
								userUid, mLoginAuthFlag, userName, userHeadUrl);
				call2.enqueue(new Callback<MyResponse<MyResponseChild<UserRegisterLoginResult>>>() {
					@Override
					public void onResponse(@NonNull Call<MyResponse<MyResponseChild<UserRegisterLoginResult>>> call,
					                       @NonNull Response<MyResponse<MyResponseChild<UserRegisterLoginResult>>> response) {
						requestNetworkSuccess(response, new com.melbenia.baselibrary.AsyncCallBack() {
							@Override
							public void onSuccess(Bundle data) {
								//三方登录传递码
								CommonTools.showToastInMainThread("三方登陆成功", getContext());
								// The binding path reports BINDING_SUCCESS to the caller before
								// the activity finishes.
								getActivity().setResult(LoginRegisterActivity.BINDING_SUCCESS);
								CommonTools.runInMainThread(getContext(), new Runnable() {
									@Override
									public void run() {
										getActivity().finish();
									}
								});
							}

							@Override
							public void onFailure(Bundle data, Throwable reason) {

							}
						});
					}

					@Override
					public void onFailure(@NonNull Call<MyResponse<MyResponseChild<UserRegisterLoginResult>>> call,
					                      @NonNull Throwable t) {
						closeLoading("网络异常，服务器连接失败");
					}
				});
				break;
			default:
				break;
		}
	}

	//对于网络请求成功响应后的处理
	private void requestNetworkSuccess(@NonNull Response<MyResponse<MyResponseChild<UserRegisterLoginResult>>> response,
	                                   com.melbenia.baselibrary.AsyncCallBack asyncCallBack) {
		// Retrofit gives a null body for unsuccessful HTTP statuses, and that case gets the same
		// generic network-error toast as a transport failure.
		if (null == response.body()) {
			closeLoading("网络异常，服务器连接失败");
			return;
		}
		// The dialog is closed without a toast before the codes are checked, so every path below
		// dismisses it.
		closeLoading("");
		// There are two layers of status: the outer errorCode and the inner data code. Success
		// needs both to be 0 and non-null inner data. With errorCode 0, code 0 and null inner
		// data, the inner msg is shown. With a non-zero code at either level, the inner msg is
		// shown if inner data exists, and otherwise the outer errorMsg.
		if (response.body().getErrorCode() == 0) {
			if (null != response.body().getData() && response.body().getData().getCode() == 0) {
				if (null != response.body().getData().getData()) {
					mActivity.dealWithLoginRegisterSuccess(response.body().getData().getData());
					asyncCallBack.onSuccess(null);
				} else {
					CommonTools.showToastInMainThread(response.body().getData().getMsg(), getContext());
				}
			} else {
				if (null != response.body().getData()) {
					CommonTools.showToastInMainThread(response.body().getData().getMsg(), getContext());
				} else {
					CommonTools.showToastInMainThread(response.body().getErrorMsg(), getContext());
				}
			}
		} else {
			if (null != response.body().getData()) {
				CommonTools.showToastInMainThread(response.body().getData().getMsg(), getContext());
			} else {
				CommonTools.showToastInMainThread(response.body().getErrorMsg(), getContext());
			}
		}
	}

	//关闭加载动画
	private void closeLoading(final String toast) {
		// Called from Retrofit callbacks, so the UI work is posted to the main thread. The toast
		// is skipped when the text is empty.
		CommonTools.runInMainThread(getActivity(), new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(toast)) {
					CommonTools.showToastInMainThread(toast, getContext());
				}
				LoadingDialog.closeLoadingDialog(mVerificationCodeLoading);
			}
		});
	}

	/**
	 * One countdown tick. Starting from 60, the first run shows 59. When the count reaches 0, the
	 * next branch hides the label, shows the resend button and resets the count to 60. That makes
	 * 60 runs, about 60 seconds.
	 */
	private class MyRunnable implements Runnable {
		@Override
		public void run() {
			mCountTimeAnewGet--;
			if (mCountTimeAnewGet != 0) {
				// The decrement happens on the Handler's thread, while the text update is posted
				// to the main thread and reads the count at that later moment.
				CommonTools.runInMainThread(getContext(), new Runnable() {
					@SuppressLint("SetTextI18n")
					@Override
					public void run() {
						mHowMuchSecond.setText(mCountTimeAnewGet
								+ getResources().getString(R.string.second) + "后"
								+ getResources().getString(R.string.anew_get));
					}
				});
				// The runnable reposts itself only while the count is non-zero, so the countdown
				// stops once it reaches zero.
				mCountdownHandler.postDelayed(this, 1000);
			} else {
				CommonTools.runInMainThread(getContext(), new Runnable() {
					@Override
					public void run() {
						mCountTimeAnewGet = COUNT_TIME_ANEW_GET_MAX;  //到时候60秒后才能重新获取验证码
						mHowMuchSecond.setVisibility(View.GONE);      //隐藏秒数
						mAnewGetVerificationCode.setVisibility(View.VISIBLE);
					}
				});
			}
		}
	}
}
