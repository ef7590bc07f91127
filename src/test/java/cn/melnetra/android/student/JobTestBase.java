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

import org.junit.After;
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

    /** FileProvider keeps its roots in a static cache, but each test has a new data directory. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** SharedPreferenceUtils keeps the first test's preferences in a static singleton; each test is a new app. */
    @Before
    public void forgetAppPreferences() throws Exception {
        java.lang.reflect.Field helper = SharedPreferenceUtils.class.getDeclaredField("sharedPrefHelper");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    /**
     * ButterKnife's click debounce is one static flag, set again by a post to the clicked view; a
     * test that ends before that post ran would leave every @OnClick of later tests dead.
     */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * Answers to requests that a test left running are posted to the main looper from other
     * threads; they are let in here, so that none lands in the start of the next test.
     */
    @After
    public void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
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

    /** Logs a student in without the UI: the token saved as StuLoginActivity saves it. */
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

    /** A task as the logged-in student's homework list hands it on (StudentService.getTask). */
    protected cn.melnetra.android.common.bean.TaskInfoBean task(String taskId) {
        return NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(app(), "S_TOKEN"))
                .create(StudentService.class)
                .getTask(Util.parseBody(new cn.melnetra.android.common.post.addTaskPostBody(app(), taskId)))
                .toBlocking().first();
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

    /**
     * The screen of the app started last, or null. Started Intents are kept for the whole app;
     * those of the system (a permission request, settings) are passed over.
     */
    protected Intent nextScreen(Activity activity) {
        Intent intent = nextStarted(activity);
        while (intent != null && intent.getComponent() == null) {
            intent = nextStarted(activity);
        }
        return intent;
    }

    /** Starts the screen that the activity starts (waiting for it), with its Intent, as the system would. */
    protected <T extends Activity> T follow(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil("a screen opens from " + from.getClass().getSimpleName(), () -> (next[0] = nextScreen(from)) != null);
        return startScreen(next[0]);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T startScreen(Intent intent) {
        try {
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps a view of the host until it starts a screen (an entry that waits for its data does
     * nothing before); returns that screen's Intent.
     */
    protected Intent tapUntilOpened(Activity host, int id) {
        View button = host.findViewById(id);
        Intent[] next = new Intent[1];
        waitUntil("a screen opens", () -> {
            button.performClick();
            return (next[0] = nextScreen(host)) != null;
        });
        return next[0];
    }

    /** As tapUntilOpened, then starts that screen. */
    protected <T extends Activity> T tapUntilStarted(Activity host, int id) {
        return startScreen(tapUntilOpened(host, id));
    }

    /** Lays the view out on a tall phone screen, so lists create all their rows; returns it. */
    protected static <V extends View> V laidOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
        return view;
    }

    /** The first visible view under root whose text is exactly the given one, or null. */
    protected static TextView withText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a row of the popup list shown last (ShowMorePopupWindow's subject popup). */
    protected void pickInPopup(int position) {
        android.widget.PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        android.widget.ListView list = popup.getContentView().findViewById(R.id.lv_dialog);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /**
     * A private field of a screen: for data that a screen loads by a request of its own and
     * shows nowhere until a tap uses it (the test must wait for it before the tap).
     */
    protected static Object field(Object target, Class<?> type, String name) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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

    /** Answers the photo picker (GalleryFinalUtil) the screen opened with a small PNG, as a gallery app does. */
    protected void pickImage(Activity activity) throws java.io.IOException {
        Intent pick = nextStarted(activity);
        org.junit.Assert.assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        java.io.File file = new java.io.File(app().getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(file)));
    }

    /** The page a web screen was given to load, fetched as its WebView would: it lies on the server stand-in. */
    protected String loadedPage(Activity screen) throws java.io.IOException {
        String url = shadowOf((android.webkit.WebView) screen.findViewById(R.id.baseweb_webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "/"));
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
