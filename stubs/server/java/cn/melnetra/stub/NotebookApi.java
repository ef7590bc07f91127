// Server stand-in: the wrong-question notebook — lists, statistics, recorded questions, wrong
// reasons and knowledge points.
package cn.melnetra.stub;

import cn.melnetra.stub.School.Answer;
import cn.melnetra.stub.School.Node;
import cn.melnetra.stub.School.Question;
import cn.melnetra.stub.School.Student;
import cn.melnetra.stub.School.Subject;
import cn.melnetra.stub.School.WrongEntry;
import cn.melnetra.stub.StubServer.Call;
import cn.melnetra.stub.StubServer.Fail;
import cn.melnetra.stub.StubServer.Handler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static cn.melnetra.stub.Views.obj;

final class NotebookApi {
    private NotebookApi() {
    }

    static void register(Map<String, Handler> r) {
        r.put("student/getWrongAnswer", NotebookApi::subjects);
        r.put("student/getOverView", NotebookApi::overview);
        r.put("student/getWrongNoRevise", c -> entries(c, w -> !c.school.revised(w), false));
        r.put("student/getWrongRevised", c -> entries(c, w -> c.school.revised(w), true));
        r.put("student/getTaskFollow", NotebookApi::follows);
        r.put("student/getEnteringQuestion", c -> {
            Student st = c.me();
            List<Object> all = new ArrayList<>();
            for (Question q : c.school.recorded(st.id, c.num("subjectId", 0))) {
                all.add(Views.question(c.school, st, q, ""));
            }
            return Views.page(all, c.num("page", 0), c.num("size", 100));
        });
        r.put("student/getMonths", NotebookApi::months);
        r.put("student/getWrongByMonth", NotebookApi::byMonth);
        r.put("student/getWrongQuestionByTask", c -> {
            String taskId = c.str("taskId");
            return entries(c, w -> w.taskId.equals(taskId), false);
        });
        r.put("student/getReasonQuestion", c -> {
            String tag = c.str("reasonId");
            return entries(c, w -> under(c.school.reasons, tag, answerOf(c, w).reasonIds), false);
        });
        r.put("student/getQuestionsByKnowledgeId", c -> {
            String tag = c.str("knowledgeId");
            return entries(c, w -> under(c.school.knowledge, tag, points(c.school, w)), false);
        });
        r.put("student/getWrongDestribute", NotebookApi::reasonShares);
        r.put("student/getKnowledgePercentList", NotebookApi::knowledgeShares);
        r.put("student/addWrongQuestion", c -> {
            record(c, null, c.num("subjectId", 0));
            return true;
        });
        r.put("student/addWrongQuestionV2", c -> {
            record(c, null, c.num("subjectId", 0));
            return true;
        });
        r.put("student/updateRecordStuQuestion", c -> {
            Question q = ownQuestion(c, c.me(), c.str("questionId"));
            record(c, q, q.subjectId);
            return true;
        });
        r.put("student/recordStuQuestion", c -> {
            Student st = c.me();
            return Views.question(c.school, st, ownQuestion(c, st, c.str("questionId")), "");
        });
        r.put("teacher/deleteQuestion", NotebookApi::deleteQuestion);

        r.put("student/getKnowledge", c -> {
            Answer a = HomeworkApi.own(c, c.me(), c.str("answerId"));
            return Views.tags(c.school.knowledge, a.pointIds);
        });
        r.put("student/getKnowleageRecommend", c -> {
            c.me();
            return Views.tags(c.school.knowledge, c.school.question(c.str("questionId")).knowledge);
        });
        r.put("student/getKnowledgeTree", c -> {
            c.me();
            Node root = c.school.knowledgeRoot(c.school.question(c.str("questionId")).subjectId);
            if (root == null) {
                throw new Fail("暂无知识点");
            }
            return Views.node(root);
        });
        r.put("student/submitKnowledge", c -> {
            Answer a = HomeworkApi.own(c, c.me(), c.str("answerId"));
            a.pointIds = known(c.school.knowledge, c.list("knowledgeIds"));
            return true;
        });
        r.put("student/getQuestionReason", c -> {
            Answer a = chosen(c);
            List<Object> out = new ArrayList<>();
            for (String id : a == null ? new ArrayList<String>() : a.reasonIds) {
                Node n = School.findNode(c.school.reasons, id);
                if (n != null) {
                    out.add(obj("id", n.id, "name", n.name, "subWrongReasonTags", new ArrayList<>()));
                }
            }
            return out;
        });
        r.put("student/getWrongReasons", c -> {
            Answer a = chosen(c);
            return Views.tags(c.school.reasons, a == null ? new ArrayList<>() : a.reasonIds);
        });
        r.put("student/getWrongReasonTree", c -> {
            c.me();
            return Views.node(c.school.reasons.get(0));
        });
        r.put("student/submitChoose", c -> {
            Student st = c.me();
            Answer a = c.school.findAnswer(c.str("answerId"));
            if (a == null) {
                a = c.school.original(st.id, c.str("taskId", ""), c.str("questionId", ""));
            }
            if (a == null || !a.studentId.equals(st.id)) {
                return false;
            }
            a.reasonIds = known(c.school.reasons, c.list("reasonIds"));
            return true;
        });
        r.put("student/getAllReasons", c -> {
            c.me();
            List<Object> out = new ArrayList<>();
            for (Node n : c.school.reasons.get(0).children) {
                List<Object> subs = new ArrayList<>();
                for (Node s : n.children) {
                    subs.add(obj("id", s.id, "name", s.name));
                }
                out.add(obj("id", n.id, "name", n.name, "subWrongReasonTags", subs));
            }
            return out;
        });
        r.put("student/getAllPoints", c -> {
            c.me();
            List<Object> out = new ArrayList<>();
            Node root = c.school.knowledgeRoot(c.num("subjectId", 0));
            for (Node n : root == null ? new ArrayList<Node>() : leaves(root)) {
                out.add(obj("id", n.id, "name", n.name));
            }
            return out;
        });
        r.put("student/submitChoosePoint", c -> {
            Answer a = HomeworkApi.own(c, c.me(), c.str("answerId"));
            a.pointIds = known(c.school.knowledge, c.list("knowledgeIds"));
            return true;
        });
        r.put("student/getRecommend", c -> {
            c.me();
            List<String> out = new ArrayList<>();
            for (String id : c.school.question(c.str("questionId")).knowledge) {
                Node n = School.findNode(c.school.knowledge, id);
                if (n != null) {
                    out.add(n.name);
                }
            }
            return out;
        });
        r.put("student/getRecommendReason", c -> {
            c.me();
            Node parent = School.findNode(c.school.reasons, c.str("parentId", ""));
            List<String> out = new ArrayList<>();
            for (Node n : (parent == null ? c.school.reasons.get(0) : parent).children) {
                out.add(n.name);
            }
            return out;
        });
        r.put("student/addKnowledge", c -> {
            c.me();
            Node root = c.school.knowledgeRoot(c.num("subjectId", 0));
            if (root == null) {
                throw new Fail("科目不存在");
            }
            Node n = addNode(c, root, c.str("name", ""));
            return obj("id", n.id, "name", n.name);
        });
        r.put("student/addWrongReason", c -> {
            c.me();
            Node parent = School.findNode(c.school.reasons, c.str("parentId", ""));
            Node n = addNode(c, parent == null ? c.school.reasons.get(0) : parent, c.str("name", ""));
            return obj("id", n.id, "name", n.name, "subWrongReasonTags", new ArrayList<>());
        });
        r.put("teacher/getChoosedPoint", c -> {
            Answer a = chosen(c);
            List<Object> out = new ArrayList<>();
            for (String id : a == null ? new ArrayList<String>() : a.pointIds) {
                Node n = School.findNode(c.school.knowledge, id);
                if (n != null) {
                    out.add(obj("id", n.id, "name", n.name));
                }
            }
            return out;
        });
    }

    /** The subjects with how many wrong questions wait for revision. */
    private static Object subjects(Call c) {
        Student st = c.me();
        List<Object> out = new ArrayList<>();
        for (Subject s : c.school.subjects) {
            int todo = 0;
            for (WrongEntry w : c.school.wrongBook(st.id, s.id)) {
                if (!c.school.revised(w)) {
                    todo++;
                }
            }
            out.add(obj("id", s.id, "name", s.name, "url", s.icon, "todoReviseQuestionCount", todo));
        }
        return out;
    }

    private static Object overview(Call c) {
        Student st = c.me();
        int subjectId = c.num("subjectId", 0);
        int unRevised = 0;
        int revised = 0;
        for (WrongEntry w : c.school.wrongBook(st.id, subjectId)) {
            if (c.school.revised(w)) {
                revised++;
            } else {
                unRevised++;
            }
        }
        return obj("unRevise", unRevised, "revise", revised, "follow", followed(c, st, subjectId).size(),
                "privateQuestion", c.school.recorded(st.id, subjectId).size());
    }

    /**
     * One page of the student's wrong-book entries of a subject that pass the filter: newest
     * first (by the latest revision when byRevision).
     */
    private static Object entries(Call c, Predicate<WrongEntry> filter, boolean byRevision) {
        Student st = c.me();
        int subjectId = c.num("subjectId", 0);
        List<WrongEntry> list = new ArrayList<>();
        for (WrongEntry w : c.school.wrongBook(st.id, subjectId)) {
            if (filter.test(w)) {
                list.add(w);
            }
        }
        list.sort((a, b) -> time(c, b, byRevision).compareTo(time(c, a, byRevision)));
        List<Object> all = new ArrayList<>();
        for (WrongEntry w : list) {
            all.add(Views.wrong(c.school, st, w));
        }
        return Views.page(all, c.num("page", 0), c.num("size", 20));
    }

    private static String time(Call c, WrongEntry w, boolean byRevision) {
        if (byRevision) {
            List<Answer> revs = c.school.revisions(answerOf(c, w));
            if (!revs.isEmpty()) {
                return revs.get(0).updateTime;
            }
        }
        return w.createTime;
    }

    static Answer answerOf(Call c, WrongEntry w) {
        return c.school.findAnswer(w.answerId);
    }

    /** The knowledge points of a wrong answer: those chosen, else the question's own. */
    static List<String> points(School s, WrongEntry w) {
        Answer a = s.findAnswer(w.answerId);
        return a != null && !a.pointIds.isEmpty() ? a.pointIds : s.question(w.questionId).knowledge;
    }

    /** Whether any of the ids is the tag or lies under it. */
    private static boolean under(List<Node> roots, String tag, List<String> ids) {
        for (String id : ids) {
            for (Node n = School.findNode(roots, id); n != null; n = n.parent) {
                if (n.id.equals(tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<Node> leaves(Node n) {
        List<Node> out = new ArrayList<>();
        if (n.leaf()) {
            out.add(n);
        }
        for (Node ch : n.children) {
            out.addAll(leaves(ch));
        }
        return out;
    }

    /** Keeps the ids that name a node of the tree. */
    private static List<String> known(List<Node> roots, List<String> ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) {
            if (School.findNode(roots, id) == null) {
                throw new StubServer.Fail("标签不存在");
            }
            if (!out.contains(id)) {
                out.add(id);
            }
        }
        return out;
    }

    private static Node addNode(Call c, Node parent, String name) {
        if (name.trim().isEmpty()) {
            throw new Fail("名称不能为空");
        }
        Node n = new Node();
        n.id = c.school.newId("n");
        n.name = name.trim();
        n.subjectId = parent.subjectId;
        n.parent = parent;
        parent.children.add(n);
        return n;
    }

    /** The original answer a reason/point call is about (task + question). */
    private static Answer chosen(Call c) {
        Student st = c.me();
        String qid = c.str("questionId", "");
        String taskId = c.str("taskId", "");
        Answer a = c.school.original(st.id, taskId, qid);
        if (a == null && !qid.isEmpty()) {
            Question q = c.school.findQuestion(qid);
            if (q != null) {
                a = c.school.original(st.id, HomeworkApi.taskOf(c.school, st, q), qid);
            }
        }
        return a;
    }

    private static List<Question> followed(Call c, Student st, int subjectId) {
        List<Question> out = new ArrayList<>();
        for (String id : st.follows) {
            Question q = c.school.findQuestion(id);
            if (q != null && (subjectId == 0 || q.subjectId == subjectId)) {
                out.add(q);
            }
        }
        return out;
    }

    private static Object follows(Call c) {
        Student st = c.me();
        List<Object> all = new ArrayList<>();
        List<Question> qs = followed(c, st, c.num("subjectId", 0));
        for (int i = qs.size() - 1; i >= 0; i--) {
            Question q = qs.get(i);
            all.add(Views.question(c.school, st, q, q.ownerId != null ? "" : HomeworkApi.taskOf(c.school, st, q)));
        }
        return Views.page(all, c.num("page", 0), c.num("size", 20));
    }

    /** The months that have wrong questions of a subject. */
    private static Object months(Call c) {
        Student st = c.me();
        Map<String, int[]> months = new LinkedHashMap<>();
        List<WrongEntry> list = c.school.wrongBook(st.id, c.num("subjectId", 0));
        list.sort((a, b) -> b.createTime.compareTo(a.createTime));
        for (WrongEntry w : list) {
            int[] ym = HomeworkApi.yearMonth(w.createTime);
            months.computeIfAbsent(ym[0] + "-" + ym[1], k -> new int[]{ym[0], ym[1], 0})[2]++;
        }
        List<Object> out = new ArrayList<>();
        for (int[] m : months.values()) {
            out.add(obj("year", m[0], "month", m[1], "count", m[2]));
        }
        return out;
    }

    /** Wrong questions of one month (year/month 0 = any); status 0 not revised, 1 revised. */
    private static Object byMonth(Call c) {
        int year = c.num("year", 0);
        int month = c.num("month", 0);
        int status = c.num("status", -1);
        return entries(c, w -> {
            int[] ym = HomeworkApi.yearMonth(w.createTime);
            boolean revised = c.school.revised(w);
            return (year == 0 || ym[0] == year) && (month == 0 || ym[1] == month)
                    && (status == 0 ? !revised : status != 1 || revised);
        }, false);
    }

    /** DestributionBean per wrong reason chosen in the subject. */
    private static Object reasonShares(Call c) {
        Student st = c.me();
        Map<String, Integer> counts = new LinkedHashMap<>();
        int total = 0;
        for (WrongEntry w : c.school.wrongBook(st.id, c.num("subjectId", 0))) {
            Answer a = answerOf(c, w);
            for (String id : a.reasonIds) {
                counts.merge(id, 1, Integer::sum);
                total++;
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Node n = School.findNode(c.school.reasons, e.getKey());
            out.add(obj("id", e.getKey(), "name", n == null ? "" : n.name, "count", e.getValue(),
                    "ratio", Views.percent(e.getValue(), total)));
        }
        return out;
    }

    /**
     * KnowledgeMarkedStatu per knowledge point of the subject's wrong questions: how many, and
     * the share of the answered questions on that point that were wrong.
     */
    private static Object knowledgeShares(Call c) {
        return knowledgeShares(c.school, c.me(), c.num("subjectId", 0));
    }

    private static List<Map<String, Object>> knowledgeShares(School s, Student st, int subjectId) {
        Map<String, Integer> wrong = new LinkedHashMap<>();
        for (WrongEntry w : s.wrongBook(st.id, subjectId)) {
            for (String id : points(s, w)) {
                wrong.merge(id, 1, Integer::sum);
            }
        }
        Map<String, Integer> answered = new LinkedHashMap<>();
        for (Answer a : s.answers) {
            Question q = s.findQuestion(a.questionId);
            if (a.studentId.equals(st.id) && a.reviseOf == null && a.marked == 1 && q != null
                    && q.subjectId == subjectId) {
                for (String id : q.knowledge) {
                    answered.merge(id, 1, Integer::sum);
                }
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : wrong.entrySet()) {
            Node n = School.findNode(s.knowledge, e.getKey());
            int seen = Math.max(e.getValue(), answered.getOrDefault(e.getKey(), 0));
            out.add(obj("knowledgeId", e.getKey(), "name", n == null ? "" : n.name, "count", e.getValue(),
                    "rate", Views.percent(e.getValue(), seen)));
        }
        return out;
    }

    /**
     * The radar page KnowledgePercentFragment opens in its web view: the student's knowledge
     * points of a subject with their wrong counts and rates, the same figures as the list.
     */
    static String radarPage(School s, String studentId, int subjectId) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>"
                + "<h3>" + s.subjectName(subjectId) + "知识点分布</h3><table>");
        Student st = s.student(studentId);
        if (st != null) {
            for (Map<String, Object> row : knowledgeShares(s, st, subjectId)) {
                html.append("<tr><td>").append(row.get("name")).append("</td><td>").append(row.get("count"))
                        .append("道题</td><td>").append(row.get("rate")).append("</td></tr>");
            }
        }
        return html.append("</table></body></html>").toString();
    }

    // ---- questions the student records ----

    private static Question ownQuestion(Call c, Student st, String id) {
        Question q = c.school.question(id);
        if (!st.id.equals(q.ownerId)) {
            throw new Fail("只能操作自己录入的题目");
        }
        return q;
    }

    /**
     * Creates (q == null) or edits a recorded question: content, type, answer (letters, T/F,
     * text or the JSON of answer photos), note and wrong reasons.
     */
    private static void record(Call c, Question q, int subjectId) {
        Student st = c.me();
        if (c.school.subject(subjectId) == null) {
            throw new Fail("科目不存在");
        }
        String content = c.str("content", "");
        if (content.trim().isEmpty()) {
            throw new Fail("内容不能全部为空!");
        }
        int type = c.num("questionType", 8);
        if (q == null) {
            q = new Question();
            q.id = c.school.newId("r");
            q.ownerId = st.id;
            q.originType = 0;
            q.bookName = "我的录题";
            q.createTime = School.now();
            c.school.questions.add(q);
        }
        q.subjectId = subjectId;
        q.gradeId = c.num("gradeId", c.school.gradeOf(st));
        q.type = type;
        q.body = content;
        String answer = c.str("answer", "");
        boolean photos = answer.startsWith("[");
        q.answer = photos ? "" : answer;
        int optionCount = c.num("optionCount", type == 2 || type == 3 ? 4 : 0);
        q.options = new ArrayList<>();
        if (type == 1) {
            q.options.add("T");
            q.options.add("F");
        } else if (type == 2 || type == 3) {
            for (int i = 0; i < optionCount; i++) {
                q.options.add(String.valueOf((char) ('A' + i)));
            }
        }
        Answer a = c.school.original(st.id, "", q.id);
        if (a == null) {
            a = new Answer();
            a.id = c.school.newId("a");
            a.studentId = st.id;
            a.taskId = "";
            a.questionId = q.id;
            a.createTime = School.now();
            c.school.answers.add(a);
        }
        a.content = photos ? "" : answer;
        a.imageContent = photos ? answer : "[]";
        a.comment = c.str("comment", a.comment);
        a.marked = 1;
        a.updateTime = School.now();
        a.reasonIds = known(c.school.reasons, c.list("reasonIds"));
    }

    private static Object deleteQuestion(Call c) {
        Student st = c.me();
        Question q = c.school.findQuestion(c.str("questionId", ""));
        if (q == null || !st.id.equals(q.ownerId)) {
            return false;
        }
        c.school.questions.remove(q);
        c.school.answers.removeIf(a -> a.questionId.equals(q.id));
        st.follows.remove(q.id);
        return true;
    }
}
