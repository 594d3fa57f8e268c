/*
 * Mutable holder for a vehicle summary: engine, maker, year, registration time, series,
 * transmission and brand name and logo. Every String field starts as an empty string and
 * registerTime starts at -1. toString packs all eight values into one delimited string.
 */
package com.belrimex.cmaintain.http.result;

public class BusJointDataBean {
    private String engineDisplacement ="";
    private String manufacturerName="";
    private String onMarketYear="";
    /**
     * -1 is the value until setRegisterTime is called, and toString prints it as -1.
     */
    private long  registerTime = -1L;
    private String seriesName ="";
    private String  transmissionDesc  ="";

    private String carBrandName ="";
    private String carBrandLogo ="";

    public String getEngineDisplacement() {
        return engineDisplacement;
    }

    public void setEngineDisplacement(String engineDisplacement) {
        this.engineDisplacement = engineDisplacement;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getOnMarketYear() {
        return onMarketYear;
    }

    public void setOnMarketYear(String onMarketYear) {
        this.onMarketYear = onMarketYear;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getTransmissionDesc() {
        return transmissionDesc;
    }

    public void setTransmissionDesc(String transmissionDesc) {
        this.transmissionDesc = transmissionDesc;
    }


    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public String getCarBrandLogo() {
        return carBrandLogo;
    }

    public void setCarBrandLogo(String carBrandLogo) {
        this.carBrandLogo = carBrandLogo;
    }




    /**
     * Appends each field followed by the same separator character, so the result always ends with
     * a separator. Example: a fresh instance gives three separators, then -1, then five
     * separators. A field set to null through its setter is written as the text null.
     */
    @Override
    public String toString() {
        return engineDisplacement+"\ua856"+manufacturerName+"\ua856"+onMarketYear+"\ua856"
                +registerTime+"\ua856"+seriesName+"\ua856"+transmissionDesc+"\ua856"
                +carBrandName+"\ua856"+carBrandLogo+"\ua856";
    }
}
