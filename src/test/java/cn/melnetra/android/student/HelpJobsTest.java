/*
 * Robolectric tests that drive student screens the way a user would and check what appears on
 * screen and what the test server recorded. Each test logs in through base-class helpers first.
 * openTask builds the homework-list extras for either homework screen. tapPush broadcasts a tapped
 * push message and idles so the receiver's reaction can be asserted. The tests cover the help page
 * and its one-time guide, enlarging an uploaded feedback image, and a tapped push that either
 * launches the app through InitActivity or only shows a toast.
 */
package cn.melnetra.android.student;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;

import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.student.reconstruct.FeedbackActivity;
import cn.melnetra.android.student.reconstruct.MainActivity;
import cn.melnetra.android.student.reconstruct.PhotoViewActivity;
import cn.melnetra.android.student.reconstruct.StuOfflineQuestionListActivity;
import cn.melnetra.android.student.reconstruct.StuOnlineQuestionListActivity;
import cn.melnetra.android.student.reconstruct.StuSettingActivity;
import cn.melnetra.android.student.reconstruct.WebViewActivity;
import cn.melnetra.android.student.ui.InitActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Help pages and the first-time guide (J1), enlarged images (J2), opening from a push message (J3). */
public class HelpJobsTest extends JobTestBase {

    /** The homework screen of a maths task, opened as the homework list opens it. */
    private <T extends Activity> T openTask(Class<T> screen, String taskId) {
        // The task comes from the base class's task lookup, and its id, status and group id fill
        // the extras, so the screen gets the values the list would pass.
        TaskInfoBean task = task(taskId);
        Intent intent = new Intent(app(), screen);
        intent.putExtra("TASK_ID", task.getId());
        intent.putExtra("TASK", task);
        // Subject id 2 is always paired with 数学, so every task opened here is treated as a maths
        // task whatever its id.
        intent.putExtra("SUBJECT_ID", 2);
        intent.putExtra("SUBJECT_NAME", "数学");
        intent.putExtra("TASK_STATUS", task.getStatus());
        intent.putExtra("GROUP_ID", task.getGroupId());
        return start(screen, intent);
    }

    @Test
    public void j1_howToPageOpensAndGuideShowsOnce() throws IOException {
        loginWithProfile("20230101");
        StuOfflineQuestionListActivity list = openTask(StuOfflineQuestionListActivity.class, "T202");
        // Opening the paper homework list for the first time shows the guide dialog; it is the
        // latest dialog straight after the start.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // The overlay is clicked twice before the dialog is expected to be gone; its state after a
        // single click is not checked.
        guide.findViewById(R.id.relayout_guide).performClick();
        guide.findViewById(R.id.relayout_guide).performClick();
        assertFalse(guide.isShowing());

        list.findViewById(R.id.title_ll_right).performClick();
        WebViewActivity help = follow(list);
        assertTrue(shows(help, "操作讲解"));
        String paper = loadedPage(help);
        assertTrue(paper, paper.contains("纸质作业"));

        openTask(StuOfflineQuestionListActivity.class, "T202");
        // Reopening the same list leaves the latest dialog unchanged, which shows the guide was
        // not created again.
        assertEquals(guide, ShadowDialog.getLatestDialog());

        StuOnlineQuestionListActivity online = openTask(StuOnlineQuestionListActivity.class, "T201");
        online.findViewById(R.id.title_ll_right).performClick();
        String onScreen = loadedPage(follow(online));
        // The online page must name 在线作业 and also differ from the paper page, so each homework
        // kind gets its own help text.
        assertTrue(onScreen, onScreen.contains("在线作业") && !onScreen.equals(paper));
    }

    @Test
    public void j2_uploadedImageEnlarged() throws IOException {
        loginWithProfile("20230101");
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA);
        FeedbackActivity feedback = start(FeedbackActivity.class);
        RecyclerView images = (RecyclerView) feedback.findViewById(R.id.recyclerView_image);
        images.getChildAt(0).findViewById(R.id.image).performClick();
        pickImage(feedback);
        // The 1/4 counter shows that one of four image slots is filled once the upload has
        // finished.
        waitUntil("uploaded", () -> shows(feedback, "1/4"));
        // The list is laid out again because the uploaded tile only appears after the upload;
        // child 0 is now that image.
        laidOut(images).getChildAt(0).findViewById(R.id.image).performClick();

        PhotoViewActivity photo = follow(feedback);
        ArrayList<String> urls = photo.getIntent().getStringArrayListExtra("URLS");
        // Exactly one URL is passed, and it must point into the test server's /files/ with the
        // wrong-1001- key prefix.
        assertTrue(urls.toString(), urls.size() == 1 && urls.get(0).startsWith(server.url() + "/files/wrong-1001-"));
        ViewPager pager = (ViewPager) photo.findViewById(R.id.photo_view_pager);
        // The wait ends only when the pager's single page holds a BitmapDrawable, meaning the
        // image was fetched and decoded.
        waitUntil("image shown", () -> pager.getChildCount() == 1
                && ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
    }

    /** A push message as the push SDK delivers it to the app's receiver: tapped in the notification bar. */
    private void tapPush(String text) {
        Intent push = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        push.putExtra(PushMessageReceiver.EXTRA_DESCRIPTION, text);
        // EXTRA_CLICKED set to true marks the message as tapped in the notification bar rather
        // than just received.
        push.putExtra(PushMessageReceiver.EXTRA_CLICKED, true);
        app().sendBroadcast(push);
        // Idling runs the receiver on the main looper, so the started activity or toast exists
        // before the asserts.
        idle();
    }

    @Test
    public void j3_pushOpensAppOrShowsInFront() {
        loginAs("20230101", "123456");
        tapPush("数学作业已批改");
        Intent launch = shadowOf(app()).getNextStartedActivity();
        // With no screen in front, the tap starts InitActivity.
        assertEquals(InitActivity.class.getName(), launch.getComponent().getClassName());
        InitActivity init = start(InitActivity.class, launch);
        Intent main = nextStarted(init);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The message id 1 travels from InitActivity to MainActivity inside the EXTRA_BUNDLE
        // bundle.
        assertEquals("1", main.getBundleExtra("EXTRA_BUNDLE").getString("MSG_ID"));

        // With a screen in front the text is only shown.
        start(StuSettingActivity.class);
        tapPush("英语听写明天交");
        assertEquals("英语听写明天交", lastToast());
        // No activity is started while a screen is in front; the text only goes to a toast.
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }
}
