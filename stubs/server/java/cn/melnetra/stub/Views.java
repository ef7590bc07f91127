// Server stand-in: turns the school's state into the JSON the app's beans read (JSON names =
// the bean field names; only the fields the app reads).
package cn.melnetra.stub;

import cn.melnetra.stub.School.Answer;
import cn.melnetra.stub.School.Node;
import cn.melnetra.stub.School.Question;
import cn.melnetra.stub.School.Student;
import cn.melnetra.stub.School.Task;
import cn.melnetra.stub.School.TaskState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Views {
    private Views() {
    }

    /** A JSON object from name/value pairs, in order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** BaseListBean: one page (0-based) of the items and the total count. */
    static Map<String, Object> page(List<?> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, page) * Math.max(1, size));
        int to = Math.min(all.size(), from + Math.max(1, size));
        return obj("content", new ArrayList<>(all.subList(from, to)), "totalElements", all.size());
    }

    /** StuDetailInfo. */
    static Map<String, Object> student(School s, Student st) {
        School.Clazz c = s.clazz(st.classId);
        School.Grade g = s.grade(c.gradeId);
        return obj("id", st.id, "username", st.username, "realName", st.realName, "nickname", st.nickname,
                "headImage", st.headImage, "mobile", st.mobile, "schoolId", s.schoolId, "schoolName", s.schoolName,
                "gradeId", c.gradeId, "gradeName", g == null ? "" : g.name, "classId", c.id,
                "className", c.name, "wxOpenId", st.wxOpenId, "wxUnionId", st.wxUnionId);
    }

    /** TaskInfoBean as this student sees the task. */
    static Map<String, Object> task(School s, Student st, Task t) {
        TaskState ts = s.state(st.id, t.id);
        int signs = 0;
        for (String qid : t.questionIds) {
            Answer a = s.original(st.id, t.id, qid);
            if (a != null && a.marked == 1 && a.score < 100) {
                signs++;
            }
        }
        int[] c = s.counts(st, t);
        boolean allRight = ts.status > 0 && c[0] == t.questionIds.size();
        return obj("id", t.id, "name", t.name, "groupId", st.classId, "type", t.type, "status", ts.status,
                "isEnd", t.ended() ? 1 : 0, "endTime", t.endTime, "isOralCalculation", t.isOralCalculation,
                "isAllRight", allRight ? 1 : 0, "isSubmitTaskAfterEnd", ts.late ? 1 : 0,
                "questionCount", t.questionIds.size(), "signCount", signs);
    }

    /** AnswerInfo. */
    static Map<String, Object> answer(Answer a) {
        return obj("id", a.id, "taskId", a.taskId == null ? "" : a.taskId, "questionId", a.questionId,
                "content", a.content, "imageContent", a.imageContent, "score", a.score, "marked", a.marked,
                "comment", a.comment, "markText", a.markText, "markImages", a.markImages,
                "markAudio", a.markAudio, "isLike", a.isLike, "createTime", a.createTime,
                "updateTime", a.updateTime);
    }

    /** QuestionBean without a student's answers (practice, export lists). */
    static Map<String, Object> question(School s, Question q) {
        List<String> names = new ArrayList<>();
        for (String k : q.knowledge) {
            Node n = School.findNode(s.knowledge, k);
            if (n != null) {
                names.add(n.name);
            }
        }
        boolean explain = !q.explanation.isEmpty();
        for (School.Video v : s.videos) {
            explain |= v.questionId.equals(q.id);
        }
        return obj("id", q.id, "taskId", "", "answerId", "", "recommendTaskId", "", "subjectId", q.subjectId,
                "type", q.type, "originType", q.originType, "number", q.number, "page", q.page,
                "bookName", q.bookName, "difficulty", q.difficulty, "rightAnswer", q.answer,
                "options", q.options, "knowledgeNameList", names, "isObjective", q.objective() ? 1 : 0,
                "isExistExplain", explain ? 1 : 0, "isRevise", 0, "reviseIsMarked", 1, "isSign", 0,
                "isSting", 0, "stingComment", "",
                "trunk", obj("content", q.trunk, "number", q.trunkNumber),
                "content", obj("body", q.body, "answer", q.answer, "explanation", q.explanation,
                        "optionCount", q.options.size()),
                "answerInfoList", new ArrayList<>());
    }

    /**
     * QuestionBean with this student's answers to it in a task: newest revision first, the
     * original answer last; flags from the answers, follows and votes.
     */
    static Map<String, Object> question(School s, Student st, Question q, String taskId) {
        Map<String, Object> m = question(s, q);
        String tid = taskId == null ? "" : taskId;
        Answer orig = s.original(st.id, tid, q.id);
        List<Map<String, Object>> list = new ArrayList<>();
        int isRevise = 0;
        int reviseIsMarked = 1;
        if (orig != null) {
            List<Answer> revs = s.revisions(orig);
            for (Answer r : revs) {
                list.add(answer(r));
            }
            list.add(answer(orig));
            if (!revs.isEmpty()) {
                isRevise = 1;
                reviseIsMarked = revs.get(0).marked;
            }
        }
        School.Vote v = s.vote(st.id, tid, q.id);
        m.put("taskId", tid);
        m.put("answerId", orig == null ? "" : orig.id);
        m.put("isRevise", isRevise);
        m.put("reviseIsMarked", reviseIsMarked);
        m.put("isSign", orig != null && orig.sign ? 1 : 0);
        m.put("isSting", v == null ? 0 : 1);
        m.put("stingComment", v == null ? "" : v.comment);
        m.put("answerInfoList", list);
        return m;
    }

    /** QuestionBean of a wrong-book entry. */
    static Map<String, Object> wrong(School s, Student st, School.WrongEntry w) {
        return question(s, st, s.question(w.questionId), w.taskId);
    }

    /** KnowledgeTreeBean / WrongReasonTree node with its children. */
    static Map<String, Object> node(Node n) {
        List<Map<String, Object>> kids = new ArrayList<>();
        for (Node c : n.children) {
            kids.add(node(c));
        }
        return obj("id", n.id, "parentId", n.parent == null ? "0" : n.parent.id, "name", n.name,
                "isLeaf", n.leaf() ? 1 : 0, "subKnowledgePointList", kids);
    }

    /** A node without children (chosen tags). */
    static Map<String, Object> tag(Node n) {
        return obj("id", n.id, "parentId", n.parent == null ? "0" : n.parent.id, "name", n.name,
                "isLeaf", n.leaf() ? 1 : 0, "subKnowledgePointList", new ArrayList<>());
    }

    /** Tags for ids (reasons or knowledge points). */
    static List<Map<String, Object>> tags(List<Node> roots, List<String> ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids) {
            Node n = School.findNode(roots, id);
            if (n != null) {
                out.add(tag(n));
            }
        }
        return out;
    }

    /** "85.00%" style. */
    static String percent(double part, double whole) {
        return String.format(java.util.Locale.ROOT, "%.2f%%", whole == 0 ? 0 : part * 100 / whole);
    }
}
