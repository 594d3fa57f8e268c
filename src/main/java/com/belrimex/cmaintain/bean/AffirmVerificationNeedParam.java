/*
 * Holds the phone number the user typed together with a numeric verification code, and flattens
 * both into an Android Parcel so they can be passed on as one value.
 */
package com.belrimex.cmaintain.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AffirmVerificationNeedParam implements Parcelable{

    private String userInputPhone;//用户输入到输入框中的手机号码
    /**
     * An int that defaults to 0 until setVerificationCode is called, and it is parceled as a plain
     * int.
     */
    private int verificationCode;//验证码

    public AffirmVerificationNeedParam() {
    }

    public String getUserInputPhone() {
        return userInputPhone;
    }

    public void setUserInputPhone(String userInputPhone) {
        this.userInputPhone = userInputPhone;
    }

    public int getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(int verificationCode) {
        this.verificationCode = verificationCode;
    }


    /**
     * Reads the phone string first and the int second, the same order writeToParcel writes them.
     * Reordering either side would misread the data. A null phone number round-trips as null.
     */
    protected AffirmVerificationNeedParam(Parcel in) {
        userInputPhone = in.readString();
        verificationCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userInputPhone);
        dest.writeInt(verificationCode);
    }

    @Override
    public int describeContents() {
        // 0 tells the framework that the parcel holds no file descriptors or other special
        // objects.
        return 0;
    }

    public static final Creator<AffirmVerificationNeedParam> CREATOR = new Creator<AffirmVerificationNeedParam>() {
        @Override
        public AffirmVerificationNeedParam createFromParcel(Parcel in) {
            return new AffirmVerificationNeedParam(in);
        }

        @Override
        public AffirmVerificationNeedParam[] newArray(int size) {
            return new AffirmVerificationNeedParam[size];
        }
    };
}
