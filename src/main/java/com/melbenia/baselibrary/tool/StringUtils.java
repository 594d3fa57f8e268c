/*
 * Provides two string helpers: one zero-pads single digits, and the other splits a string's UTF-16
 * chars into runs of ordinary chars and runs of surrogate chars. The split walks the char array
 * once and keeps at most one open run of each kind. It closes a run when the other kind begins or
 * when the string ends.
 */
package com.melbenia.baselibrary.tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 字符串处理工具
 */

public class StringUtils {

    /**
     * Values 0 to 9 get a leading zero, so 7 becomes "07". Negative numbers and numbers from 10 up
     * come back as plain text, so -3 stays "-3".
     */
    public static String lessThanNineConvertString(int number) {
        if (number >= 0 && number <= 9) {
            return "0" + number;
        } else {
            return "" + number;
        }
    }

    /**
     * 区分字符代理项占据的位置
     *
     * @param str 待处理的字符串
     * @return key是0时表示value中的int[]数组为普通字符占据的位置：int[0] 占备字符的开始下标, int[1] 占备字符的结束（不包含）下标
     * key是1表示value的int[]数组为代理字符占据的位置: int[0] 占备字符的开始下标, int[1] 占备字符的结束（不包含）下标
     */
    public static HashMap<Integer, List<int[]>> distinguishCharAgencyPosition(String str) {
        char[] charStr = str.toCharArray();
        char gtHight = "\uD800".charAt(0);
        char ltHight = "\uDBFF".charAt(0);
        char gtLow = "\uDC00".charAt(0);
        char ltLow = "\uDFFF".charAt(0);
        HashMap<Integer, List<int[]>> resultMap = new HashMap<>();
        List<int[]> oldCharDist = new ArrayList<>();
        resultMap.put(0, oldCharDist);
        List<int[]> agencyCharDist = new ArrayList<>();
        resultMap.put(1, agencyCharDist);
        int[] tem = null;
        int[] temHightChar = null;
        for (int i = 0; i < charStr.length; i++) {
            // A high surrogate closes any open ordinary run at i, and it opens a surrogate run
            // only if none is open, so adjacent pairs merge into one run.
            if (charStr[i] >= gtHight && charStr[i] <= ltHight) {
                if (tem != null) {
                    tem[1] = i;
                    oldCharDist.add(tem);
                    tem = null;
                }
                if (temHightChar == null) {
                    temHightChar = new int[2];
                    temHightChar[0] = i;
                }
            } else if (charStr[i] >= gtLow && charStr[i] <= ltLow) {
                // A low surrogate never starts or ends a run mid-string; only a low surrogate at
                // the last index closes the open surrogate run, ending it at the string length.
                if (i == charStr.length - 1) {
                    temHightChar[1] = charStr.length;
                    agencyCharDist.add(temHightChar);
                    temHightChar = null;
                }
            } else {
                // An ordinary char ends the surrogate run at i. For example, "a", then one
                // surrogate pair, then "b" (length 4) gives ordinary runs [0,1] and [3,4] and the
                // surrogate run [1,3].
                if (temHightChar != null) {
                    temHightChar[1] = i;
                    agencyCharDist.add(temHightChar);
                    temHightChar = null;
                }
                if (tem == null) {
                    tem = new int[2];
                    tem[0] = i;
                }
                // The last char closes the ordinary run at the string length, since no later char
                // would close it.
                if (i == charStr.length - 1) {
                    tem[1] = charStr.length;
                    oldCharDist.add(tem);
                    tem = null;
                }
            }
        }
        return resultMap;
    }

}
