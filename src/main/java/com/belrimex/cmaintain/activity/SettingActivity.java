/*
 * Settings screen with back, a push on/off switch, cache size and clearing, the current version
 * and log out. setViewInteraction does all the wiring after initView: it styles the log-out
 * button, reads the push state from JPush before attaching the switch listener, and measures the
 * GT1 folder on external storage, which it clears after a confirm dialog. Log out revokes the
 * share authorization for SHARE_MEDIA.QQ and WEIXIN, deletes the serialized login file and then
 * only finishes this screen.
 */
package com.belrimex.cmaintain.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.belrimex.cmaintain.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.DialogTool;
import com.melbenia.baselibrary.tool.DisplayUtils;
import com.melbenia.baselibrary.tool.FileTool;
import com.melbenia.baselibrary.tool.SerializeTool;
import com.melbenia.baselibrary.widget.adaptive.AutoLayoutActivity;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;
import com.melbenia.jpush.tool.JPushSdkTools;
import com.melbenia.umeng_share.tool.ShareTools;

import java.io.File;

public class SettingActivity extends AutoLayoutActivity {

    private ImageView mBackButton;
    private Switch mPushMessage;
    private RelativeLayout mClearCache;
    private TextView mCacheSize;
    private RelativeLayout mCheckUpdate;
    private TextView mCurrentVersion;
    private Button mLogOut;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        initView();

        setViewInteraction();

    }

    private void initView() {

        mBackButton = (ImageView) findViewById(R.id.iv_setting_action_bar_back_button);
        mPushMessage = (Switch) findViewById(R.id.setting_is_push_message_switch);
        mClearCache = (RelativeLayout) findViewById(R.id.rl_setting_clear_cache);
        mCacheSize = (TextView) findViewById(R.id.tv_setting_cache_size);
        mCheckUpdate = (RelativeLayout) findViewById(R.id.rl_setting_check_update);
        mCurrentVersion = (TextView) findViewById(R.id.tv_setting_current_version);
        mLogOut = (Button) findViewById(R.id.bt_setting_log_out);

    }

    @SuppressLint("SetTextI18n")
    private void setViewInteraction() {

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The background is a state selector over two shapes built with the same transparent
        // colour and scaled 0 and 3 dp arguments: one is a left-to-right gradient through three
        // orange stops, the other a single border colour.
        mLogOut.setBackground(CommonTools.getSelectorDrawable(
                CommonTools.getShapeDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFFF974A,
                        0xFFFF7C43, 0xFFFF5C3A}, ContextCompat.getColor(getApplicationContext(),
                        android.R.color.transparent), AutoUtils.getPercentWidthSizeBigger(0),
                        DisplayUtils.dp2px(getApplicationContext(), 3.0F)),
                CommonTools.getShapeDrawable(ContextCompat.getColor(getApplicationContext(),
                        R.color.product_image_border_color), ContextCompat.getColor(getApplicationContext(),
                        android.R.color.transparent), AutoUtils.getPercentWidthSizeBigger(0),
                        DisplayUtils.dp2px(getApplicationContext(), 3.0F))));
        
        mLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 在设置页退出登录,清除用户信息,友盟授权信息
                ShareTools.deletePlatformAuthorization(SettingActivity.this, SHARE_MEDIA.QQ, null);
                // Both revocations get a null listener, so their outcome is not waited on before
                // the local login data is removed.
                ShareTools.deletePlatformAuthorization(SettingActivity.this, SHARE_MEDIA.WEIXIN, null);

                // The login state is the file the serializer wrote under its own folder with this
                // key name; delete() returns false when the file is absent, and that result is
                // ignored, so a second log out does nothing more.
                File loginCacheFile = new File(SerializeTool.getSerializePlaceHead(getApplicationContext()), "key_login_success_get_info");
                loginCacheFile.delete();
                finish();
            }
        });

        // E.g. version name 1.2.0 shows the version label followed by "V1.2.0".
        mCurrentVersion.setText(getResources().getString(R.string.the_current_version) + "V" + CommonTools.getVersionName(getApplicationContext()));
        // The switch is set before its listener is attached, so this first setChecked does not
        // trigger the toggle.
        if (JPushInterface.isPushStopped(getApplicationContext())) {
            mPushMessage.setChecked(false);
        } else {
            mPushMessage.setChecked(true);
        }

        mPushMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is not used; each change makes a single call to the helper with only
                // the context.
                JPushSdkTools.openOrCloseJPushServer(getApplicationContext());
            }
        });

        // Final so that the dialog callback can reach it; the size is measured once here and
        // changes afterwards only through the clear action.
        final File file = new File(Environment.getExternalStorageDirectory(), "GT1");
        mCacheSize.setText(FileTool.getAutoFileOrFilesSize(file.getPath()));
        mClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTool.openAffirmOrCancelDialog(SettingActivity.this, "缓存", "是否清除APP缓存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FileTool.deleteAllFile(file.getPath());
                        // The label is set to "0 KB" directly instead of measuring the folder
                        // again; cancelling passes a null listener, so files and label stay
                        // unchanged.
                        mCacheSize.setText("0 KB");
                    }
                }, null);

            }
        });
    }
}
