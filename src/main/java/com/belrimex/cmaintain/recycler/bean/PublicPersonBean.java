/*
 * Immutable row model holding a person's avatar URL, name and phone, set once in the constructor
 * and read through getters.
 */
package com.belrimex.cmaintain.recycler.bean;

/**
 * 公示人信息
 */
public class PublicPersonBean {
    // 头像地址
    private String personHeadUrl;
    // 姓名
    private String personName;
    // 电话
    private String personPhone;

    public PublicPersonBean(String personHeadUrl, String personName, String personPhone) {
        this.personHeadUrl = personHeadUrl;
        this.personName = personName;
        this.personPhone = personPhone;
    }

    public String getPersonHeadUrl() {
        return personHeadUrl;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPersonPhone() {
        return personPhone;
    }
}
