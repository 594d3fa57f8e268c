package com.belrimex.cmaintain.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

/**
 * 分享回调
 */

public class ShareEntryActivity extends ShareCallbackActivity {
}
