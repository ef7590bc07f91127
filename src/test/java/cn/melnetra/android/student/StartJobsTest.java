package cn.melnetra.android.student;

import android.content.Intent;

import org.junit.Test;

import cn.melnetra.android.student.reconstruct.MainActivity;
import cn.melnetra.android.student.ui.GuideActivity;
import cn.melnetra.android.student.ui.InitActivity;

import static org.junit.Assert.assertEquals;

/** A1: the launcher routes by the saved token. */
public class StartJobsTest extends JobTestBase {

    @Test
    public void launchWithoutTokenOpensGuideAndWithTokenOpensMain() {
        InitActivity first = start(InitActivity.class);
        Intent next = nextStarted(first);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        loginAs("20230101", "123456");
        InitActivity second = start(InitActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted(second).getComponent().getClassName());
    }
}
