/*
 * Lets the user choose one of up to three installed map apps to navigate to a destination.
 * showNavigationWaySelectDialog packs the coordinates and name into the arguments and shows the
 * dialog; onCreate unpacks them. onCreateView shows a button only for each app whose package is
 * installed, decrementing mCanUseNavigationNumber for every missing one. onStart then dismisses
 * the dialog with a toast if no app is left. A button click launches the matching app through
 * MapTool with the stored destination.
 */
package com.belrimex.cmaintain.fragment.dialog;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.amap.api.maps.model.LatLng;
import com.belrimex.cmaintain.R;
import com.melbenia.baselibrary.dialog.BaseDialog;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.MapTool;
import com.melbenia.baselibrary.widget.adaptive.utils.ScreenUtils;
import com.melbenia.gao_de_map.LatLngTool;

/**
 * 选择导航方式dialog
 **/
public class SelectNavigationWayDialog extends BaseDialog implements View.OnClickListener {
    private double[] mLatitudeLongitude;
    private String mDestinationName;
    /**
     * Starts at the number of supported apps and loses one per app that is not installed. Zero
     * means no button is visible.
     */
    private int mCanUseNavigationNumber = 3;

    public SelectNavigationWayDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Index 0 is latitude and index 1 is longitude, as onClick reads them.
        mLatitudeLongitude = getArguments().getDoubleArray("key_select_navigation_way_need_latitude_longitude");
        mDestinationName = getArguments().getString("key_select_navigation_way_destination");
    }

    /**
     * Static entry point. The array must hold at least two values, since onClick reads indices 0
     * and 1.
     */
    public static void showNavigationWaySelectDialog(FragmentManager fragmentManager, double[] latitudeLongitude, String destinationName) {
        SelectNavigationWayDialog selectNavigationWayDialog = new SelectNavigationWayDialog();
        Bundle bundle = new Bundle();
        bundle.putDoubleArray("key_select_navigation_way_need_latitude_longitude", latitudeLongitude);
        bundle.putString("key_select_navigation_way_destination", destinationName);
        selectNavigationWayDialog.setArguments(bundle);
        selectNavigationWayDialog.show(fragmentManager, "SelectNavigationWayDialog");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_select_navigation_way, container, false);
        Button baiDuNavigation = inflate.findViewById(R.id.bt_select_navigation_way_baidu);
        // A null PackageInfo is taken to mean the app is not installed, so its button is hidden
        // and never gets the click listener.
        PackageInfo baiduNavigationPackageInfo = CommonTools.geAppointPackageInfo(getContext(), "com.baidu.BaiduMap");
        if (baiduNavigationPackageInfo != null) {
            baiDuNavigation.setVisibility(View.VISIBLE);
            baiDuNavigation.setOnClickListener(this);
        } else {
            baiDuNavigation.setVisibility(View.GONE);
            --mCanUseNavigationNumber;
        }

        Button gaoDeNavigation = inflate.findViewById(R.id.bt_select_navigation_way_gaode);
        PackageInfo gaodeNavigationPackageInfo = CommonTools.geAppointPackageInfo(getContext(), "com.autonavi.minimap");
        if (gaodeNavigationPackageInfo != null) {
            gaoDeNavigation.setVisibility(View.VISIBLE);
            gaoDeNavigation.setOnClickListener(this);
        } else {
            gaoDeNavigation.setVisibility(View.GONE);
            mCanUseNavigationNumber--;
        }

        Button QQNavigation = inflate.findViewById(R.id.bt_select_navigation_way_tencent);
        PackageInfo qqNavigationPackageInfo = CommonTools.geAppointPackageInfo(getContext(), "com.tencent.map");
        if (qqNavigationPackageInfo != null) {
            QQNavigation.setVisibility(View.VISIBLE);
            QQNavigation.setOnClickListener(this);
        } else {
            QQNavigation.setVisibility(View.GONE);
            --mCanUseNavigationNumber;
        }

        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after onCreateView has finished counting, so the count is final here. When it is
        // zero, the empty dialog is closed right after it starts.
        if (mCanUseNavigationNumber <= 0) {
            CommonTools.showToastInMainThread("请先下载高德地图App，在进行导航", getContext());
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_select_navigation_way_baidu:
                // Only this branch converts the stored coordinates with LatLngTool before
                // launching. The other two branches pass the stored values unchanged.
                LatLng baiDuLatLng = LatLngTool.getGaoDeToBaiDu(getContext(), new com.baidu.mapapi.model.LatLng(mLatitudeLongitude[0], mLatitudeLongitude[1]));
                MapTool.callBaiDuNavigation(getContext(), mDestinationName, baiDuLatLng.latitude, baiDuLatLng.longitude);
                break;
            case R.id.bt_select_navigation_way_gaode:
                MapTool.callGaoDeNavigation(getContext(), mDestinationName, mLatitudeLongitude[0], mLatitudeLongitude[1]);
                break;
            case R.id.bt_select_navigation_way_tencent:
                MapTool.callQQNavigation(getContext(), mDestinationName, mLatitudeLongitude[0], mLatitudeLongitude[1]);
                break;
        }
    }

    /**
     * The dialog is 80% of the screen width, e.g. (int)(1080 * 0.8) = 864 px.
     */
    @Override
    public int setDialogWidth() {
        return (int) (ScreenUtils.getScreenWidthPX(getContext()) * 0.8);
    }
}
