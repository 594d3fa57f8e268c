/*
 * Draws a vertical column of letters, A to Z and # by default, each in an equal slice of the
 * view's height, and maps touch height to a letter index. onMeasure computes the slice height that
 * both drawing and touch handling rely on, and mChoose links the two: touch updates it and
 * redraws, and drawing paints that letter in the highlight colour. The listener hears when
 * touching starts and ends, and each time the finger enters a different letter, along with that
 * letter's center y.
 */
package com.melbenia.baselibrary.widget.custom.quick_side_bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 右侧字母快速索引条：竖排显示字母，触摸时回调所在的字母
 */
public class QuickSideBarView extends View {

    private static final int TEXT_COLOR = 0xFF666666;
    private static final int TEXT_CHOOSE_COLOR = 0xFFD86E56;

    private OnQuickSideBarTouchListener mListener;
    private List<String> mLetters;
    // 当前选中的字母位置
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;
    private float mItemHeight;

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLetters = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
                "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetters(List<String> letters) {
        this.mLetters = letters;
        // The old index may point at a different letter or past the end of the new list, so the
        // highlight is cleared; requestLayout reruns onMeasure so the slice height fits the new
        // count.
        mChoose = -1;
        requestLayout();
        invalidate();
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = mLetters == null ? 0 : mLetters.size();
        // Equal slices: a measured height of 540 px with 27 letters gives 20 px each; a null or
        // empty list gives 0, which makes onTouchEvent hand touches to the base View.
        mItemHeight = count == 0 ? 0 : (float) getMeasuredHeight() / count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters == null) {
            return;
        }
        float x = getWidth() / 2f;
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Ascent top is negative and descent bottom positive, so this baseline puts the middle of
        // the glyph box at the middle of the slot.
        float baselineOffset = (mItemHeight - fontMetrics.bottom - fontMetrics.top) / 2;
        for (int i = 0; i < mLetters.size(); i++) {
            mPaint.setColor(i == mChoose ? TEXT_CHOOSE_COLOR : TEXT_COLOR);
            canvas.drawText(mLetters.get(i), x, mItemHeight * i + baselineOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters == null || mLetters.isEmpty() || mItemHeight <= 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        // Slot from touch height: y 45 with 20 px slots gives 2; a touch just above the top
        // truncates to 0, one further above goes negative, and one below the bottom runs past the
        // list, and out-of-range values are ignored below.
        int newChoose = (int) (event.getY() / mItemHeight);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mListener != null) {
                    mListener.onLetterTouching(false);
                }
                invalidate();
                break;
            default:
                if (action == MotionEvent.ACTION_DOWN && mListener != null) {
                    mListener.onLetterTouching(true);
                }
                // Reports only on entering a new slot, so moving within one letter sends no
                // repeats; the y passed is the slot center, e.g. slot 2 with 20 px slots gives 50.
                if (newChoose != mChoose && newChoose >= 0 && newChoose < mLetters.size()) {
                    mChoose = newChoose;
                    if (mListener != null) {
                        mListener.onLetterChanged(mLetters.get(newChoose), newChoose, mItemHeight * newChoose + mItemHeight / 2);
                    }
                    invalidate();
                }
                break;
        }
        // Once letters are present every event is consumed, so the view keeps receiving the MOVE
        // and UP events of the gesture.
        return true;
    }
}
