/*
 * Builds the personal-center screen: a header with avatar and nickname, function rows for carport,
 * coupon, customer service, version and orders, and four order-state shortcuts. onCreateView
 * inflates the layout and initView wires the views, the scroll-driven action-bar fade and the
 * click handlers. onStart and onHiddenChanged refresh the user profile and car count through
 * network callbacks that update the header and carport row. Clicks route through onClick: customer
 * service asks before dialing, and every other target first goes through MainActivity's login gate
 * before opening a screen.
 */
package com.belrimex.cmaintain.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.CarportActivity;
import com.belrimex.cmaintain.activity.LoginRegisterActivity;
import com.belrimex.cmaintain.activity.MainActivity;
import com.belrimex.cmaintain.activity.MessageBoxActivity;
import com.belrimex.cmaintain.activity.PersonDataActivity;
import com.belrimex.cmaintain.activity.SettingActivity;
import com.belrimex.cmaintain.activity.UserOrderFormListActivity;
import com.belrimex.cmaintain.http.F6AsyncCallBack;
import com.belrimex.cmaintain.http.realize.BusManagerNetworkRealize;
import com.belrimex.cmaintain.http.realize.UserManagerNetworkRealize;
import com.belrimex.cmaintain.http.result.F6UserDetailInfo;
import com.belrimex.cmaintain.http.result.UserCRUDBusResult;
import com.belrimex.cmaintain.widget.MainMeFunctionItem;
import com.belrimex.cmaintain.widget.MainMeOrderFormStateView;
import com.melbenia.baselibrary.dialog.LoadingDialog;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.DialogTool;
import com.melbenia.baselibrary.tool.SerializeTool;
import com.melbenia.baselibrary.widget.adaptive.utils.ScreenUtils;
import com.melbenia.baselibrary.widget.custom.scroll.MyScrollView;

import java.util.List;

/**
 *
 *        个人中心页
 *
 */

public class MeFragment extends Fragment implements View.OnClickListener {
    /**
     * Scene flag passed to requestGetUserInfo when the user taps the info button before any
     * profile is cached, so that a successful fetch goes straight on to PersonDataActivity.
     */
    private static final int SCENE_DIFFERENTIATE_MANUAL_GET_USER_INFO = 0x0001;

    private SimpleDraweeView mUserHeadImage;
    private LinearLayout mUserDetailInfoButton;
    private TextView mUserName;

    /**
     * Created only when requestGetUserInfo is given a scene; each callback path closes it under
     * that same condition.
     */
    private LoadingDialog mGetUserInfoLoading;

    private LinearLayout mContainerUserInfoGroupView;

    private View mScrollActionBarPlaceholder;
    /**
     * Measured pixel heights; -1 means not yet measured, so the container height is applied only
     * after both are known.
     */
    private int mMainMeUserInfoHeight = -1;
    private int mScrollActionBarPlaceholderHeight = -1;

    private RelativeLayout mMainMeUserInfo;

    private View mShowedStatuePlaceholder;
    private View mScrollStatuePlaceholder;

    private LinearLayout mMainMeActionBarAndStatuePlaceholder;

    /**
     * Scroll distance in pixels at which the action bar becomes fully opaque; initView sets it to
     * 400.
     */
    private int mWhenHeightMakeNoTransparency = -1;

    private MainMeFunctionItem mMyCarport;
    private MainMeFunctionItem mMyCoupon;
    private MainMeFunctionItem mCustomerService;

    /**
     * Null until a profile fetch succeeds and reset to null on failure; onClick uses null to
     * decide whether to refetch before opening PersonDataActivity.
     */
    private F6UserDetailInfo mF6UserDetailInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means layout_ attributes on the root of fragment_me are not
        // applied; the container sizes the returned view instead.
        View view = inflater.inflate(R.layout.fragment_me, null);

        initView(view);

        return view;
    }

    private void initView(View view) {
        ImageView titleRightMessage = (ImageView) view.findViewById(R.id.iv_main_me_action_bar_right_message);
        titleRightMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MessageBoxActivity.class));
            }
        });

        ImageView titleRightSetting = (ImageView) view.findViewById(R.id.iv_main_me_action_bar_right_setting);
        titleRightSetting.setOnClickListener(this);

        mUserHeadImage = (SimpleDraweeView) view.findViewById(R.id.sdv_main_me_user_head_image);
        mUserDetailInfoButton = (LinearLayout) view.findViewById(R.id.ll_main_me_user_info_button);
        mUserDetailInfoButton.setOnClickListener(this);
        mUserName = (TextView) view.findViewById(R.id.tv_main_me_user_name);
        mContainerUserInfoGroupView = (LinearLayout) view.findViewById(R.id.ll_main_me_show_user_info_container);

        mScrollActionBarPlaceholder = view.findViewById(R.id.main_me_action_bar_placeholder_view_can_scroll);
        mMainMeUserInfo = (RelativeLayout) view.findViewById(R.id.rl_main_me_user_info);
        mShowedStatuePlaceholder = view.findViewById(R.id.main_me_statue_placeholder_view);
        mScrollStatuePlaceholder = view.findViewById(R.id.main_me_statue_placeholder_view_can_scroll);

        // Must run after both status placeholders are looked up above, since it sets their heights
        // directly.
        setStatusPlaceholderViewHeight(getActivity());

        // 获得当前ActionBar对象
        mMainMeActionBarAndStatuePlaceholder = (LinearLayout) view.findViewById(R.id.ll_main_me_action_bar_and_statue_placeholder);

        // 设置初始化颜色
        setActionBarStatueInitialColor();

        MyScrollView myScrollView = (MyScrollView) view.findViewById(R.id.main_me_my_scroll_view);
        mWhenHeightMakeNoTransparency = 400;
        myScrollView.setOnScrollChangedListener(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Alpha grows linearly with vertical scroll and is capped at 1: y = 200 gives 0.5
                // and an alpha of 127, while y = 600 caps at 255. A negative y from overscroll
                // gives a negative alpha, which the check below skips.
                float alpha = Math.min(1f, ((float) y) / (float) mWhenHeightMakeNoTransparency);
                if (mWhenHeightMakeNoTransparency != -1 && alpha >= 0) {
                    mMainMeActionBarAndStatuePlaceholder.getBackground().setAlpha((int) (255 * alpha));
                }
            }

            @Override
            public void computeScroll(int y) {

            }
        });

        mMyCarport = (MainMeFunctionItem) view.findViewById(R.id.main_me_my_carport_function_item);
        mMyCarport.setOnClickListener(this);
        mMyCoupon = (MainMeFunctionItem) view.findViewById(R.id.main_me_my_coupon_function_item);
        mMyCoupon.setOnClickListener(this);

        mCustomerService = (MainMeFunctionItem) view.findViewById(R.id.main_me_customer_service_form_function_item);
        mCustomerService.setOnClickListener(this);
        // The same number literal is dialed in onClick; the shown text and the dialed number only
        // match while both literals are kept identical.
        mCustomerService.setFunctionItemRemarkText("400-000-0000");

        MainMeFunctionItem versionInfo = (MainMeFunctionItem) view.findViewById(R.id.main_me_version_info_form_function_item);
        // Shows the app's version name as read by CommonTools, prefixed with the Chinese word for
        // version.
        versionInfo.setFunctionItemRemarkText("版本V" + CommonTools.getVersionName(getContext()));

        MainMeFunctionItem myOrderForm = (MainMeFunctionItem) view.findViewById(R.id.main_me_my_order_form_function_item);
        myOrderForm.setOnClickListener(this);

        MainMeOrderFormStateView orderFormStateAlreadyCancel = (MainMeOrderFormStateView) view.findViewById(R.id.main_me_my_order_form_state_already_cancel);
        // The four order-state shortcuts share this fragment as listener; onClick maps each one to
        // a different list index for UserOrderFormListActivity.
        orderFormStateAlreadyCancel.setOnClickListener(this);
        MainMeOrderFormStateView orderFormStateAlreadyFinish = (MainMeOrderFormStateView) view.findViewById(R.id.main_me_my_order_form_state_already_finish);
        orderFormStateAlreadyFinish.setOnClickListener(this);
        MainMeOrderFormStateView orderFormStatePreparePay = (MainMeOrderFormStateView) view.findViewById(R.id.main_me_my_order_form_state_prepare_pay);
        orderFormStatePreparePay.setOnClickListener(this);
        MainMeOrderFormStateView orderFormStateOrdering = (MainMeOrderFormStateView) view.findViewById(R.id.main_me_my_order_form_state_ordering);
        orderFormStateOrdering.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both requests are issued on every start so the header and carport count reflect changes
        // made in other screens.
        requestGetUserInfo();
        requestGetUserBusNumber();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // A fragment toggled with show/hide does not get onStart again, so the data is refreshed
        // here when it becomes visible.
        if (hidden) {
            System.out.println();
        } else {
            requestGetUserInfo();
            requestGetUserBusNumber();
        }
    }

    @Override
    public void onClick(final View view) {
        final int viewId = view.getId();

        // Customer service is the only target handled without the login gate; everything else goes
        // through MainActivity.pleaseFirstLogin.
        if (viewId == R.id.main_me_customer_service_form_function_item) {
            switch (viewId) {
                case R.id.main_me_customer_service_form_function_item:
                    // The positive button dials only when the host is MainActivity; the null
                    // argument leaves the negative button without a listener.
                    DialogTool.openAffirmOrCancelDialog(getActivity(), "客服", "是否拨打客服电话，进行询问",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (getActivity() instanceof MainActivity) {
                                        // 拨打电话客服电话
                                        CommonTools.callPhone(((MainActivity) getActivity()), "400-000-0000".trim());
                                    }
                                }
                            },
                            null);
                    break;
            }
        } else {
            ((MainActivity) this.getActivity()).pleaseFirstLogin(new MainActivity.OnAlreadyLoginSuccessListener() {
                @Override
                public void onAlreadyLoginSuccessListener() {
                    // Built once and reused by the order cases, which differ only in the list
                    // index extra.
                    final Intent orderingListIntent = new Intent(getContext(), UserOrderFormListActivity.class);

                    switch (viewId) {
                        case R.id.ll_main_me_user_info_button:
                            // With no cached profile, a manual fetch runs with a loading dialog
                            // and opens PersonDataActivity only if it succeeds.
                            if (mF6UserDetailInfo == null) {
                                requestGetUserInfo(SCENE_DIFFERENTIATE_MANUAL_GET_USER_INFO);
                            } else {
                                getActivity().startActivity(new Intent(getContext(), PersonDataActivity.class));
                            }
                            break;
                        case R.id.iv_main_me_action_bar_right_setting:
                            getActivity().startActivity(new Intent(getContext(), SettingActivity.class));
                            break;
                        case R.id.main_me_my_carport_function_item:
                            getActivity().startActivity(new Intent(getContext(), CarportActivity.class));
                            break;
                        case R.id.main_me_my_coupon_function_item:
                            // The coupon row only shows a coming-soon toast.
                            CommonTools.showToastInMainThread("敬请期待", getContext());
                            break;
                        case R.id.main_me_my_order_form_function_item:
                            // The order list index runs 0 for ordering (also used by the general
                            // order row), 1 for awaiting payment, 2 for finished and 3 for
                            // cancelled.
                            orderingListIntent.putExtra("key_show_which_order_form_state_list", 0);
                            getActivity().startActivity(orderingListIntent);
                            break;
                        case R.id.main_me_my_order_form_state_ordering:
                            orderingListIntent.putExtra("key_show_which_order_form_state_list", 0);
                            getActivity().startActivity(orderingListIntent);
                            break;
                        case R.id.main_me_my_order_form_state_prepare_pay:
                            orderingListIntent.putExtra("key_show_which_order_form_state_list", 1);
                            getActivity().startActivity(orderingListIntent);
                            break;
                        case R.id.main_me_my_order_form_state_already_finish:
                            orderingListIntent.putExtra("key_show_which_order_form_state_list", 2);
                            getActivity().startActivity(orderingListIntent);
                            break;
                        case R.id.main_me_my_order_form_state_already_cancel:
                            orderingListIntent.putExtra("key_show_which_order_form_state_list", 3);
                            getActivity().startActivity(orderingListIntent);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Varargs make the scene optional: with no argument the call is a silent background refresh,
     * and with one argument a loading dialog is shown and the first value picks the follow-up
     * action on success.
     */
    private void requestGetUserInfo(final int... requestScene) {
        if (requestScene.length > 0) {
            mGetUserInfoLoading = LoadingDialog.showLoadingDialog(getChildFragmentManager(), "GetUserInfoLoading", 1);
        }

        UserManagerNetworkRealize.queryUserInfo(getContext(), new F6AsyncCallBack() {
            @Override
            public void requestParameterNull(Bundle bundle) {
                if (requestScene.length > 0) {
                    mGetUserInfoLoading.prepareCloseLoadingDialog();
                }
                mUserHeadImage.setImageURI(Uri.parse(""));
                mUserName.setText("登录/注册");
                mUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), LoginRegisterActivity.class);
                        intent.putExtra("key_login_or_register_or_binding", 0);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onSuccess(Bundle bundle) {
                // Also persisted with SerializeTool under a fixed key so the profile can be read
                // back later from storage.
                mF6UserDetailInfo = bundle.getParcelable("key_transfer_user_detail_info");
                SerializeTool.saveSingleParcel(getContext(), "key_user_info_from_f6", mF6UserDetailInfo);

                // View updates are posted through runInMainThread; the avatar keeps its current
                // image when the profile has no image source.
                CommonTools.runInMainThread(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        if (mF6UserDetailInfo.getImgSource() != null) {
                            mUserHeadImage.setImageURI(Uri.parse(mF6UserDetailInfo.getImgSource()));
                        }
                        mUserName.setText(mF6UserDetailInfo.getNickName());
                        // Removes the login link installed by the logged-out path so a logged-in
                        // name is not clickable.
                        mUserName.setOnClickListener(null);
                        mUserName.setClickable(false);
                    }
                });

                if (requestScene.length > 0) {
                    mGetUserInfoLoading.prepareCloseLoadingDialog();

                    // Only the manual scene has a follow-up; other values just close the dialog.
                    switch (requestScene[0]) {
                        case SCENE_DIFFERENTIATE_MANUAL_GET_USER_INFO:
                            getActivity().startActivity(new Intent(getContext(), PersonDataActivity.class));
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Bundle bundle, Throwable e) {
                // Clearing the cache makes the next tap on the info button refetch instead of
                // opening PersonDataActivity.
                mF6UserDetailInfo = null;
                e.printStackTrace();
                // Background refreshes fail silently apart from the stack trace; only manual
                // requests show the error message as a toast.
                if (requestScene.length > 0) {
                    mGetUserInfoLoading.prepareCloseLoadingDialog();
                    CommonTools.showToastInMainThread(e.getMessage(), getContext());
                }
            }
        });
    }

    /**
     * Fetches the user's car list and shows its size on the carport row; the coupon row is reset
     * only in the logged-out case.
     */
    private void requestGetUserBusNumber() {
        BusManagerNetworkRealize.getCarInfoListFromUser(getContext(), new F6AsyncCallBack() {
            @Override
            public void requestParameterNull(Bundle bundle) {
                mMyCarport.setFunctionItemRemarkText(getContext().getResources().
                        getString(R.string.main_me_my_carport_remark_init_content));
                mMyCoupon.setFunctionItemRemarkText(getContext().getResources().
                        getString(R.string.main_me_my_coupon_remark_init_content));
            }

            @Override
            public void onSuccess(Bundle bundle) {
                final List<UserCRUDBusResult> data = bundle.getParcelableArrayList("key_transfer_user_car_info_list");
                // A missing list is counted as zero cars, which shows the initial carport text
                // below.
                final int finalUserLoveBusCount = data != null ? data.size() : 0;
                final Context context = getContext();
                // Stops if the fragment has been detached before the response arrived, since the
                // resources and the main-thread post both need a context.
                if (context == null) {
                    return;
                }
                CommonTools.runInMainThread(context, new Runnable() {
                    @Override
                    public void run() {
                        if (finalUserLoveBusCount == 0) {
                            mMyCarport.setFunctionItemRemarkText(context.getResources().
                                    getString(R.string.main_me_my_carport_remark_init_content));
                        } else {
                            // For example, three cars show as "3辆爱车".
                            mMyCarport.setFunctionItemRemarkText(finalUserLoveBusCount + "辆爱车");
                        }
                    }
                });
            }

            @Override
            public void onFailure(Bundle bundle, Throwable e) {
                CommonTools.showToastInMainThread(e.getMessage(), getContext());
            }
        });
    }

    // 初始化actionbar颜色
    private void setActionBarStatueInitialColor() {
        // The bar's color resource is applied as its background drawable, whose alpha the scroll
        // listener then changes between 0 and 255.
        mMainMeActionBarAndStatuePlaceholder.setBackgroundResource(R.color.main_activity_action_bar_color);
        mMainMeActionBarAndStatuePlaceholder.getBackground().setAlpha(0);
    }

    private void setStatusPlaceholderViewHeight(Activity activity) {
        // From KitKat on, both status placeholders, the fixed one and the scrolling one, are sized
        // to the status bar height; on older versions they keep their layout heights.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mShowedStatuePlaceholder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(activity)));
            mScrollStatuePlaceholder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(activity)));
        }
    }

    /**
     * Sizes the user-info container to cover the header, the scrolling action-bar placeholder and
     * the status bar. The two measurements arrive through separate callbacks, so whichever
     * completes second sets the height: for example 300 + 48 + a 24-pixel status bar gives 372.
     */
    private void setContainerUserInfoGroupViewHeight() {
        CommonTools.getViewWidthHeight(
                mMainMeUserInfo,
                new CommonTools.OnViewWidthHeightListener() {
                    @Override
                    public void getViewWidthHeight(int width, int height) {
                        mMainMeUserInfoHeight = height;
                        if (mScrollActionBarPlaceholderHeight != -1) {
                            mContainerUserInfoGroupView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    mMainMeUserInfoHeight + mScrollActionBarPlaceholderHeight + ScreenUtils.getStatusBarHeight(getActivity())));
                        }
                    }
                });

        CommonTools.getViewWidthHeight(
                mScrollActionBarPlaceholder,
                new CommonTools.OnViewWidthHeightListener() {
                    @Override
                    public void getViewWidthHeight(int width, int height) {
                        // Reads the height from the view itself rather than the callback
                        // parameter; the -1 sentinel of the other field keeps the container
                        // unchanged until both heights are known.
                        mScrollActionBarPlaceholderHeight = mScrollActionBarPlaceholder.getHeight();
                        if (mMainMeUserInfoHeight != -1) {
                            mContainerUserInfoGroupView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    mMainMeUserInfoHeight + mScrollActionBarPlaceholderHeight + ScreenUtils.getStatusBarHeight(getActivity())));
                        }
                    }
                });
    }
}
