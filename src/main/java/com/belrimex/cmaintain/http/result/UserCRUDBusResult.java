/*
 * Adds a userCarId to the fields of UserAddBusInfo, for results of adding, changing or querying a
 * user's business data. It offers a clone for copying, and Parcelable methods that chain to the
 * parent.
 */
package com.belrimex.cmaintain.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrimex.cmaintain.http.form.UserAddBusInfo;
import com.google.gson.annotations.SerializedName;

/**
 * funcation：用户新增、修改、查询业务数据类
 */

public class UserCRUDBusResult extends UserAddBusInfo implements Parcelable,Cloneable {
    @SerializedName("userCarId")
    int userCarId;

    public int getUserCarId() {
        return userCarId;
    }

    public void setUserCarId(int userCarId) {
        this.userCarId = userCarId;
    }

    public UserCRUDBusResult() {super();}
    /**
     * Copies through super.clone(). If that throws CloneNotSupportedException, the trace is
     * printed and null is returned, so a caller must handle a null copy.
     */
    public UserCRUDBusResult clone(){
        UserCRUDBusResult userCRUDBusResult=null;
        try {
            userCRUDBusResult= (UserCRUDBusResult) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return userCRUDBusResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parent's fields go first, then userCarId. The Parcel constructor reads them back in
        // that same order via super(in).
        super.writeToParcel(out,flags);
        out.writeInt(userCarId);
    }
    protected UserCRUDBusResult(Parcel in) {
        super(in);
        userCarId=in.readInt();
    }

    public static final Creator<UserCRUDBusResult>CREATOR= new Creator<UserCRUDBusResult>() {
        @Override
        public UserCRUDBusResult createFromParcel(Parcel in) {
            return new UserCRUDBusResult(in);
        }

        @Override
        public UserCRUDBusResult[] newArray(int size) {
            return new UserCRUDBusResult[size];
        }
    };
}
