/*
 * Builds one flat list of offline-map cities ordered by the first letter of each city's pinyin. It
 * loads every city from an OfflineMapManager and groups them in a HashMap keyed by that letter
 * after CommonTools.toggleCase. It then walks the letters A to Z and appends each group it finds,
 * so cities keep their list order within a letter.
 */
package com.melbenia.gao_de_map;

import android.content.Context;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.melbenia.baselibrary.tool.CommonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  高德地图，获取城市列表的工具类
 */
public class GetCityListTool
{
    /** 获取城市列表 */
    public static List<OfflineMapCity> getCityList(Context context)
    {
        //获取所有城市数据
        OfflineMapManager offlineMapManager = new OfflineMapManager(context,null);
        ArrayList<OfflineMapCity> offlineMapCityList = offlineMapManager.getOfflineMapCityList();

        //分类每一个城市的name首字母
        HashMap<String,List<OfflineMapCity>> cityHashMap = new HashMap<>();
        for(OfflineMapCity offlineMapCity : offlineMapCityList)
        {
            // Assumes every pinyin is non-empty: substring(0,1) throws
            // StringIndexOutOfBoundsException on an empty one, and that exception leaves this
            // method.
            String sou_zi_mu = offlineMapCity.getPinyin().substring(0,1);//获取每一个城市的name首字母，并转换大小写
            sou_zi_mu = CommonTools.toggleCase(sou_zi_mu);

            // A letter's group is created the first time the letter is seen, so the add below
            // never hits null.
            if(cityHashMap.get(sou_zi_mu) == null)
            {
                cityHashMap.put(sou_zi_mu,new ArrayList<OfflineMapCity>());
            }

            cityHashMap.get(sou_zi_mu).add(offlineMapCity);
        }

        //查找是否所有大写字母的首字母列表都有对应key，并以26个大写字母顺序加入到ArrayList中
        ArrayList<OfflineMapCity> cityList = new ArrayList<>();
        // The letter is carried as an int parsed from CommonTools' string form and is turned back
        // with asciiToString on each of the 26 rounds. Groups whose key is not one of those 26
        // strings, such as an initial that toggleCase leaves lowercase, are left out of the
        // result. Example: if "b" toggles to "B", the pinyins beijing, anshan and baoding give
        // [anshan, beijing, baoding].
        int startNameInitial = Integer.parseInt(CommonTools.stringToAscii("A"));
        for(int i = 0; i < 26; i++)
        {
            List<OfflineMapCity> offlineMapCities = cityHashMap.get(CommonTools.asciiToString("" + startNameInitial));
            startNameInitial++;

            if(offlineMapCities == null) continue;

            cityList.addAll(offlineMapCities);
        }

        return cityList;
    }


    /**
     * Holds a city name and its initial; as a non-static inner class, each instance needs an
     * enclosing GetCityListTool.
     */
    class City
    {
        /** 城市名字 */
        private String cityName;
        /** 首字母 */
        private String nameInitial;//name initial首字母


        public City(String cityName,String nameInitial)
        {
            this.cityName = cityName;
            this.nameInitial = nameInitial;
        }

        public String getCityName()
        {
            return cityName;
        }

        public void setCityName(String cityName)
        {
            this.cityName = cityName;
        }

        public String getNameInitial()
        {
            return nameInitial;
        }

        public void setNameInitial(String nameInitial)
        {
            this.nameInitial = nameInitial;
        }
    }
}
