/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize.media.WBShareCallBackActivity), which is not served: the
 * activity that receives Sina Weibo's share result. Sharing is not part of this build, so it only closes.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
