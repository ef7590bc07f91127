package cn.melnetra.android.student;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.melnetra.android.student.ui.GuideActivity;

import static org.junit.Assert.assertEquals;

/** Every layout the app names inflates with the app's theme: its view classes exist and load. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // Some views take their Activity from the context, as in the app.
        Activity context = Robolectric.buildActivity(GuideActivity.class).get();
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            try {
                inflater.inflate(id, new FrameLayout(context), false);
            } catch (RuntimeException e) {
                // merge layouts need a parent to attach to
                try {
                    inflater.inflate(id, new FrameLayout(context), true);
                } catch (RuntimeException again) {
                    failed.add(name + ": " + again);
                }
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
