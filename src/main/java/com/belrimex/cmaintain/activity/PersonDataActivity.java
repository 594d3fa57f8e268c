/*
 * Profile screen showing the avatar, nickname and a masked phone number. All three come from a
 * user-info record stored under "key_user_info_from_f6" through SerializeTool. Each edit follows
 * the same pattern. It reads that record, changes one field, sends the whole record to
 * UserManagerNetworkRealize.updateUserInfo, and on success overwrites the stored record with the
 * one in the result Bundle before the view is refreshed. The avatar edit has two steps: the picked
 * or captured image is cropped by the base activity, reported through onTailorSuccess, uploaded as
 * a file, and its returned URL is then written into the record. The nickname edit opens
 * AmendNickNameDialog. The public requestNetworkAmendNickName dismisses that dialog on success,
 * and its dismiss listener re-reads the record.
 */
package com.belrimex.cmaintain.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.fragment.dialog.AmendNickNameDialog;
import com.belrimex.cmaintain.http.F6AsyncCallBack;
import com.belrimex.cmaintain.http.realize.UserManagerNetworkRealize;
import com.belrimex.cmaintain.http.result.F6UserDetailInfo;
import com.belrimex.cmaintain.http.service.FileManagerNetwork;
import com.melbenia.baselibrary.AsyncCallBack;
import com.melbenia.baselibrary.BaseActivity;
import com.melbenia.baselibrary.dialog.LoadingDialog;
import com.melbenia.baselibrary.dialog.PhotoGetWayDialog;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.FrescoTool;
import com.melbenia.baselibrary.tool.SerializeTool;
import com.melbenia.baselibrary.tool.StringUtils;
import com.melbenia.baselibrary.widget.adaptive.AutoLayoutActivity;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;
import com.melbenia.baselibrary.widget.adaptive.utils.ScreenUtils;

import java.io.File;
import java.util.List;

/**
 * <p>
 * 描述：个人资料 activity
 * </p>
 */
public class PersonDataActivity extends AutoLayoutActivity implements BaseActivity.OnCameraResultListener
{
	private SimpleDraweeView mHeadImage;
	private TextView mNickname;
	private TextView mPhoneNumber;
	private ImageView mBackButton;
	private RelativeLayout mUpdateHeadImage;
	private RelativeLayout mAmendNickname;

	/**
	 * Kept as a field so the nickname success callback can dismiss the current dialog. A new
	 * instance replaces it on every click.
	 */
	private AmendNickNameDialog mAmendNickNameDialog;

	@Override protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_person_data);

		initView();
		setViewInteraction();
		// Runs after initView because it writes into the found views.
		updateViewContent();
	}

	//初始化界面组建
	private void initView()
	{
		mHeadImage = (SimpleDraweeView) findViewById(R.id.sdv_person_data_head_image);
		mNickname = (TextView) findViewById(R.id.tv_person_data_nickname);
		mPhoneNumber = (TextView) findViewById(R.id.tv_person_data_phone_number);

		mBackButton = (ImageView) findViewById(R.id.iv_person_data_action_bar_back_button);

		mUpdateHeadImage = (RelativeLayout) findViewById(R.id.rl_person_data_update_head_image);
		mAmendNickname = (RelativeLayout) findViewById(R.id.rl_person_data_amend_nickname);
	}

	//界面组件交互
	private void setViewInteraction()
	{
		//action bar 返回按钮点击事件
		mBackButton.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				finish();
			}
		});

		//修改头像
		mUpdateHeadImage.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				// Both choices route to selectHeadImage. Only the flag differs: true for
				// the camera, false for the album.
				PhotoGetWayDialog.showPhotoGetWayDialog(getSupportFragmentManager(), "PhotoGetWayDialog", "上传头像", new PhotoGetWayDialog.OnClickTakeOrAlbumsListener()
				{
					@Override public void onClickTakePhoto(View v)
					{
						selectHeadImage(true);
					}

					@Override public void onClickPhotoAlbums(View v)
					{
						selectHeadImage(false);
					}
				});
			}
		});

		//修改昵称
		mAmendNickname.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				mAmendNickNameDialog = new AmendNickNameDialog();
				mAmendNickNameDialog.show(getSupportFragmentManager(), "AmendNickNameDialog");
				// The listener fires on any dismissal, including cancel, and always reloads the
				// stored record. A save therefore shows up once the dialog closes.
				mAmendNickNameDialog.setOnDialogDismissListener(new AmendNickNameDialog.OnDialogDismissListener()
				{
					@Override public void onDialogDismissListener(DialogInterface dialog)
					{
						updateViewContent();
					}
				});

			}
		});
	}

	//更新界面显示内容
	@SuppressLint("SetTextI18n") private void updateViewContent()
	{
		// Read from storage on every call, so the view reflects whatever record was saved last.
		F6UserDetailInfo f6UserDetailInfo = SerializeTool.readSingleParcel(getApplicationContext(), "key_user_info_from_f6", F6UserDetailInfo.class);

		String userNickName = f6UserDetailInfo.getNickName();
		String userHeadImageUrl = f6UserDetailInfo.getImgSource();
		String userPhone = f6UserDetailInfo.getUserTel();

		// Requests a 90 by 90 thumbnail, scaled through AutoUtils.
		FrescoTool.showThumbnailImage(mHeadImage, userHeadImageUrl, AutoUtils.getPercentWidthSizeBigger(90), AutoUtils.getPercentWidthSizeBigger(90));

		// An empty or null nickname shows a fixed placeholder text instead of a blank field.
		if (TextUtils.isEmpty(userNickName))
		{
			mNickname.setText("异常");
		}
		else
		{
			mNickname.setText(userNickName);
		}

		if (TextUtils.isEmpty(userPhone))
		{
			mPhoneNumber.setText("异常");
		}
		else
		{
			// Keeps characters 0 to 2 and everything from index 7 onward, replacing indexes 3 to 6
			// with four asterisks. For an 11-character number "abcdefghijk", the result is
			// "abc****hijk".
			mPhoneNumber.setText(userPhone.substring(0, 3) + "****" + userPhone.substring(7, userPhone.length()));
		}
	}

	//请求网络修改昵称，自动提取有效的字符
	public void requestNetworkAmendNickName(String amendNickName)
	{
		StringBuilder dealWithName = new StringBuilder();

		// The first element of the returned map is a list of [start, end) pairs. Only the
		// characters inside those ranges are kept. For "ab!!!cd" with pairs [0,2] and [5,7], the
		// result is "abcd".
		List<int[]> list = StringUtils.distinguishCharAgencyPosition(amendNickName).get(0);

		for (int[] index : list)
		{
			dealWithName.append(amendNickName.substring(index[0], index[1]));
		}

		String nickName = dealWithName.toString();

		// Each of the three callbacks below closes this dialog with prepareCloseLoadingDialog, so
		// it never stays open after the request ends.
		final LoadingDialog amendNickNameLoading = LoadingDialog.showLoadingDialog(getSupportFragmentManager(), "AmendNickNameLoading", 1);

		F6UserDetailInfo f6UserDetailInfo = SerializeTool.readSingleParcel(getApplicationContext(), "key_user_info_from_f6", F6UserDetailInfo.class);

		// Only the in-memory copy changes here. The stored record is replaced only on success,
		// with the server's returned record.
		f6UserDetailInfo.setNickName(nickName);

		UserManagerNetworkRealize.updateUserInfo(getApplicationContext(), f6UserDetailInfo, new F6AsyncCallBack()
		{
			@Override public void requestParameterNull(Bundle para)
			{
				amendNickNameLoading.prepareCloseLoadingDialog();
			}

			@Override public void onSuccess(Bundle result)
			{
				amendNickNameLoading.prepareCloseLoadingDialog();

				// Saves the record from the result Bundle, not the locally edited copy.
				SerializeTool.saveSingleParcel(getApplicationContext(), "key_user_info_from_f6", result.getParcelable("key_transfer_amended_user_detail_info"));

				//通知用户
				CommonTools.runInMainThread(getApplicationContext(), new Runnable()
				{
					@Override public void run()
					{
						CommonTools.showToastInMainThread("昵称修改成功", getApplicationContext());

						mAmendNickNameDialog.dismiss();
					}
				});
			}

			@Override public void onFailure(Bundle para, Throwable e)
			{
				amendNickNameLoading.prepareCloseLoadingDialog();

				// On failure the stored record is left unchanged and the dialog stays open.
				CommonTools.showToastInMainThread("昵称修改失败", getApplicationContext());
			}
		});
	}

	//选择头像图片
	public void selectHeadImage(boolean isTakePhoto)
	{
		// Requests a 1:1 crop whose output is a square as wide as the screen in pixels.
		setAspectXYAndOutputXY(1, 1, ScreenUtils.getScreenWidthPX(getApplicationContext()), ScreenUtils.getScreenWidthPX(getApplicationContext()));

		if (isTakePhoto)
		{
			// Results come back through the OnCameraResultListener methods on this activity. Only
			// onTailorSuccess acts on them.
			callSystemCamera(null, true, null, this);
		}
		else
		{
			openSystemPhotoAlbum(true, null, this);
		}
	}

	@Override public void onTakePhotoSuccess(Uri takePhotoUri)
	{

	}

	@Override public void onOpenPhotoAlbumSuccess(Uri photoAlbumUri)
	{

	}

	@Override public void onTailorSuccess(Uri tailorUri)
	{
		// Only the cropped image is uploaded; uncropped camera or album results are ignored.
		requestNetworkAmendHeadImage(tailorUri);
	}

	@Override public void oFailure()
	{

	}

	//请求网络修改头像
	private void requestNetworkAmendHeadImage(Uri userSelectNewHead)
	{
		final LoadingDialog amendHeadImageLoading = LoadingDialog.showLoadingDialog(getSupportFragmentManager(), "AmendHeadImageLoading");

		// The cropped image is uploaded from the file path held in the crop result URI.
		FileManagerNetwork.FileManager.pushFile(new File(userSelectNewHead.getPath()), new AsyncCallBack()
		{
			@Override public void onSuccess(Bundle result)
			{
				// The loading dialog is closed on the main thread before the result is inspected.
				CommonTools.runInMainThread(getApplicationContext(), new Runnable()
				{
					@Override public void run()
					{
						LoadingDialog.closeLoadingDialog(amendHeadImageLoading);
					}
				});

				// Defaults to an empty string, so a missing key takes the same failure toast as an
				// empty URL.
				String headImageUrl = result.getString("push_file_result_url", "");

				if (!TextUtils.isEmpty(headImageUrl))
				{
					// Second request: stores the uploaded URL in the user record. It opens its own
					// loading dialog.
					updateUserHeadImage(headImageUrl);
				}
				else
				{
					CommonTools.showToastInMainThread("上传头像失败", getApplicationContext());
				}
			}

			@Override public void onFailure(Bundle para, Throwable e)
			{
				CommonTools.runInMainThread(getApplicationContext(), new Runnable()
				{
					@Override public void run()
					{
						LoadingDialog.closeLoadingDialog(amendHeadImageLoading);
					}
				});

				CommonTools.showToastInMainThread("上传头像失败", getApplicationContext());
			}
		});
	}

	//更新用户头像
	private void updateUserHeadImage(String headImageUrl)
	{
		final LoadingDialog amendHeadImageLoading = LoadingDialog.showLoadingDialog(getSupportFragmentManager(), "AmendHeadImageLoading", 1);

		F6UserDetailInfo f6UserDetailInfo = SerializeTool.readSingleParcel(getApplicationContext(), "key_user_info_from_f6", F6UserDetailInfo.class);

		f6UserDetailInfo.setImgSource(headImageUrl);

		UserManagerNetworkRealize.updateUserInfo(getApplicationContext(), f6UserDetailInfo, new F6AsyncCallBack()
		{
			@Override public void requestParameterNull(Bundle para)
			{
				amendHeadImageLoading.prepareCloseLoadingDialog();
			}

			@Override public void onSuccess(Bundle result)
			{
				amendHeadImageLoading.prepareCloseLoadingDialog();

				// Saved before updateViewContent runs, so the refresh reads the new image URL.
				SerializeTool.saveSingleParcel(getApplicationContext(), "key_user_info_from_f6", result.getParcelable("key_transfer_amended_user_detail_info"));

				//通知修改成功
				CommonTools.runInMainThread(getApplicationContext(), new Runnable()
				{
					@Override public void run()
					{
						CommonTools.showToastInMainThread("头像修改成功", getApplicationContext());

						updateViewContent();
					}
				});
			}

			@Override public void onFailure(Bundle para, Throwable e)
			{
				amendHeadImageLoading.prepareCloseLoadingDialog();

				CommonTools.showToastInMainThread("更新头像失败", getApplicationContext());
			}
		});
	}
}
