package com.belrimex.cmaintain.recycler.adapter;

import android.view.View;

/**
 * 通用的Item点击监听, 通过传递回来的View以及单个Item的Position来区分事件
 */
public interface OnClickItemListener {

    /**
     * 指定Item被点击的监听函数
     * @param view 被点击的View, 可以用来辨别按钮的含义
     * @param position View所代表的Item的位置
     */
    void onClickItemListener(View view, int position);
}
