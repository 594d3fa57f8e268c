/*
 * PagerAdapter for swiping through images at screen size. instantiateItem builds a new
 * SimpleDraweeView from one URI for each page and adds it to the pager, and destroyItem removes it
 * again. Taps report the page index through an optional listener.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melbenia.baselibrary.tool.FrescoTool;
import com.melbenia.baselibrary.widget.adaptive.utils.ScreenUtils;

/**
 * 大图浏览的适配器：每页一张按屏幕大小解码的图片
 */
public class BigImageViewPager extends PagerAdapter {

    private final Context mContext;
    private final String[] mImageUris;
    private OnClickViewPagerItemListener onClickViewPagerItemListener;

    public BigImageViewPager(Context context, String[] imageUris) {
        this.mContext = context;
        // A null array is swapped for an empty one so getCount returns 0 instead of throwing.
        this.mImageUris = imageUris == null ? new String[0] : imageUris;
    }

    public void setOnClickViewPagerItemListener(OnClickViewPagerItemListener onClickViewPagerItemListener) {
        this.onClickViewPagerItemListener = onClickViewPagerItemListener;
    }

    @Override
    public int getCount() {
        return mImageUris.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough here.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        SimpleDraweeView imageView = new SimpleDraweeView(mContext);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        // The first two entries of the screen size array are passed to FrescoTool as the target
        // width and height for this image.
        int[] screenSize = ScreenUtils.getScreenSize(mContext, false);
        FrescoTool.showThumbnailImage(imageView, mImageUris[position], screenSize[0], screenSize[1]);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after pages exist still gets
                // taps; position is the index captured when this page was built.
                if (onClickViewPagerItemListener != null) {
                    onClickViewPagerItemListener.onClickViewPagerItemListener(v, position);
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view instantiateItem added. Views are not kept, so paging back to this
        // position builds a new one.
        container.removeView((View) object);
    }

    public interface OnClickViewPagerItemListener {
        void onClickViewPagerItemListener(View view, int position);
    }
}
