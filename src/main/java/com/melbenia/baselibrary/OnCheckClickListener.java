/*
 * Reports the checked state of a view at the moment it is clicked.
 */
package com.melbenia.baselibrary;

public interface OnCheckClickListener {
    // 是否选中在点击时回调这个方法
    void onCheckClick(boolean isChecked);
}
