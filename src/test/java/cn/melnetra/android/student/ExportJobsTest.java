/*
 * Robolectric tests run against the stub school server and cover the export flow: choosing wrong
 * questions, confirming them, setting print options, fetching and sharing the PDF, exporting a
 * paper practice, and browsing export records. Tests either reach a screen from a home tab or
 * start it directly with the extras it reads. They then check the result on the server's
 * School.Export record: its chosen questions, print options and kind. Downloaded PDFs are read
 * from shareData under the app's files directory once they have bytes. Their text is matched as
 * UTF-16BE hex, which is how pdfText renders it.
 */
package cn.melnetra.android.student;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.BenefitsDerivedActivity;
import cn.melnetra.android.student.reconstruct.ConfirmTheExportActivity;
import cn.melnetra.android.student.reconstruct.ExportRecordActivity;
import cn.melnetra.android.student.reconstruct.MainActivity;
import cn.melnetra.android.student.reconstruct.PDFLoaderActivity;
import cn.melnetra.android.student.reconstruct.PrintSetupActivity;
import cn.melnetra.android.student.reconstruct.TypicalWrongTopicActivity;
import cn.melnetra.stub.School;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Export and print: filter (G1), confirm (G2), print setup (G3), PDF (G4), paper practice (G5), records (G6). */
public class ExportJobsTest extends JobTestBase {

    /** Logs in and opens a tab of the home screen, once the homework tab has saved the profile. */
    private MainActivity tab(int button) {
        loginAs("20230101", "123456");
        MainActivity main = start(MainActivity.class);
        // Later screens read the profile the homework tab saves, so the tab is only switched once
        // it is there.
        waitUntil("profile", () -> UserBiz.getStuDetailInfo(app()) != null);
        main.findViewById(button).performClick();
        idle();
        return main;
    }

    /** Taps the view that shows the text. */
    private static void tap(Activity screen, String text) {
        // Searches the whole window after layout, so a view anywhere on the screen can be tapped
        // by its text.
        View view = withText(laidOut(screen.getWindow().getDecorView()), text);
        // Fails with every text on the screen, so a missing label shows what was there instead.
        assertTrue(text + " not in " + texts(screen), view != null);
        view.performClick();
        idle();
    }

    /** The question check boxes of a list, in row order. */
    private static List<View> ticks(Activity screen) {
        // Rows without a check box are skipped, so index 2 is the third box, not necessarily the
        // third row.
        ViewGroup list = laidOut((ViewGroup) screen.findViewById(R.id.recyclerView));
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View box = list.getChildAt(i).findViewById(R.id.cboxSelect);
            if (box != null) {
                out.add(box);
            }
        }
        return out;
    }

    /** The preview of an export record, as F2, G1 and H2 open it. */
    private ConfirmTheExportActivity preview(String recordId) {
        Intent intent = new Intent(app(), ConfirmTheExportActivity.class);
        intent.putExtra("NAME", "导出预览");
        intent.putExtra("RECORDID", recordId);
        intent.putExtra("tv_empty", "暂无可导出的错题");
        return start(ConfirmTheExportActivity.class, intent);
    }

    private PDFLoaderActivity pdfOf(String recordId) {
        Intent intent = new Intent(app(), PDFLoaderActivity.class);
        intent.putExtra("QUESTION_ID", recordId);
        return start(PDFLoaderActivity.class, intent);
    }

    /** The PDF the preview screen downloaded, once it is there. */
    private String downloaded(String name) throws Exception {
        File file = new File(app().getFilesDir(), "shareData/" + name);
        // File.length() is 0 while the file does not exist, so this wait covers both a missing
        // file and an empty one.
        waitUntil("download of " + name, () -> file.length() > 0);
        // ISO-8859-1 maps each byte to exactly one char, so the raw PDF bytes survive as a String
        // that can be searched with contains.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }

    /** Text as the export's PDF writes it (UTF-16 in hex). */
    private static String pdfText(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_16BE)) {
            // Each byte becomes two upper-case hex digits. For example, "A" is 0x0041 in UTF-16BE
            // and gives "0041".
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    @Test
    public void g1_filterWrongQuestionsByDateRangeAndExport() {
        BenefitsDerivedActivity filter = tapUntilStarted(tab(R.id.button_ascension), R.id.disWrongImg);
        tap(filter, "数学");
        tap(filter, "自定义");
        // From 10 days ago: the flower bed (7 days ago), not 48 ÷ 6 (11 days ago).
        ListView rows = laidOut((ListView) filter.findViewById(R.id.listV));
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Only the row whose time fields are visible, the custom range, gets its begin time
            // tapped, which opens a date picker.
            if (rows.getChildAt(i).findViewById(R.id.linear_time).getVisibility() == View.VISIBLE) {
                rows.getChildAt(i).findViewById(R.id.tv_begin_time).performClick();
            }
        }
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -10);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as is DatePickerDialog's month, so it passes through
        // unchanged.
        picker.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(filter, "开始练习");
        TypicalWrongTopicActivity list = follow(filter);
        waitUntil("questions", () -> shows(list, "导出预览 (共1题)"));
        assertTrue(shows(list, "花坛") && !shows(list, "48 ÷ 6 = ?"));

        list.findViewById(R.id.textvExport).performClick();
        ConfirmTheExportActivity preview = follow(list);
        School.Export export = server.school().export(preview.getIntent().getStringExtra("RECORDID"));
        // Only the flower bed question, q243, falls in the range and is exported.
        assertEquals(Arrays.asList("q243"), export.chosen());
        waitUntil("preview", () -> shows(preview, "确认导出 (共1题)"));
    }

    @Test
    public void g1_followedOnlyWithNoneFollowedShowsTheEmptyText() {
        BenefitsDerivedActivity filter = tapUntilStarted(tab(R.id.button_ascension), R.id.disWrongImg);
        // 数学 has homework wrong questions, but only 我的关注 is chosen and nothing is followed.
        tap(filter, "数学");
        tap(filter, "我的关注");
        tap(filter, "开始练习");
        TypicalWrongTopicActivity list = follow(filter);
        waitUntil("empty text", () -> shows(list, "当前条件下没有错题"));
        // With an empty list the export button is hidden, not just disabled.
        assertEquals(View.GONE, list.findViewById(R.id.textvExport).getVisibility());
    }

    @Test
    public void g2_confirmUntickedQuestionsAreLeftOut() {
        loginWithProfile("20230101");
        // The seed's record 1: three questions of 数学.
        ConfirmTheExportActivity preview = preview("1");
        waitUntil("questions", () -> shows(preview, "确认导出 (共3题)"));
        // Unticks all three questions, so the export that follows must be refused.
        for (View box : ticks(preview)) {
            box.performClick();
        }
        preview.findViewById(R.id.textvExport).performClick();
        assertEquals("请勾选题目!", lastToast());
        assertNull(nextScreen(preview));

        // Ticking the third box back leaves one question chosen.
        ticks(preview).get(2).performClick();
        assertTrue(shows(preview, "确认导出 (共1题)"));
        preview.findViewById(R.id.textvExport).performClick();
        PrintSetupActivity setup = follow(preview);
        School.Export export = server.school().export("1");
        assertEquals(1, export.chosen().size());
        // ids carries the two unticked questions, while the record's chosen list keeps the one
        // left ticked.
        assertEquals(2, ((String[]) setup.getIntent().getSerializableExtra("ids")).length);
    }

    @Test
    public void g3_printSetupCustomLandscape() throws Exception {
        loginWithProfile("20230101");
        Intent intent = new Intent(app(), PrintSetupActivity.class);
        intent.putExtra("RECORDID", "1");
        // Passing q231 as ids leaves q241 and q243 chosen on record 1, as the first assertion
        // below checks.
        intent.putExtra("ids", new String[]{"q231"});
        PrintSetupActivity setup = start(PrintSetupActivity.class, intent);
        setup.findViewById(R.id.radio_custom).performClick();
        tap(setup, "错因");
        tap(setup, "原始作答");
        // radio_transverse picks landscape pages, and chck confirms and opens the PDF screen.
        setup.findViewById(R.id.radio_transverse).performClick();
        setup.findViewById(R.id.chck).performClick();
        PDFLoaderActivity pdf = follow(setup);

        School.Export export = server.school().export("1");
        assertEquals(Arrays.asList("q241", "q243"), export.chosen());
        // Compares the whole options map as text, so the flags, their 0/1 form and the key order
        // must all match.
        assertEquals("{wrongQuestionOverview=0, classAccuracyRate=0, wrongKnowledge=0, wrongReason=1, "
                + "originalAnswer=1, correctAnswer=0, layout=0}", export.printOptions.toString());
        // Landscape A4 pages with the reasons and original answers, not the revisions or the overview.
        String file = downloaded("export_1.pdf");
        // 842 × 595 points is an A4 page turned sideways.
        assertTrue(file.contains("/MediaBox [0 0 842 595]"));
        assertTrue(file.contains(pdfText("错因: 计算粗心")) && file.contains(pdfText("原始作答: A")));
        assertFalse(file.contains(pdfText("订正作答")) || file.contains(pdfText("错题概览")));

        // Back on the setup, the overview is ticked for one confirm and unticked for the next.
        tap(setup, "错题概览");
        setup.findViewById(R.id.chck).performClick();
        // Each confirm sends the options again, so the server's value follows the box: 1 after
        // ticking, 0 after unticking.
        waitUntil("overview on", () -> "1".equals(export.printOptions.get("wrongQuestionOverview")));
        tap(setup, "错题概览");
        setup.findViewById(R.id.chck).performClick();
        waitUntil("overview off", () -> "0".equals(export.printOptions.get("wrongQuestionOverview")));
    }

    @Test
    public void g4_pdfPreviewSharesToWeChat() throws Exception {
        loginWithProfile("20230101");
        PDFLoaderActivity pdf = pdfOf("1");
        // "%PDF-" is the header every PDF file starts with.
        assertTrue(downloaded("export_1.pdf").startsWith("%PDF-"));
        idle();
        pdf.findViewById(R.id.tv_share).performClick();
        // The share board is a popup window; its content view is searched for the entry's text.
        View board = shadowOf(app()).getLatestPopupWindow().getContentView();
        withText(board, "微信好友").performClick();
        Intent share = nextStarted(pdf);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share Intent is aimed at one app by its package, with the PDF attached as
        // EXTRA_STREAM.
        assertEquals("com.tencent.mm", share.getPackage());
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through a content URI under the app's authority, with the path below
        // the files directory.
        assertEquals("content://cn.melnetra.android.student/files/shareData/export_1.pdf", file.toString());
    }

    @Test
    public void g5_paperPracticeToPdf() throws Exception {
        // Sets up the school's purchase through PracticeJobsTest's static helper before logging
        // in.
        PracticeJobsTest.schoolBuysWeeklyImprovement();
        MainActivity main = tab(R.id.button_ascension);
        // Taps the weekly improvement entry on each try until tv_Offline appears in the view tree.
        waitUntil("weekly improvement", () -> {
            main.findViewById(R.id.tv_week_improveVip).performClick();
            idle();
            return main.findViewById(R.id.tv_Offline) != null;
        });
        ConfirmTheExportActivity paper = tapUntilStarted(main, R.id.tv_Offline);
        assertEquals("纸质练习", paper.getIntent().getStringExtra("NAME"));
        waitUntil("questions", () -> shows(paper, "确认导出 (共6题)"));
        assertTrue(shows(paper, "强化错误知识点：乘法口诀"));
        paper.findViewById(R.id.textvExport).performClick();
        PDFLoaderActivity pdf = follow(paper);

        // The record id reaches the PDF screen as QUESTION_ID, and the file is named
        // export_<id>.pdf.
        String id = pdf.getIntent().getStringExtra("QUESTION_ID");
        assertTrue(downloaded("export_" + id + ".pdf").startsWith("%PDF-"));
        School.Export export = server.school().export(id);
        assertEquals("纸质练习", export.kind);
        assertEquals(6, export.chosen().size());
    }

    @Test
    public void g6_exportRecordsBySubjectReopenPdf() {
        ExportRecordActivity records = tapUntilStarted(tab(R.id.button_person), R.id.relayLoutExportRecord);
        // 语文 is shown first and has no export records, so the empty text appears.
        waitUntil("语文", () -> shows(records, "您还没有导出过错题!"));
        records.findViewById(R.id.title_ll_right).performClick();
        pickInPopup(1);
        // Index 1 switches to 数学, whose record 1 has 3 questions.
        waitUntil("数学", () -> laidOut(records.getWindow().getDecorView()) != null && shows(records, "题量: 3题"));
        assertFalse(shows(records, "您还没有导出过错题!"));
        tap(records, "导出");
        PDFLoaderActivity pdf = follow(records);
        // Tapping 导出 on record 1 reopens its PDF by the same id.
        assertEquals("1", pdf.getIntent().getStringExtra("QUESTION_ID"));
    }
}
