/*
 * Holds the verification code string Gson reads from the "code" key; unlike the other results
 * here, it is not Parcelable.
 */
package com.belrimex.cmaintain.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * funcation：验证码解析实体
 */

public class VerificationCode {
    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    @SerializedName("code")
    String verificationCode;

}
