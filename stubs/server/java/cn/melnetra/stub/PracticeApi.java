// Server stand-in: practice calls — the weekly online practice, the extension practice after a
// homework, and error reports on practice questions.
package cn.melnetra.stub;

import cn.melnetra.stub.School.Answer;
import cn.melnetra.stub.School.Practice;
import cn.melnetra.stub.School.Question;
import cn.melnetra.stub.School.Student;
import cn.melnetra.stub.School.Task;
import cn.melnetra.stub.School.WrongEntry;
import cn.melnetra.stub.StubServer.Call;
import cn.melnetra.stub.StubServer.Fail;
import cn.melnetra.stub.StubServer.Handler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static cn.melnetra.stub.Views.obj;

final class PracticeApi {
    private PracticeApi() {
    }

    /** How many questions a practice holds at most. */
    private static final int SIZE = 5;

    static void register(Map<String, Handler> r) {
        r.put("student/taskIdAndStatus", PracticeApi::weekly);
        r.put("student/recommendOnlineTask", c -> {
            Student st = c.me();
            Practice p = own(c, st, c.str("recommendTaskId"));
            List<Object> out = new ArrayList<>();
            for (String qid : p.questionIds) {
                Map<String, Object> q = Views.question(c.school, st, c.school.question(qid), p.id);
                q.put("recommendTaskId", p.id);
                out.add(q);
            }
            return out;
        });
        r.put("student/onlineTask", PracticeApi::submitOnline);
        r.put("student/onlineTaskDetail", PracticeApi::report);
        r.put("student/onlineTaskList", c -> {
            Student st = c.me();
            int subjectId = c.num("subjectId", 0);
            List<Object> all = new ArrayList<>();
            for (int i = c.school.practices.size() - 1; i >= 0; i--) {
                Practice p = c.school.practices.get(i);
                if (p.studentId.equals(st.id) && p.kind.equals("online") && p.submitted
                        && (subjectId == 0 || p.subjectId == subjectId)) {
                    all.add(obj("subjectName", c.school.subjectName(p.subjectId), "questionCount",
                            p.questionIds.size(), "taskName", p.name, "recommendTaskId", p.id));
                }
            }
            @SuppressWarnings("unchecked")
            List<Object> page = (List<Object>) Views.page(all, c.num("page", 0), c.num("size", 20)).get("content");
            return page;
        });
        r.put("student/checkEndtendTask", PracticeApi::checkExtend);
        r.put("student/addExtendTask", c -> info(c, extend(c, c.me(), c.school.task(c.str("taskId")), true)));
        r.put("student/extendTaskGet", c -> {
            Practice p = extend(c, c.me(), c.school.task(c.str("taskId")), false);
            return p == null ? null : info(c, p);
        });
        r.put("student/extendTaskQuestions", c -> {
            Student st = c.me();
            Practice p = own(c, st, c.str("recommendTaskId"));
            List<Object> out = new ArrayList<>();
            for (String qid : p.questionIds) {
                Question q = c.school.question(qid);
                Map<String, Object> view = Views.question(c.school, st, q, p.id);
                if (q.type == 1) {
                    // This screen scores by comparing the chosen option label (对/错) with the key.
                    String label = "T".equals(q.answer) ? "对" : "错";
                    view.put("rightAnswer", label);
                    @SuppressWarnings("unchecked")
                    Map<String, Object> content = (Map<String, Object>) view.get("content");
                    content.put("answer", label);
                }
                out.add(view);
            }
            return out;
        });
        r.put("student/extentTakAnswer", c -> {
            Student st = c.me();
            Practice p = own(c, st, c.str("recommendTaskId"));
            String qid = c.str("questionId");
            if (!p.questionIds.contains(qid)) {
                throw new Fail("题目不属于该练习");
            }
            return answer(c, st, p, c.school.question(qid), c.str("answer", "")).score >= 100;
        });
        r.put("student/questionFeedback", c -> {
            c.me();
            List<Object> out = new ArrayList<>();
            for (School.Option o : c.school.feedbackOptions) {
                out.add(obj("id", o.id, "value", o.value));
            }
            return out;
        });
        r.put("student/wrongQuestionFeedback", c -> {
            Student st = c.me();
            School.QuestionFeedback f = new School.QuestionFeedback();
            f.studentId = st.id;
            f.questionId = c.school.question(c.str("questionId")).id;
            f.values = c.str("feedbackContent", "");
            f.ids = c.str("feedbackIds", "");
            if (f.ids.isEmpty()) {
                throw new Fail("请先勾选错误信息!");
            }
            c.school.questionFeedback.add(f);
            return true;
        });
    }

    private static Practice own(Call c, Student st, String id) {
        Practice p = c.school.practice(id);
        if (!p.studentId.equals(st.id)) {
            throw new Fail("练习不存在");
        }
        return p;
    }

    /** Records (or replaces) a practice answer, marked against the key. */
    private static Answer answer(Call c, Student st, Practice p, Question q, String content) {
        Answer a = c.school.original(st.id, p.id, q.id);
        if (a == null) {
            a = new Answer();
            a.id = c.school.newId("a");
            a.studentId = st.id;
            a.taskId = p.id;
            a.questionId = q.id;
            a.createTime = School.now();
            c.school.answers.add(a);
        }
        a.content = content;
        a.score = School.mark(q, content);
        a.marked = 1;
        a.updateTime = School.now();
        p.answers.put(q.id, content);
        return a;
    }

    /**
     * Picks practice questions of a subject: objective bank questions on the knowledge points of
     * the student's wrong questions first, none the student has met in a task.
     */
    static List<String> pick(Call c, Student st, int subjectId, Set<String> focus, int max) {
        Set<String> seen = new HashSet<>();
        for (Task t : c.school.tasksOf(st)) {
            seen.addAll(t.questionIds);
        }
        List<Question> pool = new ArrayList<>();
        for (Question q : c.school.questions) {
            if (q.subjectId == subjectId && q.ownerId == null && !seen.contains(q.id)
                    && (q.type == 1 || q.type == 2 || q.type == 3)) {
                pool.add(q);
            }
        }
        pool.sort((a, b) -> overlap(b, focus) - overlap(a, focus));
        List<String> out = new ArrayList<>();
        for (Question q : pool) {
            if (out.size() < max) {
                out.add(q.id);
            }
        }
        return out;
    }

    static int overlap(Question q, Set<String> focus) {
        int n = 0;
        for (String k : q.knowledge) {
            n += focus.contains(k) ? 1 : 0;
        }
        return n;
    }

    /** The knowledge points of a student's wrong questions (of one subject or one task). */
    static Set<String> focus(Call c, Student st, int subjectId, String taskId) {
        Set<String> out = new HashSet<>();
        for (WrongEntry w : c.school.wrongBook(st.id, subjectId)) {
            if (taskId == null || taskId.equals(w.taskId)) {
                out.addAll(NotebookApi.points(c.school, w));
            }
        }
        return out;
    }

    /** This week's online practice of a subject: "0" to do (made when missing), "1" done. */
    private static Object weekly(Call c) {
        Student st = c.me();
        int subjectId = c.num("subjectId", 0);
        if (c.school.subject(subjectId) == null) {
            throw new Fail("科目不存在");
        }
        String week = week(School.now());
        Practice found = null;
        for (Practice p : c.school.practices) {
            if (p.studentId.equals(st.id) && p.kind.equals("online") && p.subjectId == subjectId
                    && week(p.time).equals(week)) {
                found = p;
            }
        }
        if (found == null) {
            List<String> qs = pick(c, st, subjectId, focus(c, st, subjectId, null), SIZE);
            if (qs.isEmpty()) {
                throw new Fail("暂无可练习的题目");
            }
            found = new Practice();
            found.id = c.school.newId("p");
            found.studentId = st.id;
            found.subjectId = subjectId;
            found.kind = "online";
            found.name = c.school.subjectName(subjectId) + "每周提高练习(" + week + ")";
            found.questionIds = qs;
            found.time = School.now();
            c.school.practices.add(found);
        }
        return obj("status", found.submitted ? "1" : "0", "recommendTaskId", found.id);
    }

    private static String week(String time) {
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setTime(School.parse(time));
        return cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.WEEK_OF_YEAR);
    }

    /** Submits the answer sheet: {beginTime, questionAnswer: {questionId: label}}. */
    private static Object submitOnline(Call c) {
        Student st = c.me();
        Practice p = own(c, st, c.str("recommendTaskId"));
        if (p.submitted) {
            throw new Fail("已经提交过");
        }
        JsonObject json = JsonParser.parseString(c.str("questionAnswer", "{}")).getAsJsonObject();
        p.beginTime = HomeworkApi.str(json, "beginTime");
        JsonElement answers = json.get("questionAnswer");
        for (String qid : p.questionIds) {
            String given = "";
            if (answers != null && answers.isJsonObject() && answers.getAsJsonObject().has(qid)) {
                given = answers.getAsJsonObject().get(qid).getAsString();
            }
            answer(c, st, p, c.school.question(qid), given);
        }
        p.submitted = true;
        return true;
    }

    /** OnlineTaskDetailBean: each question with the student's answer, the key and the score. */
    private static Object report(Call c) {
        Student st = c.me();
        Practice p = own(c, st, c.str("recommendTaskId"));
        List<Object> list = new ArrayList<>();
        for (String qid : p.questionIds) {
            Question q = c.school.question(qid);
            Answer a = c.school.original(st.id, p.id, qid);
            list.add(obj("score", a == null ? 0 : a.score,
                    "questionType", typeName(q.type), "originType", q.originType,
                    "questionContent", q.trunk + q.body, "explaination", q.explanation,
                    "studentAnswer", a == null ? "" : a.content, "questionAnswer", q.answer,
                    "difficulty", Double.parseDouble(q.difficulty)));
        }
        return obj("questionInfoList", p.submitted ? list : new ArrayList<>());
    }

    /**
     * The practice report page the app opens in its web view (practiceReport.html?taskId=&uid=):
     * the practice's score and each question's result.
     */
    static String reportPage(Call c) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        Practice p = null;
        for (Practice each : c.school.practices) {
            if (each.id.equals(c.str("taskId", "")) && each.studentId.equals(c.str("uid", ""))) {
                p = each;
            }
        }
        if (p == null || !p.submitted) {
            return html.append("<p>暂无数据</p></body></html>").toString();
        }
        int right = 0;
        StringBuilder rows = new StringBuilder();
        for (String qid : p.questionIds) {
            Answer a = c.school.original(p.studentId, p.id, qid);
            int score = a == null ? 0 : a.score;
            right += score >= 100 ? 1 : 0;
            rows.append("<li>").append(Pdf.plain(c.school.question(qid).body)).append(" ")
                    .append(score >= 100 ? "正确" : "错误").append("</li>");
        }
        return html.append("<h3>").append(p.name).append("</h3><p>正确 ").append(right).append(" 题，错误 ")
                .append(p.questionIds.size() - right).append(" 题</p><ol>").append(rows)
                .append("</ol></body></html>").toString();
    }

    static String typeName(int type) {
        switch (type) {
            case 1:
                return "判断题";
            case 2:
                return "单项选择题";
            case 3:
                return "多项选择题";
            case 5:
            case 18:
                return "填空题";
            case 17:
                return "口算题";
            default:
                return "简答题";
        }
    }

    /**
     * ExtendTaskBean.checkType: 0 none made yet (the app makes it), 1 ready, 2 ready but the
     * wrong questions of an online homework are not tagged yet, 4 all answered, 5 no wrong
     * question (nothing to extend).
     */
    private static Object checkExtend(Call c) {
        Student st = c.me();
        Task t = c.school.task(c.str("taskId"));
        boolean anyWrong = false;
        boolean tagged = false;
        for (WrongEntry w : c.school.wrongBook(st.id, t.subjectId)) {
            if (t.id.equals(w.taskId)) {
                anyWrong = true;
                Answer a = c.school.findAnswer(w.answerId);
                tagged |= a != null && (!a.reasonIds.isEmpty() || a.sign);
            }
        }
        Practice p = extend(c, st, t, false);
        int type;
        if (!anyWrong) {
            type = 5;
        } else if (p == null) {
            type = 0;
        } else if (p.answers.size() >= p.questionIds.size()) {
            type = 4;
        } else if (t.type != 0 && !tagged) {
            type = 2;
        } else {
            type = 1;
        }
        return obj("checkType", type);
    }

    /** The extension practice of a task; made on the knowledge points of its wrong questions. */
    private static Practice extend(Call c, Student st, Task t, boolean make) {
        for (Practice p : c.school.practices) {
            if (p.studentId.equals(st.id) && p.kind.equals("extend") && t.id.equals(p.sourceTaskId)) {
                return p;
            }
        }
        if (!make) {
            return null;
        }
        List<String> qs = pick(c, st, t.subjectId, focus(c, st, t.subjectId, t.id), SIZE);
        if (qs.isEmpty()) {
            throw new Fail("暂无拓展练习");
        }
        Practice p = new Practice();
        p.id = c.school.newId("p");
        p.studentId = st.id;
        p.subjectId = t.subjectId;
        p.kind = "extend";
        p.sourceTaskId = t.id;
        p.name = t.name + "拓展练习";
        p.questionIds = qs;
        p.time = School.now();
        c.school.practices.add(p);
        return p;
    }

    /** AddTaskInfoBean. */
    private static Object info(Call c, Practice p) {
        double sum = 0;
        for (String qid : p.questionIds) {
            sum += Double.parseDouble(c.school.question(qid).difficulty);
        }
        return obj("id", p.id, "questionCount", p.questionIds.size(),
                "averageDiffculty", String.format(Locale.ROOT, "%.1f", sum / Math.max(1, p.questionIds.size())));
    }
}
