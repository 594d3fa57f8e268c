/*
 * Helpers that turn raw server data into app objects: store lists are filtered and ranked by
 * distance from the user's saved position, a vehicle record becomes a SingleCarInfo, and
 * separator-joined order detail strings become extra-data objects for keep, maintain and commodity
 * orders. getUserLatLng supplies the position that dealWithAndGetRecentlyStore needs, and that
 * method writes each computed distance back into the store objects it is given. The three order
 * parsers share one convention: the text is split on a single separator character at fixed
 * positions, and a field holding a lone space stands for an empty value and is mapped back to
 * null.
 */
package com.belrimex.cmaintain;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.belrimex.cmaintain.bean.CommodityOrderExtraData;
import com.belrimex.cmaintain.bean.KeepOrderExtraData;
import com.belrimex.cmaintain.bean.MaintainOrderExtraData;
import com.belrimex.cmaintain.bean.SingleCarInfo;
import com.belrimex.cmaintain.http.realize.BusManagerNetworkRealize;
import com.belrimex.cmaintain.http.result.BusJointDataBean;
import com.belrimex.cmaintain.http.result.StoreInfoFromF6;
import com.belrimex.cmaintain.http.result.UserCRUDBusResult;
import com.melbenia.baselibrary.tool.SharedPreferencesUtil;
import com.melbenia.baselibrary.tool.TimeTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具类
 */

public class DataDealWithTool {
    public static final String STORE_NAME_SPILT = "奇特异车业科技（江苏）股份有限公司";
    /**
     * These names are matched by exact equality in filtrateCanUseInfo, so any difference in
     * spelling or spacing stops a store from being excluded.
     */
    public static final String MAIN_STORE_NAME = "奇特异车业科技（江苏）股份有限公司";
    public static final String WAIT_FILTRATE_STORE_NAME = "奇特异车业科技（江苏）股份有限公司荆川公园店";

    /**
     * Returns a new list, in input order, of stores whose name is neither of the two excluded
     * names and whose X (read as longitude) and Y (read as latitude) strings both parse to values
     * above zero; the input list is not changed. A store with X "0" is dropped by the range test,
     * and one with X "abc" is dropped after its parse exception is printed.
     */
    public static List<StoreInfoFromF6> filtrateCanUseInfo(List<StoreInfoFromF6> storeList) {
        ArrayList<StoreInfoFromF6> canUseInfo = new ArrayList<>();

        //先进行过滤可用数据
        for (int i = 0; i < storeList.size(); i++) {
            StoreInfoFromF6 storeInfoFromF6 = storeList.get(i);
            if (!MAIN_STORE_NAME.equals(storeInfoFromF6.getStationName()) && !WAIT_FILTRATE_STORE_NAME.equals(storeInfoFromF6.getStationName())
                    && !TextUtils.isEmpty(storeInfoFromF6.getStationPositionX()) &&
                    !TextUtils.isEmpty(storeInfoFromF6.getStationPositionY())) {
                try {
                    double storeLong = Double.parseDouble(storeInfoFromF6.getStationPositionX());
                    double storeLat = Double.parseDouble(storeInfoFromF6.getStationPositionY());
                    // Zero or negative coordinates are treated as unset, so such stores are left
                    // out.
                    if (storeLat > 0 && storeLong > 0) {
                        canUseInfo.add(storeInfoFromF6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return canUseInfo;
    }


    //处理最近的3种门店
    public static StoreInfoFromF6[] dealWithAndGetRecentlyStore(List<StoreInfoFromF6> storeList, LatLng userLatLng) {
        //先初始化最后返回的对象
        StoreInfoFromF6 recentlyCommonStore = null;
        // Returns three stores in the order common, keep, maintain: the nearest store overall, the
        // nearest whose name lacks the maintain keyword, and the nearest whose name contains it.
        StoreInfoFromF6 recentlyKeepStore = null;
        StoreInfoFromF6 recentlyMaintainStore = null;

        // -1 marks "no candidate yet"; a measured distance is never negative, so the first
        // measured store always replaces it. Example: stores A (keyword, 1200), B (800) and C
        // (keyword, 500) give common C, keep B, maintain C.
        float recentlyCommonDistance = -1f;
        float recentlyKeepDistance = -1f;
        float recentlyMaintainDistance = -1f;

        // Every store with positive parsed coordinates competes for the common slot and for
        // exactly one of the keep or maintain slots; stores without usable coordinates are
        // skipped, and when the user position is null or not positive no store is measured at all.
        for (int i = 0; i < storeList.size(); i++) {
            StoreInfoFromF6 storeInfoFromF6 = storeList.get(i);
            if (!TextUtils.isEmpty(storeInfoFromF6.getStationPositionX()) && !TextUtils.isEmpty(storeInfoFromF6.getStationPositionY())) {
                try {
                    double storeLong = Double.parseDouble(storeInfoFromF6.getStationPositionX());
                    double storeLat = Double.parseDouble(storeInfoFromF6.getStationPositionY());
                    if (storeLat > 0 && storeLong > 0 && null != userLatLng && userLatLng.latitude > 0 && userLatLng.longitude > 0) {
                        LatLng latLng = new LatLng(storeLat, storeLong);
                        float distance = AMapUtils.calculateLineDistance(latLng, userLatLng);
                        // The distance is written onto the caller's object, so list items keep it
                        // after the call even when they are not chosen.
                        storeInfoFromF6.setDistance(distance);  //设置两点间的距离
                        //得到商品服务门店
                        if (recentlyCommonDistance == -1) {
                            recentlyCommonDistance = distance;
                            recentlyCommonStore = storeInfoFromF6;
                        } else {
                            // The strict comparison keeps the earlier store when two distances are
                            // equal.
                            if (recentlyCommonDistance > distance) {
                                recentlyCommonDistance = distance;
                                recentlyCommonStore = storeInfoFromF6;
                            }
                        }

                        //用门店名字包含 “维修”作为唯一标志，得到维修门店
                        String showName = storeInfoFromF6.getStationName();
                        // A name containing "维修" is the only test separating maintain stores from
                        // keep stores, so a store never fills both slots.
                        if (showName.contains("维修")) {
                            if (recentlyMaintainDistance == -1) {
                                recentlyMaintainDistance = distance;
                                recentlyMaintainStore = storeInfoFromF6;
                            } else {
                                if (recentlyMaintainDistance > distance) {
                                    recentlyMaintainDistance = distance;
                                    recentlyMaintainStore = storeInfoFromF6;
                                }
                            }
                        } else { //得到保养门店
                            if (recentlyKeepDistance == -1) {
                                recentlyKeepDistance = distance;
                                recentlyKeepStore = storeInfoFromF6;
                            } else {
                                if (recentlyKeepDistance > distance) {
                                    recentlyKeepDistance = distance;
                                    recentlyKeepStore = storeInfoFromF6;
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A slot that found no measured store falls back to the first list element, which may have
        // no coordinates or distance; slots stay null only when the list is empty.
        if (null != storeList && storeList.size() > 0) {
            if (null == recentlyCommonStore) {
                recentlyCommonStore = storeList.get(0);
            }
            if (null == recentlyKeepStore) {
                recentlyKeepStore = storeList.get(0);
            }
            if (null == recentlyMaintainStore) {
                recentlyMaintainStore = storeList.get(0);
            }
        }
        StoreInfoFromF6[] storeInfoFromF6s = {recentlyCommonStore, recentlyKeepStore, recentlyMaintainStore};
        return storeInfoFromF6s;
    }

    //得到当前用户的经纬度
    public static LatLng getUserLatLng(Context context) {
        // The saved preference is read as "latitude,longitude", with the first part passed as the
        // LatLng latitude; "31.5,120.3" gives latitude 31.5 and longitude 120.3.
        String positionStr = SharedPreferencesUtil.getString(context, "key_save_user_latitude_longitude", "");
        String referencePositionX = "";
        String referencePositionY = "";
        if (!TextUtils.isEmpty(positionStr)) {
            String[] split = positionStr.split(",");
            referencePositionX = split[0];
            referencePositionY = split[1];
        }
        // Stays null when the preference is empty, either part is empty or a part fails to parse,
        // in which case dealWithAndGetRecentlyStore measures no distances.
        LatLng userLatLng = null;
        if (!TextUtils.isEmpty(referencePositionX) && !TextUtils.isEmpty(referencePositionY)) {
            try {
                double referenceX = Double.parseDouble(referencePositionX);
                double referenceY = Double.parseDouble(referencePositionY);
                userLatLng = new LatLng(referenceX, referenceY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userLatLng;
    }


    //把f6的接口数据转换成我自己的数据
    public static SingleCarInfo f6DataTransitionMeData(UserCRUDBusResult userDefaultBusInfo) {
        // Null input gives null; otherwise a new SingleCarInfo is filled from the record's own
        // fields plus the values unpacked from its brand-logo field.
        SingleCarInfo singleCarInfo = null;
        if (null != userDefaultBusInfo) {
            singleCarInfo = new SingleCarInfo();
            // The brand-logo field carries joined data; the result of analysisJointData supplies
            // the logo, displacement, manufacturer, year, registration time, series, transmission
            // and brand name set below.
            BusJointDataBean busJointDataBean = BusManagerNetworkRealize.analysisJointData(userDefaultBusInfo.getCarBrandLogo());
            singleCarInfo.setCarBrandLogo(busJointDataBean.getCarBrandLogo());
            singleCarInfo.setCarModelId(userDefaultBusInfo.getCarId());
            singleCarInfo.setLicensePlateNumber(userDefaultBusInfo.getCarNumber());
            singleCarInfo.setVin(userDefaultBusInfo.getCarVin());
            // The record's distance string is taken as the mileage and must be an integer string
            // such as "52000".
            singleCarInfo.setCarRunMileage(Integer.parseInt(userDefaultBusInfo.getDistance()));
            int defaultFlag = userDefaultBusInfo.getDefaultFlag();
            // Any flag value other than IS_DEFAULT_BUS is normalised to NO_DEFAULT_BUS.
            singleCarInfo.setIsDefaultBus(defaultFlag == SingleCarInfo.IS_DEFAULT_BUS ? SingleCarInfo.IS_DEFAULT_BUS : SingleCarInfo.NO_DEFAULT_BUS);
            singleCarInfo.setUserCarId(userDefaultBusInfo.getUserCarId());

            singleCarInfo.setEngineDisplacement(busJointDataBean.getEngineDisplacement());
            singleCarInfo.setManufacturerName(busJointDataBean.getManufacturerName());
            singleCarInfo.setOnMarketYear(busJointDataBean.getOnMarketYear());
            singleCarInfo.setRegisterTime(busJointDataBean.getRegisterTime());
            singleCarInfo.setSeriesName(busJointDataBean.getSeriesName());
            singleCarInfo.setTransmissionDesc(busJointDataBean.getTransmissionDesc());
            singleCarInfo.setCarBrandName(busJointDataBean.getCarBrandName());
            // The model name joins year and transmission: "2018" and "AT" give "2018 - AT".
            singleCarInfo.setVehicleModelName(busJointDataBean.getOnMarketYear() + " - " + busJointDataBean.getTransmissionDesc());
        }

        return singleCarInfo;
    }


    /**
     * Null or empty input becomes a single space, the same placeholder the order parsers below
     * turn back into null.
     */
    public static String getHaveValueString(String str) {
        return TextUtils.isEmpty(str) ? " " : str;
    }


    //得到保养订单扩展字段的封装对象
    public static KeepOrderExtraData getKeepOrderExtraData(String serviceDetails) {
        // Returns null unless the text contains the separator, splits into exactly 12 fields and
        // field 1 contains "保养"; otherwise every field is read by its fixed position.
        KeepOrderExtraData keepOrderExtraData = null;
        if (null != serviceDetails && serviceDetails.length() > 0 && serviceDetails.contains("ꡖ")) {
            String[] split = serviceDetails.split("ꡖ");
            // String.split drops trailing empty strings, so empty final fields would bring the
            // count below 12 and the method would return null; every field needs at least one
            // character.
            if (split.length == 12 && split[1].contains("保养")) {
                keepOrderExtraData = new KeepOrderExtraData();
                //支付日期
                keepOrderExtraData.setOrderTime(TimeTool.textTimeToLongTime(split[0], "yyyy年MM月dd日 HH:mm:ss"));

                //车头像
                String carIcon = split[2];
                // A lone space means no icon and gives null; any other value is a path appended to
                // the image host.
                String carLogoUrl = " ".equals(carIcon) ? null : "https://onlineshop.b0.upaiyun.com" + carIcon;
                keepOrderExtraData.setCarLogoUrl(carLogoUrl);

                //服务数量
                keepOrderExtraData.setServiceNumber(Float.parseFloat(split[3]));
                //服务总金额
                keepOrderExtraData.setServiceAllPrice(Float.parseFloat(split[4]));
                //商品数量
                keepOrderExtraData.setCommodityNumber(Float.parseFloat(split[5]));
                //商品总金额
                keepOrderExtraData.setCommodityAllPrice(Float.parseFloat(split[6]));

                //商品id集合
                String customCodes = split[7];
                String[] customCodeArrays = customCodes.split(",");
                List<String> commodityImageUrls = new ArrayList<>();
                // Codes are read left to right, empty entries are skipped and the first lone-space
                // entry ends the list: "a1,,b2, ,c3" yields URLs for a1 and b2 only.
                if (null != customCodeArrays && customCodeArrays.length > 0) {
                    for (String customCode : customCodeArrays) {
                        if (" ".equals(customCode)) {
                            break;
                        } else {
                            if (!TextUtils.isEmpty(customCode)) {
                                String imageUrl = "https://www.shop.example/api/f6-app/download/" + customCode;
                                commodityImageUrls.add(imageUrl);
                            }
                        }
                    }
                }
                keepOrderExtraData.setCommodityImageUrls(commodityImageUrls);

                //过期时间
                String pastDueTimeStr = split[8];

                // Field 8 must parse as a long and fields 3 to 6 as floats; their parse failures
                // are not caught here and reach the caller, unlike the coordinates below.
                long pastDueTime = Long.parseLong(pastDueTimeStr);

                keepOrderExtraData.setPastDueTime(pastDueTime);

                //门店电话
                keepOrderExtraData.setStorePhone(split[9]);

                // Longitude is set before latitude, so if only field 11 fails to parse the
                // longitude is still stored, while a failure in field 10 leaves both unset.
                try{
                    //门店经度
                    keepOrderExtraData.setStoreLongitude(Double.parseDouble(split[10]));
                    //门店纬度
                    keepOrderExtraData.setStoreLatitude(Double.parseDouble(split[11]));
                }catch (Exception e){
                    System.out.println();
                }
            }
        }
        return keepOrderExtraData;
    }


    //通用商品的扩展类
    public static CommodityOrderExtraData getCommodityOrderExtraData(String serviceDetails) {
        // Unlike the other parsers, this one checks neither the field count nor an order-type
        // keyword; the text needs at least five fields, and each lone-space field becomes null.
        CommodityOrderExtraData commodityOrderExtraData = null;
        if (null != serviceDetails && serviceDetails.length() > 0 && serviceDetails.contains("ꡖ")) {
            String[] split = serviceDetails.split("ꡖ");
            commodityOrderExtraData = new CommodityOrderExtraData();

            commodityOrderExtraData.setServicePkId(" ".equals(split[0]) ? null : split[0]);
            commodityOrderExtraData.setCustomCode(" ".equals(split[1]) ? null : split[1]);
            commodityOrderExtraData.setBrand(" ".equals(split[2]) ? null : split[2]);
            commodityOrderExtraData.setSupplierCode(" ".equals(split[3]) ? null : split[3]);
            commodityOrderExtraData.setSpecification(" ".equals(split[4]) ? null : split[4]);
        }
        return commodityOrderExtraData;
    }


    //得到维修订单扩展字段的封装对象
    public static MaintainOrderExtraData getMaintainOrderExtraData(String serviceDetails) {
        // Same scheme as getKeepOrderExtraData, but for exactly 9 fields with "维修" in field 1:
        // time, type, fault text, car icon, fault image ids, expiry, store phone, longitude and
        // latitude.
        MaintainOrderExtraData maintainOrderExtraData = null;
        if (null != serviceDetails && serviceDetails.length() > 0 && serviceDetails.contains("ꡖ")) {
            String[] split = serviceDetails.split("ꡖ");
            if (split.length == 9 && split[1].contains("维修")) {
                maintainOrderExtraData = new MaintainOrderExtraData();
                //支付日期
                maintainOrderExtraData.setOrderTime(TimeTool.textTimeToLongTime(split[0], "yyyy年MM月dd日 HH:mm:ss"));

                //故障描叙
                maintainOrderExtraData.setMalfunctionText(" ".equals(split[2]) ? null : split[2]);


                //车头像
                String carIcon = split[3];
                String carLogoUrl = " ".equals(carIcon) ? null : "https://onlineshop.b0.upaiyun.com" + carIcon;
                maintainOrderExtraData.setCarLogoUrl(carLogoUrl);

                //故障图片id集合
                String customCodes = split[4];
                String[] customCodeArrays = customCodes.split(",");
                List<String> malfunctionImageUrls = new ArrayList<>();
                // Fault image ids follow the same skip and stop rules as the commodity codes
                // above, but each id goes into a URL as a query parameter.
                if (null != customCodeArrays && customCodeArrays.length > 0) {
                    for (String customCode : customCodeArrays) {
                        if (" ".equals(customCode)) {
                            break;
                        } else {
                            if (!TextUtils.isEmpty(customCode)) {
                                String imageUrl = "https://www.shop.example/download?id=" + customCode;
                                malfunctionImageUrls.add(imageUrl);
                            }
                        }
                    }
                }
                maintainOrderExtraData.setMalfunctionImageUrls(malfunctionImageUrls);

                //过期时间
                String pastDueTimeStr = split[5];

                // Field 5 must parse as a long; a failure here is not caught and reaches the
                // caller.
                long pastDueTime = Long.parseLong(pastDueTimeStr);

                maintainOrderExtraData.setPastDueTime(pastDueTime);

                //门店电话
                maintainOrderExtraData.setStorePhone(split[6]);

                // As with keep orders, a bad latitude still leaves the parsed longitude set.
                try{
                    //门店经度
                    maintainOrderExtraData.setStoreLongitude(Double.parseDouble(split[7]));
                    //门店纬度
                    maintainOrderExtraData.setStoreLatitude(Double.parseDouble(split[8]));
                }catch (Exception e){
                    System.out.println();
                }
            }
        }
        return maintainOrderExtraData;
    }

}
