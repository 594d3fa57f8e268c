/*
 * Hosts one of four vehicle-related fragments in a single container, choosing it from an int
 * intent extra and styling the action bar to match. onCreate binds the views, registers the
 * allowed fragment classes with FragmentAddSwitch for the container, reads the index and the
 * UserCarportBean extra, and then sets the title, the right-hand button and the fragment. A click
 * on the right button goes through an inner listener class to a callback installed later through
 * setOnAddClickListener or setOnEditClickListener. onDestroy removes the container's registration.
 */
package com.belrimex.cmaintain.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.bean.UserCarportBean;
import com.belrimex.cmaintain.fragment.BusManagerFragment;
import com.belrimex.cmaintain.fragment.DetectionRecordFragment;
import com.belrimex.cmaintain.fragment.OwnerCertificationFragment;
import com.belrimex.cmaintain.fragment.PublicPersonFragment;
import com.melbenia.baselibrary.fragment.FragmentAddSwitch;
import com.melbenia.baselibrary.widget.adaptive.AutoLayoutActivity;

/**
 * 车位管理Activity，根据传入的标识显示不同的Fragment和对应的标题
 */
public class CarportManagerActivity extends AutoLayoutActivity{

    /**
     * title
     */
    private TextView mTitle;
    /**
     * 检测记录的title布局
     */
    private LinearLayout mDetectionRecordTitle;
    /**
     * Views of the vehicle banner; setTitleStyle fills them from the carport bean only when the
     * plain title is hidden.
     */
    private TextView mTitleBusTrademarkName;
    private TextView mTitleLicensePlateNumber;
    /**
     * 车牌号与运行公里数之间的分割线
     */
    private View mCatOffRule;
    /**
     * Mileage text, hidden together with mCatOffRule when the mileage parses to zero.
     */
    private TextView mTitleRunMileage;

    /**
     * Right-hand action bar button; setTitleRightButtonStyle sets its text, visibility and
     * listener for each fragment.
     */
    private TextView mTitleRightButton;

    /**
     * 事先加入的fragment，使用：{@link FragmentAddSwitch}静态方法进行切换Fragment，这个数组是控制那个Activity使用哪几个fragment，不是该Activity的fragment不接受替换
     */
    private Class[] mNeedUseFragment = {OwnerCertificationFragment.class
            , PublicPersonFragment.class
            , DetectionRecordFragment.class
            , BusManagerFragment.class};

    /**
     * 要显示的是哪个Fragment
     */
    private int mWhichFragment;
    /**
     * 传入的车辆数据
     */
    private UserCarportBean mCertificationPersonRecordNeedInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_manager);
        initCarportManagerView();
        //添加可以控制替换的fragment
        FragmentAddSwitch.setPlanShowFragment(R.id.fl_carport_manager_replace_content,mNeedUseFragment);
        //获取直接到这里需要输出的数据
        mWhichFragment = getIntent().getIntExtra("carport_manager_which_fragment",-1);
        // Only indices 0 and 2 read this bean, so launches with those indices need the extra.
        mCertificationPersonRecordNeedInfo = getIntent().getParcelableExtra("carport_manager_transmit_bus_info");
        // Indices: 0 is owner certification, 1 is public person with an Add button, 2 is detection
        // records with the vehicle banner, 3 is bus manager with an Edit button. -1 (no extra) or
        // any other value shows no fragment and leaves the title as laid out.
        switch(mWhichFragment){
            case 0:
                setTitleStyle(View.VISIBLE,getResources().getString(R.string.owner_certification) + " ");
                // Empty text hides the right button for this fragment.
                setTitleRightButtonStyle("",null);
                //传递给所有者认证的Fragment
                Bundle bundle = new Bundle();
                // Only the owner certification fragment gets arguments: certification way 0 plus
                // the bean's data source. The other three fragments get a null bundle.
                bundle.putInt("key_bus_certification_way", 0);
                bundle.putParcelable("carport_manager_transmit_bus_info_to_authentication", mCertificationPersonRecordNeedInfo.getDataSource());
                showFragment(OwnerCertificationFragment.class, 0, bundle);
                break;
            case 1:
                setTitleStyle(View.VISIBLE,getResources().getString(R.string.public_person) + " ");
                // This listener only forwards the click; Add does nothing until
                // setOnAddClickListener has been called.
                setTitleRightButtonStyle(getResources().getString(R.string.add),new OnAddClickListener());
                showFragment(PublicPersonFragment.class,0,null);
                break;
            case 2:
                // Hiding the plain title is what makes setTitleStyle show the vehicle banner
                // instead.
                setTitleStyle(View.GONE,"");
                setTitleRightButtonStyle("",null);
                showFragment(DetectionRecordFragment.class,0,null);
                break;
            case 3:
                setTitleStyle(View.VISIBLE,getResources().getString(R.string.bus_manager) + " ");
                setTitleRightButtonStyle(getResources().getString(R.string.edit),new OnEditClickListener());
                showFragment(BusManagerFragment.class,0,null);
                break;
            default:
        }
    }

    /**
     * Looks up the action bar views once; it must run before setTitleStyle or
     * setTitleRightButtonStyle, which dereference these fields.
     */
    private void initCarportManagerView(){
        ImageView backButton = (ImageView) findViewById(R.id.iv_carport_manager_action_bar_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle = (TextView) findViewById(R.id.tv_carport_manager_action_bar_back_title_text);
        mDetectionRecordTitle = (LinearLayout) findViewById(R.id.ll_carport_manager_detection_record_title);
        mTitleBusTrademarkName = (TextView) findViewById(R.id.tv_carport_manager_title_bus_trademark_name);
        mTitleLicensePlateNumber = (TextView) findViewById(R.id.tv_carport_manager_title_license_plate_number);
        mCatOffRule = findViewById(R.id.carport_manager_title_license_plate_number_run_mileage_cat_off_rule);
        mTitleRunMileage = (TextView) findViewById(R.id.tv_carport_manager_title_run_mileage);
        mTitleRightButton = (TextView) findViewById(R.id.tv_carport_manager_action_bar_right_button);
    }

    /**
     * 显示指定的Fragment---FragmentAddSwitch():容器id、替换的id，动画样式，传递数据
     * @param fragmentClass fragment必须是之前添加可控可替换的Fragment
     */
    private void showFragment(Class<? extends Fragment> fragmentClass
            , int whichAnimation
            , Bundle bundle){
        // Any Throwable from the switch is printed and swallowed, so onCreate still finishes, with
        // the title set, even if no fragment appears.
        try {
            FragmentAddSwitch.showAppointFragment(getSupportFragmentManager()
                    , R.id.fl_carport_manager_replace_content
                    , fragmentClass
                    , whichAnimation
                    , bundle);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 根据不同的fragment显示不同的title
     * @param visibility
     * @param title
     */
    @SuppressLint("SetTextI18n")
    private void setTitleStyle(int visibility,String title){
        // The visibility argument does double duty: VISIBLE shows the plain title and hides the
        // banner, while any other value hides the title and fills the banner from the bean.
        mTitle.setVisibility(visibility);
        mTitle.setText(title);
        //判断是否需要显示检测记录的标题
        if(visibility == View.VISIBLE){
            mDetectionRecordTitle.setVisibility(View.GONE);
        }else{
            mDetectionRecordTitle.setVisibility(View.VISIBLE);
            mTitleBusTrademarkName.setText(mCertificationPersonRecordNeedInfo.getTopBannerBusTrademark());
            mTitleLicensePlateNumber.setText(mCertificationPersonRecordNeedInfo.getTopBannerBusLicensePlateNumber());
            // Mileage arrives as a string that must parse as a number: "0" or "0.0" hides the
            // divider and the mileage, while "12345" shows them as "12345km".
            if(Double.parseDouble(mCertificationPersonRecordNeedInfo.getTopBannerBusRunMileage()) == 0){
                mCatOffRule.setVisibility(View.GONE);
                mTitleRunMileage.setVisibility(View.GONE);
            }else{
                mCatOffRule.setVisibility(View.VISIBLE);
                mTitleRunMileage.setVisibility(View.VISIBLE);
                mTitleRunMileage.setText(mCertificationPersonRecordNeedInfo.getTopBannerBusRunMileage() + "km");
            }
            mDetectionRecordTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Returns the same bean instance read from the intent, or null if the extra was missing.
     */
    public UserCarportBean getCertificationPersonRecordNeedInfo(){
        return mCertificationPersonRecordNeedInfo;
    }

    /**
     * 设置标题右边的按钮样式
     * @param buttonText 按钮的文本
     * @param onClickListener 点击事件
     */
    private void setTitleRightButtonStyle(String buttonText,View.OnClickListener onClickListener){
        // Empty or null text hides the button; the text is replaced only when it is non-empty.
        if(!TextUtils.isEmpty(buttonText)){
            mTitleRightButton.setVisibility(View.VISIBLE);
            mTitleRightButton.setText(buttonText);
        }else{
            mTitleRightButton.setVisibility(View.GONE);
        }
        // A null listener leaves any earlier listener on the button in place rather than clearing
        // it.
        if(onClickListener != null){
            mTitleRightButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * 这个点击事件必须得在显示完对于Fragment之后，才能保证不是null
     * @param onClickListener
     */
    public void setOnAddClickListener(View.OnClickListener onClickListener){
        this.mOnAddClickListener = onClickListener;
    }

    private View.OnClickListener mOnAddClickListener;

    /**
     * Set as the button listener for index 1. It reads mOnAddClickListener at click time, so a
     * callback set after onCreate still takes effect, and clicks before that are ignored.
     */
    public class OnAddClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if(mOnAddClickListener != null){
                mOnAddClickListener.onClick(v);
            }
        }
    }

    public void setOnEditClickListener(View.OnClickListener onClickListener){
        this.mOnEditClickListener = onClickListener;
    }

    private View.OnClickListener mOnEditClickListener;

    /**
     * Same forwarding pattern as OnAddClickListener, used for the Edit button of index 3.
     */
    public class OnEditClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if(mOnEditClickListener != null){
                mOnEditClickListener.onClick(v);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the setPlanShowFragment registration from onCreate, keyed by the same container
        // id.
        FragmentAddSwitch.removePlanShowFragment(R.id.fl_carport_manager_replace_content);
    }
}
