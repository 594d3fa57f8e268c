package com.melbenia.ali_pay.server.bean;

/**
 *
 * 订单的业务信息类
 *
 */
public class OrderFormBusinessInfoBean {
    // 商户门店编号
    public String store_id;

    // 订单标题
    public String subject;

    // 商户网站唯一订单号
    public String out_trade_no;

    // 订单描述
    public String body;

    // 订单总金额
    public String total_amount;

    // 可用渠道，用户只能在指定渠道范围内支付
    public String enable_pay_channels;

    // 商品主类型 : 0-虚拟类商品，1-实物类商品
    public String goods_type;

    // 公用回传参数, 如果请求时传递了该参数, 则返回给商户时会回传该参数
    public String passback_params;

    // 优惠参数
    public String promo_params;

    // 销售产品码，如 QUICK_MSECURITY_PAY: 快捷支付产品
    public String product_code;

    // 该笔订单允许的最晚付款时间，逾期将关闭交易。该参数数值不接受小数点，如 1.5h，可转换为 90m
    public String timeout_express;

    // 外部指定买家的信息
    public ExtUserInfo ext_user_info;

    // 业务扩展字段
    public String extend_params;
}
