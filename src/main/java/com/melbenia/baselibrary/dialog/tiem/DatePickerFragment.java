/*
 * Date-picker dialog fragment. Before showing it, callers set an optional range as strings, an
 * optional starting time and a listener. onCreateDialog builds a DatePickerDialog from those
 * values, and onDateSet forwards the picked date to the listener.
 */
package com.melbenia.baselibrary.dialog.tiem;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期的对话框
 * <br>
 * 可选范围用{@link #setDatSelectAreaString(String, String)}设置（"yyyy-MM-dd"），
 * 打开时选中的日期用{@link #setDataFirstOffSelectTime(long)}设置（默认今天），
 * 结果通过{@link SetDateListener}返回（月份从0开始）
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    // 可选的最早、最晚日期，"yyyy-MM-dd"
    private String mMinDate;
    private String mMaxDate;

    // 打开时选中的时间，-1表示当前时间
    private long mFirstSelectTime = -1;

    private SetDateListener mSetDateListener;

    /**
     * 选择日期的回调
     */
    public interface SetDateListener {
        /**
         * @param month 从0开始的月份
         */
        void onDateSet(DatePicker view, int year, int month, int dayOfMonth);
    }

    public DatePickerFragment() {
    }

    /**
     * 设置可选择的日期范围，格式"yyyy-MM-dd"，为空时不限制该端
     */
    public void setDatSelectAreaString(String minDate, String maxDate) {
        this.mMinDate = minDate;
        this.mMaxDate = maxDate;
    }

    /**
     * 设置打开时选中的时间
     */
    public void setDataFirstOffSelectTime(long firstSelectTime) {
        this.mFirstSelectTime = firstSelectTime;
    }

    public void setSetDateListener(SetDateListener setDateListener) {
        this.mSetDateListener = setDateListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // Zero and positive values are used as the starting time; the default -1, or any negative
        // value, keeps the current time.
        if (mFirstSelectTime >= 0) {
            calendar.setTimeInMillis(mFirstSelectTime);
        }
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Each bound parses to midnight of that day in the device's default time zone, or to -1
        // when empty or unparseable. One bad string therefore drops only its own end of the range.
        long minTime = parseDate(mMinDate);
        long maxTime = parseDate(mMaxDate);
        // When both bounds parse and the minimum comes after the maximum, both are dropped and the
        // picker has no limits.
        if (minTime >= 0 && maxTime >= 0 && minTime > maxTime) {
            // 范围颠倒时不限制
            minTime = -1;
            maxTime = -1;
        }
        // 先设最早再设最晚，选中的日期会被限制在范围内
        if (minTime >= 0) {
            dialog.getDatePicker().setMinDate(minTime);
        }
        if (maxTime >= 0) {
            dialog.getDatePicker().setMaxDate(maxTime);
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // With no listener set, the choice is discarded; the month is zero-based, so the third
        // month arrives as 2.
        if (mSetDateListener != null) {
            mSetDateListener.onDateSet(view, year, month, dayOfMonth);
        }
    }

    // 解析"yyyy-MM-dd"，为空或格式错误时返回-1
    private static long parseDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return -1;
        }
        try {
            // Leading and trailing spaces are trimmed before parsing with a fixed locale.
            return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(date.trim()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
