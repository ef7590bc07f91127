/*
 * Robolectric tests check the analysis, typical-answer, typical-practice and shared-answer screens
 * against the stub school server and its seed data, such as student 1001 and task T205. Most tests
 * reach a screen as a user would: they log in, open the main screen's 提升 tab and tap through it,
 * then follow the Intent each screen starts. taskIntent instead builds the homework row's Intent
 * itself, after fetching the task through the app's own API with the saved token. Lists are
 * checked through the texts of their rows. Exports are checked on the server through the record id
 * passed in the preview screen's RECORDID extra.
 */
package cn.melnetra.android.student;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.post.addTaskPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.ConfirmTheExportActivity;
import cn.melnetra.android.student.reconstruct.MainActivity;
import cn.melnetra.android.student.reconstruct.ReasonAndKnowledgeActivity;
import cn.melnetra.android.student.reconstruct.ShareAnswerDetalActivity;
import cn.melnetra.android.student.reconstruct.ShareQuestionListActivity;
import cn.melnetra.android.student.reconstruct.StuOnlineQuestionListActivity;
import cn.melnetra.android.student.reconstruct.TypicalListActivity;
import cn.melnetra.android.student.reconstruct.TypicalWrongTopicActivity;
import cn.melnetra.android.student.reconstruct.adapter.StuQuestionDetailActivity;
import cn.melnetra.stub.School;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "提升" tab's analyses (F1, F2), typical answers (H1), typical practice (H2), shared answers (H3). */
public class AnalysisJobsTest extends JobTestBase {

    /** Logs in and opens the home screen; its homework tab saves the profile once loaded. */
    private MainActivity home() {
        loginAs("20230101", "123456");
        MainActivity main = start(MainActivity.class);
        // The profile is saved asynchronously and later screens read it, so the test waits until
        // UserBiz returns it.
        waitUntil("profile", () -> UserBiz.getStuDetailInfo(app()) != null);
        return main;
    }

    /** The Intent of the analysis screen, as the "提升" tab opens it; it shows 语文 first. */
    private Intent analysisOpened() {
        MainActivity main = home();
        // Switches to the 提升 tab; idle() lets the tab build before its image is tapped.
        main.findViewById(R.id.button_ascension).performClick();
        idle();
        // Returns the Intent rather than a started screen, so a caller can choose when to start
        // it, as f2_knowledgePointExportsItsQuestionsOnly does inside its synchronized block.
        return tapUntilOpened(main, R.id.wrongExportImg);
    }

    private ReasonAndKnowledgeActivity analysis() {
        return start(ReasonAndKnowledgeActivity.class, analysisOpened());
    }

    /** The texts of a list's rows. */
    private static List<String> rows(Activity screen, int id) {
        View list = screen.findViewById(id);
        // A missing list gives an empty list, so wait conditions such as size() > 0 stay false
        // instead of throwing.
        return list == null ? Arrays.asList() : texts(laidOut(list));
    }

    /** The row of a list that shows the text. */
    private static View row(Activity screen, int id, String text) {
        // Lays the list out first so its rows exist as children. Only attached rows are searched.
        RecyclerView list = laidOut((RecyclerView) screen.findViewById(id));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Fails with every text found, so a mismatch shows what the list held.
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** The export record the screen was given. */
    private static School.Export record(Activity preview) {
        // RECORDID is the server's export record id, and that record holds the questions chosen
        // for export.
        return server.school().export(preview.getIntent().getStringExtra("RECORDID"));
    }

    @Test
    public void f1_reasonAndKnowledgeSharesPerSubject() {
        ReasonAndKnowledgeActivity screen = analysis();
        // 语文: q102 was marked wrong for 书写潦草, on 生字书写.
        waitUntil("reason shares", () -> rows(screen, R.id.recyclerView).size() > 0);
        // One wrong question with one reason gives a share of 1 of 1, shown as 100.00%.
        assertEquals(Arrays.asList("书写潦草", "100.00%", "1道题"), rows(screen, R.id.recyclerView));
        screen.findViewById(R.id.btn_knowledge).performClick();
        waitUntil("knowledge points", () -> rows(screen, R.id.rv_knowledge_percent).size() > 0);
        assertEquals(Arrays.asList("生字书写", "1道题"), rows(screen, R.id.rv_knowledge_percent));
        WebView radar = screen.findViewById(R.id.myWebView);
        // The radar chart is a page on the server keyed by student and subject, and 语文 is subject
        // 1.
        assertEquals(server.url() + "/student/radar/index.html?studentId=1001&subjectId=1",
                shadowOf(radar).getLastLoadedUrl());

        screen.findViewById(R.id.linearDiscipline).performClick();
        // Index 1 in the subject popup is 数学. Picking it reloads both the knowledge list and the
        // radar with subjectId=2.
        pickInPopup(1);
        waitUntil("数学", () -> rows(screen, R.id.rv_knowledge_percent).contains("乘法口诀"));
        assertTrue(shadowOf(radar).getLastLoadedUrl().endsWith("subjectId=2"));
    }

    @Test
    public void f2_reasonQuestionsUntickAndExport() {
        ReasonAndKnowledgeActivity screen = analysis();
        waitUntil("reason shares", () -> rows(screen, R.id.recyclerView).contains("书写潦草"));
        row(screen, R.id.recyclerView, "书写潦草").performClick();
        TypicalWrongTopicActivity list = follow(screen);
        waitUntil("questions", () -> shows(list, "导出预览 (共1题)"));

        // With the only question unticked there is nothing to export.
        laidOut(list.findViewById(R.id.recyclerView)).findViewById(R.id.cboxSelect).performClick();
        // The count in the export label changes as soon as the box is unticked, without waiting
        // for the server.
        assertTrue(shows(list, "导出预览 (共0题)"));
        list.findViewById(R.id.textvExport).performClick();
        assertEquals("请选择导出题目", lastToast());
        // With nothing ticked, export only shows a toast and starts no screen.
        assertNull(nextScreen(list));

        // Ticking the box again restores the count, and export then records just q102.
        laidOut(list.findViewById(R.id.recyclerView)).findViewById(R.id.cboxSelect).performClick();
        list.findViewById(R.id.textvExport).performClick();
        ConfirmTheExportActivity preview = follow(list);
        assertEquals(Arrays.asList("q102"), record(preview).chosen());
        waitUntil("preview", () -> shows(preview, "确认导出 (共1题)"));
    }

    @Test
    public void f2_knowledgePointExportsItsQuestionsOnly() {
        Intent opened = analysisOpened();
        ReasonAndKnowledgeActivity screen;
        // The server holds the reason page's answer back until the page has been left.
        synchronized (server) {
            screen = start(ReasonAndKnowledgeActivity.class, opened);
            // The switch to the knowledge page happens inside the block, so the page is left while
            // the reason reply is still held back.
            screen.findViewById(R.id.btn_knowledge).performClick();
            idle();
        }
        // This wait runs outside the block, so the held reply and the knowledge reply can both
        // come in.
        waitUntil("语文", () -> rows(screen, R.id.rv_knowledge_percent).contains("生字书写"));
        // That answer does not reach the page that was left.
        assertNull(lastToast());
        screen.findViewById(R.id.linearDiscipline).performClick();
        pickInPopup(1);
        waitUntil("数学", () -> rows(screen, R.id.rv_knowledge_percent).contains("乘法口诀"));
        row(screen, R.id.rv_knowledge_percent, "乘法口诀").performClick();
        TypicalWrongTopicActivity list = follow(screen);
        // The two wrong questions on 乘法口诀, not the one on the rectangle's perimeter.
        waitUntil("questions", () -> shows(list, "导出预览 (共2题)"));
        // "7 × 9 = ?" is one of the 乘法口诀 questions, and 长方形 marks the perimeter question.
        assertTrue(shows(list, "7 × 9 = ?") && !shows(list, "长方形"));
        list.findViewById(R.id.textvExport).performClick();
        ConfirmTheExportActivity preview = follow(list);
        assertEquals(2, record(preview).chosen().size());
        // Only the 乘法口诀 questions are exported: q241 is in the record and q243 is not.
        assertTrue(record(preview).chosen().contains("q241") && !record(preview).chosen().contains("q243"));
    }

    /** The Intent the homework list gives the row of an online task of 数学. */
    private Intent taskIntent(String taskId) {
        home();
        String token = SharedPrefsUtils.getStringPreference(app(), "S_TOKEN");
        // Blocks until the first reply, so the Intent carries the TaskInfoBean the server returns
        // for the task.
        TaskInfoBean task = NewApi.getCommonAdapterWithToken(token).create(StudentService.class)
                .getTask(Util.parseBody(new addTaskPostBody(app(), taskId))).toBlocking().first();
        Intent intent = new Intent(app(), StuOnlineQuestionListActivity.class);
        intent.putExtra("TASK_ID", task.getId());
        intent.putExtra("TASK", task);
        // Subject 2 is 数学, the same id the radar URL uses in f1.
        intent.putExtra("SUBJECT_ID", 2);
        intent.putExtra("SUBJECT_NAME", "数学");
        intent.putExtra("TASK_STATUS", task.getStatus());
        intent.putExtra("GROUP_ID", task.getGroupId());
        return intent;
    }

    @Test
    public void h1_typicalAnswersOfHomework() {
        StuOnlineQuestionListActivity task = start(StuOnlineQuestionListActivity.class, taskIntent("T205"));
        RecyclerView questions = task.findViewById(R.id.rv_question_list);
        // The row with rl_share_count only exists after the questions load. Each check therefore
        // lays the list out again before searching.
        waitUntil("summary", () -> laidOut(questions).findViewById(R.id.rl_share_count) != null);
        questions.findViewById(R.id.rl_share_count).performClick();
        TypicalListActivity typicals = follow(task);
        waitUntil("typical questions", () -> rows(typicals, R.id.recyclerView).size() > 0);
        assertTrue(rows(typicals, R.id.recyclerView).toString().contains("一个长方形花坛"));

        ((RecyclerView) typicals.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        StuQuestionDetailActivity detail = follow(typicals);
        // The task's status travels to the detail screen as TASK_STATUS and is 6 for T205.
        assertEquals(6, detail.getIntent().getIntExtra("TASK_STATUS", 0));
        RecyclerView right = detail.findViewById(R.id.right_recyclerView);
        RecyclerView wrong = detail.findViewById(R.id.wrong_recyclerView);
        waitUntil("sample answers", () -> right.getAdapter() != null);
        // The detail screen shows one right sample answer and one wrong sample answer.
        assertEquals(1, right.getAdapter().getItemCount());
        assertEquals(1, wrong.getAdapter().getItemCount());
    }

    @Test
    public void h1_noTypicalAnswersOnlyTells() {
        // The Intent is built before the typicals are cleared, so the cleared state only affects
        // the screen started next.
        Intent intent = taskIntent("T205");
        // The teacher has marked no answer of the task as typical.
        server.school().typicals.clear();
        StuOnlineQuestionListActivity task = start(StuOnlineQuestionListActivity.class, intent);
        RecyclerView questions = task.findViewById(R.id.rv_question_list);
        waitUntil("summary", () -> laidOut(questions).findViewById(R.id.rl_share_count) != null);
        questions.findViewById(R.id.rl_share_count).performClick();
        // With no typical answers, the tap shows a toast and opens nothing.
        assertEquals("暂无典型分享", lastToast());
        assertNull(nextScreen(task));
    }

    @Test
    public void h2_typicalPracticePerSubjectExportsTickedOnes() {
        MainActivity main = home();
        main.findViewById(R.id.button_ascension).performClick();
        idle();
        // Unlike tapUntilOpened, this returns the screen already started.
        TypicalWrongTopicActivity list = tapUntilStarted(main, R.id.typicalImg);
        waitUntil("语文", () -> shows(list, "“明”字是左右结构。"));
        // A question unticked in 语文 is not counted against 数学.
        laidOut(list.findViewById(R.id.recyclerView)).findViewById(R.id.cboxSelect).performClick();
        // title_ll_right opens the subject popup; index 1 is 数学.
        list.findViewById(R.id.title_ll_right).performClick();
        pickInPopup(1);
        // The 语文 question disappearing shows that the 数学 list has replaced it.
        waitUntil("数学", () -> !shows(list, "“明”字是左右结构。"));
        String total = texts(list.findViewById(R.id.textvExport)).get(0);
        // Strips every non-digit from the label, so "导出预览 (共5题)" gives 5. count > 1 ensures a
        // question is still left after one is unticked.
        int count = Integer.parseInt(total.replaceAll("\\D", ""));
        assertTrue(total, count > 1);

        laidOut(list.findViewById(R.id.recyclerView)).findViewById(R.id.cboxSelect).performClick();
        // Unticking the first 数学 question lowers the count by exactly one, which shows the earlier
        // 语文 untick was not carried over.
        assertTrue(shows(list, "导出预览 (共" + (count - 1) + "题)"));
        list.findViewById(R.id.textvExport).performClick();
        ConfirmTheExportActivity preview = follow(list);
        School.Export export = record(preview);
        // The record keeps the subject the list showed when exporting, here 2 for 数学.
        assertEquals(2, export.subjectId);
        assertEquals(count - 1, export.chosen().size());
        waitUntil("preview", () -> shows(preview, "确认导出 (共" + (count - 1) + "题)"));

        // No wrong questions in 英语: nothing is offered and the empty text shows.
        list.findViewById(R.id.title_ll_right).performClick();
        // Index 2 in the subject popup is 英语.
        pickInPopup(2);
        waitUntil("英语", () -> shows(list, "当前暂无典型精练"));
    }

    @Test
    public void h3_classmatesSharedAnswers() {
        loginWithProfile("20230101");
        // Opens the share list directly with the task and group ids it reads, without going
        // through the homework screen.
        Intent intent = new Intent(app(), ShareQuestionListActivity.class);
        intent.putExtra("TASK_ID", "T205");
        intent.putExtra("GROUP_ID", "c1");
        ShareQuestionListActivity shares = start(ShareQuestionListActivity.class, intent);
        waitUntil("shares", () -> rows(shares, R.id.recycler_share_list).size() > 0);
        // A share row shows the classmate's name, the question type and the wrong knowledge point.
        assertTrue(rows(shares, R.id.recycler_share_list).containsAll(
                Arrays.asList("王小刚", "简答题", "错误知识点：第二单元 长方形的周长")));

        ((RecyclerView) shares.findViewById(R.id.recycler_share_list)).getChildAt(0).performClick();
        ShareAnswerDetalActivity detail = follow(shares);
        assertTrue(texts(detail).toString(), shows(detail, "简答题"));
        ViewPager images = detail.findViewById(R.id.imageRecyclerView);
        // The shared answer's images are pages of a ViewPager, two for this share.
        assertEquals(2, images.getAdapter().getCount());
    }
}
