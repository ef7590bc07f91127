/*
 * Drives the "Me" tab and the settings screens behind it under Robolectric against the stub school
 * server. Every test first logs in account 20230101 and then checks two things: what the screens
 * show or toast, and what the server's School record for student "1001" holds afterwards. Screens
 * are either started directly or built from the intent the previous screen started, so extras pass
 * along the real path. Taps go through click, which idles after the click, while server replies
 * are awaited with waitUntil on a toast, a shown text or server state. The helpers me, fourTab and
 * overlay give the tests the state they assert on.
 */
package cn.melnetra.android.student;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.ChangePhoneNumberActivity;
import cn.melnetra.android.student.reconstruct.ExportRecordActivity;
import cn.melnetra.android.student.reconstruct.FeedbackActivity;
import cn.melnetra.android.student.reconstruct.MainActivity;
import cn.melnetra.android.student.reconstruct.MobilePhoneNumberActivity;
import cn.melnetra.android.student.reconstruct.PracticeRecordsActivity;
import cn.melnetra.android.student.reconstruct.StuModifyPwdActivity;
import cn.melnetra.android.student.reconstruct.StuPersonInfoActivity;
import cn.melnetra.android.student.reconstruct.StuSettingActivity;
import cn.melnetra.android.student.reconstruct.VerifyPasswordActivity;
import cn.melnetra.android.student.reconstruct.WebViewActivity;
import cn.melnetra.android.student.reconstruct.fragment.FourFragment;
import cn.melnetra.android.student.setting.MyTeacherActivity;
import cn.melnetra.android.student.ui.WindowManagerView;
import cn.melnetra.stub.School;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "Me" tab: the page (I1), profile and avatar (I2), WeChat (I3), phone (I4), password (I5), push
 * (I6), eye protection (I7), cache, update and privacy (I8), feedback (I9), teachers (I10).
 */
public class MeJobsTest extends JobTestBase {

    /**
     * Called again at each check instead of being kept in a field, so every assert reads the
     * server's record as it stands after the screen's requests.
     */
    private School.Student me() {
        return server.school().student("1001");
    }

    /** The "Me" tab's page (the first commit's layouts repeat the title bar ids in every tab). */
    private static View fourTab(MainActivity main) {
        // Only the top-level fragments are searched; an AssertionError means the tab's fragment
        // has not been added yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FourFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no FourFragment");
    }

    private static void click(Activity activity, int id) {
        // Idling after the click lets the tap's posted work run before the next assert; type below
        // only sets text and needs no idle.
        activity.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void i1_mePageShowsProfileAndOpensRows() throws IOException {
        // Sets up the school purchase that the wait on relative_practice_records below expects to
        // make the practice-records row visible.
        PracticeJobsTest.schoolBuysWeeklyImprovement();
        loginAs("20230101", "123456");
        MainActivity main = start(MainActivity.class);
        // The profile must be stored locally before switching tabs, or the page could be read
        // before it has data to show.
        waitUntil("profile saved by the home tab", () -> UserBiz.getStuDetailInfo(main) != null);
        click(main, R.id.button_person);
        View me = fourTab(main);
        waitUntil("practice records granted", () ->
                me.findViewById(R.id.relative_practice_records).getVisibility() == View.VISIBLE);
        String page = texts(me).toString();
        // The class name is checked as one whole text entry, while the other values are checked as
        // substrings of the joined page.
        assertTrue(page, page.contains("张小明") && page.contains("星河实验小学")
                && texts(me).contains("三年级(1)班") && page.contains("知几 1.0"));

        // Works as a pair with rows: tapping rows[i] must start opened[i], so a row added to one
        // array needs its screen at the same index in the other.
        Class<?>[] opened = {StuPersonInfoActivity.class, MyTeacherActivity.class, FeedbackActivity.class,
                StuSettingActivity.class, PracticeRecordsActivity.class, ExportRecordActivity.class,
                WebViewActivity.class};
        int[] rows = {R.id.headerLayout, R.id.myTeacherLayout, R.id.adviseRebackLayout, R.id.title_ll_right,
                R.id.relative_practice_records, R.id.relayLoutExportRecord, R.id.help_layout};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            // Each row's started intent is checked before the next row is tapped, so each intent
            // is matched to the row that started it.
            Intent next = nextStarted(main);
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
            if (rows[i] == R.id.help_layout) {
                // The help page is opened with a REGION extra of 1, and the page it actually loads
                // is checked as well.
                assertEquals(1, next.getIntExtra("REGION", 0));
                assertTrue(loadedPage(start(WebViewActivity.class, next)).contains("学生使用帮助"));
            }
        }
        me.findViewById(R.id.tv_phone).performClick();
        // The phone number row starts a dial action rather than another screen of the app.
        assertEquals(Intent.ACTION_DIAL, nextStarted(main).getAction());
    }

    @Test
    public void i2_newAvatarUploadedAndSaved() throws IOException {
        loginWithProfile("20230101");
        StuPersonInfoActivity info = start(StuPersonInfoActivity.class);
        assertTrue(shows(info, "张小明") && shows(info, "138****8000"));

        click(info, R.id.headImageView);
        pickImage(info);
        // The server holds the new avatar path once the upload and the profile save have both gone
        // through.
        waitUntil("avatar saved", () -> me().headImage.contains("/files/user-1001"));
        String url = me().headImage;
        // The upload key is the part of the URL after "/files/"; a URL ending in
        // "/files/user-1001.png" gives the key "user-1001.png".
        String key = url.substring(url.indexOf("/files/") + "/files/".length());
        assertTrue(server.school().uploads.containsKey(key));
        // The locally stored profile must end up with the same URL as the server.
        waitUntil("stored profile", () -> url.equals(UserBiz.getStuDetailInfo(info).getHeadImage()));
    }

    @Test
    public void i2_aRefusedAvatarUploadIsTold() throws IOException {
        loginWithProfile("20230101");
        StuPersonInfoActivity info = start(StuPersonInfoActivity.class);
        // The session ends before the photo is picked, so the upload token is refused.
        SharedPrefsUtils.setStringPreference(app(), "S_TOKEN", "expired");
        click(info, R.id.headImageView);
        pickImage(info);
        waitUntil("told", () -> "登录过期".equals(lastToast()));
        // Once the upload is refused, the server's avatar has no new file path.
        assertFalse(me().headImage.contains("/files/user-1001"));
    }

    @Test
    public void i3_wechatBoundThenUnbound() {
        loginWithProfile("20230101");
        StuPersonInfoActivity info = start(StuPersonInfoActivity.class);
        // Waiting for the unbound state ensures the first tap binds, so the second tap takes the
        // unbind path.
        waitUntil("profile loaded", () -> shows(info, "未绑定"));

        click(info, R.id.relayLout_wechat);
        waitUntil("bound", () -> "绑定成功".equals(lastToast()));
        assertEquals("微信用户", me().nickname);
        assertTrue(shows(info, "微信用户"));

        click(info, R.id.relayLout_wechat);
        // The second tap does not unbind at once; it shows a confirmation, and tv_right is the
        // button that confirms it.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("确定解除绑定？"));
        ask.findViewById(R.id.tv_right).performClick();
        waitUntil("unbound", () -> "解绑成功".equals(lastToast()));
        // Unbinding leaves the nickname and openid as empty strings, not null.
        assertEquals("", me().nickname);
        assertEquals("", me().wxOpenId);
    }

    @Test
    public void i4_phoneChangedAfterPasswordAndSmsCode() {
        loginWithProfile("20230101");
        StuPersonInfoActivity info = start(StuPersonInfoActivity.class);
        click(info, R.id.relayLout_moblie);
        MobilePhoneNumberActivity mobile = start(MobilePhoneNumberActivity.class, nextStarted(info));
        assertTrue(shows(mobile, "13800138000"));
        click(mobile, R.id.tv_change_phone);
        VerifyPasswordActivity verify = start(VerifyPasswordActivity.class, nextStarted(mobile));
        type(verify, R.id.edit_pwd, "123456");
        click(verify, R.id.tv_next);
        // The intent is only peeked here, so nextStarted on the next line still receives it.
        waitUntil("password checked", () -> shadowOf(verify).peekNextStartedActivity() != null);
        ChangePhoneNumberActivity change = start(ChangePhoneNumberActivity.class, nextStarted(verify));

        type(change, R.id.clear_phone, "13700137000");
        click(change, R.id.tv_sms);
        // The countdown text shows the code request went out; the code is then read from what the
        // server recorded for the new number.
        waitUntil("code sent", () -> shows(change, "60 s再次获取"));
        type(change, R.id.clear_verification, server.school().smsCodes.get("13700137000"));
        click(change, R.id.tv_next);
        waitUntil("changed", () -> "手机换绑成功".equals(lastToast()));
        assertEquals("13700137000", me().mobile);
        // Both the server record and the locally stored profile must carry the new number, and the
        // screen closes itself.
        assertEquals("13700137000", UserBiz.getStuDetailInfo(change).getMobile());
        assertTrue(change.isFinishing());
    }

    @Test
    public void i4_checksOfPasswordAndPhone() {
        loginWithProfile("20230101");
        VerifyPasswordActivity verify = start(VerifyPasswordActivity.class);
        // An empty password is refused before any request is sent, so the toast can be checked
        // without waiting.
        click(verify, R.id.tv_next);
        assertEquals("密码不能为空", lastToast());
        type(verify, R.id.edit_pwd, "654321");
        click(verify, R.id.tv_next);
        waitUntil("refused", () -> "密码输入错误".equals(lastToast()));
        // No next screen is started after a wrong password.
        assertEquals(null, shadowOf(verify).peekNextStartedActivity());

        ChangePhoneNumberActivity change = start(ChangePhoneNumberActivity.class);
        // "12345" fails the local phone-number check, so no code is requested.
        type(change, R.id.clear_phone, "12345");
        click(change, R.id.tv_sms);
        assertEquals("请输入有效的手机号", lastToast());
        type(change, R.id.clear_phone, "13700137000");
        // The code check comes after the phone check, so a valid number with an empty code reaches
        // this toast.
        click(change, R.id.tv_next);
        assertEquals("请输入验证码", lastToast());
        // A code the server never sent is refused and the phone stays.
        type(change, R.id.clear_verification, "000000");
        click(change, R.id.tv_next);
        waitUntil("refused", () -> "验证码错误".equals(lastToast()));
        // The phone number is unchanged after the refused code.
        assertEquals("13800138000", me().mobile);
    }

    @Test
    public void i5_passwordChangedAndWorksAtNextLogin() {
        loginWithProfile("20230101");
        StuSettingActivity settings = start(StuSettingActivity.class);
        click(settings, R.id.modifyPasswordLayout);
        StuModifyPwdActivity modify = start(StuModifyPwdActivity.class, nextStarted(settings));
        type(modify, R.id.edtOldPwd, "123456");
        type(modify, R.id.edtNewPwd, "abc789");
        type(modify, R.id.edtRepeatNewPwd, "abc789");
        click(modify, R.id.confirmButton);
        waitUntil("changed", () -> "修改密码成功".equals(lastToast()));
        assertTrue(modify.isFinishing());
        // A login with the new password returning a result shows the server accepted the change.
        assertTrue(server.login("20230101", "abc789") != null);
    }

    @Test
    public void i5_checksAndWrongOldPassword() {
        loginWithProfile("20230101");
        StuModifyPwdActivity modify = start(StuModifyPwdActivity.class);
        // An old password made only of spaces is refused in the same way as an empty one.
        type(modify, R.id.edtOldPwd, "   ");
        click(modify, R.id.confirmButton);
        assertEquals("请输入原密码", lastToast());
        type(modify, R.id.edtOldPwd, "111111");
        type(modify, R.id.edtNewPwd, "abc789");
        // The repeated password has a trailing space, and it counts as different, so the repeat is
        // compared without trimming.
        type(modify, R.id.edtRepeatNewPwd, "abc789 ");
        click(modify, R.id.confirmButton);
        assertEquals("请确保两次输入的密码一致", lastToast());
        type(modify, R.id.edtRepeatNewPwd, "abc789");
        click(modify, R.id.confirmButton);
        // Here the local checks pass and the server refuses the old password; the stored password
        // stays as it was.
        waitUntil("refused", () -> "原密码错误".equals(lastToast()));
        assertEquals("123456", me().password);
    }

    @Test
    public void i6_pushOffDropsTagAndAliasOnGivesThemBack() {
        loginWithProfile("20230101");
        StuSettingActivity settings = start(StuSettingActivity.class);
        SharedPreferences push = app().getSharedPreferences("jpush", 0);
        Switch toggle = (Switch) settings.findViewById(R.id.pushSettingSwitch);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // Each default passed to getBooleanPreference is the opposite of the expected value, so a
        // missing key fails the assert instead of passing by accident.
        assertEquals(false, SharedPrefsUtils.getBooleanPreference(settings, "NOTIFICATION", true));
        assertEquals(null, push.getString("alias", null));
        toggle.performClick();
        assertEquals(true, SharedPrefsUtils.getBooleanPreference(settings, "NOTIFICATION", false));
        // Turning push back on restores the alias "1001" and the tag set {"c1"} in the "jpush"
        // preferences.
        assertEquals("1001", push.getString("alias", null));
        assertEquals(Collections.singleton("c1"), push.getStringSet("tags", null));
    }

    /** The overlay the eye-protection mode puts over the screen, or null. */
    private View overlay() {
        // Scans the views the shadow window manager holds and returns the first WindowManagerView
        // among them.
        ShadowWindowManagerImpl wm = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v instanceof WindowManagerView) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void i7_eyeProtectionOverlayOnThenOff() {
        loginWithProfile("20230101");
        // Clears the overlay state first, so this test starts without one.
        WindowManagerView.removeFloatWindowManager();
        // With permission to draw overlays granted, the switch takes the path that adds the
        // overlay.
        ShadowSettings.setCanDrawOverlays(true);
        StuSettingActivity settings = start(StuSettingActivity.class);
        Switch eyes = (Switch) settings.findViewById(R.id.open_shield_eye);
        eyes.performClick();
        idle();
        assertTrue(SharedPrefsUtils.getBooleanPreference(settings, "SHIELE_EYES", false));
        assertEquals(View.VISIBLE, overlay().getVisibility());
        eyes.performClick();
        idle();
        assertEquals(false, SharedPrefsUtils.getBooleanPreference(settings, "SHIELE_EYES", true));
        // Switching off hides the overlay with GONE but leaves it in the window manager, so
        // overlay() still finds it.
        assertEquals(View.GONE, overlay().getVisibility());
    }

    @Test
    public void i7_withoutOverlayPermissionSwitchSnapsBack() {
        loginWithProfile("20230101");
        // Without the permission, a click turns the switch back off, leaves the preference false
        // and sends the user to the overlay permission settings instead.
        ShadowSettings.setCanDrawOverlays(false);
        StuSettingActivity settings = start(StuSettingActivity.class);
        Switch eyes = (Switch) settings.findViewById(R.id.open_shield_eye);
        eyes.performClick();
        assertEquals(false, eyes.isChecked());
        assertEquals(false, SharedPrefsUtils.getBooleanPreference(settings, "SHIELE_EYES", false));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted(settings).getAction());
    }

    @Test
    public void i8_cacheClearedUpdateInstalledPrivacyOpened() throws IOException {
        loginWithProfile("20230101");
        try (FileOutputStream out = new FileOutputStream(new File(app().getCacheDir(), "old.bin"))) {
            // 4096 bytes is what the settings page shows as "4KB".
            out.write(new byte[4096]);
        }
        // A newer version is published on the server.
        server.school().version.name = "1.1";
        // The version URL points at the server's /files/ path, and the bytes are stored under the
        // matching key, so the download finds the package.
        server.school().version.url = server.url() + "/files/app/student-1.1.apk";
        server.school().uploads.put("app/student-1.1.apk", new byte[]{'P', 'K', 3, 4});
        StuSettingActivity settings = start(StuSettingActivity.class);
        TextView cache = (TextView) settings.findViewById(R.id.tv_cache_sise);
        assertEquals("4KB", cache.getText().toString());

        click(settings, R.id.clearCacheLayout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0KB", cache.getText().toString());
        assertEquals(0, app().getCacheDir().list().length);

        click(settings, R.id.relaUpdate);
        // The update dialog appears only after the version check returns; its positive button
        // starts the download.
        waitUntil("update offered", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        waitUntil("package downloaded", () -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = nextStarted(settings);
        // The install intent carries the package-archive type and a content URI from the app's
        // file provider authority.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("cn.melnetra.android.student.fileProvider", install.getData().getAuthority());

        click(settings, R.id.aboutMelnetraLayout);
        String privacy = loadedPage(follow(settings));
        assertTrue(privacy, privacy.contains("隐私政策"));
    }

    @Test
    public void i9_feedbackWithScreenshotSent() throws IOException {
        loginWithProfile("20230101");
        // With the camera permission granted, the image pick goes ahead without a permission
        // prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        FeedbackActivity feedback = start(FeedbackActivity.class);
        RecyclerView images = (RecyclerView) feedback.findViewById(R.id.recyclerView_image);
        // The first cell of the image grid is the one that starts picking.
        images.getChildAt(0).findViewById(R.id.image).performClick();
        pickImage(feedback);
        // The counter shows the number of uploaded images out of a limit of 4.
        waitUntil("uploaded", () -> shows(feedback, "1/4"));

        type(feedback, R.id.mEditTextOpinion, "作业图片打不开");
        type(feedback, R.id.mEditTextPhone, "13700137000");
        click(feedback, R.id.tvCommit);
        waitUntil("sent", () -> "上传成功".equals(lastToast()));
        School.Feedback sent = server.school().feedback.get(0);
        assertEquals("作业图片打不开", sent.opinion);
        assertEquals("13700137000", sent.phone);
        assertTrue(sent.images, sent.images.contains("/files/wrong-1001-"));
        // After sending, the form is reset and the counter returns to 0/4.
        assertEquals("0/4", ((TextView) feedback.findViewById(R.id.tvImgGraphics)).getText().toString());
    }

    @Test
    public void i9_shortTextAndFifthImageRefused() throws IOException {
        loginWithProfile("20230101");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        FeedbackActivity feedback = start(FeedbackActivity.class);
        // The text is trimmed to two characters, below the five the screen requires, so nothing
        // reaches the server.
        type(feedback, R.id.mEditTextOpinion, "  好的  ");
        click(feedback, R.id.tvCommit);
        assertEquals("请提交5个字以上的问题描述!", lastToast());
        assertTrue(server.school().feedback.isEmpty());

        RecyclerView images = (RecyclerView) feedback.findViewById(R.id.recyclerView_image);
        for (int n = 1; n <= 4; n++) {
            // laidOut is called again on each pass because the grid grows by one cell after every
            // upload.
            laidOut(images).getChildAt(n - 1).findViewById(R.id.image).performClick();
            pickImage(feedback);
            String count = n + "/4";
            waitUntil(count, () -> shows(feedback, count));
        }
        // The cell at index 4 after four images is refused with a toast, and no picker is started.
        laidOut(images).getChildAt(4).findViewById(R.id.image).performClick();
        assertEquals("最多上传4张哦！", lastToast());
        assertEquals(null, nextStarted(feedback));
    }

    @Test
    public void i10_teachersOfMyClassListed() {
        loginWithProfile("20230101");
        MyTeacherActivity teachers = start(MyTeacherActivity.class);
        // The first teacher's name shows the list has loaded before the other names are checked.
        waitUntil("teachers", () -> shows(teachers, "周老师"));
        assertTrue(texts(teachers).toString(), shows(teachers, "陈老师") && shows(teachers, "刘老师")
                && shows(teachers, "数学"));
    }
}
