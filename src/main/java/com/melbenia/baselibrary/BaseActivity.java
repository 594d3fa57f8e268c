/*
 * Shared base activity that bundles four unrelated helpers. Every dispatched touch event is
 * forwarded to an optional listener, and the activity can test whether a touch falls on the
 * focused EditText. A static map groups live activities by tag so that a whole group can be
 * finished at once. The camera, album and crop flow works through instance fields:
 * callSystemCamera or openSystemPhotoAlbum store the listener, the crop flag and the target URIs,
 * then onActivityResult reads them when each step returns. Crop settings must be set with
 * setAspectXYAndOutputXY before launching for them to apply.
 */
package com.melbenia.baselibrary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.melbenia.baselibrary.fragment.FragmentAddSwitch;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.PhotoUtils;
import com.melbenia.baselibrary.tool.TimeTool;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 所有Activity都需要的功能放在BaseActivity中<br>
 *
 * <br>
 *
 * 一.获取Activity的触摸事件，判断触摸点是否在获得焦点的EditText上<br>
 *
 * <br>
 *
 * 二.将Activity绑定到tag上，可以通过tag一次关闭绑定的Activity<br>
 *
 * <br>
 *
 * 三.加入了启动相机、相册并返回图片（可裁剪）的一系列方法<br>
 *
 * <br>
 *
 * 四.显示Fragment<br>
 */
public class BaseActivity extends AppCompatActivity {

    // 设置Android状态栏为亮色模式，状态栏的字体和图标显示为深色
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super runs first so the window exists before its decor view is changed; the flag is
        // applied only on API 23 and above.
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces all current UI flags with this single flag.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 设置状态栏字体深色
        }
    }

    /**********************获取Activity触摸点事件***********************/
    private OnActivityTouchEventListener onActivityTouchEventListener;

    /**
     * Receives every touch event the activity dispatches, before the view hierarchy handles it.
     */
    public interface OnActivityTouchEventListener {
        void onActivityTouchEventListener(MotionEvent ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener only observes; the event always goes on to super, so dispatch is not
        // changed.
        if (onActivityTouchEventListener != null) {
            onActivityTouchEventListener.onActivityTouchEventListener(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only one listener is held; a new call replaces the old one, and null stops forwarding.
     */
    public void setOnActivityTouchEventListener(OnActivityTouchEventListener onActivityTouchEventListener) {
        this.onActivityTouchEventListener = onActivityTouchEventListener;
    }

    // 判断触摸点是否在当前获得焦点的EditText上
    public boolean judgeIsTouchHaveFocusEditText(MotionEvent event) {
        // 得到当前界面的焦点控件，即：哪个控件获得了焦点
        View view = getCurrentFocus();

        // Only a focused EditText is tested; any other focused view, or none, returns false.
        if (view != null                      // 焦点控件不为null
                && view instanceof EditText) {// 焦点控件是EditText控件

            int[] l = {0, 0};                 // 用于存放该EditText控件左上角在窗口中的位置

            // 获取该EditText控件左上角在当前窗口内的的坐标：左上角为(0,0)点，向右为X正方向，向下为Y正方向
            view.getLocationInWindow(l);

            // 计算该EditText控件的上下左右边界
            int left = l[0];
            // Bounds come from the window position plus the view size: at (20, 100) with width 300
            // and height 50, this gives left 20, right 320, top 100 and bottom 150.
            int top = l[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();

            // The comparisons are strict, so the edges count as outside: with the bounds above, a
            // touch at x = 20 or y = 150 returns false.
            return event.getX() > left
                    && event.getX() < right
                    && event.getY() > top
                    && event.getY() < bottom;
        }

        return false;
    }
    /********************************************************************/

    // key : 标识的tag    value : 绑定当前tag的Activity集合
    private static final HashMap<String, List<Activity>> sWaitFinishActivity = new HashMap<>();

    // 绑定成功时的tag值，用于当前Activity销毁后，移除绑定
    private String BINDING_TAG;

    /**
     * 绑定Activity到对应的tag上,当需要结束等待的Activity时，可以通过{@link #finishAssignTagActivity(String)}来关闭对应tag绑定的Activity<br>
     * Activity销毁时会自动从绑定的tag中移除<br>
     *
     * @param waitFinishTag 绑定的tag
     */
    public void bindingWaitFinishedActivity(String waitFinishTag) {
        // 如果对应tag没有被绑定过，则先为这个tag创建集合
        if (sWaitFinishActivity.get(waitFinishTag) == null) {
            // The map is static, so tags are shared by every BaseActivity in the process; a tag's
            // list is created on first use.
            sWaitFinishActivity.put(waitFinishTag, new ArrayList<Activity>());
        }
        // Binding the same activity twice adds it twice, and onDestroy removes every one of the
        // entries.
        sWaitFinishActivity.get(waitFinishTag).add(this);
        // Only the latest tag is remembered, but onDestroy unregisters the activity from every
        // tag.
        BINDING_TAG = waitFinishTag;
    }

    /**
     * 通过给定的tag，关闭带有这个tag的Activity
     *
     * @param waitFinishTag 绑定的tag
     */
    public static void finishAssignTagActivity(String waitFinishTag) {
        // The loop runs over a copy, so changes to the registered list while finishing, such as
        // removals from onDestroy, cannot disturb it.
        List<Activity> activities = new ArrayList<>();
        if (sWaitFinishActivity.get(waitFinishTag) != null) {
            activities.addAll(sWaitFinishActivity.get(waitFinishTag));
            for (Activity activity : activities) {
                if (activity != null && !activity.isFinishing()) {
                    // isDestroyed exists only from API 17; on older versions the activity is
                    // finished without that check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (!activity.isDestroyed()) {
                            activity.finish();
                        }
                    } else {
                        activity.finish();
                    }
                }
            }
            // The tag is then dropped from the map, so later onDestroy calls for these activities
            // find no list and do nothing.
            activities.clear();
            if (sWaitFinishActivity.get(waitFinishTag) != null) {
                sWaitFinishActivity.get(waitFinishTag).clear();
                sWaitFinishActivity.remove(waitFinishTag);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 将等待结束的Activity注册 移除
        Iterator<Map.Entry<String, List<Activity>>> iterator = sWaitFinishActivity.entrySet().iterator();
        while (iterator.hasNext()) {
            List<Activity> activities = iterator.next().getValue();
            // The tag is removed once its list is empty, so the map does not keep empty entries.
            activities.removeAll(Collections.singleton(this));
            if (activities.size() == 0) {
                iterator.remove();
            }
        }
    }

    /**
     * 获取默认的图片保存文件，文件名使用当前时间（精确到秒）
     */
    public File getDefaultSaveFile(boolean isTailorSaveFile) {
        File mediaStorageDir;
        if (isTailorSaveFile) {
            // Crop output and camera output go into separate folders under the external storage
            // root.
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "GT1/BaseLibrary/Tailor");
        } else {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "GT1/BaseLibrary/TakePhoto");
        }
        // 如果文件夹已存在，或者文件夹创建成功
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            // The name follows IMG_yyyyMMdd_HHmmss.jpg, so two calls within the same second return
            // the same path.
            String saveFileName = TimeTool.longTimeToTextTime(System.currentTimeMillis(),
                    "yyyyMMdd_HHmmss");
            // 如果文件名不为空，则创建拍摄默认地址
            if (mediaStorageDir != null && !TextUtils.isEmpty(saveFileName)) {
                return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + saveFileName + ".jpg");
            }
        }

        // null is returned when the folder cannot be created; callers treat it as a failure to
        // start.
        return null;
    }

    public Uri getSaveUri(File file) {
        Uri saveUri;
        // 7.0及以上需要通过FileProvider获取Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider", and getUriForFile throws
            // IllegalArgumentException if no matching provider path covers the file.
            saveUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } else {
            saveUri = Uri.fromFile(file);
        }
        return saveUri;
    }

    /********************************启动打开相机******************************************/
    // 打开相机的请求码
    public static final int TAKE_PHOTO_REQUEST_CODE = 1;

    // 打开相册的请求码
    public static final int OPEN_PHOTO_ALBUM_REQUEST_CODE = 2;

    // 裁减图片的请求码
    public static final int START_TAILOR_REQUEST_CODE = 3;

    // 拍摄的图片保存路径
    private Uri mTakePhotoSaveUri;

    // 裁剪后图片的保存路径
    private Uri mTailorPhotoSaveUri;

    // 是否需要裁剪
    private boolean mIsNeedTailor = false;

    // 裁剪框的比例及输出图片的宽高
    private int mAspectX = 0;
    private int mAspectY = 0;
    /**
     * When setAspectXYAndOutputXY was never called, these defaults go to PhotoUtils.tailorPhoto
     * unchanged.
     */
    private int mOutputX = -1;
    private int mOutputY = -1;

    // 照相成功失败的相应
    private OnCameraResultListener mOnCameraResultListener;


    /**
     * oFailure is called for any result that is not RESULT_OK, whichever step returned it.
     */
    public interface OnCameraResultListener {
        // 拍照成功
        void onTakePhotoSuccess(Uri tailorTakePhotoSaveUri);

        // 打开相册成功
        void onOpenPhotoAlbumSuccess(Uri openPhotoAlbumUri);

        // 裁剪成功 获取剪切后图片的Uri
        void onTailorSuccess(Uri tailorPhotoSaveUri);

        // 照相失败
        void oFailure();
    }

    /**
     * 启动系统相机
     *
     * @param takePhotoSaveFile 拍摄图片的保存文件，为null时使用默认路径地址
     * @param isNeedTailor 是否需要裁剪
     * @param tailorPhotoSaveFile 当需要处理剪切时，可以单独指定剪切存储的文件，也可以用默认路径地址，当为null时使用默认路径地址。如果不想裁剪这个参数可不用设置
     * @param onCameraResultListener 相机回调接口
     */
    public void callSystemCamera(File takePhotoSaveFile,
                                 boolean isNeedTailor,
                                 File tailorPhotoSaveFile,
                                 OnCameraResultListener onCameraResultListener) {
        // These are stored in fields because the result arrives later in onActivityResult; a
        // second launch before then overwrites them.
        mIsNeedTailor = isNeedTailor;
        mOnCameraResultListener = onCameraResultListener;

        if (takePhotoSaveFile != null) {
            // A caller's file goes through getSaveUri, so it becomes a FileProvider URI on API 24
            // and above.
            mTakePhotoSaveUri = (takePhotoSaveFile != null) ? getSaveUri(takePhotoSaveFile) : null;
        } else {
            File file = getDefaultSaveFile(false);
            // If the default file cannot be made, the URI stays null and the launch below is
            // refused.
            mTakePhotoSaveUri = (file != null) ? getSaveUri(file) : null;
        }

        // The crop URI is set only when cropping is requested; otherwise it keeps whatever an
        // earlier call stored.
        setTailorPhotoSaveUri(tailorPhotoSaveFile);

        // 只有需要裁剪时才要求裁剪保存路径
        if (mTakePhotoSaveUri != null && (!mIsNeedTailor || mTailorPhotoSaveUri != null)) {
            // TAKE_PHOTO_REQUEST_CODE routes the camera result back to onActivityResult, which
            // reads mTakePhotoSaveUri.
            PhotoUtils.callSystemCamera(this, mTakePhotoSaveUri, TAKE_PHOTO_REQUEST_CODE);
        } else {
            // On failure only a toast is shown; the listener is not called.
            CommonTools.showToastInMainThread("开启相机失败", this);
        }
    }

    /**
     * 打开系统相册
     *
     * @param isNeedTailor 是否需要裁剪
     * @param tailorPhotoSaveFile 当需要处理剪切时，可以单独指定剪切存储的文件，也可以用默认路径地址，当为null时使用默认路径地址。如果不想裁剪这个参数可不用设置
     * @param onCameraResultListener 相机回调接口
     */
    public void openSystemPhotoAlbum(boolean isNeedTailor, File tailorPhotoSaveFile, OnCameraResultListener onCameraResultListener) {
        mIsNeedTailor = isNeedTailor;
        mOnCameraResultListener = onCameraResultListener;

        setTailorPhotoSaveUri(tailorPhotoSaveFile);

        // 只有需要裁剪时才要求裁剪保存路径
        if (!mIsNeedTailor || mTailorPhotoSaveUri != null) {
            // No save URI is needed, because the picked image comes back in the result intent.
            PhotoUtils.openSystemPhotoAlbum(this, OPEN_PHOTO_ALBUM_REQUEST_CODE);
        } else {
            CommonTools.showToastInMainThread("开启相册失败", this);
        }
    }

    /**
     * Unlike getSaveUri, the crop target always uses Uri.fromFile, on every API level.
     */
    private void setTailorPhotoSaveUri(File tailorPhotoSaveFile) {
        if (mIsNeedTailor) {
            if (tailorPhotoSaveFile != null) {
                mTailorPhotoSaveUri = Uri.fromFile(tailorPhotoSaveFile);
            } else {
                File file = getDefaultSaveFile(true);
                mTailorPhotoSaveUri = (file != null) ? Uri.fromFile(file) : null;
            }
        }
    }

    /**
     * Call this before launching, since the values are read only when the camera or album result
     * is handled; they also stay in place for later launches.
     */
    public void setAspectXYAndOutputXY(int aspectX, int aspectY, int outputX, int outputY) {
        this.mAspectX = aspectX;
        this.mAspectY = aspectY;
        this.mOutputX = outputX;
        this.mOutputY = outputY;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so that fragments started through this activity still receive their
        // results.
        super.onActivityResult(requestCode, resultCode, data);
        // 成功
        if (resultCode == RESULT_OK) {
            // 请求码类型
            switch (requestCode) {

                // 拍照的请求码
                case TAKE_PHOTO_REQUEST_CODE :
                    // 需要裁剪，去到裁剪界面
                    if (mIsNeedTailor) {
                        // With cropping, the camera file is the crop input, and the listener is
                        // told only when the crop result returns.
                        PhotoUtils.tailorPhoto(this, mTakePhotoSaveUri, mTailorPhotoSaveUri, mAspectX, mAspectY, mOutputX, mOutputY, START_TAILOR_REQUEST_CODE);
                    }
                    // 不需要裁剪
                    else {
                        if (mOnCameraResultListener != null) {
                            mOnCameraResultListener.onTakePhotoSuccess(mTakePhotoSaveUri);
                        }
                    }
                    break;

                // 打开相册的请求码
                case OPEN_PHOTO_ALBUM_REQUEST_CODE :
                    // 7.0及以上需要通过FileProvider获取Uri
                    Uri originalPhotoAlbumImage = Uri.parse(PhotoUtils.getUriPath(this, data.getData()));
                    // The picked image's URI is first resolved to a file path by
                    // PhotoUtils.getUriPath; on API 24 and above it is then wrapped as a
                    // FileProvider URI, which needs that path to be covered by the provider.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        originalPhotoAlbumImage = FileProvider.getUriForFile(
                                this,
                                getPackageName() + ".fileprovider",
                                new File(originalPhotoAlbumImage.getPath())
                        );
                    }
                    // 需要裁剪
                    if (mIsNeedTailor) {
                        // The album image becomes the crop input, and the output goes to the URI
                        // chosen before launch.
                        PhotoUtils.tailorPhoto(this, originalPhotoAlbumImage, mTailorPhotoSaveUri, mAspectX, mAspectY, mOutputX, mOutputY, START_TAILOR_REQUEST_CODE);
                    }
                    // 不需要裁剪
                    else {
                        if (mOnCameraResultListener != null) {
                            mOnCameraResultListener.onOpenPhotoAlbumSuccess(originalPhotoAlbumImage);
                        }
                    }
                    break;

                // 裁剪图片的请求码
                case START_TAILOR_REQUEST_CODE :
                    if (mOnCameraResultListener != null) {
                        // The reported URI is the crop target set before launch; nothing is read
                        // from the result intent.
                        mOnCameraResultListener.onTailorSuccess(mTailorPhotoSaveUri);
                    }
                    break;
            }
        }
        // 失败
        else if (requestCode == TAKE_PHOTO_REQUEST_CODE
                || requestCode == OPEN_PHOTO_ALBUM_REQUEST_CODE
                || requestCode == START_TAILOR_REQUEST_CODE) {
            // This runs only for the request codes this class starts.
            if (mOnCameraResultListener != null) {
                mOnCameraResultListener.oFailure();
            }
        }
    }
    /*******************************************************************************************/

    /**
     * 显示Fragment如果已经存在则显示 不存在则创建后显示
     *
     * @param container      盛放该Fragment的容器
     * @param showFragment 要显示的fragment
     */
    public void showFragment(int container, Class<? extends Fragment> showFragment, int showFragmentAnimatorbyId, Bundle newBundle) {
        // Any Throwable from the fragment switch is printed and swallowed, so the caller gets no
        // sign of failure.
        try {
            FragmentAddSwitch.showAppointFragment(getSupportFragmentManager(), container, showFragment, showFragmentAnimatorbyId, newBundle);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
