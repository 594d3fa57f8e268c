/*
 * Shows a bottom, full-width grid of the 33 one-character province abbreviations used on car
 * plates; tapping one reports it through SelectProvincesListener and closes the dialog.
 * onCreateView inflates one clickable cell per abbreviation. addViewToLinearLayout then splits the
 * cells into horizontal rows of 8 square cells inside the vertical container. With 33 entries this
 * gives 5 rows, the last holding a single cell.
 */
package com.belrimex.cmaintain.fragment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.melbenia.baselibrary.dialog.BaseDialog;
import com.melbenia.baselibrary.widget.adaptive.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车牌省份简称Dialog
 **/
public class SelectProvinceDialog extends BaseDialog {
    /**
     * The array order is the display order, filled row by row from the top left.
     */
    private String[] canSelectProvinces = {"京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀", "豫", "川", "渝", "辽", "吉", "黑", "皖", "鄂",
            "湘", "赣", "闽", "陕", "甘", "宁", "蒙", "津", "贵", "云", "桂", "琼", "青", "新", "藏", "港", "澳"};

    private SelectProvincesListener mSelectProvincesListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_select_province, container, false);

        LinearLayout addSelectProvince = inflate.findViewById(R.id.ll_add_select_province);
        // Removes any children already in the container before the rows are added.
        addSelectProvince.removeAllViews();

        ArrayList<View> allSelectProvince = new ArrayList<>();

        for (String canSelectProvince : canSelectProvinces) {
            // The item is inflated without a parent. Its layout params are replaced later by the
            // square params set in addViewToLinearLayout.
            View item = inflater.inflate(R.layout.recycler_item_select_province, null);
            TextView singleProvince = item.findViewById(R.id.tv_select_province_single_item_text);
            singleProvince.setText(canSelectProvince);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the text back from the cell, which holds the same abbreviation as the
                    // loop variable.
                    String selectedProvince = singleProvince.getText().toString();

                    if (mSelectProvincesListener != null) {
                        mSelectProvincesListener.selectProvincesListener(selectedProvince);
                    }
                    // The dialog closes even when no listener is set.
                    dismiss();
                }
            });

            allSelectProvince.add(item);
        }

        addViewToLinearLayout(getContext(), addSelectProvince, allSelectProvince, 8);

        return inflate;
    }

    /**
     * The row count is the ceiling of size / columnCount: 33 views in 8 columns give 33 / 8 = 4
     * remainder 1, so 5 rows. columnCount must be positive, because zero throws
     * ArithmeticException in the modulo. An empty list produces no rows.
     */
    public void addViewToLinearLayout(Context context, LinearLayout container, List<View> allNeedAddViews, int columnCount) {
        int needAddLineNumber;//需要添加的行数
        if (allNeedAddViews.size() % columnCount == 0) {
            needAddLineNumber = allNeedAddViews.size() / columnCount;
        } else {
            needAddLineNumber = allNeedAddViews.size() / columnCount + 1;
        }

        int dataAlreadyAddNumber = 0;
        for (int i = 0; i < needAddLineNumber; i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(layoutParams);

            int whereIndexStart = dataAlreadyAddNumber;
            // Each pass scans from the first unplaced view to the end of the list but adds only
            // while the row has fewer than columnCount children. Because dataAlreadyAddNumber
            // advances only on an add, the next row starts at the first view not yet placed.
            for (int j = whereIndexStart; j < allNeedAddViews.size(); j++) {
                if (linearLayout.getChildCount() < columnCount) {
                    // Each cell is a square whose side is the screen width divided by the column
                    // count, e.g. 1080 / 8 = 135 px.
                    int width = ScreenUtils.getScreenSize(context, false)[0] / columnCount;
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(width, width);
                    View view = allNeedAddViews.get(j);
                    view.setLayoutParams(textParams);
                    linearLayout.addView(view);
                    dataAlreadyAddNumber = dataAlreadyAddNumber + 1;
                }
            }

            container.addView(linearLayout);
        }
    }

    @Override
    public int setDialogWhere() {
        // Anchored at the bottom and, with the width and height below, the dialog spans the full
        // width and is only as tall as its rows.
        return Gravity.BOTTOM;
    }

    @Override
    public int setDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int setDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setSelectProvincesListener(SelectProvincesListener selectProvincesListener) {
        mSelectProvincesListener = selectProvincesListener;
    }

    public interface SelectProvincesListener {
        void selectProvincesListener(String selectedProvince);
    }
}
