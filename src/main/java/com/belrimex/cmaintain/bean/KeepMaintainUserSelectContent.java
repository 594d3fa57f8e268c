/*
 * Gathers what the user chose for a maintenance booking into one Parcelable value: a type code,
 * the car, the store, a problem description with picture URLs, detection results, the selected
 * services and a price array. Nested objects are written with their own Parcelable code. The car
 * and store go as single parcelables, detection results and selected services as typed lists, and
 * pictures as a string list. The private parcel constructor reads each field back in the exact
 * order writeToParcel writes it.
 */
package com.belrimex.cmaintain.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrimex.cmaintain.http.result.CanSelectMaintenanceService;
import com.belrimex.cmaintain.http.result.StoreInfoFromF6;
import com.belrimex.cmaintain.widget.bean.DetectionResultItemBean;

import java.util.List;

public class KeepMaintainUserSelectContent implements Parcelable{

    /**
     * A plain int with no constants defined in this class. It is 0 when never set.
     */
    private int type;


    //车辆信息
    private SingleCarInfo singleCarInfo;
    //服务店
    private StoreInfoFromF6 storeInfo;

    //用户的问题描述
    private String questionDescribe;

    //问题图片地址
    private List<String> questionPictureUrls;

    //检测结果
    private List<DetectionResultItemBean> detectionResultData;

    //用户最终选择的保养内容
    private List<CanSelectMaintenanceService> userFinallySelectedService;


    /**
     * Kept as a raw float array with no length check here. A null array is written as a null
     * marker and comes back as null.
     */
    private float[] keepServicePriceNumber;//保养服务价格


    public KeepMaintainUserSelectContent() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SingleCarInfo getSingleCarInfo() {
        return singleCarInfo;
    }

    public void setSingleCarInfo(SingleCarInfo singleCarInfo) {
        this.singleCarInfo = singleCarInfo;
    }

    public StoreInfoFromF6 getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreInfoFromF6 storeInfo) {
        this.storeInfo = storeInfo;
    }

    public String getQuestionDescribe() {
        return questionDescribe;
    }

    public void setQuestionDescribe(String questionDescribe) {
        this.questionDescribe = questionDescribe;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen by this object.
     */
    public List<String> getQuestionPictureUrls() {
        return questionPictureUrls;
    }

    public void setQuestionPictureUrls(List<String> questionPictureUrls) {
        this.questionPictureUrls = questionPictureUrls;
    }

    public List<DetectionResultItemBean> getDetectionResultData() {
        return detectionResultData;
    }

    public void setDetectionResultData(List<DetectionResultItemBean> detectionResultData) {
        this.detectionResultData = detectionResultData;
    }

    public List<CanSelectMaintenanceService> getUserFinallySelectedService() {
        return userFinallySelectedService;
    }

    public void setUserFinallySelectedService(List<CanSelectMaintenanceService> userFinallySelectedService) {
        this.userFinallySelectedService = userFinallySelectedService;
    }


    public float[] getKeepServicePriceNumber() {
        return keepServicePriceNumber;
    }

    public void setKeepServicePriceNumber(float[] keepServicePriceNumber) {
        this.keepServicePriceNumber = keepServicePriceNumber;
    }


    /**
     * readParcelable needs each nested type's class loader so the framework can find its CREATOR.
     * The typed lists are rebuilt with DetectionResultItemBean.CREATOR and
     * CanSelectMaintenanceService.CREATOR, so their element types must match what writeTypedList
     * wrote. A null list reads back as null, not as an empty list.
     */
    private KeepMaintainUserSelectContent(Parcel in) {
        type = in.readInt();
        singleCarInfo = in.readParcelable(SingleCarInfo.class.getClassLoader());
        storeInfo = in.readParcelable(StoreInfoFromF6.class.getClassLoader());
        questionDescribe = in.readString();
        questionPictureUrls = in.createStringArrayList();
        detectionResultData = in.createTypedArrayList(DetectionResultItemBean.CREATOR);
        userFinallySelectedService = in.createTypedArrayList(CanSelectMaintenanceService.CREATOR);
        keepServicePriceNumber = in.createFloatArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        // writeParcelable records the object's class name before its contents, which lets
        // readParcelable on the other side pick the right CREATOR. A null car or store is written
        // as a null marker and read back as null.
        dest.writeParcelable(singleCarInfo, flags);
        dest.writeParcelable(storeInfo, flags);
        dest.writeString(questionDescribe);
        dest.writeStringList(questionPictureUrls);
        dest.writeTypedList(detectionResultData);
        dest.writeTypedList(userFinallySelectedService);
        dest.writeFloatArray(keepServicePriceNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KeepMaintainUserSelectContent> CREATOR = new Creator<KeepMaintainUserSelectContent>() {
        @Override
        public KeepMaintainUserSelectContent createFromParcel(Parcel in) {
            return new KeepMaintainUserSelectContent(in);
        }

        @Override
        public KeepMaintainUserSelectContent[] newArray(int size) {
            return new KeepMaintainUserSelectContent[size];
        }
    };
}
