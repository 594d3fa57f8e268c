/*
 * Lets the user pick a maintenance appointment time in two steps: first a "today" or "tomorrow"
 * tab, then a time slot from an embedded KeepOrderingTimeFragment. selectTodayOrTomorrowTime
 * restyles the two tabs and then calls showTimeList. On its first call, showTimeList creates the
 * child with the chosen day and the caller's parcelable argument; on later calls it asks the
 * existing child to reload for the new day. The confirm button reads the chosen
 * KeepOrderingTimeBean from the child, passes it to OnClickSureSelectTimeListener and dismisses.
 * Because the dialog is not cancelable, only the close text or the confirm button dismisses it.
 */
package com.belrimex.cmaintain.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.recycler.bean.KeepOrderingTimeBean;
import com.melbenia.baselibrary.dialog.BaseDialog;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.DisplayUtils;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

/**
 * 选择保养时使用的日期时间的Dialog
 **/
public class SelectKeepOrderingTimeDialog extends BaseDialog {

    /**
     * Day codes passed to selectTodayOrTomorrowTime and forwarded to the child fragment as its day
     * argument.
     */
    public static final int TODAY_TIME = 0;
    public static final int TOMORROW_TIME = 1;

    private OnClickSureSelectTimeListener mOnClickSureSelectTimeListener;
    /**
     * Created lazily by showTimeList the first time a day is shown, then reused for every later
     * day switch.
     */
    private KeepOrderingTimeFragment mKeepOrderingTimeFragment;
    private TextView mSelectTodayTime;

    private TextView mSelectTomorrowTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(false);

        View inflate = inflater.inflate(R.layout.dialog_select_keep_ordering_time, container, false);
        RelativeLayout allDialogContent = inflate.findViewById(R.id.rl_select_keep_ordering_time_dialog_main_view);
        allDialogContent.setBackground(CommonTools.getShapeDrawable(ContextCompat.getColor(getContext(), R.color.white),
                ContextCompat.getColor(getContext(), R.color.white), AutoUtils.getPercentWidthSizeBigger(0), DisplayUtils.dp2px(getContext(), 3)));
        mSelectTodayTime = inflate.findViewById(R.id.tv_select_keep_ordering_time_dialog_select_today_time);
        mSelectTodayTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The active tab is made unclickable in selectTodayOrTomorrowTime, so this fires
                // only when the user actually switches day.
                selectTodayOrTomorrowTime(TODAY_TIME);
            }
        });
        mSelectTomorrowTime = inflate.findViewById(R.id.tv_select_keep_ordering_time_dialog_select_tomorrow_time);
        mSelectTomorrowTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTodayOrTomorrowTime(TOMORROW_TIME);
            }
        });
        TextView closeDialog = inflate.findViewById(R.id.tv_select_keep_ordering_time_dialog_close_dialog);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button sureSelect = inflate.findViewById(R.id.bt_select_keep_ordering_time_dialog_sure_select);
        sureSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This stays null if the child fragment was never created, so the listener can
                // receive null.
                KeepOrderingTimeBean userSelectOrderingTime = null;
                if (mKeepOrderingTimeFragment != null) {
                    userSelectOrderingTime = mKeepOrderingTimeFragment.getUserSelectOrderingTime();
                }

                // Without a listener the selection is dropped, but the dialog still closes.
                if (mOnClickSureSelectTimeListener != null) {
                    mOnClickSureSelectTimeListener.onClickSureSelectTimeListener(userSelectOrderingTime);
                }

                dismiss();
            }
        });

        // Preselecting today on open also creates and attaches the time list fragment, so the
        // confirm button normally has a child to read from.
        selectTodayOrTomorrowTime(TODAY_TIME);

        return inflate;
    }

    public void setOnClickSureSelectTimeListener(OnClickSureSelectTimeListener onClickSureSelectTimeListener) {
        mOnClickSureSelectTimeListener = onClickSureSelectTimeListener;
    }

    /**
     * 选择今天或者明天
     *
     * @param whichDay 今天还是明天
     */
    private void selectTodayOrTomorrowTime(int whichDay) {
        // In each case the chosen tab becomes unclickable and the other clickable, so tapping the
        // active tab neither restyles it nor reloads the list.
        switch (whichDay) {
            case TODAY_TIME:
                mSelectTodayTime.setClickable(false);
                mSelectTomorrowTime.setClickable(true);

                // The corner array holds four value pairs. Today rounds its first and last pairs
                // by 3 dp and tomorrow rounds the middle two, so the two tabs get mirrored corner
                // patterns.
                mSelectTodayTime.setBackground(CommonTools.getShapeDrawable(ContextCompat.getColor(getContext(), R.color.which_day_time_no_select_time_solid_background),
                        ContextCompat.getColor(getContext(), R.color.which_day_time_no_select_time_solid_background), AutoUtils.getPercentWidthSizeBigger(1),
                        new float[]{DisplayUtils.dp2px(getContext(), 3), DisplayUtils.dp2px(getContext(), 3),
                                DisplayUtils.dp2px(getContext(), 0), DisplayUtils.dp2px(getContext(), 0), DisplayUtils.dp2px(getContext(), 0),
                                DisplayUtils.dp2px(getContext(), 0), DisplayUtils.dp2px(getContext(), 3), DisplayUtils.dp2px(getContext(), 3)}));
                // The selected tab gets the accent fill with white text. The unselected tab gets a
                // white fill with an accent-colored outline and accent text.
                mSelectTodayTime.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

                mSelectTomorrowTime.setBackground(CommonTools.getShapeDrawable(ContextCompat.getColor(getContext(), R.color.white),
                        ContextCompat.getColor(getContext(), R.color.which_day_time_no_select_time_solid_background), AutoUtils.getPercentWidthSizeBigger(1),
                        new float[]{DisplayUtils.dp2px(getContext(), 0), DisplayUtils.dp2px(getContext(), 0),
                                DisplayUtils.dp2px(getContext(), 3), DisplayUtils.dp2px(getContext(), 3), DisplayUtils.dp2px(getContext(), 3),
                                DisplayUtils.dp2px(getContext(), 3), DisplayUtils.dp2px(getContext(), 0), DisplayUtils.dp2px(getContext(), 0)}));
                mSelectTomorrowTime.setTextColor(ContextCompat.getColor(getContext(), R.color.which_day_time_no_select_time_solid_background));
                break;
            // This mirrors the today case with the roles of the two tabs swapped.
            case TOMORROW_TIME:
                mSelectTomorrowTime.setClickable(false);
                mSelectTodayTime.setClickable(true);

                mSelectTodayTime.setBackground(CommonTools.getShapeDrawable(ContextCompat.getColor(getContext(), R.color.white),
                        ContextCompat.getColor(getContext(), R.color.which_day_time_no_select_time_solid_background), AutoUtils.getPercentWidthSizeBigger(1),
                        new float[]{DisplayUtils.dp2px(getContext(), 3), DisplayUtils.dp2px(getContext(), 3),
                                DisplayUtils.dp2px(getContext(), 0), DisplayUtils.dp2px(getContext(), 0), DisplayUtils.dp2px(getContext(), 0),
                                DisplayUtils.dp2px(getContext(), 0), DisplayUtils.dp2px(getContext(), 3), DisplayUtils.dp2px(getContext(), 3)}));
                mSelectTodayTime.setTextColor(ContextCompat.getColor(getContext(), R.color.which_day_time_no_select_time_solid_background));

                mSelectTomorrowTime.setBackground(CommonTools.getShapeDrawable(ContextCompat.getColor(getContext(), R.color.which_day_time_no_select_time_solid_background),
                        ContextCompat.getColor(getContext(), R.color.which_day_time_no_select_time_solid_background), AutoUtils.getPercentWidthSizeBigger(1),
                        new float[]{DisplayUtils.dp2px(getContext(), 0), DisplayUtils.dp2px(getContext(), 0),
                                DisplayUtils.dp2px(getContext(), 3), DisplayUtils.dp2px(getContext(), 3), DisplayUtils.dp2px(getContext(), 3),
                                DisplayUtils.dp2px(getContext(), 3), DisplayUtils.dp2px(getContext(), 0), DisplayUtils.dp2px(getContext(), 0)}));
                mSelectTomorrowTime.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
        }

        // Reached after either case. Any other whichDay value skips the restyling but still
        // reaches showTimeList.
        showTimeList(whichDay);
    }

    /**
     * 显示时间列表
     *
     * @param whichDay 今天还是明天
     */
    private void showTimeList(int whichDay) {
        // The first call builds and attaches the child. Later calls only reload it, keeping one
        // fragment instance across day switches.
        if (mKeepOrderingTimeFragment == null) {
            mKeepOrderingTimeFragment = new KeepOrderingTimeFragment();

            Bundle bundle = new Bundle();
            // The day code is set only when the child is created. Later day changes reach it
            // through againLoadTimeList.
            bundle.putInt("key_select_today_or_yesterday_time", whichDay);
            // The caller's parcelable is copied straight through. getParcelable yields null if the
            // key is missing, but the dialog itself must have been given arguments.
            bundle.putParcelable("key_select_ordering_time_need_argument", getArguments().getParcelable("key_select_ordering_time_need_argument"));

            mKeepOrderingTimeFragment.setArguments(bundle);
            // replace guarantees the container holds only this child, even if the view was
            // recreated.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_select_keep_ordering_time_dialog_replace_content, mKeepOrderingTimeFragment).commit();
        } else {
            // Reusing the child keeps its state and only reloads its list for the new day.
            mKeepOrderingTimeFragment.againLoadTimeList(whichDay);
        }
    }

    /**
     * Confirm callback. Its argument is null when no time list fragment exists.
     */
    public interface OnClickSureSelectTimeListener {
        void onClickSureSelectTimeListener(KeepOrderingTimeBean userSelectOrderingTime);
    }
}
