/*
 * Builds a grid of views inside a LinearLayout container. A subclass supplies three pieces: the
 * row container, the width available to a row, and the view for each item. startAddView drives
 * them in list order. It clears the container and rounds the item count up to whole rows. For each
 * row it asks createAddViewHang for a row and fills it through countViewWidth and createChildView.
 * Then it appends the row to the container.
 */
package com.melbenia.baselibrary.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * @aboutContent: 往线性布局里面添加元素的工具类
 *
 * 容器中的View动态按照一定行列进行添加
 * 需要先确定容器的最外层方向和内部容器的方向
 */
public abstract class AddViewToLinearLayout<T> {
    public AddViewToLinearLayout() {
    }
    // mmC 先抽象出来，一个个的条行里面的具体元素view
    public abstract View createChildView(Context mContext,T mDataChildBean, int mContainerWidth, int whichChildAddView);
    // mmC 抽象获得容器的每一个条目的总宽度
    public abstract int countViewWidth(Context mContext, int haveHowMuchLieNeedAdd);
    // mmC 抽象条目容器层
    public abstract LinearLayout createAddViewHang(Context mContext, int whichHangNeedAdd);
    // mmC 开始往容器中添加View
    public LinearLayout startAddView(Context mContext, LinearLayout mContainerLinearLayout, List<T> mCellData, int haveHowMuchLieNeedAdd){
        // mmU 每次都移除干净
        mContainerLinearLayout.removeAllViews();
        // mmC 需要创建的容器行数
        int needAddLineNumber;
        // mmC 获取当前添加到第几个元素以上了
        int dataAlreadyAddNumber = 0;
        // mmC 根据个数求出需要添加的容器行数
        if (mCellData.size() % haveHowMuchLieNeedAdd == 0){
            // mmC 正好整除情况，有几行算几行
            needAddLineNumber = mCellData.size()/haveHowMuchLieNeedAdd;
        }else {
            // mmC 不是正好整除情况，有几行 + ？ 其中 ？ -> 1
            needAddLineNumber = mCellData.size()/haveHowMuchLieNeedAdd + 1;
        }
        // mmC 循环创建对应的行
        for (int i = 0; i < needAddLineNumber; i++) {
            // mmC 得到创建的容器行
            LinearLayout linearLayout = createAddViewHang(mContext,i);
            // mmU 设置全局开始添加的索引位置
            int whereIndexStart = dataAlreadyAddNumber;
            // mmU 内层循环保证每一行的View数量
            for (int j = whereIndexStart; j < mCellData.size(); j++) {
                // A row takes views only until it holds the column count. The loop still walks the
                // remaining items but adds none, and the next row resumes at dataAlreadyAddNumber.
                // With 7 items and 3 columns, 7 % 3 is 1, so there are 3 rows holding 3, 3 and 1
                // items, and item 4 gets column index 4 % 3 = 1. A column count of 0 throws
                // ArithmeticException at the row count; an empty list adds no rows.
                if (linearLayout.getChildCount() < haveHowMuchLieNeedAdd){
                    // mmC 获得当前容器的总宽度
                    int viewSumWidth = countViewWidth(mContext,haveHowMuchLieNeedAdd);
                    // mmC 抽象View被使用者重新定义并且返回
                    View mChildView = createChildView(mContext,mCellData.get(j),viewSumWidth,j%haveHowMuchLieNeedAdd);
                    // mmC 添加完这个View之后开始计数
                    linearLayout.addView(mChildView);
                    // mmC 条目添加上一个之后 + 1
                    dataAlreadyAddNumber++;
                }
            }
            // mmC 将创建的条目容器行添加到容器中
            mContainerLinearLayout.addView(linearLayout);
        }

        // The same container object passed in is returned, now holding only the new rows.
        return mContainerLinearLayout;
    }

}
