/*
 * Splash screen that clears Fresco's image caches, goes full screen, waits one second on a
 * background thread, then opens MainActivity and finishes. An advertising path is also present:
 * setAdvertisingInteraction shows the ad container, opens a web page when it is tapped and starts
 * a countdown. A Handler reposts AdvertisingCountDown every second until mAdvertisingShowTime
 * reaches 0, and then moves on the same way. That count is state shared by the countdown, the skip
 * button and the label, and back presses are swallowed throughout.
 */
package com.belrimex.cmaintain.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.bean.WebActivityInfo;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.widget.adaptive.AutoLayoutActivity;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

public class StartActivity extends AutoLayoutActivity {

    private Handler mHandler;
    private AdvertisingCountDown mAdvertisingCountDown;
    private boolean mDestroyed;
    /**
     * Seconds left for the ad; AdvertisingCountDown lowers it and skip forces it to 0, where 0
     * means the skip label is hidden.
     */
    private int mAdvertisingShowTime = 6;

    private LinearLayout mShowAdvertisingContainer;
    private RelativeLayout mShowAdvertising;
    private TextView mSkipAdvertisingButton;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();

        // clearCaches covers memory and disk together, so it repeats the two calls above.
        imagePipeline.clearCaches();

        // 全屏显示
        CommonTools.setActivityFullScreen(this);

        setContentView(R.layout.activity_start);
        initStartView();
        getAdvertisingContent();
    }

    private void initStartView() {
        mShowAdvertisingContainer = (LinearLayout) findViewById(R.id.ll_start_activity_show_advertising_container);
        mShowAdvertising = (RelativeLayout) findViewById(R.id.rl_start_activity_show_advertising);
        mSkipAdvertisingButton = (TextView) findViewById(R.id.tv_start_activity_skip_advertising);

        mSkipAdvertisingButton.setBackground(CommonTools.getSelectorDrawable(
                CommonTools.getShapeDrawable(ContextCompat.getColor(getBaseContext(), android.R.color.transparent),
                        ContextCompat.getColor(getBaseContext(), R.color.add_new_car_action_bar_title_button_division_line_color),
                        AutoUtils.getPercentWidthSizeBigger(2), AutoUtils.getPercentWidthSizeBigger(6)),

                CommonTools.getShapeDrawable(ContextCompat.getColor(getBaseContext(), android.R.color.transparent),
                        ContextCompat.getColor(getBaseContext(), R.color.autonomously_add_car_top_search_box_stroke_color),
                        AutoUtils.getPercentWidthSizeBigger(2), AutoUtils.getPercentWidthSizeBigger(6))));
    }

    private void getAdvertisingContent() {

        // Sleeps off the main thread so the splash stays up for about one second, and if
        // interrupted it logs and goes on at once; proceedLoginModule is then posted to the main
        // thread because it starts an activity and finishes this one.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                    @Override
                    public void run() {
                        if (!mDestroyed) {
                            proceedLoginModule();
                        }
                    }
                });
            }
        }.start();
    }

    private void setAdvertisingInteraction() {

        mShowAdvertisingContainer.setVisibility(View.VISIBLE);
        mShowAdvertising.setBackgroundResource(R.mipmap.test_advertising_image);

        mShowAdvertising.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the ad opens the web page and finishes the splash instead of going on to
                // MainActivity.
                WebActivityInfo webActivityInfo = new WebActivityInfo(0, "广告", "https://www.baidu.com/");

                WebViewActivity.openWebViewActivity(getApplicationContext(), webActivityInfo);
                finish();
            }
        });

        mSkipAdvertisingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击跳过
                mAdvertisingShowTime = 0;
                setAdvertisingShowTime();

                proceedLoginModule(); // 之后继续进行登陆判断
            }
        });

        openAdvertisingCountDown();
    }


    private void openAdvertisingCountDown() {
        mHandler = new Handler();
        mAdvertisingCountDown = new AdvertisingCountDown();
        // 第一次显示时间
        setAdvertisingShowTime();

        // The first tick comes one second after the starting value is shown.
        mHandler.postDelayed(mAdvertisingCountDown, 1000);
    }

    private void endAdvertisingCountDown() {
        // Guards the case where the countdown never started and both fields are still null.
        if (mHandler != null && mAdvertisingCountDown != null) {
            mHandler.removeCallbacks(mAdvertisingCountDown);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setAdvertisingShowTime() {
        if (mAdvertisingShowTime == 0) {
            mSkipAdvertisingButton.setVisibility(View.GONE);
        } else {
            // E.g. with 3 left, the label reads the skip text, " 3 ", then the seconds text.
            mSkipAdvertisingButton.setText(getResources().getString(R.string.skip_advertising)
              + " " + mAdvertisingShowTime + " " + getResources().getString(R.string.second));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        endAdvertisingCountDown();
    }

    private class AdvertisingCountDown implements Runnable {

        @Override
        public void run() {

            // Traced from 6: 6 is shown at the start, ticks one to five show 5 down to 1 and
            // repost, and the sixth tick reaches 0, hides the label and proceeds, about six
            // seconds in all.
            mAdvertisingShowTime--;

            if (mAdvertisingShowTime != 0) {

                CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                    @Override
                    public void run() {

                        setAdvertisingShowTime();
                        mHandler.postDelayed(mAdvertisingCountDown, 1000);
                    }
                });

            } else {

                CommonTools.runInMainThread(getApplicationContext(), new Runnable() {
                    @Override
                    public void run() {

                        setAdvertisingShowTime();
                        proceedLoginModule();
                    }
                });
            }
        }
    }

    private void proceedLoginModule() {

        // Every exit from the splash except the ad tap ends here; finishing keeps the splash off
        // the back stack.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns false without calling super, so the default back handling never sees the
        // key-down and back does nothing on this screen; all other keys go to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
