package com.melbenia.baselibrary.widget.adaptive.attr;

import android.view.View;

/**
 * 一个需要按设计稿尺寸适配的View属性
 * <br>
 * baseWidth、baseHeight是属性标志的组合（标志即各子类{@link #whichAttr()}的返回值），
 * 表示该属性按屏幕宽度还是高度换算；都不包含时由{@link #attrValueIsWidthPercent()}决定。
 */
public abstract class AutoAttr {

    // 设计稿上的px值
    protected int pxVal;
    protected int baseWidth;
    protected int baseHeight;

    public AutoAttr(int pxVal, int baseWidth, int baseHeight) {
        this.pxVal = pxVal;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    /**
     * 属性标志
     */
    protected abstract int whichAttr();

    /**
     * 未指定按宽或按高换算时，是否按屏幕宽度换算
     */
    protected boolean attrValueIsWidthPercent() {
        return true;
    }

    /**
     * 把换算后的值设置到View上
     */
    protected abstract void execute(View view, int val);
}
