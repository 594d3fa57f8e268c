package com.melbenia.baselibrary;

// 基础库中通用的key字段
public class BaseFieldsConfig {

    /******************dialog字段******************/
    // 弹出dialog时的样式涉及到的字段
    public static final String KEY_DIALOG_STYLE = "key_dialog_style";

    // 弹出dialog时的主题
    public static final String KEY_DIALOG_THEME = "key_dialog_theme";
    /**********************************************/

    /****************permission字段*****************/
    // 申请权限失败时，返回的失败权限集合
    public static final String KEY_REQUEST_FAILED_PERMISSIONS = "key_request_failed_permissions";

    /**********************************************/
}
