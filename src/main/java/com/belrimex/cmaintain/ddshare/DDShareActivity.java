package com.belrimex.cmaintain.ddshare;

import com.umeng.socialize.media.DingCallBack;

/**
 * 监听钉钉回调界面。
 */

public class DDShareActivity extends DingCallBack {
}
