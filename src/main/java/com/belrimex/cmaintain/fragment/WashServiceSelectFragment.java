/*
 * Inflates fragment_wash_service_select and starts a load with argument 0 on every onStart.
 * onSyncLoad passes null to checkData, while onAsyncLoad and updateInitView do nothing, so this
 * fragment fills no list or data of its own.
 */
package com.belrimex.cmaintain.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belrimex.cmaintain.R;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;

public class WashServiceSelectFragment extends BaseFragment {
    @Override
    public View onCreateInitView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_wash_service_select,null);


        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        openNetworkLoad(0);
    }

    @Override
    public ContentPage.ResultState onSyncLoad() {

        return checkData(null);
    }

    @Override
    public void onAsyncLoad(ContentPage.AsyncCallBack asyncCallBack) {

    }

    @Override
    public void updateInitView() {

    }
}
