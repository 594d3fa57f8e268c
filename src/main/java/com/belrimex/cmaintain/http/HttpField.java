/*
 * Holds shared string constants for requests: an app key and version value, the Authorization
 * header name, and base strings for building image and icon addresses.
 */
package com.belrimex.cmaintain.http;

public class HttpField {

    public static final String KANG_ZHONG_APP_KEY = "YOUR_APP_KEY";
    public static final String KANG_ZHONG_VERSION = "3.0";
    public static final String AUTHORIZATION = "Authorization";
    public static final String GT1_IMAGE_PREFIX = "https://mall.example/download?id=";
    public static final String GT1_COMMODITY_IMAGE_BASE_URL = "https://mall.example/api/f6-app/download/";
    public static final String CAR_TRADEMARK_ICON_BASE_URL = "https://onlineshop.b0.upaiyun.com";
}
