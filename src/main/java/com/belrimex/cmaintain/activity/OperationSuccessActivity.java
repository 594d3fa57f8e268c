/*
 * Shows one of two confirmation layouts on the same screen. The choice depends on the title text
 * passed in the launching Intent. A booking title reveals the store, the booking date and time and
 * two navigation buttons. A payment title reveals the store, a star rating and a comment box.
 * onCreate reads the extras first, then finds the views, then wires them, because the branch in
 * setViewInteraction compares the stored title and fills the found views. Any other title leaves
 * every panel at its layout default, with only the title text and the back button set.
 */
package com.belrimex.cmaintain.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.DisplayUtils;
import com.melbenia.baselibrary.tool.TimeTool;
import com.melbenia.baselibrary.widget.adaptive.AutoLayoutActivity;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;
import com.melbenia.baselibrary.widget.custom.rating_start.CustomRatingStart;

/**
 * <p>
 * 描述：操作成功 activity
 * </p>
 */
public class OperationSuccessActivity extends AutoLayoutActivity
{
	private ImageView mBackButton;

	private TextView mTitle;
	/**
	 * Shown as the screen title and also compared against two fixed strings to pick which panels
	 * become visible.
	 */
	private String mTitleName;

	private LinearLayout mPaySuccessTopContent;
	private String mStoreName;

	private TextView mPayStoreName;

	private LinearLayout mPaySuccessBottomContent;

	private CustomRatingStart mSelectCommentOnRatingStart;
	private EditText mEditCommentOnText;
	private Button mSureCommentOn;

	private LinearLayout mOrderingSuccessTopContent;
	private TextView mOrderingStoreName;
	/**
	 * Read with a default of -1, so -1 means the extra was absent. It is passed alongside
	 * System.currentTimeMillis() to TimeTool.
	 */
	private long mOrderingTime;
	/**
	 * 0 shows a date row and a clock-time row, and 1 shows only the date row. -1 (extra absent)
	 * hides both rows.
	 */
	private int mIsKeepOrMaintain;
	private TextView mOrderingTimeOne;
	private TextView mOrderingTimeTwo;
	private TextView mOrderingSuccessHint;

	private LinearLayout mOrderingSuccessBottomContent;
	private Button mReturnHomePage;
	private Button mLookOverOrderingForm;

	@Override protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_operation_success);

		// Must run before setViewInteraction, whose branches read mTitleName, mOrderingTime and
		// mIsKeepOrMaintain.
		getNeedShowData();
		initView();
		setViewInteraction();
	}

	//解析 Intent 传递过来的数据
	private void getNeedShowData()
	{
		Intent getDataIntent = getIntent();
		mTitleName = getDataIntent.getStringExtra("key_operation_success_title_name");
		mStoreName = getDataIntent.getStringExtra("key_operation_success_store_name");
		mOrderingTime = getDataIntent.getLongExtra("key_operation_success_ordering_time", -1);
		mIsKeepOrMaintain = getDataIntent.getIntExtra("key_operation_success_is_keep_or_maintain", -1);
	}

	//初始化界面组件
	private void initView()
	{
		mBackButton = (ImageView) findViewById(R.id.iv_operation_success_action_bar_back_button);

		mTitle = (TextView) findViewById(R.id.tv_operation_success_title);

		mPaySuccessTopContent = (LinearLayout) findViewById(R.id.ll_pay_operation_success_top_content);
		mPayStoreName = (TextView) findViewById(R.id.tv_pay_operation_success_store_name);

		mPaySuccessBottomContent = (LinearLayout) findViewById(R.id.ll_pay_operation_success_bottom_content);
		mSelectCommentOnRatingStart = (CustomRatingStart) findViewById(R.id.pay_operation_success_rating_start);
		mEditCommentOnText = (EditText) findViewById(R.id.et_pay_operation_success_edit_comment_on_text);
		mSureCommentOn = (Button) findViewById(R.id.bt_pay_operation_success_sure_comment_on);

		mOrderingSuccessTopContent = (LinearLayout) findViewById(R.id.ll_ordering_operation_success_top_content);
		mOrderingStoreName = (TextView) findViewById(R.id.tv_ordering_operation_success_top_content_store_name);
		mOrderingTimeOne = (TextView) findViewById(R.id.tv_ordering_operation_success_top_content_ordering_time_one);
		mOrderingTimeTwo = (TextView) findViewById(R.id.tv_ordering_operation_success_top_content_ordering_time_two);
		mOrderingSuccessHint = (TextView) findViewById(R.id.tv_ordering_operation_success_top_content_hint);

		mOrderingSuccessBottomContent = (LinearLayout) findViewById(R.id.ll_ordering_operation_success_bottom_content);
		mReturnHomePage = (Button) findViewById(R.id.bt_ordering_operation_success_return_home_page);
		mLookOverOrderingForm = (Button) findViewById(R.id.bt_ordering_operation_success_look_over_ordering_form);
	}

	//界面组件交互
	@SuppressLint("SetTextI18n") private void setViewInteraction()
	{
		//操作栏 - 返回按钮点击事件
		mBackButton.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				// Only closes this screen; nothing is returned to the caller.
				finish();
			}
		});

		//根据不同的 title 来展示界面
		mTitle.setText(mTitleName);

		//预约成功
		if ("预约成功".equals(mTitleName))
		{
			// The two top panels and the two bottom panels are toggled as pairs, so only one
			// mode's content is ever visible in this branch.
			mPaySuccessTopContent.setVisibility(View.GONE);
			mOrderingSuccessTopContent.setVisibility(View.VISIBLE);
			mOrderingSuccessHint.setVisibility(View.VISIBLE);
			mOrderingSuccessBottomContent.setVisibility(View.VISIBLE);
			mPaySuccessBottomContent.setVisibility(View.GONE);

			mOrderingStoreName.setText(mStoreName);

			// Both extras are required. If either is missing, both time rows are hidden rather
			// than showing partial data.
			if (mOrderingTime != -1 && mIsKeepOrMaintain != -1)
			{
				//预约时间转为today、yesterday、tomorrow 的格式
				String dayTypeOrderingTime = TimeTool.getTodayOrYesterdayOrTomorrow(System.currentTimeMillis(), mOrderingTime, "yyyy年MM月dd日");

				//保养
				if (mIsKeepOrMaintain == 0)
				{
					mOrderingTimeOne.setVisibility(View.VISIBLE);
					mOrderingTimeTwo.setVisibility(View.VISIBLE);

					// Only type 0 adds the clock time, formatted as 24-hour "HH:mm" on the second
					// row.
					mOrderingTimeTwo.setText(TimeTool.longTimeToTextTime(mOrderingTime, "HH:mm"));
				}
				//维修
				else if (mIsKeepOrMaintain == 1)
				{
					mOrderingTimeOne.setVisibility(View.VISIBLE);
					mOrderingTimeTwo.setVisibility(View.GONE);
				}
				// Set after the type branch, so it runs for any type value that is not -1. The
				// output is the string resource label, then "  :  ", then the day text.
				mOrderingTimeOne.setText(getResources().getString(R.string.ordering_time) + "  :  " + dayTypeOrderingTime);
			}
			else
			{
				mOrderingTimeOne.setVisibility(View.GONE);
				mOrderingTimeTwo.setVisibility(View.GONE);
			}

			//返回首页按钮可点击
			mReturnHomePage.setBackground(CommonTools.getSelectorDrawable(CommonTools.getShapeDrawable(
					ContextCompat.getColor(getApplicationContext(), R.color.white),ContextCompat.getColor(getApplicationContext(), R.color.white), AutoUtils.getPercentWidthSizeBigger(0), DisplayUtils.dp2px(getApplicationContext(), 0)),
					CommonTools.getShapeDrawable(ContextCompat.getColor(getApplicationContext(), R.color.product_image_border_color),ContextCompat.getColor(getApplicationContext(), R.color.product_image_border_color), AutoUtils.getPercentWidthSizeBigger(0), DisplayUtils.dp2px(getApplicationContext(), 0))));


			//查看预约单按钮可点击
			mLookOverOrderingForm.setBackground(CommonTools.getSelectorDrawable(CommonTools.getShapeDrawable(
					ContextCompat.getColor(getApplicationContext(), R.color.ordering_success_look_over_ordering_form_button_normal_background),ContextCompat.getColor(getApplicationContext(), R.color.ordering_success_look_over_ordering_form_button_normal_background), AutoUtils.getPercentWidthSizeBigger(0), DisplayUtils.dp2px(getApplicationContext(), 0)),
					CommonTools.getShapeDrawable(ContextCompat.getColor(getApplicationContext(), R.color.product_image_border_color),ContextCompat.getColor(getApplicationContext(), R.color.product_image_border_color), AutoUtils.getPercentWidthSizeBigger(0), DisplayUtils.dp2px(getApplicationContext(), 0))));

			//返回首页按钮点击
			mReturnHomePage.setOnClickListener(new View.OnClickListener()
			{
				@Override public void onClick(View v)
				{
					finish();
				}
			});

			//查看预约单按钮点击
			mLookOverOrderingForm.setOnClickListener(new View.OnClickListener()
			{
				@Override public void onClick(View v)
				{
					//跳到预约单列表界面
					Intent intent = new Intent(getApplicationContext(), UserOrderFormListActivity.class);
					// Tab index 0 tells UserOrderFormListActivity which order-state list to open.
					intent.putExtra("key_show_which_order_form_state_list", 0);
					startActivity(intent);

					// Finishing after starting the list removes this screen from the back stack,
					// so pressing back from the list skips it.
					finish();
				}
			});
		}
		//付款成功
		else if ("付款成功".equals(mTitleName))
		{
			mPaySuccessTopContent.setVisibility(View.VISIBLE);
			mOrderingSuccessTopContent.setVisibility(View.GONE);
			mOrderingSuccessHint.setVisibility(View.GONE);
			mOrderingSuccessBottomContent.setVisibility(View.GONE);
			mPaySuccessBottomContent.setVisibility(View.VISIBLE);

			mPayStoreName.setText(mStoreName);

			// Comment box background: a white fill with a stroke colour. The two size arguments
			// are scaled through AutoUtils, 2 via getPercentWidthSizeBigger and 12 via
			// getPercentWidthSize.
			mEditCommentOnText.setBackground(CommonTools.getShapeDrawable(ContextCompat.getColor(getApplicationContext(),R.color.white), ContextCompat.getColor(getApplicationContext(),R.color.pay_success_edit_stroke_color), AutoUtils.getPercentWidthSizeBigger(2), AutoUtils.getPercentWidthSize(12)));

			//确定评论
			mSureCommentOn.setOnClickListener(new View.OnClickListener()
			{
				@Override public void onClick(View v)
				{
					//评星等级
					int howMachLevel = mSelectCommentOnRatingStart.getHowMachLevel();
					//评论内容
					String commentOnText = mEditCommentOnText.getText().toString().trim();

					System.out.println(commentOnText + "  " + howMachLevel);

					finish();
				}
			});
		}
	}
}
