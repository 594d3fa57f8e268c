/*
 * Plain public string fields that carry optional business extension settings for a payment order,
 * with no behavior.
 */
package com.melbenia.ali_pay.server.bean;

public class BusinessExtendInfoBean {
    // 系统商编号
    public String sys_service_provider_id;

    // 转账时需要填入的备注信息
    public String TRANS_MEMO;

    // 花呗分期数
    public String hb_fq_num;

    // 花呗分期卖家承担手续费比例
    public String hb_fq_seller_percent;

    // 是否强制校验买家实名
    public String needBuyerRealnamed;
}
