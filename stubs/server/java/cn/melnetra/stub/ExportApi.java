// Server stand-in: export calls — choosing questions for an export record, print options, the
// PDF (written by Pdf and served at /files/export/<id>.pdf), export history and e-mail requests.
package cn.melnetra.stub;

import cn.melnetra.stub.School.Answer;
import cn.melnetra.stub.School.Export;
import cn.melnetra.stub.School.Question;
import cn.melnetra.stub.School.Student;
import cn.melnetra.stub.School.WrongEntry;
import cn.melnetra.stub.StubServer.Call;
import cn.melnetra.stub.StubServer.Fail;
import cn.melnetra.stub.StubServer.Handler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static cn.melnetra.stub.Views.obj;

final class ExportApi {
    private ExportApi() {
    }

    /** The print options PrintSetupActivity sends (0/1; layout 1 portrait, 0 landscape). */
    private static final String[] OPTIONS = {"wrongQuestionOverview", "classAccuracyRate", "wrongKnowledge",
            "wrongReason", "originalAnswer", "correctAnswer", "layout"};

    static void register(Map<String, Handler> r) {
        r.put("student/recommendOfflineTask", c -> {
            Student st = c.me();
            int subjectId = c.num("subjectId", 0);
            List<String> qs = PracticeApi.pick(c, st, subjectId, PracticeApi.focus(c, st, subjectId, null), 10);
            return obj("id", String.valueOf(create(c, st, subjectId, "纸质练习", qs, new ArrayList<>()).id));
        });
        r.put("student/getTypicalWrongQuestion", c -> {
            Student st = c.me();
            int subjectId = c.num("subjectId", 0);
            // Only questions on the knowledge points of the student's own wrong questions.
            Set<String> focus = PracticeApi.focus(c, st, subjectId, null);
            List<String> qs = new ArrayList<>();
            for (String qid : PracticeApi.pick(c, st, subjectId, focus, 10)) {
                if (PracticeApi.overlap(c.school.question(qid), focus) > 0) {
                    qs.add(qid);
                }
            }
            return obj("id", String.valueOf(create(c, st, subjectId, "典型精练", qs, new ArrayList<>()).id));
        });
        r.put("student/geTitleList", c -> {
            Student st = c.me();
            Export e = own(c, st, c.str("recordId"));
            List<Object> all = new ArrayList<>();
            for (String qid : e.chosen()) {
                if (c.school.findQuestion(qid) != null) {
                    all.add(question(c, st, qid));
                }
            }
            return Views.page(all, c.num("page", 0), c.num("size", 20));
        });
        r.put("student/getWrongCondition", c -> {
            Student st = c.me();
            List<Object> all = new ArrayList<>();
            for (String qid : condition(c, st)) {
                all.add(question(c, st, qid));
            }
            return Views.page(all, c.num("page", 0), c.num("size", 20));
        });
        r.put("student/getQuestionIdsUncheck", c -> {
            Student st = c.me();
            Export e = create(c, st, c.num("subjectId", 0), "错题重练", condition(c, st), c.list("uncheckedIds"));
            return obj("id", String.valueOf(e.id));
        });
        r.put("student/getExportIdByStudent", c -> {
            Student st = c.me();
            int subjectId = c.num("subjectId", 0);
            String tag = c.str("knowledgeId", "");
            List<String> qs = new ArrayList<>();
            for (WrongEntry w : c.school.wrongBook(st.id, subjectId)) {
                if (NotebookApi.points(c.school, w).contains(tag) && !qs.contains(w.questionId)) {
                    qs.add(w.questionId);
                }
            }
            return obj("id", String.valueOf(create(c, st, subjectId, "知识点错题", qs, c.list("uncheckedIds")).id));
        });
        r.put("student/getTagIdLevell", c -> {
            Student st = c.me();
            int subjectId = c.num("subjectId", 0);
            String tag = c.str("tagId", "");
            List<String> qs = new ArrayList<>();
            for (WrongEntry w : c.school.wrongBook(st.id, subjectId)) {
                Answer a = c.school.findAnswer(w.answerId);
                if (a != null && a.reasonIds.contains(tag) && !qs.contains(w.questionId)) {
                    qs.add(w.questionId);
                }
            }
            return obj("id", String.valueOf(create(c, st, subjectId, "错因错题", qs, c.list("uncheckedIds")).id));
        });
        r.put("student/getUpdateQuestionIds", ExportApi::update);
        r.put("student/offlineTaskExportId", c -> {
            Student st = c.me();
            Export e = own(c, st, c.str("recordId"));
            List<Object> out = new ArrayList<>();
            for (String qid : e.chosen()) {
                if (c.school.findQuestion(qid) != null) {
                    out.add(question(c, st, qid));
                }
            }
            return out;
        });
        r.put("student/getSendEmail", c -> email(c, own(c, c.me(), c.str("recordId")).id + ""));
        r.put("student/offlineTaskEmail", c -> email(c, c.school.task(c.str("taskId")).id));
        r.put("student/exportRecordBySunjectId", c -> {
            Student st = c.me();
            int subjectId = c.num("subjectId", 0);
            List<Object> all = new ArrayList<>();
            for (int i = c.school.exports.size() - 1; i >= 0; i--) {
                Export e = c.school.exports.get(i);
                if (e.studentId.equals(st.id) && e.pdfKey != null && (subjectId == 0 || e.subjectId == subjectId)) {
                    all.add(obj("id", e.id, "name", e.time.substring(0, 16) + " " + e.kind,
                            "subjectName", c.school.subjectName(e.subjectId), "questionCount", e.chosen().size()));
                }
            }
            return Views.page(all, c.num("page", 0), c.num("size", 100));
        });
        r.put("student/downloadInfo", ExportApi::download);
    }

    private static Map<String, Object> question(Call c, Student st, String qid) {
        Question q = c.school.question(qid);
        String taskId = q.ownerId != null ? "" : HomeworkApi.taskOf(c.school, st, q);
        return Views.question(c.school, st, q, taskId);
    }

    private static Export own(Call c, Student st, String id) {
        Export e = c.school.export(id);
        if (!e.studentId.equals(st.id)) {
            throw new Fail("导出记录不存在");
        }
        return e;
    }

    private static Export create(Call c, Student st, int subjectId, String kind, List<String> qs, List<String> excluded) {
        if (c.school.subject(subjectId) == null) {
            throw new Fail("科目不存在");
        }
        Export e = new Export();
        e.id = c.school.exports.size() + 1;
        e.studentId = st.id;
        e.subjectId = subjectId;
        e.kind = kind;
        e.name = c.school.subjectName(subjectId) + kind;
        e.questionIds = new ArrayList<>(qs);
        for (String id : excluded) {
            if (qs.contains(id)) {
                e.excluded.add(id);
            }
        }
        e.time = School.now();
        c.school.exports.add(e);
        return e;
    }

    /**
     * The questions of the "错题重练" filter: homework wrong questions (revised "3" / not revised
     * "2"), followed ("4") and recorded ("5") ones of a subject, by question type and time.
     */
    private static List<String> condition(Call c, Student st) {
        int subjectId = c.num("subjectId", 0);
        List<String> types = c.list("types");
        List<String> qTypes = c.list("questionTypes");
        String begin = c.str("beginTime", "0000");
        String end = c.str("endTime", "9999");
        // The end day counts in full.
        String endDay = end.length() >= 10 ? end.substring(0, 10) + " 23:59:59" : end;
        // Homework wrong questions only when "2" or "3" is chosen; no kind at all means all of them.
        boolean revisedToo = types.isEmpty() || types.contains("3");
        boolean unrevisedToo = types.isEmpty() || types.contains("2");
        Set<String> out = new LinkedHashSet<>();
        for (WrongEntry w : c.school.wrongBook(st.id, subjectId)) {
            boolean revised = c.school.revised(w);
            if ((revised ? revisedToo : unrevisedToo) && inTime(w.createTime, begin, endDay)) {
                out.add(w.questionId);
            }
        }
        if (types.contains("4")) {
            for (String qid : st.follows) {
                Question q = c.school.findQuestion(qid);
                if (q != null && q.subjectId == subjectId) {
                    out.add(qid);
                }
            }
        }
        if (types.contains("5")) {
            for (Question q : c.school.recorded(st.id, subjectId)) {
                if (inTime(q.createTime, begin, endDay)) {
                    out.add(q.id);
                }
            }
        }
        List<String> list = new ArrayList<>();
        for (String qid : out) {
            if (qTypes.isEmpty() || qTypes.contains(String.valueOf(typeGroup(c.school.question(qid).type)))) {
                list.add(qid);
            }
        }
        return list;
    }

    /** The filter's question types: online fill-in counts as 填空, oral as 简答. */
    private static int typeGroup(int type) {
        return type == 18 ? 5 : type == 17 ? 8 : type;
    }

    private static boolean inTime(String time, String begin, String end) {
        return time.compareTo(begin) >= 0 && time.compareTo(end) <= 0;
    }

    /**
     * Leaves out the questions unticked on a screen (they must belong to the record, else
     * false) and, from the print setup, keeps the print options.
     */
    private static Object update(Call c) {
        Student st = c.me();
        Export e = own(c, st, c.str("recordId"));
        List<String> ids = c.list("uncheckedIds");
        if (!e.questionIds.containsAll(ids)) {
            return false;
        }
        for (String id : ids) {
            if (!e.excluded.contains(id)) {
                e.excluded.add(id);
            }
        }
        if (e.chosen().isEmpty()) {
            throw new Fail("请选择导出题目");
        }
        for (String o : OPTIONS) {
            String v = c.str(o, null);
            if (v != null) {
                e.printOptions.put(o, v);
            }
        }
        return true;
    }

    /**
     * DownloadInfoBean: writes the record's PDF and gives its name and URL. Without a record id
     * it is the update check: the newest app version and where its package is.
     */
    private static Object download(Call c) {
        if (c.str("recordId") == null) {
            return obj("name", c.school.version.name, "url", c.school.version.url);
        }
        Student st = c.me();
        Export e = own(c, st, c.str("recordId"));
        writePdf(c.school, st, e);
        return obj("name", "export_" + e.id + ".pdf", "url", c.school.baseUrl + "/files/" + e.pdfKey);
    }

    /**
     * Writes the PDF of the record's chosen questions with its print options (each on unless the
     * print setup sent 0): an overview by question type, and per question the class's accuracy,
     * the wrong knowledge points and reasons, the original answer and the revision. Serves it by key.
     */
    static void writePdf(School school, Student st, Export e) {
        List<String> lines = new ArrayList<>();
        Map<String, Integer> types = new LinkedHashMap<>();
        int n = 1;
        for (String qid : e.chosen()) {
            Question q = school.findQuestion(qid);
            if (q == null) {
                // A recorded question deleted since.
                continue;
            }
            types.merge(PracticeApi.typeName(q.type), 1, Integer::sum);
            String taskId = q.ownerId != null ? "" : HomeworkApi.taskOf(school, st, q);
            Answer a = school.original(st.id, taskId, qid);
            lines.add(n++ + ". [" + PracticeApi.typeName(q.type) + "] " + Pdf.plain(q.trunk + " " + q.body));
            if (on(e, "classAccuracyRate") && !taskId.isEmpty()) {
                lines.add("   班级正确率: " + classAccuracy(school, st, taskId, qid));
            }
            if (on(e, "wrongKnowledge")) {
                List<String> ids = a != null && !a.pointIds.isEmpty() ? a.pointIds : q.knowledge;
                lines.add("   错误知识点: " + names(school.knowledge, ids));
            }
            if (on(e, "wrongReason") && a != null && !a.reasonIds.isEmpty()) {
                lines.add("   错因: " + names(school.reasons, a.reasonIds));
            }
            if (on(e, "originalAnswer") && a != null && !a.content.isEmpty()) {
                lines.add("   原始作答: " + a.content);
            }
            List<Answer> revisions = a == null ? new ArrayList<>() : school.revisions(a);
            if (on(e, "correctAnswer") && !revisions.isEmpty()) {
                lines.add("   订正作答: " + revisions.get(0).content);
            }
            lines.add("");
        }
        if (on(e, "wrongQuestionOverview")) {
            List<String> parts = new ArrayList<>();
            for (Map.Entry<String, Integer> t : types.entrySet()) {
                parts.add(t.getKey() + " " + t.getValue() + "题");
            }
            lines.add(0, "错题概览: " + String.join(", ", parts));
            lines.add(1, "");
        }
        boolean landscape = "0".equals(e.printOptions.get("layout"));
        String title = school.subjectName(e.subjectId) + e.kind + " (" + e.chosen().size() + "题)";
        e.pdfKey = "export/" + e.id + ".pdf";
        school.uploads.put(e.pdfKey, Pdf.write(title, lines, landscape));
    }

    private static boolean on(Export e, String option) {
        return !"0".equals(e.printOptions.get(option));
    }

    private static String names(List<School.Node> roots, List<String> ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            School.Node node = School.findNode(roots, id);
            names.add(node == null ? id : node.name);
        }
        return String.join("、", names);
    }

    /** The share of the student's classmates (the student too) whose marked answer was right. */
    private static String classAccuracy(School school, Student st, String taskId, String qid) {
        int marked = 0;
        int right = 0;
        for (Student mate : school.students) {
            Answer a = mate.classId.equals(st.classId) ? school.original(mate.id, taskId, qid) : null;
            if (a != null && a.marked == 1) {
                marked++;
                right += a.score >= 100 ? 1 : 0;
            }
        }
        return Views.percent(right, marked);
    }

    private static Object email(Call c, String recordId) {
        Student st = c.me();
        String email = c.str("email", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail("邮箱格式不正确!");
        }
        School.Email m = new School.Email();
        m.studentId = st.id;
        m.recordId = recordId;
        m.email = email;
        c.school.emails.add(m);
        return true;
    }
}
