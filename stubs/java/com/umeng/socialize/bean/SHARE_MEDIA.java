/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize), which is not served: the platforms the app
 * signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN
}
