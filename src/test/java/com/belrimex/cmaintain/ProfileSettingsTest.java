/*
 * Drives the profile, settings and update screens from the app's start and checks what the user
 * sees and what reaches the server. startOnMePage logs the seeded user in, opens the Me tab and
 * records the token and stored user record, which the @After method later sends back to the
 * server. The avatar tests act as the camera, album and crop apps: they write JPEGs where the
 * intents point, return results with receiveResult, then fetch the saved image source to compare
 * bytes. The update tests set system properties and the server's download flag before startApp,
 * and the @After method clears them again.
 */
package com.belrimex.cmaintain;

import static com.belrimex.cmaintain.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.*;

import com.belrimex.cmaintain.activity.*;
import com.belrimex.cmaintain.http.NetworkServiceFactory;
import com.belrimex.cmaintain.http.result.F6UserDetailInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melbenia.baselibrary.tool.SerializeTool;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;
import okhttp3.*;
import stub.server.CMaintainStubServer;

/** The profile (nickname, avatar), the settings and the app update, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {
    /**
     * Authority that the camera output and install uris must carry; expected uris are also built
     * from it with FileProvider.getUriForFile.
     */
    private static final String PROVIDER = "com.belrimex.cmaintain.fileprovider";
    private String token;
    private F6UserDetailInfo original;

    /**
     * Runs after every test, because system properties are JVM-wide and would otherwise steer the
     * next test's Umeng lookups or update check.
     */
    @After
    public void putTheSeededUserBack() throws Exception {
        System.clearProperty("umeng.qq.uid");
        System.clearProperty("umeng.weixin.uid");
        server().setDownloadsFailing(false);
        System.clearProperty(CMaintainStubServer.UPDATE_CODE_PROPERTY);
        System.clearProperty(CMaintainStubServer.UPDATE_IS_FORCE_PROPERTY);
        // Undoes the nickname and avatar changes on the server by sending the record read before
        // any edit; the call blocks until it returns.
        if (original != null) NetworkServiceFactory.getUserManagerNetwork().updateUserInfoToF6(token, original).execute();
    }

    /**
     * Renames the user, then takes a new avatar with the camera, and checks that both survive a
     * return to the Me page.
     */
    @Test
    public void nicknameAndCameraAvatarAreSavedAndShownOnTheMePage() throws Exception {
        ActivityController<MainActivity> main = startOnMePage();
        PersonDataActivity person = openPersonData(main);
        // The seeded number shows with its middle four digits masked.
        assertEquals("138****8000", text(person, R.id.tv_person_data_phone_number));

        person.findViewById(R.id.rl_person_data_amend_nickname).performClick();
        View dialog = dialogView(person, "AmendNickNameDialog");
        EditText input = dialog.findViewById(R.id.et_input_amend_nick_name);
        assertEquals("示例车主", input.getText().toString());
        // The request count is taken before the blank attempt, so an unchanged count afterwards
        // proves nothing was sent.
        int requests = server().requestLog().size();
        input.setText("   "); // a blank nickname is refused before any request
        dialog.findViewById(R.id.bt_sure_amend_nick_name).performClick();
        assertEquals("昵称不可以为空", ShadowToast.getTextOfLatestToast());
        // Waits before counting again, so a request sent late would still show up in the log.
        settle(200);
        assertEquals(requests, server().requestLog().size());
        input.setText("小\uD83D\uDE97王"); // the emoji is dropped
        dialog.findViewById(R.id.bt_sure_amend_nick_name).performClick();
        // The dialog is removed only after the change succeeds, which may take a network round
        // trip, hence the wait.
        assertTrue(waitFor(() -> person.getSupportFragmentManager().findFragmentByTag("AmendNickNameDialog") == null));
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小王", text(person, R.id.tv_person_data_nickname));

        // the camera app writes its photo to the file behind the FileProvider uri it was given
        Intent camera = chooseAvatarSource(person, R.id.bt_use_take_photo_get_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(PROVIDER, shot.getAuthority());
        // The provider uri's path starts with "/external" and the rest is relative to external
        // storage, so a uri path "/external/a/b.jpg" becomes the file external("/a/b.jpg").
        Files.write(external(shot.getPath().replaceFirst("^/external", "")).toPath(), jpeg(480, 320));
        // No data intent is returned because the photo already sits at EXTRA_OUTPUT; the activity
        // should then ask for a crop of that same uri, which cropAndUpload checks.
        shadowOf(person).receiveResult(camera, Activity.RESULT_OK, null);
        F6UserDetailInfo saved = cropAndUpload(person, shot);
        // The avatar upload keeps the nickname changed earlier in this test.
        assertEquals("小王", saved.getNickName());

        person.finish();
        // Restarting MainActivity makes the Me page show the stored details again, including the
        // new avatar.
        main.restart().resume();
        assertTrue(waitFor(() -> "小王".equals(meName(main))));
        SimpleDraweeView head = main.get().findViewById(R.id.sdv_main_me_user_head_image);
        // The image view's controller description contains the uploaded image's url, which shows
        // the Me page loads the new avatar.
        assertTrue(head.getController().toString().contains(saved.getImgSource()));
    }

    @Test
    public void albumPictureIsCroppedAndUploadedAsTheAvatar() throws Exception {
        // A 300x500 picture is placed where an album would hold it, and the provider registered
        // under the "media" authority reports its path.
        File picked = external("DCIM/Camera/album-1.jpg");
        picked.getParentFile().mkdirs();
        Files.write(picked.toPath(), jpeg(300, 500));
        MediaStoreStandIn.path = picked.getPath();
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");

        PersonDataActivity person = openPersonData(startOnMePage());
        Intent album = chooseAvatarSource(person, R.id.bt_use_photo_albums_get_photo);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The returned media uri is resolved through MediaStoreStandIn, whose query returns the
        // one stored path whatever the uri.
        shadowOf(person).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The crop is expected to be asked for the picked file through the FileProvider, not
        // through the media uri; the nickname stays the seeded one.
        assertEquals("示例车主", cropAndUpload(person, FileProvider.getUriForFile(context(), PROVIDER, picked)).getNickName());
    }

    /**
     * Covers the push switch, cache clearing and logging out, including the removal of QQ and
     * WeChat authorisations.
     */
    @Test
    public void settingsSwitchPushClearTheCacheAndLogOut() throws Exception {
        // A 2048-byte file in the tailor directory is what makes the cache size read "2 KB".
        File cached = external("GT1/BaseLibrary/Tailor/IMG_old.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        // These uids are set for the two getPlatformInfo calls below, after which both platforms
        // are expected in the authorised preferences.
        System.setProperty("umeng.qq.uid", "qq-setting");
        System.setProperty("umeng.weixin.uid", "wx-setting");
        ActivityController<MainActivity> main = startOnMePage();
        UMShareAPI.get(context()).getPlatformInfo(main.get(), SHARE_MEDIA.QQ, null);
        UMShareAPI.get(context()).getPlatformInfo(main.get(), SHARE_MEDIA.WEIXIN, null);
        SharedPreferences authorised = context().getSharedPreferences("umeng_socialize_stand_in", Context.MODE_PRIVATE); // the Umeng stand-in's
        assertTrue(authorised.contains("QQ") && authorised.contains("WEIXIN"));

        main.get().findViewById(R.id.iv_main_me_action_bar_right_setting).performClick();
        // MainActivity is paused and stopped as it would be when the settings screen covers it,
        // before the started activity is built.
        main.pause().stop();
        SettingActivity setting = AppTestSupport.<SettingActivity>followStarted(main.get()).get();
        assertEquals("当前版本V1.0", text(setting, R.id.tv_setting_current_version));

        Switch push = setting.findViewById(R.id.setting_is_push_message_switch);
        // Push starts on; each click flips JPush between stopped and running.
        assertTrue(push.isChecked());
        push.performClick();
        assertTrue(JPushInterface.isPushStopped(context()));
        push.performClick();
        assertFalse(JPushInterface.isPushStopped(context()));

        assertEquals("2 KB", text(setting, R.id.tv_setting_cache_size));
        setting.findViewById(R.id.rl_setting_clear_cache).performClick();
        dialogSaying("是否清除APP缓存").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the cached file is deleted; the GT1 directory itself must remain.
        assertTrue(waitFor(() -> !cached.exists()));
        assertTrue(external("GT1").isDirectory());
        assertEquals("0 KB", text(setting, R.id.tv_setting_cache_size));

        setting.findViewById(R.id.bt_setting_log_out).performClick();
        settle(100);
        assertTrue(setting.isFinishing());
        // Logging out deletes the serialized login info and the stored platform authorisations.
        assertFalse(new File(SerializeTool.getSerializePlaceHead(context()), "key_login_success_get_info").exists());
        assertFalse(authorised.contains("QQ") || authorised.contains("WEIXIN"));
        main.restart().resume();
        // After a restart the Me page shows the login prompt in place of a name.
        assertTrue(waitFor(() -> "登录/注册".equals(meName(main))));
    }

    /**
     * A forced update whose first download fails must offer a retry, then download, close the app
     * and request installation of the apk.
     */
    @Test
    public void updateDialogDownloadsTheNewApkAfterAFailedTryAndAsksToInstallIt() throws Exception {
        // The server reports version code 2 as a forced update and fails downloads until the flag
        // is cleared.
        System.setProperty(CMaintainStubServer.UPDATE_CODE_PROPERTY, "2");
        System.setProperty(CMaintainStubServer.UPDATE_IS_FORCE_PROPERTY, "1");
        server().setDownloadsFailing(true);
        MainActivity main = AppTestSupport.startApp().get();
        dialogSaying("最新版App有重大改变，建议进行更新，否则本App将无法进行使用").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AlertDialog retry = dialogSaying("网络异常，是否重新下载");
        assertEquals("请求下载网络链接失败", ShadowToast.getTextOfLatestToast());
        // A failed download does not close the app; it leaves the retry dialog open instead.
        assertFalse(main.isFinishing());
        server().setDownloadsFailing(false);
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The forced update finishes MainActivity once the download completes.
        assertTrue(waitFor(main::isFinishing));
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        // The progress dialog ends at 100.
        assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
        File apk = external("GT1/apk/gt1.apk");
        // The saved apk must equal byte for byte what the server serves for version 2.
        assertArrayEquals(fetch(server().getAddress() + "/download/cmaintain-release-2.apk"), Files.readAllBytes(apk.toPath()));
        // No file named after the apk with "0.txt" appended is left behind.
        assertFalse(new File(apk.getPath() + "0.txt").exists());
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(FileProvider.getUriForFile(context(), PROVIDER, apk), install.getData());
        // The install uri is a FileProvider uri, so the installer needs this read grant to open
        // it.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Declining an optional update (force "0") keeps the app open and moves on to asking for
     * permissions.
     */
    @Test
    public void aDeclinedOptionalUpdateGoesOnToThePermissions() throws Exception {
        System.setProperty(CMaintainStubServer.UPDATE_CODE_PROPERTY, "2");
        System.setProperty(CMaintainStubServer.UPDATE_IS_FORCE_PROPERTY, "0");
        MainActivity declined = AppTestSupport.startApp().get();
        dialogSaying("是否需要更新为最新版本的App").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(declined.isFinishing());
        assertTrue(waitFor(() -> shadowOf(declined).getLastRequestedPermission() != null));
    }

    /**
     * A version code that is not a number shows no update dialog, and the start still moves on to
     * the permission request.
     */
    @Test
    public void anUnreadableVersionGoesOnToThePermissions() throws Exception {
        System.setProperty(CMaintainStubServer.UPDATE_CODE_PROPERTY, "2a");
        MainActivity unreadable = AppTestSupport.startApp().get();
        assertTrue(waitFor(() -> shadowOf(unreadable).getLastRequestedPermission() != null));
    }

    private ActivityController<MainActivity> startOnMePage() throws Exception {
        token = AppTestSupport.loginSeededUser().getToken();
        ActivityController<MainActivity> main = AppTestSupport.startApp();
        main.get().findViewById(R.id.iv_main_skip_me).performClick();
        assertTrue(waitFor(() -> "示例车主".equals(meName(main))));
        // The record is read only after the seeded name shows, by which point the Me page has the
        // seeded details.
        original = SerializeTool.readSingleParcel(context(), "key_user_info_from_f6", F6UserDetailInfo.class);
        return main;
    }

    /**
     * Returns null while the Me page's name view is not in the layout.
     */
    private static String meName(ActivityController<MainActivity> main) {
        TextView name = main.get().findViewById(R.id.tv_main_me_user_name);
        return name == null ? null : name.getText().toString();
    }

    /**
     * Opens the personal data screen from the Me page and builds the activity it started.
     */
    private static PersonDataActivity openPersonData(ActivityController<MainActivity> main) {
        main.get().findViewById(R.id.ll_main_me_user_info_button).performClick();
        main.pause().stop();
        return AppTestSupport.<PersonDataActivity>followStarted(main.get()).get();
    }

    /**
     * Opens the avatar source dialog, taps the given camera or album button, and returns the
     * intent that button started for a result.
     */
    private static Intent chooseAvatarSource(PersonDataActivity person, int button) {
        person.findViewById(R.id.rl_person_data_update_head_image).performClick();
        View way = dialogView(person, "PhotoGetWayDialog");
        way.findViewById(button).performClick();
        return shadowOf(person).getNextStartedActivityForResult().intent;
    }

    /** Plays the crop app (a 1:1 square of the asked size) on the image handed to it; follows the upload to the saved record. */
    private static F6UserDetailInfo cropAndUpload(PersonDataActivity person, Uri expectedSource) throws Exception {
        // The crop request is the next activity started for a result after the camera or album
        // answer.
        Intent crop = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(expectedSource, crop.getData());
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        assertEquals(1, crop.getIntExtra("aspectY", 0));
        int side = crop.getIntExtra("outputX", 0);
        // The crop must be square: aspect 1:1 and equal positive output sides.
        assertTrue(side > 0 && side == crop.getIntExtra("outputY", 0));
        byte[] square = jpeg(side, side);
        // The crop output uri is a file uri, so its path is written to directly.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), square);
        shadowOf(person).receiveResult(crop, Activity.RESULT_OK, null);

        assertTrue(waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast())));
        F6UserDetailInfo saved = SerializeTool.readSingleParcel(context(), "key_user_info_from_f6", F6UserDetailInfo.class);
        // The image stored at the saved source must match the cropped square exactly, which proves
        // it is the uploaded crop.
        assertArrayEquals(square, fetch(saved.getImgSource()));
        return saved;
    }

    /**
     * Idles the main looper so the committed DialogFragment exists before it is looked up by tag.
     */
    private static View dialogView(PersonDataActivity person, String tag) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((DialogFragment) person.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /**
     * Polls the shown dialogs until a showing AlertDialog has exactly this message; the array lets
     * the lambda hand the match out, and the message labels a failed wait.
     */
    private static AlertDialog dialogSaying(String message) {
        AlertDialog[] found = new AlertDialog[1];
        assertTrue(message, waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView m = d.findViewById(android.R.id.message);
                if (d instanceof AlertDialog && d.isShowing() && m != null && message.equals(m.getText().toString())) found[0] = (AlertDialog) d;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    private static File external(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * Encodes a blank bitmap of the given size as a quality-90 JPEG, so size checks and byte
     * comparisons have known input.
     */
    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Fetches the url with a plain GET and returns the whole body.
     */
    private static byte[] fetch(String url) throws IOException {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /** The system's MediaStore, as far as the album's answer needs it: the picked image's file. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Set by the album test before the provider is created; query returns it for every uri.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        /**
         * Answers any query with one row holding the file path in the DATA column, which is all
         * the album result needs.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
    }
}
