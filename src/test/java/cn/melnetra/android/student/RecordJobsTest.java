/*
 * Robolectric tests that drive the student's wrong-question screens and check two things: what the
 * screen shows (toasts, list rows) and what the inherited `server` stored. Each test first calls
 * loginWithProfile, because the screens and the seeding calls use the token it leaves in shared
 * preferences. Screens open other screens for a result. startedOf takes the intents a screen
 * started until it reaches one for the wanted type. throughPicker then starts that screen with the
 * same intent, lets the test drive it, and hands its result back to the caller. row and child
 * locate list rows by their texts; find locates visible fragments; recorded seeds a question
 * through the service call the record screen makes.
 */
package cn.melnetra.android.student;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.post.StuAddWrongQuestionPostBody;
import cn.melnetra.android.common.post.addTaskPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.MultiEditInputView;
import cn.melnetra.android.student.reconstruct.MainActivity;
import cn.melnetra.android.student.reconstruct.PhotosRecordProblemActivity;
import cn.melnetra.android.student.reconstruct.QuestionMarkedActivity;
import cn.melnetra.android.student.reconstruct.QuestionNoteActivity;
import cn.melnetra.android.student.reconstruct.RecordSubjectDetailsActivity;
import cn.melnetra.android.student.reconstruct.StuQuestionListActivity;
import cn.melnetra.android.student.reconstruct.StuWrongQuestionActivity;
import cn.melnetra.android.student.reconstruct.adapter.StuQuestionDetailActivity;
import cn.melnetra.android.student.reconstruct.fragment.EnterMyQuestionFragment;
import cn.melnetra.android.student.reconstruct.fragment.EnteringFragment;
import cn.melnetra.android.student.reconstruct.fragment.ErrorFragment;
import cn.melnetra.android.student.reconstruct.fragment.WrongNoteFragment;
import cn.melnetra.android.student.reconstruct.view.KnowledgeTreeActivity;
import cn.melnetra.android.student.reconstruct.view.WrongReasonTreeActivity;
import cn.melnetra.stub.School;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notebook's own questions (E6–E8), the reason, knowledge and note pickers (E9), a homework's wrong questions (E10). */
public class RecordJobsTest extends JobTestBase {

    /** The adapter row (bound fresh) whose texts contain the text. */
    private static View row(AdapterView<?> list, String text) {
        // Each position is bound into a new view (convertView null), so the returned row is
        // detached from the list, but the adapter set its click listeners when it bound the row. A
        // row matches only if one of its texts equals the given text exactly; child, by contrast,
        // accepts a substring.
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, (ViewGroup) list);
            if (texts(v).contains(text)) {
                return v;
            }
        }
        // Failing here names the missing text, so callers can use row both to fetch a row and to
        // assert that it exists.
        throw new AssertionError("no row " + text);
    }

    /** The laid-out child of the list whose texts contain the text. */
    private static View child(ViewGroup list, String text) {
        // The children are scanned only after laidOut, so a RecyclerView whose rows have not been
        // laid out is not read as empty.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Substring match, so "7 × 9" finds a row whose text is a longer question such as "7 ×
            // 9 = ?".
            for (String t : texts(list.getChildAt(i))) {
                if (t.contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        // The failure lists every text in the list, which shows what was there instead.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Answers the open photo pick with a small PNG, as the system picker does. */
    /** The next Intent the activity started for a screen of the type (permission requests skipped). */
    private Intent startedOf(Activity activity, Class<?> type) {
        // nextStarted yields the started intents one at a time until none remain. Any intent
        // skipped on the way to the match is used up, so a later call only sees intents started
        // after this one.
        for (Intent i = nextStarted(activity); i != null; i = nextStarted(activity)) {
            // Intents without a component, such as permission requests or the system image pick,
            // are passed over rather than compared.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        throw new AssertionError("nothing started for " + type.getSimpleName());
    }

    /** Opens the picker the screen started, lets the test drive it, and hands its result back. */
    private <T extends Activity> void throughPicker(Activity caller, Class<T> type, java.util.function.Consumer<T> drive) {
        // The same intent object is started and later passed to receiveResult, which is how
        // Robolectric finds the request code the caller used.
        Intent intent = startedOf(caller, type);
        T picker = start(type, intent);
        drive.accept(picker);
        // The picker must have finished; otherwise its result code and data would not be the ones
        // the caller acts on.
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The first fragment of the type among these and their children. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> type) {
        for (Fragment f : fragments) {
            // A fragment counts only while visible, so one hidden behind another tab or page is
            // passed over, and the search carries on into its children. The search is depth-first,
            // in the fragment manager's order.
            if (type.isInstance(f) && f.isVisible()) {
                return (F) f;
            }
            // Only added fragments are searched for children, since a fragment that is not
            // attached has no child manager to ask.
            F inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        // Callers rely on null to wait for a fragment to appear, or to disappear once a form
        // closes.
        return null;
    }

    /**
     * The search starts from the activity's top-level fragments and reaches fragments nested in
     * tabs and pagers through the recursion.
     */
    private static <F extends Fragment> F find(MainActivity main, Class<F> type) {
        return find(main.getSupportFragmentManager().getFragments(), type);
    }

    /** From the start screen: tab 错题, subject 数学, tab 录错题 of its notebook. */
    private MainActivity enteredQuestions() {
        // The chain of waits matters because each screen is found through the one before it, and
        // each loads asynchronously.
        MainActivity main = start(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.radio_group)).check(R.id.button_error);
        // All three grid cells must be laid out before a cell is clicked; clicking by index while
        // the data is still loading would find no child.
        waitUntil("subject grid", () -> find(main, ErrorFragment.class) != null
                && laidOut((ViewGroup) find(main, ErrorFragment.class).getView().findViewById(R.id.recyclerView)).getChildCount() == 3);
        ((ViewGroup) find(main, ErrorFragment.class).getView().findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // The notebook is ready once "录错题" shows; WrongNoteFragment is looked up only after that.
        waitUntil("math notebook", () -> shows(main, "录错题"));
        ((ViewPager) find(main, WrongNoteFragment.class).getView().findViewById(R.id.viewpager)).setCurrentItem(3);
        // idle lets the pager settle on the page, so EnteringFragment has a view when callers look
        // it up.
        idle();
        return main;
    }

    /** Picks one wrong reason in the tree the screen opened (REGION 1: handed back). */
    private void pickReason(Activity caller, String name) {
        // Tapping a row's item_layout selects that reason, and right_image confirms the choice and
        // closes the tree.
        throughPicker(caller, WrongReasonTreeActivity.class, reasons -> {
            AdapterView<?> tree = (AdapterView<?>) reasons.findViewById(R.id.listView);
            // The tree's adapter is set only after the reasons load, so row() is called only once
            // it exists.
            waitUntil("reason tree", () -> tree.getAdapter() != null);
            row(tree, name).findViewById(R.id.item_layout).performClick();
            reasons.findViewById(R.id.right_image).performClick();
        });
    }

    /** Writes the reflection in the note screen the caller opened. */
    private void writeNote(Activity caller, String text) {
        // title_ll_right saves the note and closes the screen; throughPicker checks that it closed
        // and passes the note back.
        throughPicker(caller, QuestionNoteActivity.class, note -> {
            ((MultiEditInputView) note.findViewById(R.id.editText)).setContentText(text);
            note.findViewById(R.id.title_ll_right).performClick();
        });
    }

    /** A question the student recorded earlier (through the call E6 makes). */
    private void recorded(String content, int type, String answer) {
        // Reads the token that loginWithProfile stored under "S_TOKEN", so it only works after
        // login. toBlocking().first() waits for the server's reply, so the question exists before
        // any screen loads its list.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(app(), "S_TOKEN"))
                .create(StudentService.class)
                .addWrongQuestionV2(Util.parseBody(new StuAddWrongQuestionPostBody(app(), 2, 3, content, type, answer, "", 4)),
                        new ArrayList<>()).toBlocking().first();
    }

    @Test
    public void e6_recordQuestionWithPhotoAnswerReasonAndNote() throws IOException {
        // Every assertion below reads records of the student logged in here.
        loginWithProfile("20230101");
        // As the notebook's camera button opens it.
        PhotosRecordProblemActivity act = start(PhotosRecordProblemActivity.class,
                new Intent(app(), PhotosRecordProblemActivity.class).putExtra("SUBJECT_ID", 2));
        View content = act.findViewById(R.id.scratchable_richedit);
        ((EditText) content.findViewById(R.id.mEditTextOpinion)).setText("9 × 7 = ?");
        // Camera permission is granted before the tap, so the tap goes on to the image pick
        // instead of only requesting permission.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView photos = laidOut((RecyclerView) content.findViewById(R.id.recyclerView));
        // The first cell of the photo list is the one whose image opens the pick.
        photos.getChildAt(0).findViewById(R.id.image).performClick();
        pickImage(act);
        // The upload is finished once the list holds two items.
        waitUntil("photo uploaded", () -> photos.getAdapter().getItemCount() == 2);
        View topic = act.findViewById(R.id.item_topic);
        // This type button is stored as type 2 (see the assert below), and its options grid
        // supplies the "C" checkbox.
        topic.findViewById(R.id.button_type_2).performClick();
        row((AdapterView<?>) topic.findViewById(R.id.gridVbefitv), "C").findViewById(R.id.checkbox).performClick();
        act.findViewById(R.id.rl_add_reason).performClick();
        // 计算粗心 comes back as reason id r22 in the stored answer.
        pickReason(act, "计算粗心");
        act.findViewById(R.id.rl_add_note).performClick();
        writeNote(act, "乘法口诀要背熟");

        // title_ll_right submits the question; the screen finishes only once the save has
        // succeeded.
        act.findViewById(R.id.title_ll_right).performClick();
        waitUntil("saved", act::isFinishing);
        assertEquals("录题成功!", lastToast());
        // The stored question is found under "1001" and subject 2, and its answer under the login
        // id and an empty task id.
        School.Question q = server.school().recorded("1001", 2).get(0);
        School.Answer a = server.school().answerOf("20230101", "", q.id);
        // The body is the typed text followed by an img tag pointing at this server's /files/
        // path, so the photo is embedded as a link rather than sent separately.
        assertTrue(q.body, q.body.startsWith("9 × 7 = ?<p><img src = " + server.url() + "/files/wrong-1001-"));
        // The file key lies between "/files/" (7 characters, hence +7) and " width". For example,
        // "…/files/wrong-1001-a.png width=…" gives "wrong-1001-a.png".
        String key = q.body.substring(q.body.indexOf("/files/") + 7, q.body.indexOf(" width"));
        // The key must name a file the server actually received, not just a URL of the right
        // shape.
        assertTrue(server.school().uploads.containsKey(key));
        // The four values are compared as one list, so a failure shows all of them together.
        assertEquals(Arrays.asList(2, "C", "乘法口诀要背熟", Arrays.asList("r22")), Arrays.asList(q.type, q.answer, a.comment, a.reasonIds));
    }

    @Test
    public void e6_checksAndDiscardConfirm() {
        loginWithProfile("20230101");
        PhotosRecordProblemActivity act = start(PhotosRecordProblemActivity.class,
                new Intent(app(), PhotosRecordProblemActivity.class).putExtra("SUBJECT_ID", 2));
        // Saving with nothing entered is refused with a toast, and the screen stays open.
        act.findViewById(R.id.title_ll_right).performClick();
        assertEquals("内容不能全部为空!", lastToast());
        ((EditText) act.findViewById(R.id.scratchable_richedit).findViewById(R.id.mEditTextOpinion)).setText("写出3个偶数");
        // Leaving with unsaved content asks first; 取消 stays.
        act.onBackPressed();
        // tv_left is the dialog's 取消 button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        assertFalse(act.isFinishing());
        // A choice question needs its answer; a short-answer one does not.
        act.findViewById(R.id.item_topic).findViewById(R.id.button_type_2).performClick();
        act.findViewById(R.id.title_ll_right).performClick();
        // With a choice type selected and no option ticked, the save is refused for lack of an
        // answer.
        assertEquals("答案不能为空", lastToast());
        act.findViewById(R.id.item_topic).findViewById(R.id.button_type_1).performClick();
        act.findViewById(R.id.title_ll_right).performClick();
        waitUntil("saved", act::isFinishing);
        // button_type_1 is stored as type 8. Compare button_type_2 stored as 2 in e6, and
        // button_type_4 stored as 1 in e7.
        assertEquals(8, server.school().recorded("1001", 2).get(0).type);
    }

    @Test
    public void e7_enterQuestionThroughForm() throws IOException {
        loginWithProfile("20230101");
        MainActivity main = enteredQuestions();
        // The list fragment's button opens the entry form; idle commits the fragment change before
        // find looks for the form.
        find(main, EnteringFragment.class).getView().findViewById(R.id.button).performClick();
        idle();
        View form = find(main, EnterMyQuestionFragment.class).getView();
        // Each save attempt below checks the next missing field in turn: content, then type.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("请上传题目内容", lastToast());
        RecyclerView photos = laidOut((RecyclerView) form.findViewById(R.id.contentRec));
        photos.getChildAt(0).findViewById(R.id.image).performClick();
        // Without storage permission the tap only shows a toast; the same tap works after the
        // grant.
        assertEquals("请打开sd卡权限", lastToast());
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photos.getChildAt(0).findViewById(R.id.image).performClick();
        // The image result goes to the activity that hosts the form fragment.
        pickImage(main);
        waitUntil("photo uploaded", () -> photos.getAdapter().getItemCount() == 2);
        idle();
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择题型", lastToast());
        // button_type_4 is stored as type 1 and listed as 判断题.
        form.findViewById(R.id.button_type_4).performClick();
        idle();
        form.findViewById(R.id.rl_add_reason).performClick();
        // 审题不清 is stored as reason id r21.
        pickReason(main, "审题不清");
        idle();
        form.findViewById(R.id.btn_save).performClick();

        // Saved, the form closes and the list shows the new question.
        waitUntil("back on the list", () -> find(main, EnterMyQuestionFragment.class) == null);
        // The list is looked up again after the form closes.
        AdapterView<?> list = (AdapterView<?>) find(main, EnteringFragment.class).getView().findViewById(R.id.listview);
        waitUntil("listed", () -> list.getAdapter().getCount() == 1);
        // row() throws when no row has that text, so this line is itself the check.
        row(list, "判断题");
        School.Question q = server.school().recorded("1001", 2).get(0);
        assertTrue(q.body, q.body.startsWith("<p><img src = " + server.url() + "/files/wrong-1001-"));
        assertEquals(1, q.type);
        assertEquals(Arrays.asList("r21"), server.school().answerOf("20230101", "", q.id).reasonIds);
    }

    @Test
    public void e8_recordedQuestionDetailReasonsNoteEditDelete() {
        loginWithProfile("20230101");
        // The question is seeded before the notebook opens, so the list loads it on its first
        // request.
        recorded("8 × 6 = ?", 2, "C");
        MainActivity main = enteredQuestions();
        AdapterView<?> list = (AdapterView<?>) find(main, EnteringFragment.class).getView().findViewById(R.id.listview);
        waitUntil("own list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        row(list, "8 × 6 = ?").performClick();
        // toDetail is kept so that the detail's result can be handed back to the list after the
        // delete.
        Intent toDetail = startedOf(main, RecordSubjectDetailsActivity.class);
        RecordSubjectDetailsActivity detail = start(RecordSubjectDetailsActivity.class, toDetail);
        waitUntil("detail", () -> shows(detail, "单项选择题") && shows(detail, "8 × 6 = ?"));
        // The reasons arrive by their own request; the picker's answer is merged into them.
        waitUntil("reasons", () -> field(detail, RecordSubjectDetailsActivity.class, "reasonList") != null);

        detail.findViewById(R.id.rl_add_reason).performClick();
        pickReason(detail, "概念不清");
        detail.findViewById(R.id.rl_add_note).performClick();
        writeNote(detail, "看清题目再选");
        School.Question q = server.school().recorded("1001", 2).get(0);
        School.Answer a = server.school().answerOf("20230101", "", q.id);
        // The assertion re-reads the answer object it got from the server until it holds both the
        // reason and the note.
        waitUntil("reason and note saved", () -> a.reasonIds.contains("r11") && "看清题目再选".equals(a.comment));
        // The detail keeps the saved note once the answer is back.
        QuestionBean kept = (QuestionBean) field(detail, RecordSubjectDetailsActivity.class, "bean");
        // The saved note is expected on the last answer info of the detail's question bean.
        List<AnswerInfo> infos = kept.getAnswerInfoList();
        waitUntil("note kept", () -> "看清题目再选".equals(infos.get(infos.size() - 1).getComment()));

        // Edit (E6 in edit mode): another answer; the detail reloads.
        detail.findViewById(R.id.img_title_right_1).performClick();
        // The edit button opens the record screen for this question; throughPicker requires that
        // it finishes after the edit.
        throughPicker(detail, PhotosRecordProblemActivity.class, edit -> {
            // The note editor opens with the note the question has.
            edit.findViewById(R.id.rl_add_note).performClick();
            // startedOf only reads the note intent; the note screen itself is never run.
            assertEquals("看清题目再选", startedOf(edit, QuestionNoteActivity.class).getStringExtra("NOTE"));
            AdapterView<?> options = (AdapterView<?>) edit.findViewById(R.id.item_topic).findViewById(R.id.gridVbefitv);
            row(options, "D").findViewById(R.id.checkbox).performClick();
            edit.findViewById(R.id.title_ll_right).performClick();
            waitUntil("edited", edit::isFinishing);
            assertEquals("编辑成功!", lastToast());
        });
        // The detail shows "D" only after it reloads from the server, since it learns of the edit
        // only through the edit screen's result.
        waitUntil("reloaded", () -> shows(detail, "D"));
        // q is the stored question read earlier, so the edit changed that stored record.
        assertEquals("D", q.answer);
        assertTrue(shows(detail, "概念不清") && shows(detail, "看清题目再选"));

        // Delete after its confirm; the list drops the question.
        detail.findViewById(R.id.img_title_right_2).performClick();
        // tv_right confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitUntil("deleted", detail::isFinishing);
        assertTrue(server.school().recorded("1001", 2).isEmpty());
        // The detail was started by hand rather than through throughPicker, so its result is
        // handed back to the list here.
        shadowOf(main).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        idle();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void e8_deleteBeforeTheRecordLoadedWaits() {
        loginWithProfile("20230101");
        // A list row whose question was deleted meanwhile: the record never loads.
        QuestionBean gone = new Gson().fromJson("{\"id\":\"r404\"}", QuestionBean.class);
        RecordSubjectDetailsActivity detail = start(RecordSubjectDetailsActivity.class,
                new Intent(app(), RecordSubjectDetailsActivity.class).putExtra("QUESTION", (Serializable) gone));
        // The refusal toast shows once the load has failed.
        waitUntil("refused", () -> "题目不存在".equals(lastToast()));
        detail.findViewById(R.id.img_title_right_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // Deleting a record that never loaded is refused, and the screen stays open.
        assertEquals("请稍后操作!", lastToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void e9_pickersSaveReasonsPointsAndNote() {
        loginWithProfile("20230101");
        // The answer for task T205, question q243; each picker below writes into this record.
        School.Answer a = server.school().answerOf("20230101", "T205", "q243");
        // Reasons, as the revise screen opens them (REGION 0: saved by the picker).
        WrongReasonTreeActivity reasons = start(WrongReasonTreeActivity.class, new Intent(app(), WrongReasonTreeActivity.class)
                .putExtra("SUBJECT_ID", 2).putExtra("ANSWER_ID", a.id).putExtra("TASK_ID", "T205")
                .putExtra("QUESTION_ID", "q243").putParcelableArrayListExtra("REASON", new ArrayList<>()));
        AdapterView<?> tree = (AdapterView<?>) reasons.findViewById(R.id.listView);
        waitUntil("reason tree", () -> tree.getAdapter() != null);
        row(tree, "审题不清").findViewById(R.id.item_layout).performClick();
        reasons.findViewById(R.id.right_image).performClick();
        // With an answer id given, the picker saves the reasons itself before finishing.
        waitUntil("reasons saved", reasons::isFinishing);
        assertEquals(Arrays.asList("r21"), a.reasonIds);

        // Knowledge points, as the revise screen opens them (REGION 0): the tree of the subject.
        KnowledgeTreeActivity points = start(KnowledgeTreeActivity.class, new Intent(app(), KnowledgeTreeActivity.class)
                .putExtra("QUESTION_ID", "q243").putExtra("ANSWER_ID", a.id));
        AdapterView<?> kTree = (AdapterView<?>) points.findViewById(R.id.listView);
        waitUntil("knowledge tree", () -> kTree.getAdapter() != null);
        row(kTree, "长方形和正方形的周长").findViewById(R.id.item_layout).performClick();
        // tv_confirm saves the chosen point against the answer id.
        points.findViewById(R.id.tv_confirm).performClick();
        waitUntil("points saved", points::isFinishing);
        // 长方形和正方形的周长 is stored as k221.
        assertEquals(Arrays.asList("k221"), a.pointIds);
        // As the marking screen opens it for a question not yet marked (REGION 2, no answer):
        // the choice is only handed back.
        KnowledgeTreeActivity choose = start(KnowledgeTreeActivity.class, new Intent(app(), KnowledgeTreeActivity.class)
                .putExtra("REGION", 2).putExtra("QUESTION_ID", "q211").putExtra("LIST", new ArrayList<>()));
        AdapterView<?> cTree = (AdapterView<?>) choose.findViewById(R.id.listView);
        waitUntil("knowledge tree", () -> cTree.getAdapter() != null);
        row(cTree, "乘法口诀").findViewById(R.id.item_layout).performClick();
        // With REGION 2 and no answer id, the confirm only sets a result and stores nothing.
        choose.findViewById(R.id.tv_confirm).performClick();
        // The result carries a map under Constants.Map, keyed by point id; 乘法口诀 is k212.
        assertTrue(((java.util.Map<?, ?>) shadowOf(choose).getResultIntent().getSerializableExtra(Constants.Map)).containsKey("k212"));

        // The reflection with an answer id: leaving unsaved asks first, saving stores it.
        QuestionNoteActivity note = start(QuestionNoteActivity.class, new Intent(app(), QuestionNoteActivity.class)
                .putExtra("ANSWER_ID", a.id));
        ((MultiEditInputView) note.findViewById(R.id.editText)).setContentText("周长是四条边的和");
        // Back with unsaved text does not finish the screen.
        note.onBackPressed();
        assertFalse(note.isFinishing());
        note.findViewById(R.id.title_ll_right).performClick();
        waitUntil("note saved", note::isFinishing);
        assertEquals("周长是四条边的和", a.comment);
        // The note is also handed back under "NOTE", the key the record screen reads when opening
        // the editor.
        assertEquals("周长是四条边的和", shadowOf(note).getResultIntent().getStringExtra("NOTE"));
    }

    @Test
    public void e10_wrongQuestionsOfHomeworkRouteTaps() {
        loginWithProfile("20230101");
        // As the online homework opens it after submission (REGION 4, 去订正).
        Intent intent = new Intent(app(), StuQuestionListActivity.class).putExtra("REGION", 4)
                .putExtra("TITLE", "数学第二单元作业").putExtra("SUBJECT_ID", 2)
                .putExtra("stuOnline", "stuOnline").putExtra("TASK_ID", "T205");
        StuQuestionListActivity list = start(StuQuestionListActivity.class, intent);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        // Two wrong questions are listed for T205 under REGION 4.
        waitUntil("wrong questions", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // Revised → detail; not revised → revise; all revised → back says 1000 (查看错题).
        child(rows, "7 × 9").findViewById(R.id.item_question).performClick();
        // The startedOf call doubles as the assertion: it throws if no detail was started.
        startedOf(list, StuQuestionDetailActivity.class);
        child(rows, "花坛").findViewById(R.id.item_question).performClick();
        // The 花坛 question opens the revise screen instead.
        Intent revise = startedOf(list, StuWrongQuestionActivity.class);
        // RESULT_OK with q243 in "QUESTION_ID" marks that question as revised.
        shadowOf(list).receiveResult(revise, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("QUESTION_ID", new ArrayList<>(Arrays.asList("q243"))));
        list.findViewById(R.id.title_ll_left).performClick();
        // Once every listed question is revised, leaving sets result code 1000.
        assertEquals(1000, shadowOf(list).getResultCode());

        // 去标记 ("biaoji"): a tap opens the marking screen.
        TaskInfoBean task = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(app(), "S_TOKEN"))
                .create(StudentService.class).getTask(Util.parseBody(new addTaskPostBody(app(), "T205"))).toBlocking().first();
        // Copying the first intent keeps its REGION, title, subject and task extras; the copy adds
        // "biaoji", the task and its status.
        StuQuestionListActivity mark = start(StuQuestionListActivity.class, new Intent(intent)
                .putExtra("biaoji", "biaoji").putExtra("TASK", task).putExtra("TASK_STATUS", 2));
        RecyclerView markRows = (RecyclerView) mark.findViewById(R.id.recyclerView);
        waitUntil("questions to mark", () -> markRows.getAdapter() != null);
        // Here a tap opens the marking screen rather than the detail or revise screen.
        child(markRows, "花坛").findViewById(R.id.item_question).performClick();
        startedOf(mark, QuestionMarkedActivity.class);

        // By a wrong reason (the reason chart's REGION 1): only questions under that reason.
        StuQuestionListActivity byReason = start(StuQuestionListActivity.class, new Intent(app(), StuQuestionListActivity.class)
                .putExtra("REGION", 1).putExtra("SUBJECT_ID", 2).putExtra("TITLE", "非知识性错误").putExtra("TAG_ID", "r2"));
        RecyclerView reasonRows = (RecyclerView) byReason.findViewById(R.id.recyclerView);
        waitUntil("by reason", () -> reasonRows.getAdapter() != null);
        // Just one question falls under r2.
        assertEquals(1, reasonRows.getAdapter().getItemCount());
        child(reasonRows, "7 × 9").findViewById(R.id.item_question).performClick();
        // A question reached through a reason opens the detail screen.
        startedOf(byReason, StuQuestionDetailActivity.class);
    }
}
