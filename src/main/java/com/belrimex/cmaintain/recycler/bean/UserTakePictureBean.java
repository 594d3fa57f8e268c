/*
 * Pairs whether the user tapped to take a picture with the Uri of that picture; it is a plain
 * mutable holder and is not Parcelable.
 */
package com.belrimex.cmaintain.recycler.bean;

import android.net.Uri;

/**
 * 用来描述用户拍照的相关数据
 * */

public class UserTakePictureBean {

    private boolean isUserClickTakePicture;                                 //用来描述用户是否点击了拍照，true表示点击
    private Uri pictureUri;                                                 //用来描述用户照片存放的位置

    /**
     * The flag starts false and the Uri starts null until the setters run.
     */
    public UserTakePictureBean() {
    }

    public UserTakePictureBean(boolean isUserClickTakePicture, Uri pictureUri) {
        this.isUserClickTakePicture = isUserClickTakePicture;
        this.pictureUri = pictureUri;
    }

    public boolean isUserClickTakePicture() {
        return isUserClickTakePicture;
    }

    /**
     * The setter drops the "is" prefix that the field name carries.
     */
    public void setUserClickTakePicture(boolean userClickTakePicture) {
        isUserClickTakePicture = userClickTakePicture;
    }

    public Uri getPictureUri() {
        return pictureUri;
    }

    public void setPictureUri(Uri pictureUri) {
        this.pictureUri = pictureUri;
    }
}
