package com.melbenia.baselibrary.widget.custom.quick_side_bar;

/**
 * 快速索引条的触摸监听
 */
public interface OnQuickSideBarTouchListener {

    /**
     * 手指移到了新的字母上
     *
     * @param letter   字母
     * @param position 字母在索引条中的位置
     * @param y        字母中心的y坐标
     */
    void onLetterChanged(String letter, int position, float y);

    /**
     * 是否正在触摸索引条
     */
    void onLetterTouching(boolean touching);
}
