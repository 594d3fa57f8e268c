/*
 * A ScrollView that reports scrolling to one optional listener: each change of scroll position
 * with old and new offsets, and each computeScroll pass with the current vertical offset.
 */
package com.melbenia.baselibrary.widget.custom.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置的ScrollView
 */
public class MyScrollView extends ScrollView {

    private OnScrollChangedListener mOnScrollChangedListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is kept; setting a new one replaces it and null stops the callbacks.
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.mOnScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * computeScroll runs on every draw pass, including while a fling animates, so the listener may
     * be called repeatedly with an unchanged scrollY.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.computeScroll(getScrollY());
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);

        void computeScroll(int scrollY);
    }
}
