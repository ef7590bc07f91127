/*
 * Drives the student app's homework tab end to end under Robolectric against the in-process server
 * that JobTestBase resets before each test. Each test edits server.school() data first, logs in
 * without the UI, starts MainActivity and pumps the main looper with waitUntil until network
 * answers have drawn the screen. It then finds rows by their text through laidOut, row and texts,
 * taps them, and checks one of three things: the Intent the tap started, the latest dialog or
 * toast, or what the server recorded. openSubject chains the subject grid to the homework list,
 * and findAll and button walk a dialog's view tree.
 */
package cn.melnetra.android.student;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.StuDetailInfo;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.student.common.webview.WebViewTokenActivity;
import cn.melnetra.android.student.reconstruct.BasicInfoActivity;
import cn.melnetra.android.student.reconstruct.MainActivity;
import cn.melnetra.android.student.reconstruct.OralTimeLimitActivity;
import cn.melnetra.android.student.reconstruct.StuHomeworkCostActivity;
import cn.melnetra.android.student.reconstruct.StuOfflineQuestionListActivity;
import cn.melnetra.android.student.reconstruct.StuOnlineQuestionListActivity;
import cn.melnetra.stub.School;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The homework tab: subjects (B1), homework by month (B2), ding (B8), score report (B9), time spent (B11). */
public class HomeworkTabJobsTest extends JobTestBase {

    /** Logs in as StuLoginActivity leaves it: token, UID and the saved profile. */
    private void login(String account) {
        // loginWithProfile already stores the token and the STU_DETAIL profile. Only the UID
        // preference is added here, taken from the id in the profile the server returned.
        StuDetailInfo info = loginWithProfile(account);
        SharedPrefsUtils.setStringPreference(app(), "UID", info.getId());
    }

    /** The list's rows after a layout pass. */
    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        // A RecyclerView creates row views only after a measure and layout pass. The fixed
        // 1080×4000 exact size gives these short lists room for every row, so getChildAt reaches
        // all of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void b1_subjectsAndProfileShow() {
        login("20230101");
        MainActivity main = start(MainActivity.class);
        waitUntil("name and subjects", () -> shows(main, "张小明") && shows(main, "英语"));
        RecyclerView grid = laidOut(main.getWindow().getDecorView(), R.id.recyclerView);
        // The home grid must lay the subjects out in three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Each subject with its count of homework not yet handed in.
        assertEquals(Arrays.asList("语文", "1"), texts(row(grid, "语文")));
        assertEquals(Arrays.asList("数学", "3"), texts(row(grid, "数学")));
        assertEquals(Arrays.asList("英语", "2"), texts(row(grid, "英语")));
    }

    /** Home tab → a subject's homework list (B1 → B2); waits for the task rows. */
    private RecyclerView openSubject(MainActivity main, String subject, String firstTask) {
        waitUntil("subjects", () -> shows(main, subject));
        // The grid is laid out again on each call, because its rows exist only after a layout
        // pass.
        row(laidOut(main.getWindow().getDecorView(), R.id.recyclerView), subject).performClick();
        // An empty list shows its message outside the rows, which shows() catches; task names are
        // only seen once the list has been laid out. So both checks run, and firstTask may be
        // either an empty-state text or a task name.
        waitUntil("homework of " + subject, () -> shows(main, firstTask)
                || texts(laidOut(main.getWindow().getDecorView(), R.id.rv_task_list)).contains(firstTask));
        // Forget what the start launched (MainActivity asks for storage permission).
        while (nextStarted(main) != null) {
            // getNextStartedActivity removes the Intent it returns. The loop therefore empties the
            // queue, and a later nextStarted returns only what a tap in the test starts.
            continue;
        }
        return laidOut(main.getWindow().getDecorView(), R.id.rv_task_list);
    }

    /** The row of a list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only attached children are scanned, so callers pass a laid-out list. List.contains needs
        // one text to equal the given text exactly, so "数学" does not match a row showing
        // "数学乘法综合练习".
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message lists every text of the list, to show which rows were there.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Every view of the type under root, in layout order. */
    private static <V extends View> List<V> findAll(View root, Class<V> type) {
        // Depth-first with the root before its children, in child order. The NumberPicker wheels
        // of a dialog therefore come back in layout order, and b2 and pickTime pick them by index.
        List<V> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The dialog's button with the text. */
    private static Button button(Dialog dialog, String text) {
        // The first button whose whole text equals the given one wins.
        for (Button b : findAll(dialog.getWindow().getDecorView(), Button.class)) {
            if (b.getText().toString().equals(text)) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static String startedClass(Intent intent) {
        // Expects an explicit Intent, because an implicit one has no component.
        return intent.getComponent().getClassName();
    }

    /** The task names of the homework list, all rows laid out. */
    private static List<String> taskNames(MainActivity main) {
        List<String> names = new ArrayList<>();
        RecyclerView list = laidOut(main.getWindow().getDecorView(), R.id.rv_task_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first visible text of each row is taken as the task name. A row with no visible
            // text would throw IndexOutOfBoundsException.
            names.add(texts(list.getChildAt(i)).get(0));
        }
        return names;
    }

    @Test
    public void b2_homeworkOfAMonthAndRouting() {
        login("20230101");
        // The maths homework is given this month, the exam a month earlier.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The calendar is read once at the current time. Every task with subjectId 2, T204
        // included, first gets that time. Only afterwards is the calendar moved back a month for
        // T204, so the order of these steps matters.
        Calendar earlier = Calendar.getInstance();
        for (School.Task t : server.school().tasks) {
            if (t.subjectId == 2) {
                t.startTime = format.format(earlier.getTime());
            }
        }
        // Calendar.add rolls the year as well. In January, T204 lands in December of the previous
        // year, which the header check below relies on.
        earlier.add(Calendar.MONTH, -1);
        server.school().task("T204").startTime = format.format(earlier.getTime());
        MainActivity main = start(MainActivity.class);
        RecyclerView list = openSubject(main, "数学", "数学乘法综合练习");
        // Compared as sets, because the order of the rows is not part of the check.
        assertEquals(new HashSet<>(Arrays.asList("数学乘法综合练习", "数学第三单元练习册", "口算限时竞赛", "数学第二单元作业")),
                new HashSet<>(taskNames(main)));
        // Each row's status as the adapter words it.
        assertEquals(Arrays.asList("未提交", "交作业"), texts(row(list, "数学乘法综合练习")).subList(1, 3));
        // subList(1, 3) skips the task name and keeps the status text and the action text.
        assertEquals(Arrays.asList("未标记", "标错题"), texts(row(list, "数学第三单元练习册")).subList(1, 3));
        List<String> marked = texts(row(list, "数学第二单元作业"));
        assertEquals(Arrays.asList("已批改", "查看作业"), marked.subList(1, 3));
        // The fourth text must end with the deadline marker. The text itself is the failure
        // message.
        assertTrue(marked.get(3), marked.get(3).endsWith("已截止"));
        // Routing by task type.
        row(list, "数学乘法综合练习").performClick();
        // Each click is read straight after it, since nextStarted pops one Intent at a time.
        Intent online = nextStarted(main);
        assertEquals(StuOnlineQuestionListActivity.class.getName(), startedClass(online));
        assertEquals("T201", online.getStringExtra("TASK_ID"));
        row(list, "数学第三单元练习册").performClick();
        assertEquals(StuOfflineQuestionListActivity.class.getName(), startedClass(nextStarted(main)));
        row(list, "口算限时竞赛").performClick();
        assertEquals(OralTimeLimitActivity.class.getName(), startedClass(nextStarted(main)));

        // The month before, through the picker (in January its year is the second wheel's).
        main.findViewById(R.id.rl_calendar).performClick();
        // The calendar tap opened the month picker, the newest dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = findAll(picker.getWindow().getDecorView(), NumberPicker.class);
        // If the first wheel's maximum is 0, it holds a single value, so the second wheel is set
        // instead. In both cases the value is set to 1.
        wheels.get(wheels.get(0).getMaxValue() > 0 ? 0 : 1).setValue(1);
        button(picker, "确定").performClick();
        // Waits until the list holds exactly one task, the exam moved to the earlier month.
        waitUntil("the exam's month", () -> taskNames(main).equals(Arrays.asList("数学期中测验")));
        // Month is 0-based, so MONTH 2 is shown as "-3", unpadded, after the year of the earlier
        // month.
        assertTrue(shows(main, earlier.get(Calendar.YEAR) + "-" + (earlier.get(Calendar.MONTH) + 1)));
        assertTrue(shows(main, "本月共有1次作业"));
    }

    @Test
    public void b2_emptySubjectAndLockedTaskUntilItsEnd() {
        login("20230101");
        // All subjectId 1 tasks are removed before MainActivity starts, so its first request
        // already sees the empty list.
        server.school().tasks.removeIf(t -> t.subjectId == 1);
        MainActivity main = start(MainActivity.class);
        openSubject(main, "语文", "现在还没有作业哦");
        main.onBackPressed();
        // Runs the back navigation's posted work so the home grid is back before the next
        // openSubject.
        idle();

        // A locked task before its deadline: the server is asked and says no.
        RecyclerView list = openSubject(main, "英语", "英语单词听写");
        row(list, "英语单词听写").performClick();
        waitUntil("refusal", () -> "作业截止前不能查看题目!".equals(lastToast()));
        // The refusal must come without any screen being started.
        assertNull(nextStarted(main));
        // Once the deadline has passed on the server, the same row opens the questions.
        server.school().task("T301").endTime = School.daysFromNow(-1);
        row(list, "英语单词听写").performClick();
        // A one-slot array lets the lambda keep the Intent it pops. Otherwise it would be lost,
        // since nextStarted removes it.
        Intent[] opened = new Intent[1];
        waitUntil("questions open", () -> (opened[0] = nextStarted(main)) != null);
        assertEquals(StuOnlineQuestionListActivity.class.getName(), startedClass(opened[0]));
        assertEquals("T301", opened[0].getStringExtra("TASK_ID"));
    }

    @Test
    public void b8_dingAQuestionWithAComment() {
        login("20230101");
        MainActivity main = start(MainActivity.class);
        row(openSubject(main, "数学", "数学乘法综合练习"), "数学乘法综合练习").performClick();
        Intent intent = nextStarted(main);
        // The Intent from the homework list starts the question screen, as the system would. It is
        // used again below for a second instance.
        StuOnlineQuestionListActivity questions = start(StuOnlineQuestionListActivity.class, intent);
        // The adapter is set only once the questions have arrived.
        waitUntil("questions", () -> ((RecyclerView) questions.findViewById(R.id.rv_question_list)).getAdapter() != null);
        laidOut(questions.getWindow().getDecorView(), R.id.rv_question_list).getChildAt(0)
                .findViewById(R.id.questionVote).performClick();
        Dialog ding = ShadowDialog.getLatestDialog();
        ((EditText) ding.findViewById(R.id.editText)).setText("这题看不懂");
        button(ding, "确定").performClick();
        waitUntil("ding sent", () -> "叮题成功".equals(lastToast()));
        // The vote is looked up under the keys "1001", "T201" and "q201" and must carry the typed
        // comment.
        assertEquals("这题看不懂", server.school().vote("1001", "T201", "q201").comment);

        // Opened again, the row comes from the server: a filled icon, and the comment to edit.
        StuOnlineQuestionListActivity again = start(StuOnlineQuestionListActivity.class, intent);
        waitUntil("questions", () -> ((RecyclerView) again.findViewById(R.id.rv_question_list)).getAdapter() != null);
        View icon = laidOut(again.getWindow().getDecorView(), R.id.rv_question_list).getChildAt(0)
                .findViewById(R.id.questionVote);
        // The shadow tells which drawable resource the background was created from.
        assertEquals(R.drawable.image_ding_true, shadowOf(icon.getBackground()).getCreatedFromResId());
        icon.performClick();
        // The dialog opens prefilled with the comment the server returned.
        assertEquals("这题看不懂", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText))
                .getText().toString());
    }

    @Test
    public void b8_dingFromAPaperHomework() {
        login("20230101");
        MainActivity main = start(MainActivity.class);
        row(openSubject(main, "数学", "数学第三单元练习册"), "数学第三单元练习册").performClick();
        StuOfflineQuestionListActivity paper = follow(main);
        waitUntil("questions", () -> ((RecyclerView) paper.findViewById(R.id.rv_question_list)).getAdapter() != null);
        // The paper list's second row, whose ding icon has a different id from the online list's.
        View icon = laidOut(paper.getWindow().getDecorView(), R.id.rv_question_list).getChildAt(1)
                .findViewById(R.id.iv_question_vote);
        icon.performClick();
        Dialog ding = ShadowDialog.getLatestDialog();
        ((EditText) ding.findViewById(R.id.editText)).setText("周长怎么算");
        button(ding, "确定").performClick();
        waitUntil("ding sent", () -> "叮题成功".equals(lastToast()));
        assertEquals("周长怎么算", server.school().vote("1001", "T202", "q212").comment);
        // The list is laid out again and the icon fetched anew, so the check reads the view row 1
        // holds after the ding.
        icon = laidOut(paper.getWindow().getDecorView(), R.id.rv_question_list).getChildAt(1)
                .findViewById(R.id.iv_question_vote);
        assertEquals(R.drawable.image_ding_true, shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    @Test
    public void b9_scoreReportWithTokenOpensAQuestion() throws Exception {
        login("20230101");
        // The exam falls in the month that opens first.
        server.school().task("T204").startTime = School.startInThisMonth(-1);
        MainActivity main = start(MainActivity.class);
        RecyclerView list = openSubject(main, "数学", "数学期中测验");
        View report = row(list, "数学期中测验");
        assertTrue(texts(report).contains("查看成绩"));
        // The tap goes to the status area, which opens the report.
        report.findViewById(R.id.rl_status).performClick();
        WebViewTokenActivity page = follow(main);
        String url = shadowOf((WebView) page.findViewById(R.id.baseweb_webview)).getLastLoadedUrl();
        String token = SharedPrefsUtils.getStringPreference(app(), "S_TOKEN");
        // The report address must carry the task id and the same token that login saved under
        // S_TOKEN.
        assertTrue(url, url.startsWith(server.url() + "/h5/app/t/task/report/scoreReports.html?taskId=T204&token="
                + token + "&platform=android"));
        // The page the server serves at that address lists the questions with the bridge call.
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("数学期中测验") && html.contains("justTest.jobDetails('T204','q231')"));

        // Calls the bridge method directly, the way the page's script call would reach it.
        page.jobDetails("T204", "q231");
        Intent[] opened = new Intent[1];
        waitUntil("question detail", () -> (opened[0] = nextStarted(page)) != null);
        assertEquals(BasicInfoActivity.class.getName(), startedClass(opened[0]));
        // The question travels as a Serializable extra named QUESTION.
        QuestionBean question = (QuestionBean) opened[0].getSerializableExtra("QUESTION");
        assertEquals("q231", question.getId());
    }

    /** Home tab title-right → the time-spent screen, once its subjects show. */
    private StuHomeworkCostActivity openCostTime() {
        login("20230101");
        MainActivity main = start(MainActivity.class);
        waitUntil("home tab", () -> shows(main, "数学"));
        // The tap on the title bar's right side opens the time-spent screen, which follow then
        // starts.
        main.findViewById(R.id.title_ll_right).performClick();
        StuHomeworkCostActivity cost = follow(main);
        waitUntil("subjects", () -> shows(cost, "请添加作业耗费时长"));
        return cost;
    }

    /** Picks hours:minutes in the time dialog of the subject's row and confirms. */
    private static void pickTime(StuHomeworkCostActivity cost, String subject, int hours, int minutes) {
        row(laidOut(cost.getWindow().getDecorView(), R.id.subjectRecyclerView), subject)
                .findViewById(R.id.tv_cost_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = findAll(dialog.getWindow().getDecorView(), NumberPicker.class);
        // By findAll's order, the first wheel holds the hours and the second the minutes.
        wheels.get(0).setValue(hours);
        wheels.get(1).setValue(minutes);
        button(dialog, "确定").performClick();
    }

    @Test
    public void b11_logTimeSpentOnASubject() {
        // The page's date is the Date header of the server setting's host: today, taken on either
        // side of the page's request in case a midnight falls between.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // The day is taken before the page loads, and again inside the check, so both sides of a
        // midnight are covered.
        String before = day.format(new Date());
        StuHomeworkCostActivity cost = openCostTime();
        waitUntil("date", () -> shows(cost, before) || shows(cost, day.format(new Date())));
        pickTime(cost, "数学", 1, 30);
        waitUntil("time shown", () -> shows(cost, "作业用时：1小时30分钟"));
        // 1 hour 30 minutes gives 90 × 60 = 5400 seconds, stored under key 2.
        assertEquals(Integer.valueOf(5400), server.school().student("1001").costSeconds.get(2));
    }

    @Test
    public void b11_zeroTimeAndMissingProfileAreRefused() {
        StuHomeworkCostActivity cost = openCostTime();
        pickTime(cost, "数学", 0, 0);
        // The refusal toast is already there right after the click, with no waiting.
        assertEquals("请选择作业花费时间", lastToast());
        // Lets posted work run, so a request sent anyway would have reached the server before the
        // check.
        idle();
        assertTrue(server.school().student("1001").costSeconds.isEmpty());

        // Without the saved profile the screen asks to start over and loads nothing.
        SharedPrefsUtils.setStringPreference(app(), "STU_DETAIL", null);
        StuHomeworkCostActivity bare = start(StuHomeworkCostActivity.class);
        // The refusal comes while the activity starts.
        assertEquals("请重新操作!", lastToast());
        // The failure message lists the screen's texts.
        assertTrue(texts(bare).toString(), !shows(bare, "语文"));
    }
}
