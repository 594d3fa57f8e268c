package com.melbenia.baselibrary.tool;

import java.math.BigDecimal;

/**
 * 数字工具类
 */

public class NumberTool {

    /**
     * 保留小数点后n位(四舍五入)
     *
     * @param sourceDecimal  源小数
     * @param retainDecimals 保留位数
     * @return 处理后的数
     */
    public static float retainFloatDecimals(float sourceDecimal, int retainDecimals) {
        BigDecimal resultNum = new BigDecimal(Float.toString(sourceDecimal));
        resultNum = resultNum.setScale(retainDecimals, BigDecimal.ROUND_HALF_UP);
        return resultNum.floatValue();
    }

    /**
     * 按10的次方缩小
     * @param sourceDecimal 源小数
     * @param multiple      10的次方数
     * @return 缩小后的小数
     */
    public static float tenBeiShuShrink(float sourceDecimal, int multiple) {
        return (float) (sourceDecimal / Math.pow(10, multiple));
    }

}
