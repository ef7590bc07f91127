/*
 * Tests the wrong-question notebook under MainActivity's 错题 tab against the stub server's wrong
 * book for student "1001". A test logs in with login, opens the tab and a subject through errorTab
 * and notebook, and reads the grouped lists with rows. rows builds each group and child view from
 * the adapter, which gives the full list whatever is laid out on screen. Questions are opened by
 * clicking an adapter child view and following the screen it starts. Results go back to the caller
 * by handing the finished activity's result code and intent to receiveResult by hand. Server
 * outcomes are read through entry and the School model.
 */
package cn.melnetra.android.student;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.student.reconstruct.CommonDetailActivity;
import cn.melnetra.android.student.reconstruct.MainActivity;
import cn.melnetra.android.student.reconstruct.StuWrongQuestionActivity;
import cn.melnetra.android.student.reconstruct.adapter.StuQuestionDetailActivity;
import cn.melnetra.android.student.reconstruct.fragment.ErrorFragment;
import cn.melnetra.android.student.reconstruct.fragment.StuReviseQuestionFragment;
import cn.melnetra.android.student.reconstruct.fragment.StuWrongRevisedFragment;
import cn.melnetra.android.student.reconstruct.fragment.StuWrongWaiteFragment;
import cn.melnetra.android.student.reconstruct.fragment.TaskFollowFragment;
import cn.melnetra.android.student.reconstruct.fragment.WrongNoteFragment;
import cn.melnetra.android.student.reconstruct.view.WrongReasonTreeActivity;
import cn.melnetra.stub.School;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wrong-question notebook: subjects and counts (E1), to revise (E2), revise (E3), revised (E4), follows (E5). */
public class NotebookJobsTest extends JobTestBase {

    /** Logs 20230101 in as StuLoginActivity leaves it, on a phone with camera and storage granted. */
    private void login() {
        // Stores the profile's id under "UID", as the login screen does, and grants camera and
        // storage so photo picking goes ahead.
        SharedPrefsUtils.setStringPreference(app(), "UID", loginWithProfile("20230101").getId());
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** MainActivity on the "错题" tab with its subject grid loaded. */
    private MainActivity errorTab() {
        MainActivity main = start(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.radio_group)).check(R.id.button_error);
        waitUntil("subject grid", () -> grid(main).getChildCount() == 3);
        return main;
    }

    /** The "错题" tab with one subject's notebook open (0 语文, 1 数学). */
    private MainActivity notebook(int subject) {
        MainActivity main = errorTab();
        grid(main).getChildAt(subject).performClick();
        // Both the tab label and the list's adapter must be present before tests read or tap the
        // list.
        waitUntil("tabs", () -> shows(main, "未订正") && waitList(main).getExpandableListAdapter() != null);
        return main;
    }

    private static RecyclerView grid(MainActivity main) {
        ErrorFragment error = find(main, ErrorFragment.class);
        // laidOut ensures the grid's children exist before callers read or click them.
        return laidOut((RecyclerView) error.getView().findViewById(R.id.recyclerView));
    }

    private static ExpandableListView waitList(MainActivity main) {
        StuWrongWaiteFragment f = find(main, StuWrongWaiteFragment.class);
        // Returns null while the fragment is not among MainActivity's fragments.
        return f == null ? null : (ExpandableListView) f.getView().findViewById(R.id.expandle_wrong_wait);
    }

    /** Group titles, each followed by its questions' texts. */
    private static List<String> rows(ExpandableListView list) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int g = 0; g < a.getGroupCount(); g++) {
            // Each view is built fresh from the adapter with a null convertView, and groups are
            // asked for as expanded, so the result does not depend on what the screen has expanded
            // or scrolled to.
            out.addAll(texts(a.getGroupView(g, true, null, list)));
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                out.addAll(texts(a.getChildView(g, c, false, null, list)));
            }
        }
        return out;
    }

    /** Taps a question of the grouped list and opens the screen it starts. */
    private <T extends Activity> T open(MainActivity main, ExpandableListView list, int group, int child) {
        // The click goes to a child view the adapter just built, which runs the same click
        // handling as a row on screen.
        list.getExpandableListAdapter().getChildView(group, child, false, null, list).performClick();
        return follow(main);
    }

    /** Opens the un-revised question 48 ÷ 6 (q231, answered B, key C) from the math notebook. */
    private StuWrongQuestionActivity reviseQ231(MainActivity main) {
        StuWrongQuestionActivity q = open(main, waitList(main), 1, 0);
        waitUntil("question", () -> shows(q, "48 ÷ 6") && shows(q, "提交订正"));
        // The check config (whether a wrong reason is asked for) comes by a request of its own
        // after the question; submitting before it only says "出现异常".
        waitUntil("check config", () -> {
            for (Fragment f : q.getSupportFragmentManager().getFragments()) {
                if (f instanceof StuReviseQuestionFragment && f.isMenuVisible()) {
                    // The private checkConfig field is read by reflection, and only from the
                    // fragment with a visible menu, because the screen can hold several revise
                    // fragments.
                    return field(f, StuReviseQuestionFragment.class, "checkConfig") != null;
                }
            }
            return false;
        });
        return q;
    }

    private static <F extends Fragment> F find(MainActivity main, Class<F> type) {
        return find(main.getSupportFragmentManager().getFragments(), type);
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return (F) f;
            }
            // Search is depth-first through child fragment managers of added fragments only, and
            // returns the first instance of the type found.
            F inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Taps a view and lets the tap's posted work run (ButterKnife takes one tap per frame). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Picks a wrong reason in the tree the screen opened, which saves it and returns it. */
    private void chooseReason(Activity caller, String reason) {
        // The same intent is used to build the tree screen and, later, to hand its result back to
        // the caller.
        Intent intent = nextStarted(caller);
        WrongReasonTreeActivity tree = start(WrongReasonTreeActivity.class, intent);
        AdapterView<?> list = (AdapterView<?>) tree.findViewById(R.id.listView);
        waitUntil("reason tree", () -> list.getAdapter() != null);
        Adapter a = list.getAdapter();
        // Every row whose texts contain the reason is tapped; if none matches, no reason is
        // selected.
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, (ViewGroup) list);
            if (texts(row).contains(reason)) {
                row.findViewById(R.id.item_layout).performClick();
            }
        }
        tree.findViewById(R.id.right_image).performClick();
        waitUntil("reason saved", tree::isFinishing);
        // The tree's result is delivered to the caller by hand, so the caller's result handling
        // runs before the test goes on.
        shadowOf(caller).receiveResult(intent, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
        idle();
    }

    private static School.WrongEntry entry(String questionId) {
        // Throws instead of returning null, so a question missing from the book fails with its id.
        for (School.WrongEntry w : server.school().wrongBook("1001", 0)) {
            if (w.questionId.equals(questionId)) {
                return w;
            }
        }
        throw new AssertionError("not in the book: " + questionId);
    }

    @Test
    public void e1_subjectsAndTabCounts() {
        login();
        MainActivity main = errorTab();
        // 语文 has one question to revise, 数学 two, 英语 none (its badge is hidden).
        assertEquals(Arrays.asList("1", "2"), texts(grid(main)));
        grid(main).getChildAt(1).performClick();
        waitUntil("math notebook", () -> shows(main, "数学错题") && shows(main, "录错题"));
        TabLayout tabs = (TabLayout) find(main, WrongNoteFragment.class).getView().findViewById(R.id.tagLayout);
        // Each tab gives its count followed by its label.
        assertEquals(Arrays.asList("2", "未订正", "1", "已订正", "0", "我的关注", "0", "录错题"), texts(tabs));
    }

    @Test
    public void e2_unrevisedGroupedByDate() {
        login();
        MainActivity main = notebook(1);
        List<String> rows = rows(waitList(main));
        // Newest first, under the day the answer was given.
        assertEquals(Arrays.asList(entry("q243").createTime.substring(0, 10), "简答题"), rows.subList(0, 2));
        assertEquals(entry("q231").createTime.substring(0, 10), rows.get(3));
        assertTrue(rows.get(5), rows.get(5).startsWith("48 ÷ 6 = ?"));

        StuWrongQuestionActivity q = reviseQ231(main);
        List<QuestionBean> passed = q.getIntent().getParcelableArrayListExtra("QUESTION_LIST");
        // The question list and position passed in the extras must point at q231.
        assertEquals("q231", passed.get(q.getIntent().getIntExtra("CHILD_POSITION", -1)).getId());
    }

    @Test
    public void e3_reviseChoiceRight() {
        login();
        MainActivity main = notebook(1);
        StuWrongQuestionActivity q = reviseQ231(main);
        click(q, R.id.tv_go_commit);
        // Submitting before a reason is chosen is refused locally.
        assertEquals("请选择错因...", lastToast());
        click(q, R.id.rl_switch_reasons);
        chooseReason(q, "计算粗心");
        // Leaving with a reason not yet submitted asks first.
        q.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("您添加的标记和反思还未提交，确认返回将丢失未提交的内容"));
        assertFalse(q.isFinishing());
        // Dismissing the question keeps the screen open, so the revision can continue.
        ask.dismiss();
        // C is the key for q231, so this revision is marked right.
        withText(laidOut((RecyclerView) q.findViewById(R.id.answer_recyclerView)), "C").performClick();
        click(q, R.id.tv_go_commit);
        waitUntil("revised", () -> shows(q, "已订正"));
        assertEquals("订正正确", lastToast());
        assertTrue(server.school().revised(entry("q231")));

        // Back in the notebook the revised question has left the list.
        q.onBackPressed();
        // Delivering the result by hand lets the notebook refresh its list, which drops the
        // revised question.
        shadowOf(main).receiveResult(q.getIntent(), shadowOf(q).getResultCode(), shadowOf(q).getResultIntent());
        idle();
        assertFalse(rows(waitList(main)).toString(), rows(waitList(main)).toString().contains("48 ÷ 6"));
    }

    @Test
    public void e3_wrongRevisionStaysToRevise() {
        login();
        MainActivity main = notebook(1);
        StuWrongQuestionActivity q = reviseQ231(main);
        click(q, R.id.rl_switch_reasons);
        chooseReason(q, "审题不清");
        // A is wrong: the screen still shows 已订正, but the server does not count it as revised and
        // the question stays in the list.
        withText(laidOut((RecyclerView) q.findViewById(R.id.answer_recyclerView)), "A").performClick();
        click(q, R.id.tv_go_commit);
        waitUntil("marked", () -> shows(q, "已订正"));
        assertEquals("订正错误", lastToast());
        assertFalse(server.school().revised(entry("q231")));
        q.onBackPressed();
        shadowOf(main).receiveResult(q.getIntent(), shadowOf(q).getResultCode(), shadowOf(q).getResultIntent());
        idle();
        assertTrue(rows(waitList(main)).toString().contains("48 ÷ 6"));
    }

    @Test
    public void e3_revisePhotos() throws IOException, JSONException {
        login();
        MainActivity main = notebook(0);
        StuWrongQuestionActivity q = open(main, waitList(main), 0, 0);
        waitUntil("question", () -> shows(q, "白日依山尽") && shows(q, "书写潦草"));
        click(q, R.id.tv_go_commit);
        // A photo question cannot be submitted without an uploaded photo.
        assertEquals("请上传订正作答", lastToast());
        RecyclerView photos = laidOut((RecyclerView) q.findViewById(R.id.recyclerView_image));
        photos.getChildAt(0).findViewById(R.id.image).performClick();
        pickImage(q);
        // Two items means the one uploaded photo plus the cell used to add more.
        waitUntil("photo uploaded", () -> photos.getAdapter().getItemCount() == 2);
        click(q, R.id.tv_go_commit);
        waitUntil("revised", () -> shows(q, "已订正"));
        assertEquals("订正成功", lastToast());
        // The revision holds the photo the upload host stored; photos count as revised.
        School.Answer revision = server.school().revisions(server.school().findAnswer(entry("q102").answerId)).get(0);
        // imageContent is a JSON array of photos; the URL minus the server's "/files/" prefix must
        // be a key the server stored.
        String url = new JSONArray(revision.imageContent).getJSONObject(0).getString("url");
        assertTrue(url, url.startsWith(server.url() + "/files/")
                && server.school().uploads.containsKey(url.substring((server.url() + "/files/").length())));
        assertTrue(server.school().revised(entry("q102")));
    }

    @Test
    public void e3_atMostNinePhotos() throws IOException {
        login();
        MainActivity main = notebook(0);
        StuWrongQuestionActivity q = open(main, waitList(main), 0, 0);
        waitUntil("question", () -> shows(q, "白日依山尽"));
        RecyclerView photos = (RecyclerView) q.findViewById(R.id.recyclerView_image);
        for (int i = 1; i <= 10; i++) {
            laidOut(photos);
            // The last cell is always the one that adds a photo.
            photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.image).performClick();
            pickImage(q);
            // Items shown are the photos, capped at 9, plus the add cell: i = 3 gives 4, while i =
            // 9 and i = 10 both give 10.
            int shown = Math.min(i, 9) + 1;
            waitUntil("photo " + i, () -> photos.getAdapter().getItemCount() == shown);
        }
        // The tenth photo is uploaded, then refused.
        waitUntil("refused", () -> "最多上传9张图片".equals(lastToast()));
        assertEquals(10, photos.getAdapter().getItemCount());
    }

    @Test
    public void e4_revisedHistory() {
        login();
        MainActivity main = notebook(1);
        ((TabLayout) find(main, WrongNoteFragment.class).getView().findViewById(R.id.tagLayout)).getTabAt(1).select();
        ExpandableListView list = (ExpandableListView) find(main, StuWrongRevisedFragment.class).getView()
                .findViewById(R.id.expandle_has_revised);
        waitUntil("revised list", () -> list.getExpandableListAdapter() != null);
        // q241 (7 × 9) was answered A and revised to C; grouped under the day of the revision.
        School.Answer revision = server.school().revisions(server.school().findAnswer(entry("q241").answerId)).get(0);
        List<String> rows = rows(list);
        // Revised entries are grouped under the date part of the revision's updateTime, not of the
        // original answer.
        assertEquals(revision.updateTime.substring(0, 10), rows.get(0));
        // Three rows: the date header, a second row, and the one question.
        assertTrue(rows.toString(), rows.get(2).startsWith("7 × 9 = ?") && rows.size() == 3);

        CommonDetailActivity detail = open(main, list, 0, 0);
        waitUntil("detail", () -> shows(detail, "计算粗心") && shows(detail, "乘法口诀"));
        List<String> texts = texts(detail);
        assertEquals(Arrays.asList("我的作答", "A", "参考答案", "C", "解析", "七九六十三。", "订正", "C", "错因", "计算粗心",
                "知识点", "乘法口诀", "反思", "口诀背错了，下次要仔细。"),
                texts.subList(texts.indexOf("我的作答"), texts.indexOf("去订正")));
    }

    @Test
    public void e5_followAndMyFollows() {
        login();
        MainActivity main = notebook(1);
        StuWrongQuestionActivity q = reviseQ231(main);
        click(q, R.id.iv_follow);
        // Following is confirmed on the server's follows list for the student.
        waitUntil("followed", () -> server.school().student("1001").follows.contains("q231"));
        q.onBackPressed();

        ((TabLayout) find(main, WrongNoteFragment.class).getView().findViewById(R.id.tagLayout)).getTabAt(2).select();
        RecyclerView list = (RecyclerView) find(main, TaskFollowFragment.class).getView().findViewById(R.id.recyclerView);
        waitUntil("my follows", () -> list.getAdapter() != null);
        List<String> rows = texts(laidOut(list));
        // Two rows are expected, and the second row is the followed question's text.
        assertTrue(rows.toString(), rows.size() == 2 && rows.get(1).startsWith("48 ÷ 6 = ?"));
        list.findViewById(R.id.item_question).performClick();
        StuQuestionDetailActivity detail = follow(main);
        // The follow state comes by a request of its own; before it a tap follows again.
        waitUntil("detail and its follow state", () -> shows(detail, "[正确答案]")
                && Integer.valueOf(1).equals(field(detail, StuQuestionDetailActivity.class, "isFollow")));
        click(detail, R.id.iv_follow);
        // The tap made after the follow state has loaded removes q231 from the server's follows.
        waitUntil("unfollowed", () -> !server.school().student("1001").follows.contains("q231"));
    }
}
