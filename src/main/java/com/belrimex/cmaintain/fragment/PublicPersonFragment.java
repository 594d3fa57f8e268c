/*
 * Shows the list of public members with a "count / limit" hint, and allows the host activity's add
 * button only while fewer than five members are listed. onStart starts the base fragment's load
 * with openNetworkLoad(0). onSyncLoad then builds the member list and reports its state through
 * checkData. updateInitView binds that list to the RecyclerView, writes the hint and installs the
 * add-click handler on the host activity. mPublicPersonData is the one list that the adapter, the
 * hint and the add check all read, so updateInitView relies on onSyncLoad having filled it first.
 */
package com.belrimex.cmaintain.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.CarportManagerActivity;
import com.belrimex.cmaintain.recycler.adapter.PublicPersonAdapter;
import com.belrimex.cmaintain.recycler.bean.PublicPersonBean;
import com.belrimex.cmaintain.recycler.decoration.ListItemDividerDecoration;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.ArrayList;

public class PublicPersonFragment extends BaseFragment {
    /**
     * Cap used both in the bottom hint and in the add check; the constructor fixes it at 5.
     */
    private final int mAtMostPublicPersonNumber;
    private RecyclerView mAlreadyAddPublicPersonList;
    private ArrayList<PublicPersonBean> mPublicPersonData;
    private PublicPersonAdapter mPublicPersonAdapter;
    private TextView mBottomHintText;
    private CarportManagerActivity mActivity;

    public PublicPersonFragment() {
        mAtMostPublicPersonNumber = 5; // 公共成员最多有5个
    }

    @Override
    public View onCreateInitView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_public_person, null);
        mAlreadyAddPublicPersonList = view.findViewById(R.id.rv_public_person);
        mBottomHintText = view.findViewById(R.id.tv_public_person_bottom_hint_text);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        openNetworkLoad(0);
    }

    @Override
    public ContentPage.ResultState onSyncLoad() {
        //  模拟已有 5 个公共成员
        mPublicPersonData = new ArrayList<>();
        mPublicPersonData.add(new PublicPersonBean("", "名字1", "电话1"));
        mPublicPersonData.add(new PublicPersonBean("", "名字2", "电话2"));
        mPublicPersonData.add(new PublicPersonBean("", "名字3", "电话3"));
        mPublicPersonData.add(new PublicPersonBean("", "名字4", "电话4"));
        mPublicPersonData.add(new PublicPersonBean("", "名字5", "电话5"));
        // The returned state comes from checkData on the freshly built list, which at this point
        // holds five entries.
        return checkData(mPublicPersonData);
    }

    @Override
    public void onAsyncLoad(ContentPage.AsyncCallBack asyncCallBack) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateInitView() {
        //  先设置适配器
        mPublicPersonAdapter = new PublicPersonAdapter(getContext(), mPublicPersonData);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAlreadyAddPublicPersonList.setLayoutManager(layoutManager);
        mAlreadyAddPublicPersonList.addItemDecoration(new ListItemDividerDecoration(
                getContext(),
                LinearLayoutManager.VERTICAL,
                AutoUtils.getPercentHeightSizeBigger(10),
                -855310));
        mAlreadyAddPublicPersonList.setAdapter(mPublicPersonAdapter);

        //  删除公共人员的监听器
        mPublicPersonAdapter.setOnClickDeletePublicPerson(new PublicPersonAdapter.OnClickDeletePublicPerson() {
            @Override
            public void onClickDeletePublicPerson(View view, int itemPosition) {
                //TODO 设置删除某个公共成员的逻辑
            }
        });

        // With five entries and a cap of 5 this reads "5 / 5".
        mBottomHintText.setText(mPublicPersonData.size() + " / " + mAtMostPublicPersonNumber);

        //  设置顶部右边点击的监听器
        if(getActivity() instanceof CarportManagerActivity) {
            mActivity = (CarportManagerActivity) getActivity();
        }
        // The add button belongs to the host activity, so the handler is registered there. It
        // reads mPublicPersonData at click time, not at registration time.
        mActivity.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Strict less-than: with 4 entries adding is allowed, while with 5, the current
                // count, the public_person_at_most_have_five toast is shown instead.
                if(mPublicPersonData.size() < mAtMostPublicPersonNumber) {
                    //  可以点击添加的逻辑
                    System.out.println("可以添加");
                    //TODO 导航到添加界面
                } else {
                    //  不能添加，提示 toast 信息
                    CommonTools.showToastInMainThread(getResources().getString(R.string.public_person_at_most_have_five), getContext());
                }
            }
        });
    }
}
