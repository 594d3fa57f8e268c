/*
 * Square custom view that draws one horizontal line across its middle as a minus sign. init reads
 * color, side length, inner padding and stroke thickness from XML, converts the sizes through
 * AutoUtils, and builds the Paint. onMeasure ignores the parent's measure specs and sets both
 * sides to the side length. It also computes the line endpoints from that length and the padding.
 * onDraw strokes the line between those endpoints with the shared Paint.
 */
package com.melbenia.baselibrary.widget.custom.add_subtract;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.melbenia.baselibrary.R;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

/**
 * @aboutContent: 减号View，绘制一条横线
 */
public class SubtractView extends View {

    // mmU 确定View的属性 -> 1.颜色属性 2.Width属性 3.内边距
    private int mSubtractViewColor;
    private int mSubtractViewWidth;
    private int mSubtractViewPadding;
    // mmC 创建绘制View的画笔
    protected Paint mPaint;
    // mmC 保存横线的起止点
    protected int HstartX,HstartY,HendX,HendY;
    // mmC 保存竖线的起止点
    protected int SstartX,SstartY,SendX,SendY;
    // mmC 保存绘制的画笔的粗细
    private int mPaintThickness;

    public SubtractView(Context context) {
        this(context, null);
    }

    public SubtractView(Context context, @Nullable AttributeSet attrs) {
        // Calls super directly instead of chaining to the three-argument constructor, so init
        // still runs once on each path.
        super(context, attrs);
        init(context, attrs);
    }

    public SubtractView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // mmU 获取对应的属性值，看是否是有了
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.SubtractView);
        // mmC 获取是否重新定义颜色
        mSubtractViewColor = typedArray.getColor(R.styleable.SubtractView_subtractViewColor,getResources().getColor(android.R.color.black));
        // mmC 获取是否重新定义View的宽度
        float subtractViewWidth = typedArray.getDimension(R.styleable.SubtractView_subtractViewWidth,60f);
        // mmC 获取是否重新定义View内部保留的Padding
        float subtractViewPadding = typedArray.getDimension(R.styleable.SubtractView_subtractViewPadding,0);
        // mmC 获取画笔的粗细大小
        float paintThickness = typedArray.getDimension(R.styleable.SubtractView_subtractBrushThickness,1);
        // mmC 回收资源
        typedArray.recycle();
        // mmC 给属性赋值
        mSubtractViewWidth = AutoUtils.getPercentWidthSizeBigger((int) subtractViewWidth);
        // All three sizes come from getDimension in pixels and are truncated to int before
        // conversion. Padding defaults to 0, the stroke to 1 and the side to 60.
        mSubtractViewPadding = AutoUtils.getPercentWidthSizeBigger((int) subtractViewPadding);
        mPaintThickness = AutoUtils.getPercentWidthSizeBigger((int) paintThickness);
        // mmC 初始化操作
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SubtractView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }
    private void initView() {
        // mmU 完成对应操作绘制横线的东西
        mPaint = new Paint();
        // mPaint exists from construction on, so the setters below work as soon as the view is
        // created.
        mPaint.setColor(mSubtractViewColor);
        mPaint.setStrokeWidth(mPaintThickness);
    }

    /**
     * @aboutContent 自定义View的测量操作
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // mmU 重写测量的适配 -> 传递过来 SubtractViewWidth
        int needStartYLineLeftPadding = mSubtractViewWidth / 2;
        // mmU 计算绘制横线操作
        HstartY = needStartYLineLeftPadding;
        HendY = needStartYLineLeftPadding;
        HstartX = getPadding();
        // With side 60 and padding 10, the line runs at y 30 from x 10 to x 50. Padding of half
        // the side or more makes the start meet or pass the end.
        HendX = mSubtractViewWidth - getPadding();
        // mmU 计算竖线操作 - > 就是让竖线在居于中心线
        SstartX = needStartYLineLeftPadding;
        SendX = needStartYLineLeftPadding;
        SstartY = getPadding();
        SendY = mSubtractViewWidth - getPadding();
        // mmU 给予一个正方形，就不要写死了
        setMeasuredDimension(mSubtractViewWidth,mSubtractViewWidth);
    }

    /**
     * @aboutContent 自定义View的绘制操作
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mmU 绘制横线
        canvas.drawLine(HstartX,HstartY,HendX,HendY,mPaint);
    }

    public int getPadding() {
        return mSubtractViewPadding;
    }

    public void setPadding(int subtractViewPadding){
        // Only stores the value; this is a separate overload from View's four-argument setPadding.
        // The new padding reaches the endpoints at the next onMeasure, and this method does not
        // request a layout itself.
        this.mSubtractViewPadding = subtractViewPadding;
    }

    public void setPaintColor(int colorResId){
        // Takes a color resource id, not a color value, and resolves it through ContextCompat
        // against the view's context.
        mPaint.setColor(ContextCompat.getColor(getContext(),colorResId));
    }

    public void setPaintWidth(int paintWidth){

        // The width is used as raw pixels, without the AutoUtils conversion applied to the XML
        // thickness. It shows on the next draw.
        mPaint.setStrokeWidth(paintWidth);
    }
}
