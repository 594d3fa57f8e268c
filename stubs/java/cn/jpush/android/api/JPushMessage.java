/*
 * Stand-in for the JPush Android client (cn.jpush.android.api.JPushMessage), a push service that is
 * not served: the result of an alias operation.
 */
package cn.jpush.android.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike JPush's own JPushMessage, which also reports tags, this one carries only the sequence,
 * the alias and the error code.
 */
public class JPushMessage implements Parcelable {
    private final int sequence;
    private final String alias;
    private final int errorCode;

    public JPushMessage(int sequence, String alias, int errorCode) {
        this.sequence = sequence;
        this.alias = alias;
        this.errorCode = errorCode;
    }

    protected JPushMessage(Parcel in) {
        sequence = in.readInt();
        alias = in.readString();
        errorCode = in.readInt();
    }

    public int getSequence() {
        return sequence;
    }

    public String getAlias() {
        return alias;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sequence);
        dest.writeString(alias);
        dest.writeInt(errorCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JPushMessage> CREATOR = new Creator<JPushMessage>() {
        @Override
        public JPushMessage createFromParcel(Parcel in) {
            return new JPushMessage(in);
        }

        @Override
        public JPushMessage[] newArray(int size) {
            return new JPushMessage[size];
        }
    };
}
