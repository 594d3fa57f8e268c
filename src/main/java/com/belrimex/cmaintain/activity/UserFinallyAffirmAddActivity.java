/*
 * Collects the last details for adding a car the user has already chosen: a province prefix, a
 * six-character plate, mileage and a registration date. These are shown under the chosen car's
 * logo and description. onCreate reads the chosen SingleCarInfo from the intent and inflates the
 * layout. Then initView binds the widgets and attaches the plate watcher, and only after that does
 * setViewContentInteraction wire the clicks, so this order must be kept. The confirm button writes
 * the inputs into that same SingleCarInfo and sends it with
 * BusManagerNetworkRealize.addNewCarToUser behind a loading dialog. On success it finishes every
 * activity registered under the shared finish tag.
 */
package com.belrimex.cmaintain.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.bean.SingleCarInfo;
import com.belrimex.cmaintain.fragment.dialog.SelectProvinceDialog;
import com.belrimex.cmaintain.http.realize.BusManagerNetworkRealize;
import com.belrimex.cmaintain.widget.CustomBottomButton;
import com.melbenia.baselibrary.AsyncCallBack;
import com.melbenia.baselibrary.BaseActivity;
import com.melbenia.baselibrary.dialog.LoadingDialog;
import com.melbenia.baselibrary.dialog.tiem.DatePickerFragment;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.TimeTool;
import com.melbenia.baselibrary.widget.adaptive.AutoLayoutActivity;

public class UserFinallyAffirmAddActivity extends AutoLayoutActivity {
    private ImageView mBackButton;                      // 返回按钮
    private SimpleDraweeView mCarBrandIcon;             // 车辆品牌Logo
    private TextView mCarTextDescribe;                  // 车辆品牌文字描述
    private TextView mSelectProvince;                   // 车牌省份选择
    private EditText mInputLicensePlateNumber;          // 输入车牌号
    private EditText mCarRunMileage;                    // 车辆行驶里程
    private EditText mCarRegisterTime;                  // 车辆注册日期
    private CustomBottomButton mAffirmAddCar;           // 确定添加按钮

    /**
     * Read from the intent in onCreate and used without a null check in setViewContentInteraction,
     * so the launching screen must supply it. The confirm button changes this same object before
     * sending it.
     */
    private SingleCarInfo mUserSelectedCarInfo;         // 用户选择的车辆信息
    /**
     * Stays -1 unless a date is picked, and that -1 is then sent as the register time.
     */
    private long mUserSelectRegisterTime = -1;          // 用户选择的车辆注册日期（毫秒时间）
    /**
     * Re-entry guard for the plate watcher. Calling setText inside afterTextChanged fires the
     * watcher again at once, and while this flag is true that nested call skips its checks.
     */
    private boolean mIsAmendUserInput = false;          // 是否修正用户输入

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity under the tag that the success callback later passes to
        // finishAssignTagActivity, so adding a car closes this screen together with any other
        // activity bound to the same tag.
        bindingWaitFinishedActivity("wait_finish_tag_first_add_car_info");
        // Must be read before setViewContentInteraction runs, because that method reads this
        // object's brand fields.
        mUserSelectedCarInfo = getIntent().getParcelableExtra("key_transmit_user_select_result");
        setContentView(R.layout.activity_user_finally_affirm_add);
        initView();
        setViewContentInteraction();
    }

    private void initView() {
        mBackButton = (ImageView) findViewById(R.id.iv_user_finally_affirm_add_action_bar_back_button);
        mCarBrandIcon = (SimpleDraweeView) findViewById(R.id.sdv_user_finally_affirm_add_car_brand_icon);
        mCarTextDescribe = (TextView) findViewById(R.id.tv_user_finally_affirm_add_car_text_describe);
        mSelectProvince = (TextView) findViewById(R.id.tv_user_finally_affirm_add_select_province);
        mInputLicensePlateNumber = (EditText) findViewById(R.id.et_user_finally_affirm_add_license_plate_number);
        // Only afterTextChanged acts on the text; the other two callbacks just print it.
        mInputLicensePlateNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                System.out.println("content: " + s.toString() + " start: " + start + " count: " + count + " after: " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("content: " + s.toString() + " start: " + start + " count: " + count + " after: " + before);
            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("content: " + s.toString());
                // Only the first character is judged, after upper-casing. If it is not A to Z, the
                // whole field is cleared and a toast is shown. For example, typing 1 empties the
                // box, while a is kept.
                if (!mIsAmendUserInput) {
                    String licensePlateNumber = s.toString();
                    if (licensePlateNumber.length() > 0) {
                        String initialString = licensePlateNumber.substring(0, 1);
                        initialString = initialString.toUpperCase();
                        if (initialString.charAt(0) >= "A".charAt(0) && initialString.charAt(0) <= "Z".charAt(0)) {
                            String residueString;
                            if (licensePlateNumber.length() > 1) {
                                residueString = licensePlateNumber.substring(1, licensePlateNumber.length());
                                licensePlateNumber = initialString + residueString.toUpperCase();
                            }
                            mIsAmendUserInput = true;
                        } else {
                            mIsAmendUserInput = true;
                            // The flag set just above makes the nested afterTextChanged call
                            // caused by this setText skip its checks.
                            mInputLicensePlateNumber.setText("");
                            CommonTools.showToastInMainThread("车牌号第一个必须为字母", getApplicationContext());
                        }
                    }
                    // Cleared at the end of every pass, so only the nested call triggered from
                    // inside this method is skipped.
                    mIsAmendUserInput = false;
                }
            }
        });
        mCarRunMileage = (EditText) findViewById(R.id.et_user_finally_affirm_add_car_run_mileage);
        mCarRegisterTime = (EditText) findViewById(R.id.et_user_finally_affirm_add_car_register_time);
        mAffirmAddCar = (CustomBottomButton) findViewById(R.id.user_finally_affirm_add_affirm_add_car);
    }

    @SuppressLint("SetTextI18n")
    private void setViewContentInteraction() {
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The logo value from the car info is appended to a fixed prefix to build the image URI
        // that the Fresco view loads.
        mCarBrandIcon.setImageURI(
                ("https://cdn.example" +
                        Uri.parse(mUserSelectedCarInfo.getCarBrandLogo())));
        // Joins brand, series, displacement, market year and transmission with single spaces.
        mCarTextDescribe.setText(mUserSelectedCarInfo.getCarBrandName() + " " +
                mUserSelectedCarInfo.getSeriesName() + " " +
                mUserSelectedCarInfo.getEngineDisplacement() + " " +
                mUserSelectedCarInfo.getOnMarketYear() + " " +
                mUserSelectedCarInfo.getTransmissionDesc());
        mSelectProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap. The chosen province replaces the label text,
                // which later becomes the plate prefix on confirm.
                SelectProvinceDialog selectProvinceDialog = new SelectProvinceDialog();
                selectProvinceDialog.setSelectProvincesListener(new SelectProvinceDialog.SelectProvincesListener() {
                    @Override
                    public void selectProvincesListener(String selectedProvince) {
                        mSelectProvince.setText(selectedProvince);
                    }
                });
                selectProvinceDialog.show(getSupportFragmentManager(), "selectProvinceDialog");
            }
        });
        mCarRegisterTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置可选择的时间【1966-12-16 - 明天】
                DatePickerFragment registerTimeSelectDialog = new DatePickerFragment();
                // Limits the picker to dates from 1966-12-16 up to tomorrow, both given as
                // yyyy-MM-dd text.
                registerTimeSelectDialog.setDatSelectAreaString("1966-12-16",
                        TimeTool.longTimeToTextTime(TimeTool.getTomorrowLongTime(), "yyyy-MM-dd"));
                registerTimeSelectDialog.setSetDateListener(new DatePickerFragment.SetDateListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The DatePicker month starts at zero, hence the +1. The text is parsed
                        // back with the pattern yyyy年MM月dd日, so the year, month and day strings
                        // must produce text that pattern accepts. For 2015, month index 2 and day
                        // 8, the text is 2015, the year string, 3, the month string, 8, then the
                        // day string.
                        String textTime = year + getResources().getString(R.string.year)
                                + (month + 1) + getResources().getString(R.string.month)
                                + dayOfMonth + getResources().getString(R.string.day);
                        mUserSelectRegisterTime = TimeTool.textTimeToLongTime(textTime, "yyyy年MM月dd日");
                        mCarRegisterTime.setText(textTime);
                    }
                });
                registerTimeSelectDialog.show(getSupportFragmentManager(), "registerTimeSelectDialog");
            }
        });
        mAffirmAddCar.setButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plate is trimmed and upper-cased, then written back so the field shows the
                // normalised value. The province label is used exactly as the dialog set it.
                String province = mSelectProvince.getText().toString().trim();
                String licensePlateNumber = mInputLicensePlateNumber.getText().toString().trim().toUpperCase();
                mInputLicensePlateNumber.setText(licensePlateNumber);
                String runMileage = mCarRunMileage.getText().toString().trim();
                // 判断车牌号是否正确
                if (!TextUtils.isEmpty(licensePlateNumber) && licensePlateNumber.length() == 6) {
                    mUserSelectedCarInfo.setLicensePlateNumber(province + licensePlateNumber);
                    // Empty mileage counts as 0.
                    if (TextUtils.isEmpty(runMileage)) {
                        runMileage = "0";
                    }
                    int mileage = Integer.parseInt(runMileage);
                    // Caps mileage at 2000000. For example, 2500000 is stored as 2000000, while
                    // 1500 stays 1500.
                    mileage = (mileage > 2000000 ? 2000000 : mileage);
                    mUserSelectedCarInfo.setCarRunMileage(mileage);
                    // Sends -1 when no date was picked.
                    mUserSelectedCarInfo.setRegisterTime(mUserSelectRegisterTime);
                    // 调用网络添加车辆接口
                    final LoadingDialog networkAddCarLoading =
                            LoadingDialog.showLoadingDialog(
                                    getSupportFragmentManager(), "NetworkAddCarLoading");
                    BusManagerNetworkRealize.addNewCarToUser(getApplicationContext(),
                            mUserSelectedCarInfo,
                            new AsyncCallBack() {
                                @Override
                                public void onSuccess(Bundle bundle) {
                                    CommonTools.runInMainThread(getApplicationContext(),
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    LoadingDialog.closeLoadingDialog(networkAddCarLoading);
                                                    // Finishes the activities registered under the tag
                                                    // bound in onCreate, which ends the add-car flow.
                                                    BaseActivity.finishAssignTagActivity("wait_finish_tag_first_add_car_info");
                                                }
                                            });
                                }

                                @Override
                                public void onFailure(Bundle bundle, Throwable e) {
                                    // On failure, the dialog is closed and a toast shown, and the
                                    // entered values stay on screen for another try.
                                    CommonTools.showToastInMainThread("添加车辆失败", getApplicationContext());
                                    CommonTools.runInMainThread(getApplicationContext(),
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    LoadingDialog.closeLoadingDialog(networkAddCarLoading);
                                                }
                                            });
                                }
                            });
                } else {
                    // Any plate that is not exactly six characters, including an empty one, only
                    // shows the format-error toast and sends nothing.
                    CommonTools.showToastInMainThread(getResources().getString(R.string.the_license_plate_number_format_error),
                            getApplicationContext());
                }

            }
        });
    }
}
