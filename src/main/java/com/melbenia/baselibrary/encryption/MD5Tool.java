/*
 * Returns the MD5 of the input plus a random 16-digit salt, as 32 lowercase hex characters, or ""
 * for null or empty input. Each call draws a new salt and does not return it, so the same input
 * gives a different result on every call.
 */
package com.melbenia.baselibrary.encryption;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class MD5Tool {

    public static String md5Encryption(String waitEncryptionString) {
        //检查待加密串是否为空
        if (TextUtils.isEmpty(waitEncryptionString)) {
            return "";
        }

        //将待加密的字符串添加盐
        String salt;
        //由两个随机数拼成的盐,不足16位时补0
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(16);
        // nextInt(99999999) yields 0 to 99999998, so each part has 1 to 8 digits. Example: 1234
        // and 567 give "1234567", which the loop pads with nine zeros to 16 characters.
        sb.append(random.nextInt(99999999)).append(random.nextInt(99999999));
        int len = sb.length();
        if (len < 16) {
            for (int i = 0; i < 16 - len; i++) {
                sb.append("0");
            }
        }
        salt = sb.toString();

        waitEncryptionString = waitEncryptionString + salt;
        //检查待加密串是否为空
        if (TextUtils.isEmpty(waitEncryptionString)) {
            return null;
        }

        //获取 MD5 摘要算法的 MessageDigest 对象
        MessageDigest mMessageDigest = null;
        try {
            mMessageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        //检查是否获取到对象
        if (mMessageDigest == null) {
            // null is returned when the platform offers no MD5 digest.
            return null;
        }

        //使用 MessageDigest 对象完成对传进来的字符串的加密工作,返回要转换成的字节数组类型
        byte[] digests = null;
        try {
            digests = mMessageDigest.digest(waitEncryptionString.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //获取到加密后的字节数组
        if (digests == null || digests.length <= 0) {
            return null;
        }

        //将摘要的每个字节转换为两位16进制字符
        StringBuilder sbDigest = new StringBuilder();
        for (int i = 0; i < digests.length; i++) {
            // 转换为0 ~ 255的无符号值
            int j = digests[i];
            if (j < 0) {
                j += 256;
            }

            String marchString = Integer.toHexString(j);

            // Values below 16 give a single hex digit (10 gives "a"), so a leading 0 keeps every
            // byte at two characters and the 16-byte digest at 32.
            if (marchString.length() < 2) {
                sbDigest.append("0");
            }
            sbDigest.append(marchString);
        }
        return sbDigest.toString();
    }

}
