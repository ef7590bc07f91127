/*
 * Starts the stub server on port 8080, publishes its URL in the "melnetra.server" system property,
 * runs the nested Phone test through JUnitCore, prints any failure traces, stops the server and
 * exits with 0 only when the run succeeded. Phone builds InitActivity and follows the activities
 * each screen starts, up to five hops. It then prints the final screen's class and texts, and the
 * texts of a dialog if one is showing.
 */
package cn.melnetra.android.student;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.melnetra.android.student.ui.InitActivity;
import cn.melnetra.stub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the server stand-in on 127.0.0.1:8080 and launches InitActivity under
 * Robolectric as a phone does on launch, then prints the screen it lands on and its visible texts.
 */
public class Launch {
    public static void main(String[] args) {
        StubServer server = StubServer.start(8080);
        // Set before the run, so the property is already in place while Phone executes.
        System.setProperty("melnetra.server", server.url());
        Result result = new JUnitCore().run(Phone.class);
        // Failures are printed rather than rethrown, so the server is still stopped and the exit
        // code still reflects the result.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Phone {
        @Test
        public void launch() {
            Activity screen = Robolectric.buildActivity(InitActivity.class).setup().get();
            // Follow the screens that each one starts by itself until one stays.
            for (int hop = 0; hop < 5; hop++) {
                // Runs posted main-thread work, so a screen that starts the next one from a posted
                // callback has done so before the check below.
                ShadowLooper.idleMainLooper();
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                // The started intent is passed to the builder, so its extras reach the next
                // screen; the five-hop cap ends a chain of screens that keep starting each other.
                screen = Robolectric.buildActivity(Launch.<Activity>classOf(next), next).setup().get();
            }
            ShadowLooper.idleMainLooper();
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : JobTestBase.texts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            // The latest dialog may already be dismissed, which is why isShowing is checked before
            // printing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                for (String text : JobTestBase.texts(dialog.getWindow().getDecorView())) {
                    System.out.println("  " + text);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> Class<T> classOf(Intent intent) {
        try {
            // The activity class comes from the intent's component name; a missing class becomes
            // an unchecked IllegalStateException so the test fails with its cause.
            return (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
