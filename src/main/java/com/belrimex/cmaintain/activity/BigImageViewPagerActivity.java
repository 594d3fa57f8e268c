/*
 * Full-screen pager of images with optional captions. The image array from the intent feeds the
 * BigImageViewPager adapter, and a caption array, when present, is indexed with the same page
 * position. Tapping a page toggles the caption view, selecting a page replaces its text, and an
 * optional start position picks the first page.
 */
package com.belrimex.cmaintain.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.recycler.adapter.BigImageViewPager;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.widget.adaptive.AutoLayoutActivity;

public class BigImageViewPagerActivity extends AutoLayoutActivity {

  private int mFirstShowWhichImage;
  private String[] mImageData;
  private String[] mImageDataDescribe;
  private ViewPager mViewPager;
  private TextView mImageDescribe;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // -1 is the default when no start position is passed. setViewInteraction then leaves the pager
    // on its first page and does not touch the caption view.
    mFirstShowWhichImage = getIntent().getIntExtra("key_transmit_big_image_view_pager_position", -1);
    mImageData = getIntent().getStringArrayExtra("key_transmit_big_image_view_pager_data");
    mImageDataDescribe = getIntent().getStringArrayExtra("key_transmit_big_image_view_pager_data_describe");
    setContentView(R.layout.activity_big_image_view_pager);
    CommonTools.setScreenImmersion(this);
    initView();
    setViewInteraction();
  }

  private void initView() {
    mViewPager = (ViewPager) findViewById(R.id.vp_big_image_show);
    mImageDescribe = (TextView) findViewById(R.id.tv_big_image_describe);
  }

  private void setViewInteraction() {
    BigImageViewPager bigImageViewPagerAdapter = new BigImageViewPager(getApplicationContext(), mImageData);
    bigImageViewPagerAdapter.setOnClickViewPagerItemListener(new BigImageViewPager.OnClickViewPagerItemListener() {
      @Override
      public void onClickViewPagerItemListener(View view, int position) {
        // With no captions the tap does nothing, so the caption view never becomes visible without
        // text to show.
        if (mImageDataDescribe != null) {
          if (mImageDescribe.getVisibility() == View.VISIBLE) {
            mImageDescribe.setVisibility(View.GONE);
          } else {
            mImageDescribe.setVisibility(View.VISIBLE);
          }
        }
      }
    });
    mViewPager.setAdapter(bigImageViewPagerAdapter);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        if (mImageDataDescribe != null) {
          // Captions are looked up by page index, so the caption array needs at least as many
          // entries as the image array.
          mImageDescribe.setText(mImageDataDescribe[position]);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    // Example: start position 2 with captions opens page 2 and shows its caption; start position 2
    // without captions opens page 2 and hides the caption view.
    if (mFirstShowWhichImage != -1) {
      mViewPager.setCurrentItem(mFirstShowWhichImage);
      if (mImageDataDescribe != null) {
        mImageDescribe.setText(mImageDataDescribe[mFirstShowWhichImage]);
      } else {
        mImageDescribe.setVisibility(View.GONE);
      }
    }
  }
}
