package cn.melnetra.android.student;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.StuDetailInfo;
import cn.melnetra.android.common.post.GetStuInfoPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.service.ShileEyesService;
import cn.melnetra.stub.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the server stand-in runs in-process on loopback with a fresh seed for
 * each test, and the app points at it through the melnetra.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected static StubServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = StubServer.start(0);
        }
        server.reset();
        System.setProperty("melnetra.server", server.url());
        // MainActivity binds ShileEyesService: hand it the service's binder as the system does
        // (Robolectric's default binder is null).
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), ShileEyesService.class),
                Robolectric.setupService(ShileEyesService.class).onBind(null));
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs a student in without the UI, as StuLoginActivity leaves it: token and uid saved. */
    protected String loginAs(String account, String password) {
        String token = server.login(account, password);
        SharedPrefsUtils.setStringPreference(app(), "S_TOKEN", token);
        return token;
    }

    /** Logs in and keeps the profile (pref STU_DETAIL) as the home tab does after login. */
    protected StuDetailInfo loginWithProfile(String account) {
        String token = loginAs(account, "123456");
        StuDetailInfo info = NewApi.getCommonAdapterWithToken(token).create(StudentService.class)
                .getStuInfo(Util.parseBody(new GetStuInfoPostBody(app())), null).toBlocking().first();
        UserBiz.saveStuDetailInfo(app(), info);
        return info;
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    /** The Intent the activity started last, or null. */
    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the screen that the activity started last, with its Intent, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from) {
        Intent intent = nextStarted(from);
        assertTrue("nothing started from " + from.getClass().getSimpleName(), intent != null);
        try {
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picks a row of the popup list shown last (ShowMorePopupWindow's subject popup). */
    protected static void pickInPopup(int position) {
        android.widget.PopupWindow popup = org.robolectric.shadows.ShadowApplication.getInstance().getLatestPopupWindow();
        android.widget.ListView list = popup.getContentView().findViewById(R.id.lv_dialog);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every visible, non-empty text under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static boolean shows(Activity activity, String text) {
        for (String t : texts(activity)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
