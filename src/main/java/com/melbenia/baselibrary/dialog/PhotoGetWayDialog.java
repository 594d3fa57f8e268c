/*
 * Asks the user to choose between taking a photo and picking one from the albums, in a dialog 90
 * percent of the screen wide. The title travels through the fragment arguments and is read back in
 * onCreate. The choice listener is held in a field set after show. Each button dismisses the
 * dialog and then reports its choice to that listener, if one is set.
 */
package com.melbenia.baselibrary.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melbenia.baselibrary.R;
import com.melbenia.baselibrary.widget.adaptive.utils.ScreenUtils;

/**
 * Description For : 展示两个选择
 */

public class PhotoGetWayDialog extends BaseDialog {


    public interface OnClickTakeOrAlbumsListener {
        void onClickTakePhoto(View view);

        void onClickPhotoAlbums(View view);
    }

    /**
     * Arguments key under which the title is stored by showPhotoGetWayDialog and read back in
     * onCreate.
     */
    public static final String KEY_PHOTO_GET_WAY_DIALOG_TITLE = "key_photo_get_way_dialog_title";

    /**
     * 弹出本弹框
     */
    public static void showPhotoGetWayDialog(FragmentManager ft, String tag, String dialogTitle, OnClickTakeOrAlbumsListener onClickTakeOrAlbumsListener) {
        PhotoGetWayDialog photoGetWayDialog = new PhotoGetWayDialog();
        Bundle mBundle = new Bundle();
        // The title goes into the arguments, which the fragment keeps across recreation, unlike
        // the listener field set below.
        mBundle.putString(KEY_PHOTO_GET_WAY_DIALOG_TITLE, dialogTitle);
        photoGetWayDialog.setArguments(mBundle);
        photoGetWayDialog.show(ft, tag);
        // Setting the listener after show works because it is only read when a button is clicked,
        // which happens after the view exists.
        photoGetWayDialog.setOnClickTakeOrAlbumsListener(onClickTakeOrAlbumsListener);
    }

    //具体的实现部分
    private String mDialogTitle;
    private OnClickTakeOrAlbumsListener mOnClickTakeOrAlbumsListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle, so the dialog must be created through
        // showPhotoGetWayDialog or be given one. A missing or empty title leaves the layout's own
        // text, because onCreateView then skips setText.
        mDialogTitle = getArguments().getString(KEY_PHOTO_GET_WAY_DIALOG_TITLE, "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_photo_get_way, container, false);
        TextView tvPhotoGetDialogTitle = (TextView) rootView.findViewById(R.id.tv_photo_get_way_dialog_title);
        if (!TextUtils.isEmpty(mDialogTitle)) {
            tvPhotoGetDialogTitle.setText(mDialogTitle);
        }
        Button btTakePhoto = (Button) rootView.findViewById(R.id.bt_use_take_photo_get_photo);
        btTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog is gone before the listener starts its action;
                // with no listener, a click only closes the dialog.
                dismiss();
                if (mOnClickTakeOrAlbumsListener != null) {
                    mOnClickTakeOrAlbumsListener.onClickTakePhoto(v);
                }
            }
        });
        Button btUsePhotoAlbums = (Button) rootView.findViewById(R.id.bt_use_photo_albums_get_photo);
        btUsePhotoAlbums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnClickTakeOrAlbumsListener != null) {
                    mOnClickTakeOrAlbumsListener.onClickPhotoAlbums(v);
                }
            }
        });
        return rootView;
    }

    public void setOnClickTakeOrAlbumsListener(OnClickTakeOrAlbumsListener onClickTakeOrAlbumsListener) {
        this.mOnClickTakeOrAlbumsListener = onClickTakeOrAlbumsListener;
    }

    /**
     * 设置布局的宽
     */
    @Override
    public int setDialogWidth() {
        // Example: a 1080 px wide screen gives 972 px; the int cast drops any fraction.
        return (int) (ScreenUtils.getScreenWidthPX(getContext()) * 0.9);
    }
}
