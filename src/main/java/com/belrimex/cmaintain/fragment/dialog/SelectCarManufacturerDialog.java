/*
 * Shows a dialog headed by the chosen car brand's logo and name, with an embedded
 * SelectCarSeriesFragment below for picking a series. The brand arrives as a SingleCarInfo
 * parcelable in the arguments. onCreate reads it, onCreateView uses it to fill the header, and the
 * same object is then passed on to the child fragment under the same key. When the child reports a
 * tap on a series item, this dialog closes. The dialog sits at the bottom end of the screen, is
 * 70% of the screen width and the screen height less the action bar, has no dimming and uses a
 * custom animation style.
 */
package com.belrimex.cmaintain.fragment.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.bean.SingleCarInfo;
import com.belrimex.cmaintain.fragment.SelectCarSeriesFragment;
import com.melbenia.baselibrary.dialog.BaseDialog;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;
import com.melbenia.baselibrary.widget.adaptive.utils.ScreenUtils;

/**
 * 选择车品牌的Dialog
 **/
public class SelectCarManufacturerDialog extends BaseDialog {

    //需要传递选定的品牌所需的数据
    private SingleCarInfo mUserSelectedCarInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must put the SingleCarInfo under this key before showing the dialog, because
        // onCreateView reads its fields without a null check.
        mUserSelectedCarInfo = getArguments().getParcelable("key_transmit_user_select_result");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_select_car_manufacturer, container, false);
        SimpleDraweeView SDV = inflate.findViewById(R.id.sdv_select_car_manufacturer_dialog_top_car_icon);
        TextView tvCarName = inflate.findViewById(R.id.tv_select_car_manufacturer_dialog_top_car_name);

        // The logo value is appended to a fixed host prefix, so it is expected to be a path rather
        // than a full URL.
        SDV.setImageURI(Uri.parse("https://images.example" + mUserSelectedCarInfo.getCarBrandLogo()));
        tvCarName.setText(mUserSelectedCarInfo.getCarBrandName());

        // A new series fragment is built on every onCreateView and replaces whatever is in the
        // container, so a recreated view does not stack duplicates.
        SelectCarSeriesFragment selectCarSeriesFragment = new SelectCarSeriesFragment();
        // This listener is the only way the child closes the dialog: tapping a series dismisses
        // it.
        selectCarSeriesFragment.setOnClickCarSeriesItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Bundle bundle = new Bundle();
        // The key matches this dialog's own argument key, so the child reads the brand the same
        // way this dialog does.
        bundle.putParcelable("key_transmit_user_select_result", mUserSelectedCarInfo);
        selectCarSeriesFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_select_car_series_replace_content, selectCarSeriesFragment, "SelectCarSeriesFragment").commit();

        return inflate;
    }

    @Override
    public int setDialogWhere() {
        return Gravity.BOTTOM | Gravity.END;
    }

    @Override
    public int setDialogWidth() {
        // Index 0 of the size array is the width, so on a 1080 px wide screen the dialog is
        // (int)(1080 * 0.7) = 756 px wide.
        return (int) (ScreenUtils.getScreenSize(getContext(), false)[0] * 0.7);
    }

    @Override
    public int setDialogHeight() {
        // The height is the screen height (index 1) less the scaled action bar height. With bottom
        // gravity, the dialog therefore stops below the action bar.
        return ScreenUtils.getScreenSize(getContext(), false)[1] - AutoUtils.getPercentHeightSizeBigger((int) getContext().getResources().getDimension(R.dimen.action_bar_height));
    }

    @Override
    public float setDialogDimAmount() {
        // A zero dim amount leaves the screen behind the dialog undimmed.
        return 0;
    }

    @Override
    public boolean dialogIsNeedAnimations() {
        return true;
    }

    @Override
    public int setDialogAnimations() {
        return R.style.SelectCarManufacturerDialogAnimations;
    }
}
