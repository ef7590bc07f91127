/*
 * Drives the practice flows end to end against the test server: the extension practice offered by
 * a marked paper homework, the weekly improvement chooser, online practice with its answer sheet,
 * the report with full or wrong-only analysis, and the records list. Most tests click through
 * screens as a user would, then read back what the server's School model holds: practices,
 * exports, feedback and answers. home() first grants the school subjects 2 and 3 so the weekly
 * entry appears. practisedEnglish() instead submits a practice through the app's own RxJava
 * service calls, so later screens find it done.
 */
package cn.melnetra.android.student;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.plugins.RxJavaHooks;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.post.OnlineTaskSubmitPostBody;
import cn.melnetra.android.common.post.addTaskPostBody;
import cn.melnetra.android.common.post.TaskIdAndStatusPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.ExpandPracticeActivity;
import cn.melnetra.android.student.reconstruct.MainActivity;
import cn.melnetra.android.student.reconstruct.OnlinePracticeActivity;
import cn.melnetra.android.student.reconstruct.PracticeRecordsActivity;
import cn.melnetra.android.student.reconstruct.PracticeReportActivity;
import cn.melnetra.android.student.reconstruct.StuOfflineQuestionListActivity;
import cn.melnetra.android.student.reconstruct.fragment.ThreeFragment;
import cn.melnetra.stub.School;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Practice: the extension practice after a homework (C1), the weekly improvement choice (C2), the
 * online practice and its sheet (C3), the report and analysis (C4), the records (C5).
 */
public class PracticeJobsTest extends JobTestBase {

    /** The school buys the weekly improvement (its paid service) for 数学 and 英语. */
    static void schoolBuysWeeklyImprovement() {
        // Subject ids 2 and 3 go into the school's authority list; across these tests 2 is shown
        // as 数学 and 3 as 英语.
        server.school().authority.addAll(java.util.Arrays.asList(2, 3));
    }

    /** The home screen of a school that has bought the weekly improvement. */
    private MainActivity home() {
        // The grant is made on the server before login, so the home screen's own calls already
        // find the subjects granted.
        schoolBuysWeeklyImprovement();
        return loggedInHome();
    }

    /** Logs in and opens the home screen; its homework tab saves the profile once loaded. */
    private MainActivity loggedInHome() {
        loginAs("20230101", "123456");
        MainActivity main = start(MainActivity.class);
        // The returned screen has its profile saved, which the tab helpers below rely on.
        waitUntil("profile", () -> UserBiz.getStuDetailInfo(app()) != null);
        return main;
    }

    /** "提升" tab → "每周提高" (shown once the school grants it): the mode choice, in 英语. */
    private View weeklyInEnglish(MainActivity main) {
        // The weekly entry may not be there on the first poll, so each poll taps it again until
        // the mode-choice text shows; idle lets each tap's work run before the check.
        main.findViewById(R.id.button_ascension).performClick();
        idle();
        waitUntil("weekly improvement", () -> {
            if (!shows(main, "选择提高模式")) {
                main.findViewById(R.id.tv_week_improveVip).performClick();
                idle();
            }
            return shows(main, "选择提高模式");
        });
        // The chooser's title button opens a subject popup whose entry 1 is 英语; the server records
        // a paper-practice export for the chosen subject, so the export for subject 3 appearing
        // shows the switch took effect.
        View chooser = chooser(main).getView();
        chooser.findViewById(R.id.title_ll_right).performClick();
        pickInPopup(1);
        waitUntil("paper practice of 英语", () -> practiceExport(3) != null);
        return chooser;
    }

    /**
     * Returns the fragment in ThreeFragment's child container, which is null if that container is
     * empty; the AssertionError is thrown only when no ThreeFragment is attached at all.
     */
    private static Fragment chooser(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ThreeFragment) {
                return f.getChildFragmentManager().findFragmentById(R.id.container);
            }
        }
        throw new AssertionError("no improvement tab");
    }

    /**
     * Returns the first 纸质练习 export for the subject, or null when none exists yet, so waitUntil
     * can poll it.
     */
    private static School.Export practiceExport(int subjectId) {
        for (School.Export e : server.school().exports) {
            if (e.subjectId == subjectId && "纸质练习".equals(e.kind)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Returns the first online practice the server holds for the subject, or null; callers use it
     * once the practice has been created.
     */
    private static School.Practice weekly(int subjectId) {
        for (School.Practice p : server.school().practices) {
            if (p.subjectId == subjectId && p.kind.equals("online")) {
                return p;
            }
        }
        return null;
    }

    /** Turns the pager to a page and returns that page's view. */
    private static View page(ViewPager pager, int index) {
        // The idle lets the page change and the page's fragment build its view before getView
        // reads it; a page that was never created has no view.
        pager.setCurrentItem(index);
        idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Ticks an option of a question page (its grid of option boxes). */
    private static void tick(View page, int option) {
        // laidOut lays the grid out so getChildAt finds the option boxes; option is 0-based, so 0
        // is the first box.
        GridView grid = laidOut((GridView) page.findViewById(R.id.gridview));
        grid.getChildAt(option).findViewById(R.id.choiceCheckBox).performClick();
    }

    /** Hands in this week's 英语 practice through the app's calls: 1st right, 2nd wrong, 3rd left. */
    private School.Practice practisedEnglish() {
        // Logs in through the API for a token, asks which task is recommended for 1001 in subject
        // 3, then submits JSON that maps only the first two question ids to answers, so the third
        // counts as unanswered.
        StudentService service = NewApi.getCommonAdapterWithToken(loginAs("20230101", "123456"))
                .create(StudentService.class);
        // The recommended task id is the same id the server keys its practice by, so
        // school().practice(id) finds the practice it made.
        String id = service.taskIdAndStatus(Util.parseBody(new TaskIdAndStatusPostBody(app(), "1001", 3)))
                .toBlocking().first().getRecommendTaskId();
        School.Practice p = server.school().practice(id);
        String json = "{\"beginTime\":\"2024-01-01 10:00:00\",\"questionAnswer\":{\""
                + p.questionIds.get(0) + "\":\"A\",\"" + p.questionIds.get(1) + "\":\"F\"}}";
        assertTrue(service.onlineTask(Util.parseBody(new OnlineTaskSubmitPostBody(app(), id, json)))
                .toBlocking().first());
        return p;
    }

    /**
     * Only the latest dialog is checked, so the text of an older dialog that is still showing is
     * not matched.
     */
    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).toString().contains(text);
    }

    @Test
    public void c1_extensionPracticeAfterPaperHomework() throws InterruptedException {
        loginWithProfile("20230101");
        // The marked paper homework, opened as the homework list opens it.
        Intent intent = new Intent(app(), StuOfflineQuestionListActivity.class);
        intent.putExtra("TASK_ID", "T101");
        intent.putExtra("TASK", task("T101"));
        intent.putExtra("SUBJECT_ID", 1);
        intent.putExtra("SUBJECT_NAME", "语文");
        StuOfflineQuestionListActivity homework = start(StuOfflineQuestionListActivity.class, intent);
        // The stand-in makes the practice on the points of the homework's wrong question.
        waitUntil("拓展练习 offered", () -> shows(homework, "拓展\n练习"));
        // The label is matched with its line break, as the two-line title button shows it; the
        // button opens a confirm dialog that states the question count.
        homework.findViewById(R.id.title_ll_right).performClick();
        assertTrue(dialogShows("题量：3"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dimess).performClick();
        ExpandPracticeActivity practice = follow(homework);
        ViewPager pager = practice.findViewById(R.id.viewpager);
        waitUntil("questions", () -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());

        // Each answer is marked by the stand-in; then the pager moves on to the next one. The
        // first question is a judge one (its points are those of the wrong question).
        tick(page(pager, 0), 0);
        waitUntil("right", () -> dialogShows("真棒！答对了"));
        // The pager moves on the main thread, after the result has been up for 1.2 s.
        Thread.sleep(1500);
        // A real sleep, not a looper idle: after 1.5 s the pager is still on page 0 because its
        // delayed move waits on the main looper, which the test has not run; the next waits run
        // it.
        assertEquals(0, pager.getCurrentItem());
        waitUntil("next question", () -> pager.getCurrentItem() == 1);
        tick(page(pager, 1), 1);
        waitUntil("wrong", () -> dialogShows("很遗憾，答错了"));
        waitUntil("next question", () -> pager.getCurrentItem() == 2);
        tick(page(pager, 2), 0);
        // Two right answers of three give 2 / 3 = 66.67% to two places.
        waitUntil("score", () -> dialogShows("66.67%") && dialogShows("答对:2道") && dialogShows("答错:1道"));
        School.Practice p = server.school().practices.get(0);
        assertEquals("T101", p.sourceTaskId);
        assertEquals(3, p.answers.size());
    }

    /** The extension practice of T101, as the homework screen opens it. */
    private Intent extensionPractice() {
        loginWithProfile("20230101");
        // Creates the extension practice directly through the API with the saved token, so a test
        // can start the practice screen without the homework's offer dialog; the returned record
        // id goes in RECORDID.
        String recordId = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(app(), "S_TOKEN"))
                .create(StudentService.class)
                .addExtendTask(Util.parseBody(new addTaskPostBody(app(), "T101"))).toBlocking().first().getId();
        Intent intent = new Intent(app(), ExpandPracticeActivity.class);
        intent.putExtra("TITLE", "语文");
        intent.putExtra("SUBJECT_ID", 1);
        intent.putExtra("RECORDID", recordId);
        intent.putExtra("LIST", new java.util.ArrayList<String>());
        return intent;
    }

    @Test
    public void c1_leavingBeforeThePagerMovesOn() throws InterruptedException {
        // An ActivityController is used so the test drives the lifecycle itself; setup takes the
        // screen through create, start and resume.
        ActivityController<ExpandPracticeActivity> controller =
                Robolectric.buildActivity(ExpandPracticeActivity.class, extensionPractice()).setup();
        ViewPager pager = controller.get().findViewById(R.id.viewpager);
        waitUntil("questions", () -> pager.getAdapter() != null);
        tick(page(pager, 0), 0);
        waitUntil("right", () -> dialogShows("真棒！答对了"));
        // The screen is torn down while the pager's delayed move after the right-answer dialog is
        // still pending.
        controller.pause().stop().destroy();
        List<Throwable> errors = new ArrayList<>();
        // RxJava errors are collected here instead of going to the default handler, so the assert
        // can list them; reset in finally restores the hooks even if the sleep is interrupted.
        RxJavaHooks.setOnError(errors::add);
        try {
            // 1.5 s covers the 1.2 s delay before the move; idle then runs the queued move after
            // the screen has been destroyed.
            Thread.sleep(1500);
            idle();
        } finally {
            RxJavaHooks.reset();
        }
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void c1_errorReportNeedsATick() {
        ExpandPracticeActivity practice = start(ExpandPracticeActivity.class, extensionPractice());
        String recordId = practice.getIntent().getStringExtra("RECORDID");
        ViewPager pager = practice.findViewById(R.id.viewpager);
        waitUntil("questions", () -> pager.getAdapter() != null);
        // The error kinds arrive by their own request; the dialog lists what has come by then.
        waitUntil("error kinds", () -> field(practice, ExpandPracticeActivity.class, "beans") != null);

        // The error kinds come from a request of their own, so the test first waits until the
        // screen's beans field is set; otherwise the dialog's grid could still be empty.
        practice.findViewById(R.id.title_ll_right).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // Confirming with nothing ticked only raises a toast; the empty feedback list shows
        // nothing was sent.
        report.findViewById(R.id.tvOk).performClick();
        assertEquals("请先勾选错误信息!", lastToast());
        assertTrue(server.school().questionFeedback.isEmpty());

        GridView kinds = laidOut((GridView) report.findViewById(R.id.gridview));
        assertEquals(4, kinds.getChildCount());
        // Index 1 is the second of the four kinds; its name 答案有误 and its id 2 are sent, tied to
        // the first question of this practice's record.
        kinds.getChildAt(1).performClick();
        report.findViewById(R.id.tvOk).performClick();
        waitUntil("sent", () -> "您的意见已提交".equals(lastToast()));
        School.QuestionFeedback sent = server.school().questionFeedback.get(0);
        assertEquals(server.school().practice(recordId).questionIds.get(0), sent.questionId);
        assertEquals("答案有误", sent.values);
        assertEquals("2", sent.ids);
    }

    @Test
    public void c2_weeklyImprovementChoosesSubjectAndMode() {
        MainActivity main = home();
        View chooser = weeklyInEnglish(main);
        assertTrue(texts(chooser).toString(), texts(chooser).contains("英语"));
        // Opening the chooser had already made a paper export for 数学, the first subject, before
        // the switch to 英语.
        waitUntil("paper practice of 数学, the first subject", () -> practiceExport(2) != null);

        chooser.findViewById(R.id.tv_Online).performClick();
        // follow takes the screen the tap started; its recommendTaskId must be the server's online
        // practice for subject 3, which holds three questions.
        OnlinePracticeActivity practice = follow(main);
        assertEquals("英语在线练习", practice.getIntent().getStringExtra("NAME"));
        assertEquals(weekly(3).id, practice.getIntent().getStringExtra("recommendTaskId"));
        assertEquals(3, weekly(3).questionIds.size());
    }

    @Test
    public void c3_onlinePracticeWithAnswerSheet() {
        MainActivity main = home();
        weeklyInEnglish(main).findViewById(R.id.tv_Online).performClick();
        OnlinePracticeActivity practice = follow(main);
        ViewPager pager = practice.findViewById(R.id.viewpager);
        waitUntil("questions", () -> pager.getAdapter() != null);
        // Four pages: the three questions, then the answer sheet at index 3.
        assertEquals(4, pager.getAdapter().getCount());
        School.Practice p = weekly(3);

        tick(page(pager, 1), 0);
        // The third question takes more than one option.
        tick(page(pager, 2), 0);
        // Page 0 stays unanswered, page 1 gets its first option and page 2 gets its first and
        // third, so the expected answers below are empty, T and AC.
        tick(page(pager, 2), 2);
        View sheet = page(pager, 3);
        // Submitting from the sheet first asks for a confirm that counts the one unanswered
        // question.
        sheet.findViewById(R.id.checkCase).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).toString(),
                texts(confirm.getWindow().getDecorView()).contains("本次练习还有1道题未作答"));
        confirm.findViewById(R.id.btn_confrim).performClick();

        PracticeReportActivity report = follow(practice);
        assertEquals("提交成功", lastToast());
        assertEquals(p.id, report.getIntent().getStringExtra("taskId"));
        assertTrue(p.submitted);
        Map<String, String> given = p.answers;
        // An unanswered question is sent as an empty string, not left out; option indices become
        // letters, so indices 0 and 2 give AC, and a judge question's first option gives T.
        assertEquals("", given.get(p.questionIds.get(0)));
        assertEquals("T", given.get(p.questionIds.get(1)));
        assertEquals("AC", given.get(p.questionIds.get(2)));
        // A score of 100 for the third question shows the multi-option answer AC was marked
        // correct.
        assertEquals(100, server.school().original("1001", p.id, p.questionIds.get(2)).score);
    }

    @Test
    public void c4_reportAndAnalysisAllOrWrongOnly() {
        // Submitting first makes the chooser's online button open the report instead of a new
        // practice.
        practisedEnglish();
        MainActivity main = home();
        // Done this week: "在线练习" opens the report instead.
        weeklyInEnglish(main).findViewById(R.id.tv_Online).performClick();
        PracticeReportActivity report = follow(main);
        // The report is a WebView whose last URL must lie under the server's /h5/ path and carry
        // the practice id as taskId.
        String page = shadowOf((WebView) report.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(server.url() + "/h5/") && page.contains("taskId=" + weekly(3).id));

        // Both buttons wait for the report's details.
        OnlinePracticeActivity all = tapUntilStarted(report, R.id.tv_all_parsing);
        // The full analysis shows all three questions, the first with the submitted answer A.
        ViewPager pager = all.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(texts(page(pager, 0)).toString(), texts(page(pager, 0)).contains("我的答案: A"));

        assertEquals(View.VISIBLE, report.findViewById(R.id.tv_error_parsing).getVisibility());
        report.findViewById(R.id.tv_error_parsing).performClick();
        OnlinePracticeActivity wrong = follow(report);
        ViewPager wrongPager = wrong.findViewById(R.id.viewpager);
        // Wrong-only analysis keeps two questions: the second, answered F where T is correct, and
        // the third, shown as 未作答.
        assertEquals(2, wrongPager.getAdapter().getCount());
        assertTrue(texts(page(wrongPager, 0)).containsAll(java.util.Arrays.asList("我的答案: F", "正确答案: T")));
        assertTrue(texts(page(wrongPager, 1)).contains("我的答案: 未作答"));
    }

    @Test
    public void c2_unpaidSchoolShowsThePlainPanelAndNoRecordsRow() {
        MainActivity main = loggedInHome();
        // The stand-in answers no call while the test holds it, so the views can be set as a paid
        // school's would be before the school's answer turns them back.
        synchronized (server) {
            // While the lock is held, the two tab taps and the forced views happen before any
            // reply reaches the screen.
            main.findViewById(R.id.button_ascension).performClick();
            main.findViewById(R.id.button_person).performClick();
            idle();
            // Plain panel hidden, paid panel and records row shown: the reverse of an unpaid
            // school's state, so only the school's reply can bring them back.
            main.findViewById(R.id.relayLout).setVisibility(View.GONE);
            main.findViewById(R.id.relayLoutVip).setVisibility(View.VISIBLE);
            main.findViewById(R.id.relative_practice_records).setVisibility(View.VISIBLE);
        }
        // All three views must flip back, which shows the unpaid reply is applied after the tabs
        // are opened and not only at first load.
        waitUntil("the plain panel and no records row", () ->
                main.findViewById(R.id.relayLout).getVisibility() == View.VISIBLE
                        && main.findViewById(R.id.relayLoutVip).getVisibility() == View.GONE
                        && main.findViewById(R.id.relative_practice_records).getVisibility() == View.GONE);
    }

    @Test
    public void c5_practiceRecordsBySubject() {
        School.Practice p = practisedEnglish();
        MainActivity main = home();
        main.findViewById(R.id.button_person).performClick();
        idle();
        waitUntil("records row", () -> main.findViewById(R.id.relative_practice_records).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.relative_practice_records).performClick();
        PracticeRecordsActivity records = follow(main);
        // The records screen opens on 数学, where no practice exists, so it shows its empty notice.
        waitUntil("数学 has none", () -> shows(records, "还没有练习记录哦!"));

        // Popup entry 1 switches to 英语, where the one submitted practice is listed with its
        // subject, a count of 3 and its name.
        records.findViewById(R.id.title_ll_right).performClick();
        pickInPopup(1);
        ListView list = records.findViewById(R.id.listV);
        waitUntil("英语 records", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = laidOut(list).getChildAt(0);
        assertTrue(texts(row).toString(), texts(row).containsAll(java.util.Arrays.asList("学科: 英语", "题量: 3题", p.name)));
        // The row's xtDown button starts the report for that practice; nextScreen returns the
        // started intent, checked by class and taskId.
        row.findViewById(R.id.xtDown).performClick();
        Intent report = nextScreen(records);
        assertEquals(PracticeReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(p.id, report.getStringExtra("taskId"));
    }
}
