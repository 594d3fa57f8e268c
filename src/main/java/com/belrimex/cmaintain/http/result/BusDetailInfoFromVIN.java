/*
 * Carries one vehicle record parsed from a server JSON response. Each field takes the JSON key
 * named in its SerializedName, Gson fills it, and the getters only read it back, since there are
 * no setters. The record can also be flattened into an Android Parcel and rebuilt: writeToParcel
 * writes it, and CREATOR passes the Parcel to the protected constructor. Those two methods share
 * one fixed order of sixty-eight values, sixteen ints and fifty-two strings. That order is the
 * only link between what is written and what is read.
 */
package com.belrimex.cmaintain.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BusDetailInfoFromVIN implements Parcelable {

    /**
     * Every field carries SerializedName, even where the Java name equals the key. Renaming a
     * field in Java therefore does not change which JSON key Gson reads into it.
     */
    @SerializedName("vehicleSystem")
    String vehicleSystem;
    /**
     * The getter for this field is spelled geteVehicleSystem, keeping the lower-case letter right
     * after get.
     */
    @SerializedName("eVehicleSystem")
    String eVehicleSystem;
    /**
     * The first of sixteen int fields. Gson needs a JSON number here, or text that parses as one.
     * A missing key leaves 0, which cannot be told apart from a real zero.
     */
    @SerializedName("frontTread")
    int frontTread;
    @SerializedName("vehicleSystemEn")
    String vehicleSystemEn;
    @SerializedName("salesVersion")
    String salesVersion;
    @SerializedName("exhaustVolumeTrans")
    String exhaustVolumeTrans;
    @SerializedName("fuelTag")
    String fuelTag;
    @SerializedName("engineJetType")
    String engineJetType;
    @SerializedName("brandName")
    String brandName;
    @SerializedName("stopProductionYear")
    String stopProductionYear;
    @SerializedName("doorNumber")
    String doorNumber;
    @SerializedName("pakingModel")
    String pakingModel;
    @SerializedName("transmissionDesc")
    String transmissionDesc;
    /**
     * height is text, while width and length below are ints. Code that compares dimensions has to
     * parse this one itself and handle null.
     */
    @SerializedName("height")
    String height;
    @SerializedName("transmissionEn")
    String transmissionEn;
    @SerializedName("driveForm")
    String driveForm;
    @SerializedName("year")
    String year;
    @SerializedName("engineDesc")
    String engineDesc;
    @SerializedName("onMarketMonth")
    String onMarketMonth;
    @SerializedName("bandEnName")
    String bandEnName;
    /**
     * Read as a plain int. No value is checked or interpreted inside this class.
     */
    @SerializedName("status")
    int status;
    @SerializedName("vehicleTypeName")
    String vehicleTypeName;
    @SerializedName("width")
    int width;
    @SerializedName("rearTireSpec")
    String rearTireSpec;
    @SerializedName("bodyForm")
    String bodyForm;
    @SerializedName("brakeType")
    String brakeType;
    @SerializedName("powerSteering")
    String powerSteering;
    @SerializedName("firstLetterBand")
    String firstLetterBand;
    @SerializedName("exhaustVolume")
    String exhaustVolume;
    @SerializedName("kerbMass")
    String kerbMass;
    @SerializedName("country")
    String country;
    @SerializedName("fuelTankCapacity")
    int fuelTankCapacity;
    /**
     * Price is kept as text, so no number format is checked or converted here. A caller doing
     * arithmetic must parse it and handle null.
     */
    @SerializedName("price")
    String price;
    @SerializedName("cylinderVolume")
    int cylinderVolume;
    @SerializedName("fuelType")
    String fuelType;
    @SerializedName("rearSuspedSys")
    String rearSuspedSys;
    @SerializedName("seatNumber")
    String seatNumber;
    @SerializedName("modelNickName")
    String modelNickName;
    @SerializedName("frontTireSpec")
    String frontTireSpec;
    @SerializedName("onMarketYear")
    String onMarketYear;
    @SerializedName("vehicleCategory")
    String vehicleCategory;
    @SerializedName("powerSteeringType")
    String powerSteeringType;
    @SerializedName("cylindersNumber")
    int cylindersNumber;
    @SerializedName("id")
    String id;
    @SerializedName("fileNumber")
    int fileNumber;
    @SerializedName("torqueSpeed")
    String torqueSpeed;
    @SerializedName("length")
    int length;
    @SerializedName("powerSpeed")
    String powerSpeed;
    /**
     * mids is a String, while mid further down is an int. They come from two separate keys, and
     * neither is derived from the other here.
     */
    @SerializedName("mids")
    String mids;
    @SerializedName("madeYear")
    String madeYear;
    @SerializedName("pbid")
    int pbid;
    @SerializedName("countryId")
    int countryId;
    @SerializedName("sid")
    int sid;
    /**
     * The JSON key is spelled emissionStandars. Correcting the spelling in the annotation would
     * stop Gson from finding the value.
     */
    @SerializedName("emissionStandars")
    String emissionStandars;
    @SerializedName("manufacturerEnName")
    String manufacturerEnName;
    @SerializedName("rearTread")
    int rearTread;
    @SerializedName("nid")
    String nid;
    @SerializedName("engineType")
    String engineType;
    @SerializedName("wheelbase")
    int wheelbase;
    @SerializedName("floorNo")
    String floorNo;
    @SerializedName("inventory")
    int inventory;
    @SerializedName("manufacturerName")
    String manufacturerName;
    @SerializedName("hubSpec")
    String hubSpec;
    @SerializedName("mid")
    int mid;
    @SerializedName("frontSuspedSys")
    String frontSuspedSys;
    @SerializedName("sbid")
    int sbid;
    @SerializedName("cylinderArrangement")
    String cylinderArrangement;
    /**
     * One of several year-like strings, along with year, madeYear, onMarketYear and
     * stopProductionYear. Each is copied as given, and none is compared with another.
     */
    @SerializedName("vinYear")
    String vinYear;

    /**
     * No getter copies or normalizes its field. A String getter returns null when the JSON had no
     * such key, and an int getter returns 0.
     */
    public String getVehicleSystem() {
        return vehicleSystem;
    }

    /**
     * Named geteVehicleSystem, not getEVehicleSystem. Callers must use this exact spelling.
     */
    public String geteVehicleSystem() {
        return eVehicleSystem;
    }

    public int getFrontTread() {
        return frontTread;
    }

    public String getVehicleSystemEn() {
        return vehicleSystemEn;
    }

    public String getSalesVersion() {
        return salesVersion;
    }

    public String getExhaustVolumeTrans() {
        return exhaustVolumeTrans;
    }

    public String getFuelTag() {
        return fuelTag;
    }

    public String getEngineJetType() {
        return engineJetType;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getStopProductionYear() {
        return stopProductionYear;
    }

    public String getDoorNumber() {
        return doorNumber;
    }

    public String getPakingModel() {
        return pakingModel;
    }

    public String getTransmissionDesc() {
        return transmissionDesc;
    }

    public String getHeight() {
        return height;
    }

    public String getTransmissionEn() {
        return transmissionEn;
    }

    public String getDriveForm() {
        return driveForm;
    }

    public String getYear() {
        return year;
    }

    public String getEngineDesc() {
        return engineDesc;
    }

    public String getOnMarketMonth() {
        return onMarketMonth;
    }

    public String getBandEnName() {
        return bandEnName;
    }

    public int getStatus() {
        return status;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public int getWidth() {
        return width;
    }

    public String getRearTireSpec() {
        return rearTireSpec;
    }

    public String getBodyForm() {
        return bodyForm;
    }

    public String getBrakeType() {
        return brakeType;
    }

    public String getPowerSteering() {
        return powerSteering;
    }

    public String getFirstLetterBand() {
        return firstLetterBand;
    }

    public String getExhaustVolume() {
        return exhaustVolume;
    }

    public String getKerbMass() {
        return kerbMass;
    }

    public String getCountry() {
        return country;
    }

    public int getFuelTankCapacity() {
        return fuelTankCapacity;
    }

    /**
     * Returns the raw text from the response, so any numeric use needs parsing by the caller.
     */
    public String getPrice() {
        return price;
    }

    public int getCylinderVolume() {
        return cylinderVolume;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getRearSuspedSys() {
        return rearSuspedSys;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public String getModelNickName() {
        return modelNickName;
    }

    public String getFrontTireSpec() {
        return frontTireSpec;
    }

    public String getOnMarketYear() {
        return onMarketYear;
    }

    public String getVehicleCategory() {
        return vehicleCategory;
    }

    public String getPowerSteeringType() {
        return powerSteeringType;
    }

    public int getCylindersNumber() {
        return cylindersNumber;
    }

    public String getId() {
        return id;
    }

    public int getFileNumber() {
        return fileNumber;
    }

    public String getTorqueSpeed() {
        return torqueSpeed;
    }

    public int getLength() {
        return length;
    }

    public String getPowerSpeed() {
        return powerSpeed;
    }

    public String getMids() {
        return mids;
    }

    public String getMadeYear() {
        return madeYear;
    }

    public int getPbid() {
        return pbid;
    }

    public int getCountryId() {
        return countryId;
    }

    public int getSid() {
        return sid;
    }

    public String getEmissionStandars() {
        return emissionStandars;
    }

    public String getManufacturerEnName() {
        return manufacturerEnName;
    }

    public int getRearTread() {
        return rearTread;
    }

    public String getNid() {
        return nid;
    }

    public String getEngineType() {
        return engineType;
    }

    public int getWheelbase() {
        return wheelbase;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public int getInventory() {
        return inventory;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public String getHubSpec() {
        return hubSpec;
    }

    public int getMid() {
        return mid;
    }

    public String getFrontSuspedSys() {
        return frontSuspedSys;
    }

    public int getSbid() {
        return sbid;
    }

    public String getCylinderArrangement() {
        return cylinderArrangement;
    }

    public String getVinYear() {
        return vinYear;
    }

    /**
     * Rebuilds a record by reading the sixty-eight values in exactly the order writeToParcel wrote
     * them. A Parcel stores no field names, so each read just takes the next value in the stream.
     * The constructor is protected, so a subclass can chain to it, and CREATOR reaches it from
     * outside.
     */
    protected BusDetailInfoFromVIN(Parcel in) {
        vehicleSystem = in.readString();
        eVehicleSystem = in.readString();
        // This readInt must line up with the writeInt at the same position in writeToParcel. If
        // frontTread were written as a string but read as an int, this read would take string
        // data, and every later field would be shifted by the mismatch.
        frontTread = in.readInt();
        vehicleSystemEn = in.readString();
        salesVersion = in.readString();
        exhaustVolumeTrans = in.readString();
        fuelTag = in.readString();
        engineJetType = in.readString();
        brandName = in.readString();
        stopProductionYear = in.readString();
        doorNumber = in.readString();
        pakingModel = in.readString();
        transmissionDesc = in.readString();
        height = in.readString();
        transmissionEn = in.readString();
        driveForm = in.readString();
        year = in.readString();
        engineDesc = in.readString();
        onMarketMonth = in.readString();
        bandEnName = in.readString();
        // status is the second int in the stream, read between bandEnName and vehicleTypeName just
        // as it is written.
        status = in.readInt();
        vehicleTypeName = in.readString();
        width = in.readInt();
        rearTireSpec = in.readString();
        bodyForm = in.readString();
        brakeType = in.readString();
        powerSteering = in.readString();
        firstLetterBand = in.readString();
        exhaustVolume = in.readString();
        kerbMass = in.readString();
        country = in.readString();
        fuelTankCapacity = in.readInt();
        price = in.readString();
        cylinderVolume = in.readInt();
        fuelType = in.readString();
        rearSuspedSys = in.readString();
        seatNumber = in.readString();
        modelNickName = in.readString();
        frontTireSpec = in.readString();
        onMarketYear = in.readString();
        vehicleCategory = in.readString();
        powerSteeringType = in.readString();
        cylindersNumber = in.readInt();
        id = in.readString();
        fileNumber = in.readInt();
        torqueSpeed = in.readString();
        length = in.readInt();
        powerSpeed = in.readString();
        mids = in.readString();
        madeYear = in.readString();
        // pbid, countryId and sid are three ints in a row. Swapping any two here without swapping
        // their writes would silently exchange their values, because all three share a type.
        pbid = in.readInt();
        countryId = in.readInt();
        sid = in.readInt();
        emissionStandars = in.readString();
        manufacturerEnName = in.readString();
        rearTread = in.readInt();
        nid = in.readString();
        engineType = in.readString();
        wheelbase = in.readInt();
        floorNo = in.readString();
        inventory = in.readInt();
        manufacturerName = in.readString();
        hubSpec = in.readString();
        mid = in.readInt();
        frontSuspedSys = in.readString();
        sbid = in.readInt();
        cylinderArrangement = in.readString();
        // vinYear is the last value in the stream. A new field has to be read and written at the
        // same position in both methods.
        vinYear = in.readString();
    }




    /**
     * Writes each field in declaration order, strings with writeString and ints with writeInt. The
     * flags argument is not used, because no value here is a nested Parcelable. A null String is
     * written as a null marker and readString returns null for it, so keys missing from the JSON
     * stay null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vehicleSystem);
        dest.writeString(eVehicleSystem);
        // Example: for a record with vehicleSystem "A", eVehicleSystem null and frontTread 1500,
        // the parcel begins "A", null, 1500. The constructor reads those back into the same three
        // fields in that order.
        dest.writeInt(frontTread);
        dest.writeString(vehicleSystemEn);
        dest.writeString(salesVersion);
        dest.writeString(exhaustVolumeTrans);
        dest.writeString(fuelTag);
        dest.writeString(engineJetType);
        dest.writeString(brandName);
        dest.writeString(stopProductionYear);
        dest.writeString(doorNumber);
        dest.writeString(pakingModel);
        dest.writeString(transmissionDesc);
        dest.writeString(height);
        dest.writeString(transmissionEn);
        dest.writeString(driveForm);
        dest.writeString(year);
        dest.writeString(engineDesc);
        dest.writeString(onMarketMonth);
        dest.writeString(bandEnName);
        dest.writeInt(status);
        dest.writeString(vehicleTypeName);
        dest.writeInt(width);
        dest.writeString(rearTireSpec);
        dest.writeString(bodyForm);
        dest.writeString(brakeType);
        dest.writeString(powerSteering);
        dest.writeString(firstLetterBand);
        dest.writeString(exhaustVolume);
        dest.writeString(kerbMass);
        dest.writeString(country);
        // fuelTankCapacity is an int between the strings country and price. The constructor reads
        // the same int-between-strings pattern.
        dest.writeInt(fuelTankCapacity);
        dest.writeString(price);
        dest.writeInt(cylinderVolume);
        dest.writeString(fuelType);
        dest.writeString(rearSuspedSys);
        dest.writeString(seatNumber);
        dest.writeString(modelNickName);
        dest.writeString(frontTireSpec);
        dest.writeString(onMarketYear);
        dest.writeString(vehicleCategory);
        dest.writeString(powerSteeringType);
        dest.writeInt(cylindersNumber);
        dest.writeString(id);
        dest.writeInt(fileNumber);
        dest.writeString(torqueSpeed);
        dest.writeInt(length);
        dest.writeString(powerSpeed);
        dest.writeString(mids);
        dest.writeString(madeYear);
        dest.writeInt(pbid);
        dest.writeInt(countryId);
        dest.writeInt(sid);
        dest.writeString(emissionStandars);
        dest.writeString(manufacturerEnName);
        dest.writeInt(rearTread);
        dest.writeString(nid);
        dest.writeString(engineType);
        dest.writeInt(wheelbase);
        dest.writeString(floorNo);
        dest.writeInt(inventory);
        dest.writeString(manufacturerName);
        dest.writeString(hubSpec);
        dest.writeInt(mid);
        dest.writeString(frontSuspedSys);
        dest.writeInt(sbid);
        dest.writeString(cylinderArrangement);
        // Nothing follows vinYear, so the constructor's final read must be readString for this
        // field.
        dest.writeString(vinYear);
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only special content
     * describeContents reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name when it unparcels the class. createFromParcel
     * delegates to the protected constructor, and newArray only allocates an array whose slots are
     * all null.
     */
    public static final Creator<BusDetailInfoFromVIN> CREATOR = new Creator<BusDetailInfoFromVIN>() {
        @Override
        public BusDetailInfoFromVIN createFromParcel(Parcel in) {
            return new BusDetailInfoFromVIN(in);
        }

        @Override
        public BusDetailInfoFromVIN[] newArray(int size) {
            return new BusDetailInfoFromVIN[size];
        }
    };
}
