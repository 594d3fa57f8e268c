/*
 * Shows five star images in a row and lets a tap pick a rating from one to five. Construction
 * reads the gap size and the two star images from XML attributes, inflates the row, and gives each
 * star its left margin and the unselected image. Each layout pass recomputes one star's width from
 * the view width and the four gaps. A touch-down uses that width to find which star was hit,
 * lights that star and every star before it, and stores the index that getHowMachLevel turns into
 * a rating.
 */
package com.melbenia.baselibrary.widget.custom.rating_start;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melbenia.baselibrary.R;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 自定义星星评分View
 */
public class CustomRatingStart extends LinearLayout implements View.OnTouchListener {

    //宽高
    private int mWidth, mHeight;
    //存放五个图片控件
    private List<ImageView> mFiveStarts;
    //控制等级:-1代表没有获取到触摸事件，或者事件无效
    private int mHowMachLevel = -1;
    //star选中状态值
    private int mOneStart;
    //star未选中状态值
    private int mZeroStart;

    //星星间间隔大小
    private int mIntervalSize;
    //每个星星宽度
    private float mStartWidth;

    public CustomRatingStart(Context context) {
        this(context, null);
    }

    public CustomRatingStart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * If an attribute is not set, the code falls back to a 30 pixel gap and the bundled
     * rating_start_one and rating_start_zero images. These fields must be set before init runs,
     * because setStartStyle reads mZeroStart and mIntervalSize.
     */
    public CustomRatingStart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomRatingStart);
        mIntervalSize = AutoUtils.getPercentWidthSizeBigger((int) typedArray.getDimension(R.styleable.CustomRatingStart_start_interval_size, 30));
        mOneStart = typedArray.getResourceId(R.styleable.CustomRatingStart_select_star, R.mipmap.rating_start_one);
        mZeroStart = typedArray.getResourceId(R.styleable.CustomRatingStart_no_select_star, R.mipmap.rating_start_zero);
        // The TypedArray is recycled as soon as its values are copied out, because it is a pooled
        // object.
        typedArray.recycle();
        init(context);
    }

    /**
     * Runs the same steps as the three-argument constructor but also passes defStyleRes to the
     * superclass, and it can only be called on API 21 and up.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomRatingStart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomRatingStart);
        mIntervalSize = AutoUtils.getPercentWidthSizeBigger((int) typedArray.getDimension(R.styleable.CustomRatingStart_start_interval_size, 30));
        mOneStart = typedArray.getResourceId(R.styleable.CustomRatingStart_select_star, R.mipmap.rating_start_one);
        mZeroStart = typedArray.getResourceId(R.styleable.CustomRatingStart_no_select_star, R.mipmap.rating_start_zero);
        typedArray.recycle();
        init(context);
    }

    /**
     * 对自定义View进行初始化
     *
     * @param context 当前上下文
     */
    private void init(Context context) {
        // With attachToRoot set to true, the returned view is this layout itself, so the lookups
        // below search the inflated stars through it.
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.custom_rating_start, this, true);
        // The list order must match the left-to-right index that onTouch computes, so the stars
        // are added from first to fifth.
        mFiveStarts = new ArrayList<ImageView>();
        //第一个无左间距
        ImageView oneImg = (ImageView) inflate.findViewById(R.id.custom_rating_start_one);
        setStartStyle(oneImg, 0);
        mFiveStarts.add(oneImg);
        //第二个固定间距
        ImageView twoImg = (ImageView) inflate.findViewById(R.id.custom_rating_start_two);
        setStartStyle(twoImg, mIntervalSize);
        mFiveStarts.add(twoImg);
        //第三个固定间距
        ImageView threeImg = (ImageView) inflate.findViewById(R.id.custom_rating_start_three);
        setStartStyle(threeImg, mIntervalSize);
        mFiveStarts.add(threeImg);
        //第四个固定间距
        ImageView fourImg = (ImageView) inflate.findViewById(R.id.custom_rating_start_four);
        setStartStyle(fourImg, mIntervalSize);
        mFiveStarts.add(fourImg);
        //第五个固定间距
        ImageView fiveImg = (ImageView) inflate.findViewById(R.id.custom_rating_start_five);
        setStartStyle(fiveImg, mIntervalSize);
        mFiveStarts.add(fiveImg);
        //设置触摸事件
        this.setOnTouchListener(this);
    }

    /**
     * 设置星星样式
     *
     * @param start    图标控件
     * @param leftSize 左间距
     */
    private void setStartStyle(ImageView start, int leftSize) {
        start.setImageResource(mZeroStart);
        // The cast requires the star's layout params to be LinearLayout params, and the margin
        // only takes effect once setLayoutParams hands them back.
        LayoutParams layoutParams = (LayoutParams) start.getLayoutParams();
        layoutParams.setMargins(leftSize, 0, 0, 0);
        start.setLayoutParams(layoutParams);
    }


    /**
     * 视图布局时的回调
     *
     * @param changed 是否改变
     * @param l       左
     * @param t       上
     * @param r       右
     * @param b       底
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mWidth = getWidth();
        mHeight = getHeight();
        // The five stars share the width left after four gaps. For example, a width of 540 and a
        // gap of 30 give (540 - 120) / 5 = 84 per star. Until the first layout this value is 0.
        mStartWidth = (mWidth - (mIntervalSize * 4)) / 5.0f;
    }

    /**
     * 监听用户的触摸事件
     *
     * @param v     当前view
     * @param event 事件
     * @return 是否需要消费
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                System.out.println();
                // Dividing by one star width plus one gap gives the slot index. With the numbers
                // above, x = 130 gives 130 / 114, which is slot 1.
                int level = (int) (event.getX() / (mStartWidth + mIntervalSize));
                //只有落在星星上（而不是间隔里）才刷新显示
                if (event.getX() < ((level + 1) * mStartWidth) + (level * mIntervalSize)) {
                    mHowMachLevel = level;
                    // Stars up to and including the hit index get the selected image, and the rest
                    // get the unselected one.
                    for (int i = 0; i < mFiveStarts.size(); i++) {
                        if (i > mHowMachLevel) {
                            mFiveStarts.get(i).setImageResource(mZeroStart);
                        } else {
                            mFiveStarts.get(i).setImageResource(mOneStart);
                        }
                    }
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs. Only ACTION_DOWN changes the rating.
        return false;
    }

    /**
     * 获取五角星等级
     *
     * @return 等级
     */
    public int getHowMachLevel() {
        // Turns the stored index into a rating from 1 to 5, or 0 if no star has been hit yet.
        return mHowMachLevel + 1;
    }
}
