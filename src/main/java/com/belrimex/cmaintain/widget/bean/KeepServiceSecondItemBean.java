package com.belrimex.cmaintain.widget.bean;

/**
 * 保养服务第二级条目（商品）正在编辑的数据
 */
public class KeepServiceSecondItemBean {
}
