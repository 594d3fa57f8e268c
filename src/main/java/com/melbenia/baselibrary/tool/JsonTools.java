package com.melbenia.baselibrary.tool;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 使用Gson进行对象与json字符串的转换
 */
public class JsonTools {

    private static final Gson GSON = new Gson();

    /**
     * 把对象转换成json字符串
     */
    public static String createJsonString(Object value) {
        return GSON.toJson(value);
    }

    /**
     * 把json数组字符串转换成指定类型的集合，无法解析时返回空集合
     */
    public static <T> List<T> changeJsonToList(String jsonString, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(jsonString)) {
            return list;
        }
        try {
            JsonArray array = JsonParser.parseString(jsonString).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(GSON.fromJson(element, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
            list.clear();
        }
        return list;
    }

    /**
     * 把json对象字符串转换成HashMap，空字符串或无法解析时返回空的HashMap
     */
    public static HashMap<String, String> changeJsonToHashMap(String jsonString) {
        HashMap<String, String> map = null;
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                map = GSON.fromJson(jsonString, new TypeToken<HashMap<String, String>>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map != null ? map : new HashMap<String, String>();
    }
}
