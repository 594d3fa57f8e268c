package com.melbenia.baselibrary.tool;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳与文字时间之间的转换
 */
public class TimeTool {

    /**
     * 时间戳转成指定格式的文字时间
     *
     * @param longTime 毫秒时间戳
     * @param pattern  例如 "yyyy-MM-dd HH:mm:ss"、"yyyy年MM月dd日"
     */
    public static String longTimeToTextTime(long longTime, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(longTime));
    }

    /**
     * 文字时间按指定格式转成时间戳，文字中的月、日、时等可以不补零（如 "2018-5-3 13:00"）
     *
     * @return 毫秒时间戳，文字为空或不符合格式时返回0
     */
    public static long textTimeToLongTime(String textTime, String pattern) {
        if (TextUtils.isEmpty(textTime) || TextUtils.isEmpty(pattern)) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(textTime.trim());
            return date != null ? date.getTime() : 0;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 今天0点的时间戳
     */
    public static long getDayLongTime() {
        return getDayStart(System.currentTimeMillis(), 0);
    }

    /**
     * 明天0点的时间戳
     */
    public static long getTomorrowLongTime() {
        return getDayStart(System.currentTimeMillis(), 1);
    }

    /**
     * 判断给定时间是相对now的今天、昨天还是明天，是则返回"今天"、"昨天"、"明天"，否则返回按pattern格式化的日期
     *
     * @param nowTime  作为"今天"的任意时刻
     * @param longTime 要显示的时间
     */
    public static String getTodayOrYesterdayOrTomorrow(long nowTime, long longTime, String pattern) {
        long todayStart = getDayStart(nowTime, 0);
        long timeDayStart = getDayStart(longTime, 0);
        if (timeDayStart == todayStart) {
            return "今天";
        } else if (timeDayStart == getDayStart(nowTime, -1)) {
            return "昨天";
        } else if (timeDayStart == getDayStart(nowTime, 1)) {
            return "明天";
        }
        return longTimeToTextTime(longTime, pattern);
    }

    // 给定时刻所在日期偏移dayOffset天后的0点
    private static long getDayStart(long longTime, int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(longTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return calendar.getTimeInMillis();
    }
}
