/*
 * Robolectric tests drive these screens against the stub school server reached through
 * server.school(): start, login, info confirmation, mobile binding, password reset, logout,
 * start-up prompts and expired session. Screens are chained as a user reaches them. Each activity
 * is started with the Intent the previous one produced, or the test keeps that Intent to start
 * again later. Each test then checks both the device side (toasts, dialogs, the next Intent, the
 * S_TOKEN and UID preferences) and the server side (tokens, student records, SMS codes). Server
 * replies arrive asynchronously, so checks that depend on them go through waitUntil instead of
 * asserting at once.
 */
package cn.melnetra.android.student;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.student.reconstruct.InfoConfirmActivity;
import cn.melnetra.android.student.reconstruct.MainActivity;
import cn.melnetra.android.student.reconstruct.StuBindMobileActivity;
import cn.melnetra.android.student.reconstruct.StuLoginActivity;
import cn.melnetra.android.student.reconstruct.StuSettingActivity;
import cn.melnetra.android.student.ui.GuideActivity;
import cn.melnetra.android.student.ui.InitActivity;
import cn.melnetra.android.student.user.PasswordFoundActiviy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the account: A1–A6, J4 (exit, start-up prompts), J5 (expired session). */
public class AccountJobsTest extends JobTestBase {

    /**
     * Waits until the activity has started another screen of the app; returns that Intent. A
     * permission request MainActivity makes at start may come before or after it.
     */
    private Intent opened(Activity from) {
        // A one-element array is used because the lambda can only capture effectively final
        // locals. The condition both stores the Intent and tests it, so the non-null Intent that
        // ends the wait is the one returned.
        Intent[] next = new Intent[1];
        waitUntil("the next screen", () -> (next[0] = nextScreen(from)) != null);
        return next[0];
    }

    private static String screen(Intent intent) {
        // Screens are compared by class name. An implicit Intent has no component, so this would
        // throw on one.
        return intent.getComponent().getClassName();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // Each click is followed by idle(), so callers of click() need not call it themselves.
        a.findViewById(id).performClick();
        idle();
    }

    private String token() {
        // The saved session token. The tests expect it to be null or empty after a refused login,
        // and an empty string after logout or an expired session.
        return SharedPrefsUtils.getStringPreference(app(), "S_TOKEN");
    }

    private StuLoginActivity submitLogin(String account, String password) {
        // Opens a fresh login screen on every call. The activity is returned so callers can check
        // its toasts or the screen it opens.
        StuLoginActivity login = start(StuLoginActivity.class);
        type(login, R.id.edtAccount, account);
        type(login, R.id.edtPwd, password);
        click(login, R.id.loginButton);
        return login;
    }

    /** Asks for an SMS code from the screen and returns the one the server sent. */
    private String sendCode(Activity a, int phoneId, int sendId, String phone) {
        type(a, phoneId, phone);
        click(a, sendId);
        TextView send = (TextView) a.findViewById(sendId);
        // The send button's label only switches to the countdown text ending in "s再次获取" once the
        // request is under way. The code is therefore read from the server after that.
        waitUntil("the code", () -> send.getText().toString().contains("s再次获取"));
        // Codes are kept per phone number, so the test reads the sent code without any SMS.
        return server.school().smsCodes.get(phone);
    }

    @Test
    public void a1_launchRoutesBySavedToken() {
        // With no saved token, InitActivity routes to the guide. After loginAs, the same start
        // routes to the main screen.
        assertEquals(GuideActivity.class.getName(), screen(nextStarted(start(InitActivity.class))));
        loginAs("20230101", "123456");
        assertEquals(MainActivity.class.getName(), screen(nextStarted(start(InitActivity.class))));
    }

    @Test
    public void a2_privacyAgreeEntersLoginDeclineExits() throws java.io.IOException {
        // The guide is started with the Intent that InitActivity produced, so it receives what a
        // real launch would give it.
        GuideActivity guide = start(GuideActivity.class, nextStarted(start(InitActivity.class)));
        Dialog privacy = ShadowDialog.getLatestDialog();
        View enter = guide.findViewById(R.id.comeInButton);
        // Until the user agrees, the privacy dialog must be showing and the enter button disabled.
        assertTrue(privacy.isShowing() && !enter.isEnabled());
        // The 《隐私政策》 link opens the privacy statement that the server serves.
        TextView count = privacy.findViewById(R.id.count);
        ((android.text.Spanned) count.getText()).getSpans(0, count.length(), android.text.style.ClickableSpan.class)[0]
                .onClick(count);
        // The first ClickableSpan in the dialog's text is the link. The page it opens is checked
        // for words from the served statement.
        String statement = loadedPage(follow(guide));
        assertTrue(statement, statement.contains("隐私政策") && statement.contains("照片"));
        // tv_right agrees: it closes the dialog and enables entering, which leads to login.
        privacy.findViewById(R.id.tv_right).performClick();
        assertTrue(enter.isEnabled() && !privacy.isShowing());
        enter.performClick();
        assertEquals(StuLoginActivity.class.getName(), screen(nextStarted(guide)));

        GuideActivity again = start(GuideActivity.class);
        // On a second guide screen, tv_left declines. That finishes the screen and kills the
        // process, which ShadowProcess records.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        assertTrue(again.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void a3_loginOpensMain() {
        StuLoginActivity login = submitLogin("20230101", "123456");
        assertEquals(MainActivity.class.getName(), screen(opened(login)));
        // The token saved on the device must map on the server to student 1001, the student with
        // account 20230101.
        assertEquals("1001", server.school().byToken(token()).id);
        assertEquals("1001", SharedPrefsUtils.getStringPreference(app(), "UID"));
    }

    @Test
    public void a3_loginChecksAndRefusals() {
        // Empty fields are checked on the device in order, account first and then password, each
        // with its own toast.
        StuLoginActivity login = submitLogin("", "");
        assertEquals("请输入账号！", lastToast());
        type(login, R.id.edtAccount, "20230101");
        click(login, R.id.loginButton);
        assertEquals("请输入密码！", lastToast());
        type(login, R.id.edtPwd, "654321");
        click(login, R.id.loginButton);
        // Refusals come from the server, so these steps wait for the toast rather than reading it
        // at once.
        waitUntil("the refusal", () -> "密码错误".equals(lastToast()));
        type(login, R.id.edtAccount, "nobody");
        click(login, R.id.loginButton);
        waitUntil("the refusal", () -> "账号不存在".equals(lastToast()));
        // No refusal may open another screen or leave a token saved.
        assertNull(nextStarted(login));
        assertTrue(token() == null || token().isEmpty());
    }

    /** Logs in through the screen as a student without a mobile and confirms: the Intent to the bind screen. */
    private Intent toBindScreen() {
        // Student 20230102 has no mobile, so login leads to info confirmation. The school, grade
        // and class shown there come from the server.
        InfoConfirmActivity confirm = start(InfoConfirmActivity.class, opened(submitLogin("20230102", "123456")));
        assertTrue(texts(confirm).containsAll(Arrays.asList("星河实验小学", "三年级", "(1)班")));
        click(confirm, R.id.btn_confirm);
        // The Intent is returned without being started, so a caller can start the bind screen more
        // than once with it.
        return nextStarted(confirm);
    }

    @Test
    public void a4_firstLoginConfirmsInfoAndBindsMobile() {
        StuBindMobileActivity bind = start(StuBindMobileActivity.class, toBindScreen());
        String code = sendCode(bind, R.id.et_mobile_number, R.id.tv_send_code, "13700137000");
        type(bind, R.id.et_yanzhengma, code);
        click(bind, R.id.btn_to_bind);
        assertEquals(MainActivity.class.getName(), screen(opened(bind)));
        assertEquals("绑定成功", lastToast());
        assertEquals("13700137000", server.school().student("20230102").mobile);
    }

    @Test
    public void a4_bindChecksWrongCodeSkipAndForce() {
        Intent toBind = toBindScreen();
        // The flag is set before each start because the screen picks it up while starting. With 1,
        // the skip link must become GONE.
        server.school().forceBindMobile = 1;
        StuBindMobileActivity forced = start(StuBindMobileActivity.class, toBind);
        waitUntil("skip hidden", () -> forced.findViewById(R.id.tv_jump).getVisibility() == View.GONE);

        server.school().forceBindMobile = 0;
        StuBindMobileActivity bind = start(StuBindMobileActivity.class, toBind);
        // A seven-digit number is refused on the device with its own toast.
        type(bind, R.id.et_mobile_number, "1370013");
        click(bind, R.id.tv_send_code);
        assertEquals("您输入的手机号有误", lastToast());
        String code = sendCode(bind, R.id.et_mobile_number, R.id.tv_send_code, "13700137000");
        // Types a code that cannot match the sent one: 111111 if the server sent 000000, otherwise
        // 000000.
        type(bind, R.id.et_yanzhengma, code.equals("000000") ? "111111" : "000000");
        click(bind, R.id.btn_to_bind);
        assertEquals("验证码错误", lastToast());
        // A wrong code leaves the student's mobile empty on the server.
        assertEquals("", server.school().student("20230102").mobile);
        // With forceBindMobile 0 the skip link stays usable and leads straight to the main screen.
        click(bind, R.id.tv_jump);
        assertEquals(MainActivity.class.getName(), screen(nextStarted(bind)));
    }

    @Test
    public void a5_forgottenPasswordIsReset() {
        StuLoginActivity login = start(StuLoginActivity.class);
        click(login, R.id.tv_password_found);
        PasswordFoundActiviy found = start(PasswordFoundActiviy.class, nextStarted(login));
        String code = sendCode(found, R.id.edit_found_mobile, R.id.tv_found_send_code, "13800138000");
        type(found, R.id.edit_found_code, code);
        type(found, R.id.edit_found_password, "abc123");
        click(found, R.id.btn_found_confirm);
        // The reset screen finishes itself on success. Only then are the toast and the stored
        // password checked.
        waitUntil("the reset", found::isFinishing);
        assertEquals("密码重置成功,请重新登录", lastToast());
        assertEquals("abc123", server.school().student("20230101").password);
    }

    @Test
    public void a6_logoutReturnsToLogin() {
        // This login's token is kept so that its removal on the server can be checked after
        // logout.
        String token = loginAs("20230101", "123456");
        StuSettingActivity setting = start(StuSettingActivity.class);
        click(setting, R.id.logout);
        assertEquals(StuLoginActivity.class.getName(), screen(opened(setting)));
        // Logout leaves an empty string, not null, in S_TOKEN.
        assertEquals("", token());
        assertNull(server.school().byToken(token));
    }

    @Test
    public void j4_startUpPromptsAndDoubleBackExit() {
        loginAs("20230101", "123456");
        // The server's version name is set so that the update offer appears, and notifications are
        // turned off so that the prompt to enable them also appears.
        server.school().version.name = "9.9";
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main = start(MainActivity.class);
        // The storage permission request is made at start, before either dialog is checked.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        waitUntil("the update offer", () -> shownDialogWith("发现新版本"));
        MaterialDialog notify = (MaterialDialog) dialogWith("是否去打开通知");
        // The positive button of the notification prompt opens the system settings screen.
        notify.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Settings.ACTION_SETTINGS, nextStarted(main).getAction());

        // The first back press only shows a toast. A second press finishes the screen.
        main.onBackPressed();
        assertEquals("再按一次返回键退出程序", lastToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void j5_expiredSessionSendsBackToStart() {
        loginAs("20230101", "123456");
        // Clearing the server's tokens makes the saved token unknown, so the main screen's next
        // request is refused.
        server.school().tokens.clear();
        MainActivity main = start(MainActivity.class);
        Intent next = opened(main);
        assertEquals(InitActivity.class.getName(), screen(next));
        // The restart must clear the task, so no earlier screen stays below InitActivity.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", token());
        assertEquals("Token无效,请重新操作！", lastToast());
    }

    private static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Matches a showing dialog whose view tree's texts contain the text anywhere, such as
            // in the title or message. The first match in shown order is returned.
            if (d.isShowing() && texts(d.getWindow().getDecorView()).toString().contains(text)) {
                return d;
            }
        }
        return null;
    }

    private static boolean shownDialogWith(String text) {
        return dialogWith(text) != null;
    }
}
