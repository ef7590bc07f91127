package cn.melnetra.android.student;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.student.reconstruct.OralRacingActivity;
import cn.melnetra.android.student.reconstruct.OralTimeLimitActivity;
import cn.melnetra.android.student.reconstruct.SheetOralRacingActivity;
import cn.melnetra.android.student.reconstruct.StuOnlineQuestionListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The timed oral race: the pre-race screen and answering against the clock (D1), the sheet and submit (D2). */
public class OralRaceJobsTest extends JobTestBase {
    private static final String RACE = "T203";

    /** Opens the race as the homework list does: pre-race screen, then "GO". */
    private OralRacingActivity openRace() {
        loginWithProfile("20230101");
        Intent intent = new Intent(app(), OralTimeLimitActivity.class);
        intent.putExtra("TASK", task(RACE));
        intent.putExtra("SUBJECT_ID", 2);
        intent.putExtra("SUBJECT_NAME", "数学");
        OralTimeLimitActivity pre = start(OralTimeLimitActivity.class, intent);
        View go = pre.findViewById(R.id.relayLout_go);
        waitUntil("question count and limit", () -> go.getVisibility() == View.VISIBLE);
        assertTrue(texts(pre).toString(), shows(pre, "题量： 5") && shows(pre, "限时： 5"));
        go.performClick();
        return follow(pre);
    }

    /** Types an answer on the race keypad of the current page and taps OK. */
    private static void answer(OralRacingActivity race, String digits) {
        View page = currentPage(race);
        for (char c : digits.toCharArray()) {
            page.findViewById(race.getResources().getIdentifier("tv_" + c, "id", race.getPackageName())).performClick();
        }
        page.findViewById(R.id.tv_ok).performClick();
    }

    private static View currentPage(OralRacingActivity race) {
        androidx.viewpager.widget.ViewPager pager = race.findViewById(R.id.viewpager);
        androidx.fragment.app.FragmentPagerAdapter adapter = (androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter();
        return adapter.getItem(pager.getCurrentItem()).getView();
    }

    /** Lets one second pass on the device clock. */
    private static boolean tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return true;
    }

    @Test
    public void d1_raceAnsweredAgainstTheClock() {
        OralRacingActivity race = openRace();
        // The rules dialog shows first; its second tap starts the clock.
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        View start = rules.findViewById(R.id.img_voice);
        start.performClick();
        start.performClick();
        assertTrue(SharedPrefsUtils.getBooleanPreference(app(), "oralRacing", false));
        TextView title = race.findViewById(R.id.tv_title);
        waitUntil("countdown from the server's seconds", () -> tick() && title.getText().toString().startsWith("04:5"));

        // An empty answer is refused on the device.
        currentPage(race).findViewById(R.id.tv_ok).performClick();
        assertEquals("答案不规范!", lastToast());

        answer(race, "23");
        waitUntil("first answer kept", () -> "23".equals(race.answerMap.get("q221")));
        assertEquals(100, server.school().answerOf("20230101", RACE, "q221").score);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) race.findViewById(R.id.viewpager)).getCurrentItem());

        // Opened again, the race skips the rules and counts on from the server's clock.
        OralRacingActivity again = start(OralRacingActivity.class, race.getIntent());
        TextView title2 = again.findViewById(R.id.tv_title);
        waitUntil("countdown resumes", () -> tick() && title2.getText().toString().startsWith("04:5"));
    }

    /** Opens the race with the rules already read and the clock started. */
    private OralRacingActivity raceUnderWay() {
        SharedPrefsUtils.setBooleanPreference(app(), "oralRacing", true);
        OralRacingActivity race = openRace();
        TextView title = race.findViewById(R.id.tv_title);
        waitUntil("countdown", () -> tick() && title.getText().toString().startsWith("04:5"));
        return race;
    }

    @Test
    public void d2_sheetSubmitOpensTheMarkedHomework() {
        OralRacingActivity race = raceUnderWay();
        answer(race, "23");
        waitUntil("first answer kept", () -> "23".equals(race.answerMap.get("q221")));
        // The sheet icon keeps the current (empty) page and opens the sheet.
        race.findViewById(R.id.title_ll_right).performClick();
        SheetOralRacingActivity sheet = follow(race);
        assertTrue(texts(sheet).toString(), shows(sheet, "还有4题未作答"));

        sheet.findViewById(R.id.tv_submit).performClick();
        StuOnlineQuestionListActivity results = follow(sheet);
        assertEquals(2, results.getIntent().getIntExtra("TASK_STATUS", 0));
        assertEquals(2, server.school().status("20230101", RACE));
        assertEquals(100, server.school().answerOf("20230101", RACE, "q221").score);
        assertEquals(0, server.school().answerOf("20230101", RACE, "q225").score);
        waitUntil("the marked race", () -> shows(results, "20.00%"));

        // A handed-in race cannot be started again.
        start(OralRacingActivity.class, race.getIntent());
        waitUntil("refused", () -> dialogShowing("计时异常"));
    }

    @Test
    public void d2_timeUpSubmitsItself() {
        OralRacingActivity race = raceUnderWay();
        race.findViewById(R.id.title_ll_right).performClick();
        follow(race);

        // The race's clock runs out while the sheet is open: both hand the race in, the
        // stand-in answers the second with "已经提交过", and both say the race was handed in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        waitUntil("time-up dialogs", () -> tick() && dialogShowing("5分钟限时已截止,作业已自动提交")
                && dialogShowing("作业时间限时5分钟，已到截止时间，系统已自动提交作业"));
        assertEquals(2, server.school().status("20230101", RACE));
    }

    private static boolean dialogShowing(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).toString().contains(text)) {
                return true;
            }
        }
        return false;
    }
}
