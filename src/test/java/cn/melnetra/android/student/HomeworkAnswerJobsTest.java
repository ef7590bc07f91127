/*
 * Robolectric tests for answering, photographing, submitting, reviewing and marking homework, run
 * as student 1001 (login 20230101) against the test server's School data. openTask logs in,
 * fetches the task through the app's own service with the stored token, and starts a screen with
 * the same extras the homework list builds. It then waits until the question adapter is attached.
 * Most tests tap rows laid out by row, read chosen options by text colour, and check the server's
 * stored answers through answer and content. When a test starts a child screen for a result,
 * returnResult hands that screen's result back to the screen that started it. answered and the
 * direct School calls seed earlier answers or marks before a screen opens.
 */
package cn.melnetra.android.student;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.post.addTaskPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.AutoPlayerVideoActivity;
import cn.melnetra.android.student.reconstruct.BasicInfoActivity;
import cn.melnetra.android.student.reconstruct.CommonDetailActivity;
import cn.melnetra.android.student.reconstruct.QuestionMarkedActivity;
import cn.melnetra.android.student.reconstruct.StuOfflineQuestionListActivity;
import cn.melnetra.android.student.reconstruct.StuOnlineQuestionListActivity;
import cn.melnetra.android.student.reconstruct.StuScoreCalculateMouthActivity;
import cn.melnetra.android.student.reconstruct.StuSlidingAnswerActivity;
import cn.melnetra.android.student.reconstruct.StuSubmitSubjectiveQuestionActivity;
import cn.melnetra.android.student.reconstruct.StuWrongQuestionActivity;
import cn.melnetra.android.student.reconstruct.StuWrongScoreActivity;
import cn.melnetra.stub.School;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B3–B7, B10: answer, photograph, submit, review and mark a homework, and a question's explanation. */
public class HomeworkAnswerJobsTest extends JobTestBase {

    /** Opens a task of 20230101 with the Intent the homework list (StuHomeworkListFragment.show) builds. */
    private <T extends Activity> T openTask(Class<T> screen, String taskId, int subjectId, String subject) {
        // Logging in here means every test opens its screen as 20230101 with a fresh token in the
        // S_TOKEN preference.
        loginWithProfile("20230101");
        String token = SharedPrefsUtils.getStringPreference(app(), "S_TOKEN");
        // The call blocks until the first emission, so the TASK extra carries exactly what the
        // server returns for this task.
        TaskInfoBean task = NewApi.getCommonAdapterWithToken(token).create(StudentService.class)
                .getTask(Util.parseBody(new addTaskPostBody(app(), taskId))).toBlocking().first();
        Intent intent = new Intent(app(), screen).putExtra("TASK_ID", task.getId()).putExtra("TASK", task)
                .putExtra("SUBJECT_ID", subjectId).putExtra("SUBJECT_NAME", subject)
                .putExtra("TASK_STATUS", task.getStatus()).putExtra("GROUP_ID", task.getGroupId());
        T activity = start(screen, intent);
        // The questions load asynchronously; the adapter is only set once they arrive, and rows
        // cannot be read before that.
        waitUntil("the questions of " + taskId, () -> rows(activity).getAdapter() != null);
        return activity;
    }

    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.rv_question_list);
    }

    /** The row of a list at the adapter position, laid out on a tall screen. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for rows that were never laid out, so the
        // list is laid out tall first to give every position a holder.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapOption(View row, int option) {
        GridView grid = row.findViewById(R.id.gridview);
        // A fresh option view is built through the adapter and passed with the option index as
        // both position and id, as a real tap would be.
        grid.performItemClick(grid.getAdapter().getView(option, null, grid), option, option);
    }

    /** The options a row shows as chosen (white on the selected background). */
    private static String chosen(View row) {
        GridView grid = row.findViewById(R.id.gridview);
        StringBuilder out = new StringBuilder();
        // Each option's text is appended when it is drawn white. For example, with A and B white
        // on a multiple-choice row the result is AB; with nothing chosen it is an empty string.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView option = grid.getAdapter().getView(i, null, grid).findViewById(R.id.choiceTextView);
            if (option.getCurrentTextColor() == Color.WHITE) {
                out.append(option.getText());
            }
        }
        return out.toString();
    }

    private static School.Answer answer(String taskId, String questionId) {
        // Returns the server's stored answer of student 1001, or null when the question was never
        // answered or the answer was taken back.
        return server.school().original("1001", taskId, questionId);
    }

    /** Answers the mark screen's reason picker with 计算粗心 (r22), as the picker does. */
    private void pickCarelessReason(QuestionMarkedActivity mark) {
        mark.findViewById(R.id.ll_go_wrong).performClick();
        LinkedHashMap<String, WrongReasonTree> picked = new LinkedHashMap<>();
        // The reason picker's result is a LinkedHashMap keyed by reason id; here it holds only r22
        // with the name 计算粗心.
        picked.put("r22", new Gson().fromJson("{\"id\":\"r22\",\"name\":\"计算粗心\"}", WrongReasonTree.class));
        // nextStarted takes the intent the mark screen started for the picker, and the result is
        // returned against it with RESULT_OK under Constants.Map.
        shadowOf(mark).receiveResult(nextStarted(mark), Activity.RESULT_OK, new Intent().putExtra(Constants.Map, picked));
        idle();
    }

    private static String content(String taskId, String questionId) {
        School.Answer a = answer(taskId, questionId);
        return a == null ? null : a.content;
    }

    /** What the student answered earlier, as the server holds it. */
    private static void answered(String taskId, String questionId, String content, String images) {
        School s = server.school();
        // Writes the answer straight into the server's data, so the screen finds it already
        // answered when it opens.
        s.answer(s.student("1001"), s.task(taskId), s.question(questionId), content, images);
    }

    /** Hands the result of a screen started for a result back to the screen that started it. */
    private void returnResult(Activity from, Intent started, Activity screen) {
        // Results between separately started activities are not delivered by themselves; this
        // passes the child's result code and intent to the starting screen.
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    @Test
    public void b3_answerChoiceJudgeFillInAndOralKeypad() {
        StuOnlineQuestionListActivity homework = openTask(StuOnlineQuestionListActivity.class, "T201", 2, "数学");
        RecyclerView list = rows(homework);
        // Tapping option 1 on row 0 chooses B.
        tapOption(row(list, 0), 1);
        waitUntil("the choice", () -> "B".equals(chosen(row(list, 0))));
        tapOption(row(list, 1), 0);
        waitUntil("the first option", () -> "A".equals(chosen(row(list, 1))));
        // A second tap on row 1 adds B to A rather than replacing it, so the chosen options read
        // AB.
        tapOption(row(list, 1), 1);
        waitUntil("the second option", () -> "AB".equals(chosen(row(list, 1))));
        tapOption(row(list, 2), 0);
        waitUntil("the judgement", () -> "对".equals(chosen(row(list, 2))));
        // The judgement 对 is stored on the server as T, and each choice is sent as soon as it is
        // tapped.
        assertEquals(Arrays.asList("B", "AB", "T"),
                Arrays.asList(content("T201", "q201"), content("T201", "q202"), content("T201", "q203")));
        // q202 answered AB scores 50, half of the 100 that q201 and q203 get.
        assertEquals(Arrays.asList(100, 50, 100),
                Arrays.asList(answer("T201", "q201").score, answer("T201", "q202").score, answer("T201", "q203").score));

        // A fill-in answer stays on the phone under the task id until the homework is handed in.
        ((EditText) row(list, 4).findViewById(R.id.blank_edit_text)).setText("100");
        // The fill-in answer is read back from the phone's store under T201 while the server still
        // has no answer for q205.
        assertEquals("100", UserBiz.getStuBlankAnswer(app(), "T201").get("q205"));
        assertNull(answer("T201", "q205"));

        // Row 3 is the oral question; tapping its score area starts the keypad screen for a
        // result.
        row(list, 3).findViewById(R.id.score_linear).performClick();
        Intent keypadIntent = nextStarted(homework);
        StuScoreCalculateMouthActivity keypad = start(StuScoreCalculateMouthActivity.class, keypadIntent);
        assertTrue(shows(keypad, "36 + 27 ="));
        keypad.findViewById(R.id.tv_ok).performClick();
        // Confirming with nothing typed is refused with this toast.
        assertEquals("答案不规范!", lastToast());
        keypad.findViewById(R.id.tv_6).performClick();
        keypad.findViewById(R.id.tv_3).performClick();
        // The digits 6 and 3 form 63, which is sent on confirm.
        keypad.findViewById(R.id.tv_ok).performClick();
        // Answered, the keypad moves on to the next open question.
        waitUntil("the next question", () -> shows(keypad, "5/6"));
        assertEquals("63", content("T201", "q204"));
        assertEquals(100, answer("T201", "q204").score);
        keypad.onBackPressed();
        // After back finishes the keypad, its result reaches the list, and row 3 then shows 63.
        returnResult(homework, keypadIntent, keypad);
        assertTrue(texts(row(list, 3)).contains("63"));
    }

    @Test
    public void b3_swipeModeAnswersOneQuestionPerPageAndHandsTheAnswersBack() {
        StuOnlineQuestionListActivity homework = openTask(StuOnlineQuestionListActivity.class, "T201", 2, "数学");
        RecyclerView list = rows(homework);
        row(list, 2).findViewById(R.id.look_over).performClick();
        Intent swipeIntent = nextStarted(homework);
        StuSlidingAnswerActivity swipe = start(StuSlidingAnswerActivity.class, swipeIntent);
        ViewPager pager = swipe.findViewById(R.id.viewpager);
        // The swipe screen opens on the page of the tapped row, position 2.
        assertEquals(2, pager.getCurrentItem());
        waitUntil("the question", () -> shows(swipe, "周长是16厘米"));
        View judgement = null;
        // The pager keeps neighbouring pages as children, so the page is found by its question
        // text; the last child that matches wins, and the value stays null if none matches.
        for (int i = 0; i < pager.getChildCount(); i++) {
            judgement = texts(pager.getChildAt(i)).toString().contains("周长是16厘米") ? pager.getChildAt(i) : judgement;
        }
        tapOption(judgement, 1);
        View page = judgement;
        waitUntil("the judgement", () -> "错".equals(chosen(page)));
        // Choosing 错 stores F on the server and scores 0.
        assertEquals("F", content("T201", "q203"));
        assertEquals(0, answer("T201", "q203").score);

        swipe.onBackPressed();
        returnResult(homework, swipeIntent, swipe);
        // Once the result is handed back, the list row shows the judgement made on the swipe
        // screen.
        assertEquals("错", chosen(row(list, 2)));
    }

    @Test
    public void b4_photographSubjectiveAnswerUploadsThroughQiniuAndSubmits() throws Exception {
        StuOnlineQuestionListActivity homework = openTask(StuOnlineQuestionListActivity.class, "T201", 2, "数学");
        RecyclerView list = rows(homework);
        View camera = homework.findViewById(R.id.gotoCommitPictureBtn);
        // The camera button stays hidden until a subjective question is selected with its check
        // box.
        assertEquals(View.GONE, camera.getVisibility());
        row(list, 5).findViewById(R.id.iv_check).performClick();
        assertEquals(View.VISIBLE, camera.getVisibility());
        camera.performClick();
        Intent photoIntent = nextStarted(homework);
        StuSubmitSubjectiveQuestionActivity photos = start(StuSubmitSubjectiveQuestionActivity.class, photoIntent);

        photos.findViewById(R.id.commitQuestionBtn).performClick();
        // Submitting with no photo is refused with this toast.
        assertEquals("请上传图片", lastToast());
        // Idling lets the toast and any pending main-thread work finish before the image list is
        // used.
        idle();
        RecyclerView images = photos.findViewById(R.id.img_recyclerView);
        row(images, 0).findViewById(R.id.add_img).performClick();
        pickImage(photos);
        waitUntil("the photo uploaded", () -> {
            // The photo's tile comes once the upload thread took it; the screen redraws it a
            // second after the upload.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View remove = row(images, 0).findViewById(R.id.img_remove);
            // The remove button on the first tile appears only for an uploaded photo, so its
            // visibility marks the upload as done.
            return remove != null && remove.getVisibility() == View.VISIBLE;
        });
        photos.findViewById(R.id.commitQuestionBtn).performClick();
        // The photo screen finishes once the answer is accepted.
        waitUntil("the photo answer", photos::isFinishing);

        String key = null;
        // The loop keeps the last upload key starting with wrong-1001-, so which key is kept
        // depends on the uploads map's order when there are several.
        for (String k : server.school().uploads.keySet()) {
            key = k.startsWith("wrong-1001-") ? k : key;
        }
        assertTrue(answer("T201", "q206").imageContent, answer("T201", "q206").imageContent
                .contains("\"url\":\"" + server.url() + "/files/" + key + "\""));
        // A fresh photo answer is stored with marked 0, since no teacher has marked it yet.
        assertEquals(0, answer("T201", "q206").marked);
        returnResult(homework, photoIntent, photos);
        assertTrue(texts(row(list, 5)).contains("已作答"));
        // The answered question left the selection.
        idle();
        camera.performClick();
        // With no selection left, the camera button answers with this toast instead of opening the
        // photo screen.
        assertEquals("请选择题目", lastToast());
    }

    @Test
    public void b4_emptyingAPhotoAnswerAsksFirstAndTakesItBack() {
        // Seeds q206 with one 48 by 48 photo and empty text, so the question opens in modify mode.
        answered("T201", "q206", "", "[{\"url\":\"" + server.url() + "/files/seed/share1.png\",\"width\":48,\"height\":48}]");
        StuOnlineQuestionListActivity homework = openTask(StuOnlineQuestionListActivity.class, "T201", 2, "数学");
        RecyclerView list = rows(homework);
        row(list, 5).findViewById(R.id.look_over).performClick();
        Intent modifyIntent = nextStarted(homework);
        StuSubmitSubjectiveQuestionActivity photos = start(StuSubmitSubjectiveQuestionActivity.class, modifyIntent);
        RecyclerView images = photos.findViewById(R.id.img_recyclerView);
        // In modify mode the submit button reads 修改答案.
        assertEquals("修改答案", ((TextView) photos.findViewById(R.id.commitQuestionBtn)).getText().toString());

        // Removing the only photo leaves the answer empty, so submitting asks for confirmation
        // first.
        row(images, 0).findViewById(R.id.img_remove).performClick();
        photos.findViewById(R.id.commitQuestionBtn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("作答为空，确定修改作答吗？"));
        ask.findViewById(R.id.tv_right).performClick();
        waitUntil("the answer taken back", photos::isFinishing);
        // Confirming the empty answer deletes the server's answer, so answer returns null.
        assertNull(answer("T201", "q206"));
        returnResult(homework, modifyIntent, photos);
        // After the result is handed back, the row no longer shows 已作答.
        assertTrue(texts(row(list, 5)).toString(), !texts(row(list, 5)).contains("已作答"));
    }

    @Test
    public void b5_submitHomeworkSendsTheFillInAnswersAndReturns() {
        // Every question except the fill-in q205 is answered on the server beforehand.
        answered("T201", "q201", "B", null);
        answered("T201", "q202", "ABD", null);
        answered("T201", "q203", "T", null);
        answered("T201", "q204", "63", null);
        answered("T201", "q206", "", "[{\"url\":\"" + server.url() + "/files/seed/share1.png\"}]");
        StuOnlineQuestionListActivity homework = openTask(StuOnlineQuestionListActivity.class, "T201", 2, "数学");
        RecyclerView list = rows(homework);
        View submit = homework.findViewById(R.id.commitHomeworkBtn);

        // With the fill-in still open nothing is sent: the list goes to that question.
        Dialog before = ShadowDialog.getLatestDialog();
        submit.performClick();
        // The latest dialog is still the one from before the click, so no confirmation opened
        // while q205 was empty.
        assertSame(before, ShadowDialog.getLatestDialog());
        // Idling lets the list finish moving to the open question before row 4 is used.
        idle();

        ((EditText) row(list, 4).findViewById(R.id.blank_edit_text)).setText("100");
        submit.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("提交后作答不可修改，确认提交？"));
        // The task's status on the server is 0 until the confirmation is accepted.
        assertEquals(0, server.school().state("1001", "T201").status);
        confirm.findViewById(R.id.tv_right).performClick();
        waitUntil("the homework handed in", homework::isFinishing);

        // After handing in, the status is 1, the fill-in answer 100 is scored 100, and the screen
        // finishes with RESULT_OK.
        assertEquals(1, server.school().state("1001", "T201").status);
        assertEquals(100, answer("T201", "q205").score);
        assertEquals(Activity.RESULT_OK, shadowOf(homework).getResultCode());
    }

    @Test
    public void b5_objectiveHomeworkShowsItsScoreRightAfterSubmit() {
        // T302 is opened as subject 3 with 英语.
        StuOnlineQuestionListActivity homework = openTask(StuOnlineQuestionListActivity.class, "T302", 3, "英语");
        RecyclerView list = rows(homework);
        for (int i = 0; i < 3; i++) {
            int position = i;
            // position % 2 taps options 0, 1 and 0 on the three rows.
            tapOption(row(list, position), i % 2);
            // Each tap is waited on before the next one, so the answers reach the server in order.
            waitUntil("answer " + i, () -> !chosen(row(list, position)).isEmpty());
        }
        homework.findViewById(R.id.commitHomeworkBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();

        // Marked at once, the score comes in place of the questions' answer options.
        waitUntil("the score", () -> shows(homework, "去订正"));
        // An all-objective homework is marked at once, so its status goes straight to 2 and the
        // screen stays open.
        assertEquals(2, server.school().state("1001", "T302").status);
        // The wrong judgement went into the wrong-question book, the right choice did not.
        assertTrue(server.school().wrongEntry("1001", "T302", "q312") != null);
        assertNull(server.school().wrongEntry("1001", "T302", "q311"));
        // The summary row shows 50.00% with one right answer and the 正确, 半对 and 错误 labels.
        assertTrue(texts(row(list, 0)).toString(), texts(row(list, 0)).containsAll(Arrays.asList("50.00%", "1", "正确", "半对", "错误")));
        assertTrue(!homework.isFinishing());
    }

    @Test
    public void b6_markedHomeworkShowsSummaryAndEachQuestionsResult() {
        StuOnlineQuestionListActivity homework = openTask(StuOnlineQuestionListActivity.class, "T205", 2, "数学");
        RecyclerView list = rows(homework);
        // Row 0 is the summary of the marked task. 33.33% is 1 right out of 3 (1 right, 0 half
        // right, 2 wrong), and 1 typical wrong question.
        assertEquals(Arrays.asList("33.33%", "正确率", "1", "正确", "0", "半对", "2", "错误", "1", "典型错题"),
                texts(row(list, 0)));
        assertTrue(shows(homework, "去订正"));

        // A right answer opens its detail; a wrong one opens the revision.
        row(list, 2).findViewById(R.id.score_linear).performClick();
        CommonDetailActivity detail = start(CommonDetailActivity.class, nextStarted(homework));
        waitUntil("the detail", () -> shows(detail, "5个6相加的和是11。"));
        assertEquals(Arrays.asList("P22", "2", "判断题", "题目详情", "5个6相加的和是11。", "我的作答", "F"), texts(detail));
        row(list, 1).findViewById(R.id.score_linear).performClick();
        // A wrong question opens StuWrongQuestionActivity, and the intent carries REGION 1.
        Intent revise = nextStarted(homework);
        assertEquals(StuWrongQuestionActivity.class.getName(), revise.getComponent().getClassName());
        assertEquals(1, revise.getIntExtra("REGION", 0));
    }

    @Test
    public void b6_oralAndPhotoQuestionsOfAMarkedHomeworkShowTheirAnswers() {
        answered("T201", "q201", "B", null);
        answered("T201", "q202", "ABD", null);
        answered("T201", "q203", "T", null);
        // The oral answer 62 differs from the 63 that b3 scores 100, so it counts as the wrong
        // answer here.
        answered("T201", "q204", "62", null);
        answered("T201", "q205", "100", null);
        answered("T201", "q206", "", "[{\"url\":\"" + server.url() + "/files/seed/share1.png\"}]");
        School s = server.school();
        // The homework is handed in directly on the server, and the teacher then marks the photo
        // question q206 at 100.
        s.submitOnline(s.student("1001"), s.task("T201"));
        s.teacherMark("1001", "T201", "q206", 100);
        StuOnlineQuestionListActivity homework = openTask(StuOnlineQuestionListActivity.class, "T201", 2, "数学");
        RecyclerView list = rows(homework);
        // Five of six questions right gives 5 / 6 = 83.33%, with 1 wrong.
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("83.33%", "5", "1")));
        // With the summary at row 0 each question sits one row below its number, so q204 is row 4
        // and q206 is row 6.
        row(list, 4).findViewById(R.id.score_linear).performClick();
        StuWrongScoreActivity score = start(StuWrongScoreActivity.class, nextStarted(homework));
        assertEquals(Arrays.asList("P13", "4", "口算题", "题目详情", "36 + 27 =", "我的作答", "62"), texts(score));

        // The marked photo answer shows the teacher's marked photos.
        row(list, 6).findViewById(R.id.score_linear).performClick();
        CommonDetailActivity photo = start(CommonDetailActivity.class, nextStarted(homework));
        // The marked-photo list is a private field of the detail screen, so it is read through the
        // base class's field helper.
        RecyclerView marked = (RecyclerView) field(photo, CommonDetailActivity.class, "markImageRecyclerView");
        waitUntil("the marked photos", () -> marked.getAdapter() != null && marked.getAdapter().getItemCount() == 1);
    }

    @Test
    public void b7_markPaperHomeworkWrongQuestionsAndSubmit() {
        StuOfflineQuestionListActivity paper = openTask(StuOfflineQuestionListActivity.class, "T202", 2, "数学");
        RecyclerView list = rows(paper);
        // With no question marked, the paper homework's submit button reads 全对.
        assertTrue(shows(paper, "全对"));
        row(list, 1).findViewById(R.id.ll_question_mark).performClick();
        Intent markIntent = nextStarted(paper);
        QuestionMarkedActivity mark = start(QuestionMarkedActivity.class, markIntent);
        // The suggested knowledge point is taken; the school asks for a wrong reason as well.
        waitUntil("the suggested point", () -> shows(mark, "长方形和正方形的周长"));
        mark.findViewById(R.id.btn_save).performClick();
        // Saving with only the knowledge point picked is refused until a wrong reason is chosen.
        assertEquals("请选择错因", lastToast());
        idle();

        pickCarelessReason(mark);
        mark.findViewById(R.id.rl_add_note).performClick();
        // The note screen's result is faked the same way as the reason picker's, with the note
        // under NOTE.
        shadowOf(mark).receiveResult(nextStarted(mark), Activity.RESULT_OK, new Intent().putExtra("NOTE", "边长看错了"));
        idle();
        mark.findViewById(R.id.btn_save).performClick();
        waitUntil("the mark saved", mark::isFinishing);
        School.Answer marked = answer("T202", "q212");
        // The saved mark holds sign true, reason r22, point k221 and the typed note.
        assertEquals(Arrays.asList(true, "[r22]", "[k221]", "边长看错了"),
                Arrays.asList(marked.sign, marked.reasonIds.toString(), marked.pointIds.toString(), marked.comment));
        returnResult(paper, markIntent, mark);
        assertTrue(texts(row(list, 1)).contains("已标记"));

        paper.findViewById(R.id.btn_submit).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确认提交后，将无法修改标记的内容，确认提交作业？"));
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // After submit, the list switches to the summary, which shows 75.00%.
        waitUntil("the summary", () -> shows(paper, "75.00%"));
        assertEquals("作业提交成功", lastToast());
        assertTrue(server.school().state("1001", "T202").status > 0);
        assertTrue(server.school().wrongEntry("1001", "T202", "q212") != null);
        // Only the marked question q212 enters the wrong-question book; the unmarked q211 does
        // not.
        assertNull(server.school().wrongEntry("1001", "T202", "q211"));
    }

    @Test
    public void b7_aMarkCanBeTakenBackBeforeSubmit() {
        School s = server.school();
        // Seeds an existing mark on q212 with an empty note, reason r22 and point k221.
        s.sign(s.student("1001"), s.task("T202"), s.question("q212"), "", Arrays.asList("r22"), Arrays.asList("k221"));
        StuOfflineQuestionListActivity paper = openTask(StuOfflineQuestionListActivity.class, "T202", 2, "数学");
        RecyclerView list = rows(paper);
        TextView submit = paper.findViewById(R.id.btn_submit);
        assertTrue(texts(row(list, 1)).contains("已标记"));
        // With a mark present the button reads 提交 instead of 全对.
        assertEquals("提交", submit.getText().toString());

        row(list, 1).findViewById(R.id.ll_question_mark).performClick();
        Intent markIntent = nextStarted(paper);
        QuestionMarkedActivity mark = start(QuestionMarkedActivity.class, markIntent);
        waitUntil("the marked state", () -> shows(mark, "取消标记"));
        mark.findViewById(R.id.btn_save).performClick();
        idle();
        // Saving a marked question opens a dialog whose tv_cancel_mark action takes the mark back.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_mark).performClick();
        waitUntil("the mark taken back", mark::isFinishing);
        // Taking the mark back deletes the server's answer for q212.
        assertNull(answer("T202", "q212"));
        returnResult(paper, markIntent, mark);
        assertTrue(texts(row(list, 1)).contains("标记错题"));
        // With no mark left, the row shows 标记错题 again and the button goes back to 全对.
        assertEquals("全对", submit.getText().toString());
    }

    @Test
    public void b7_aClearedNoteIsSavedEmpty() {
        School s = server.school();
        s.sign(s.student("1001"), s.task("T202"), s.question("q212"), "边长看错了", Arrays.asList("r22"), Arrays.asList("k221"));
        StuOfflineQuestionListActivity paper = openTask(StuOfflineQuestionListActivity.class, "T202", 2, "数学");
        row(rows(paper), 1).findViewById(R.id.ll_question_mark).performClick();
        QuestionMarkedActivity mark = start(QuestionMarkedActivity.class, nextStarted(paper));
        waitUntil("the mark and its note", () -> shows(mark, "计算粗心") && shows(mark, "长方形和正方形的周长")
                && shows(mark, "边长看错了"));
        mark.findViewById(R.id.rl_add_note).performClick();
        // An empty note comes back from the note screen as an empty string.
        shadowOf(mark).receiveResult(nextStarted(mark), Activity.RESULT_OK, new Intent().putExtra("NOTE", ""));
        // A note alone leaves the mark unchanged; picking the reason again makes it a save.
        pickCarelessReason(mark);
        mark.findViewById(R.id.btn_save).performClick();
        waitUntil("the mark saved", mark::isFinishing);
        // The saved comment is an empty string, not the earlier note and not null.
        assertEquals("", answer("T202", "q212").comment);
    }

    @Test
    public void b7_nothingMarkedSubmitsAllRight() {
        StuOfflineQuestionListActivity paper = openTask(StuOfflineQuestionListActivity.class, "T202", 2, "数学");
        TextView submit = paper.findViewById(R.id.btn_submit);
        assertEquals("全对", submit.getText().toString());
        submit.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil("the summary", () -> shows(paper, "100.00%"));
        // After an all-right submit the submit button is hidden.
        assertEquals(View.GONE, submit.getVisibility());
        assertTrue(server.school().state("1001", "T202").status > 0);
        // No wrong-book entry of any student may belong to T202.
        for (School.WrongEntry w : server.school().wrongBook) {
            assertTrue(!"T202".equals(w.taskId));
        }
    }

    @Test
    public void b10_explanationWithTeacherAudioVideosAndFollow() {
        StuOnlineQuestionListActivity homework = openTask(StuOnlineQuestionListActivity.class, "T205", 2, "数学");
        row(rows(homework), 3).findViewById(R.id.img_explain).performClick();
        BasicInfoActivity info = start(BasicInfoActivity.class, nextStarted(homework));
        RecyclerView audios = info.findViewById(R.id.recyclerView);
        RecyclerView videos = info.findViewById(R.id.video_recyclerView);
        waitUntil("audio and videos", () -> audios.getAdapter() != null && videos.getAdapter() != null);
        assertTrue(texts(info).toString(), texts(info).containsAll(Arrays.asList("(8 + 5) × 2 = 26（米）",
                "求的是长方形的周长。", "讲解音频", "讲解视频")));
        // The audio row shows 12 and the video row shows 02:00.
        assertEquals(Arrays.asList("12"), texts(row(audios, 0)));
        assertEquals(Arrays.asList("02:00"), texts(row(videos, 0)));

        // The teacher's clip plays from the server (Robolectric's player needs its length).
        String clip = server.url() + "/files/seed/audio1.mp3";
        // The clip is registered with a 12000 ms length, matching the 12 shown, and no preparation
        // delay, so the player can start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(12000, 0));
        row(audios, 0).findViewById(R.id.item_view).performClick();
        idle();
        // The row's playing animation becomes visible once playback starts.
        assertEquals(View.VISIBLE, row(audios, 0).findViewById(R.id.animationView).getVisibility());

        row(videos, 0).findViewById(R.id.img_video).performClick();
        AutoPlayerVideoActivity player = start(AutoPlayerVideoActivity.class, nextStarted(info));
        // Each video view is logged on the server as student|task|question|video, here 1001, T205,
        // q243 and v3.
        waitUntil("the view logged", () -> server.school().videoViews.contains("1001|T205|q243|v3"));
        // The player shows the length as 2:00, while the list shows 02:00.
        assertTrue(texts(player).toString(), texts(player).contains("2:00"));

        info.findViewById(R.id.title_ll_right).performClick();
        waitUntil("followed", () -> "关注成功".equals(lastToast()));
        // Following adds q243 to the student's follows on the server.
        assertTrue(server.school().student("1001").follows.contains("q243"));
    }
}
