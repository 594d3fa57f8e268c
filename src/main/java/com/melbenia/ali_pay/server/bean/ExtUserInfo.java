/*
 * Holds buyer identity and check settings for an order as public string fields, including the T/F
 * and true/false flags.
 */
package com.melbenia.ali_pay.server.bean;

/**
 * Every field is a string, so the flags and min_age are kept as text rather than booleans or
 * numbers.
 */
public class ExtUserInfo {
    // 商户提供的用户真实姓名，同时需要传入cert_type和cert_no
    public String name;

    // 证件类型  IDENTITY_CARD:身份证, PASSPORT:护照, OFFICER_CARD:军官证, SOLDIER_CARD:士兵证, HOKOU:户口本, HM_PASS:港澳通行证, TW_PASS:台湾通行证, TW_MTP:台湾免签通行证
    public String cert_type;

    // 证件编号
    public String cert_no;

    // 用户手机号码
    public String mobile;

    // 是否强制校验用户信息，T：强制校验，F：不强制校验
    public String need_check_info;

    // 是否固定买家，为true时买家的证件类型、证件号、姓名需与传入的一致，否则无法支付
    public String fix_buyer;

    // 允许支付的最小买家年龄（周岁）
    public String min_age;
}
