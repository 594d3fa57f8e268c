/*
 * Adds nothing to the share-callback activity it inherits.
 */
package com.belrimex.cmaintain;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
