package com.melbenia.baselibrary.widget.adaptive;

import com.melbenia.baselibrary.BaseActivity;

/**
 * 按设计稿尺寸适配屏幕的界面的基类。尺寸的换算由
 * {@link com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils}在代码中完成，这里不需要额外的处理。
 */
public class AutoLayoutActivity extends BaseActivity {
}
