// Server stand-in: homework calls — task lists, questions, answering and marking, paper-homework
// marks, revisions, notes, follows, votes, videos and audio, typical answers, the timed oral race.
package cn.melnetra.stub;

import cn.melnetra.stub.School.Answer;
import cn.melnetra.stub.School.Question;
import cn.melnetra.stub.School.Student;
import cn.melnetra.stub.School.Task;
import cn.melnetra.stub.School.TaskState;
import cn.melnetra.stub.StubServer.Call;
import cn.melnetra.stub.StubServer.Fail;
import cn.melnetra.stub.StubServer.Handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static cn.melnetra.stub.Views.obj;

final class HomeworkApi {
    private HomeworkApi() {
    }

    static void register(Map<String, Handler> r) {
        r.put("student/getTimeList", HomeworkApi::timeList);
        r.put("student/getHomeworkList", HomeworkApi::homeworkList);
        r.put("student/taskCheckIsEnd", c -> {
            c.me();
            return obj("isEnd", c.school.task(c.str("taskId")).ended() ? 1 : 0);
        });
        r.put("student/getQuestionListByTaskId", HomeworkApi::taskQuestions);
        r.put("teacher/getTaskGeneral", HomeworkApi::general);
        r.put("student/submitOffline", c -> {
            Student st = c.me();
            c.school.submitOffline(st, unsubmitted(c, st), c.list("wrongQuestionIds"));
            return true;
        });
        r.put("student/markAllRight", c -> {
            Student st = c.me();
            c.school.submitOffline(st, unsubmitted(c, st), new ArrayList<>());
            return true;
        });
        r.put("student/submitHomework", HomeworkApi::submitHomework);
        r.put("student/getTask", c -> {
            Student st = c.me();
            Task t = c.school.findTask(c.str("taskId", ""));
            return t == null ? null : Views.task(c.school, st, t);
        });
        r.put("student/getQuestionDetail", HomeworkApi::questionDetail);
        r.put("student/getQuestionByAnswerId", c -> {
            Student st = c.me();
            Answer a = own(c, st, c.str("answerId"));
            return Views.question(c.school, st, c.school.question(a.questionId), a.taskId);
        });
        r.put("student/submitOption", HomeworkApi::submitOption);
        r.put("student/modifyAnswer", HomeworkApi::modifyAnswer);
        r.put("student/markQuestion", HomeworkApi::markQuestion);
        r.put("student/signQuestion", HomeworkApi::markQuestion);
        r.put("student/cancelMarked", HomeworkApi::cancelMarked);
        r.put("student/checkReasonAndKnowledge", c -> {
            c.me();
            return obj("isDisplayWrongReason", c.school.requireReason,
                    "isDisplayKnowledge", c.school.requireKnowledge);
        });
        r.put("student/checkKnowledge", c -> {
            c.me();
            return !c.school.question(c.str("questionId")).knowledge.isEmpty();
        });
        r.put("student/submitRevise", HomeworkApi::submitRevise);
        r.put("student/submtitNote", c -> {
            Student st = c.me();
            Answer a = own(c, st, c.str("answerId"));
            a.comment = c.str("comment", "");
            a.updateTime = School.now();
            return true;
        });
        r.put("student/getQuestionIsFollow", c -> {
            Student st = c.me();
            return obj("isFollow", st.follows.contains(c.str("questionId")) ? 1 : 0);
        });
        r.put("student/followQuestion", c -> {
            Student st = c.me();
            st.follows.add(c.school.question(c.str("questionId")).id);
            return true;
        });
        r.put("student/cancelFollow", c -> {
            c.me().follows.remove(c.str("questionId"));
            return true;
        });
        r.put("student/getStudentVideoList", c -> {
            c.me();
            List<Object> out = new ArrayList<>();
            for (School.Video v : c.school.videos) {
                if (v.questionId.equals(c.str("questionId"))) {
                    // The seed gives seconds; the app reads the length in milliseconds.
                    out.add(obj("videoId", v.videoId, "videoUrl", v.url, "coverImageUrl", v.cover,
                            "length", v.length * 1000));
                }
            }
            return out;
        });
        r.put("student/addStuVideo", c -> {
            Student st = c.me();
            c.school.videoViews.add(st.id + "|" + c.str("taskId", "") + "|" + c.str("questionId") + "|" + c.str("videoId"));
            return true;
        });
        r.put("teacher/getCommonAudioV2", HomeworkApi::commonAudio);
        r.put("student/voteQuestion", HomeworkApi::vote);
        r.put("student/getTypicalList", HomeworkApi::typicalList);
        r.put("teacher/getTypicalImage", HomeworkApi::typicalImage);
        r.put("student/getShareList", HomeworkApi::shareList);
        r.put("student/getCompetitionQuestionList", HomeworkApi::raceQuestions);
        r.put("student/taskCompetition", HomeworkApi::raceStart);
        r.put("student/submitCompetition", HomeworkApi::raceAnswer);
        r.put("student/taskSubmitCompetition", HomeworkApi::raceSubmit);
    }

    /** The call's task, which the student must not have handed in yet. */
    private static Task unsubmitted(Call c, Student st) {
        Task t = c.school.task(c.str("taskId"));
        if (c.school.state(st.id, t.id).status > 0) {
            throw new Fail("已经提交过");
        }
        return t;
    }

    /** An answer of this student, by id. */
    static Answer own(Call c, Student st, String answerId) {
        Answer a = c.school.findAnswer(answerId);
        if (a == null || !a.studentId.equals(st.id)) {
            throw new Fail("作答不存在");
        }
        return a;
    }

    /** The months that have homework of a subject, newest first, with their counts. */
    private static Object timeList(Call c) {
        Student st = c.me();
        int subjectId = c.num("subjectId", 0);
        Map<String, int[]> months = new LinkedHashMap<>();
        for (Task t : c.school.tasksOf(st)) {
            if (t.subjectId != subjectId) {
                continue;
            }
            int[] ym = yearMonth(t.startTime);
            months.computeIfAbsent(ym[0] + "-" + ym[1], k -> new int[]{ym[0], ym[1], 0})[2]++;
        }
        List<Object> out = new ArrayList<>();
        for (int[] m : months.values()) {
            out.add(obj("year", m[0], "month", m[1], "count", m[2]));
        }
        return out;
    }

    static int[] yearMonth(String time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(School.parse(time));
        return new int[]{cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1};
    }

    private static Object homeworkList(Call c) {
        Student st = c.me();
        int subjectId = c.num("subjectId", 0);
        int year = c.num("year", 0);
        int month = c.num("month", 0);
        List<Object> all = new ArrayList<>();
        for (Task t : c.school.tasksOf(st)) {
            int[] ym = yearMonth(t.startTime);
            if (t.subjectId == subjectId && (year == 0 || ym[0] == year) && (month == 0 || ym[1] == month)) {
                all.add(Views.task(c.school, st, t));
            }
        }
        return Views.page(all, c.num("page", 0), c.num("size", 20));
    }

    /** A task's questions with this student's answers. A locked task hides them until its end. */
    private static Object taskQuestions(Call c) {
        Student st = c.me();
        Task t = c.school.task(c.str("taskId"));
        if (t.isOralCalculation == 3 && !t.ended()) {
            throw new Fail("作业截止前不能查看题目!");
        }
        List<Object> all = new ArrayList<>();
        for (String qid : t.questionIds) {
            all.add(Views.question(c.school, st, c.school.question(qid), t.id));
        }
        return Views.page(all, c.num("page", 0), c.num("size", 20));
    }

    /** GeneralBean: the summary of a marked task. */
    private static Object general(Call c) {
        Student st = c.me();
        Task t = c.school.task(c.str("taskId"));
        int[] n = c.school.counts(st, t);
        int typical = 0;
        for (School.Typical ty : c.school.typicals) {
            if (ty.taskId.equals(t.id)) {
                typical++;
            }
        }
        int unRevised = 0;
        for (School.WrongEntry w : c.school.wrongBook) {
            if (w.studentId.equals(st.id) && t.id.equals(w.taskId) && !c.school.revised(w)) {
                unRevised++;
            }
        }
        double score = n[0] + n[1] * 0.5;
        return obj("accurate", Views.percent(score, t.questionIds.size()), "rightCount", n[0],
                "halfRightCount", n[1], "wrongCount", n[2], "typicalQuestionCount", typical,
                "unRevisedCount", unRevised);
    }

    /** Submits an online task; fill-in answers kept on the phone come along as JSON. */
    private static Object submitHomework(Call c) {
        Student st = c.me();
        Task t = c.school.task(c.str("taskId"));
        TaskState ts = c.school.state(st.id, t.id);
        if (ts.status > 0) {
            throw new Fail("已经提交过");
        }
        String content = c.str("content", "");
        if (content.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(content).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String qid = str(o, "questionId");
                if (t.questionIds.contains(qid)) {
                    c.school.answer(st, t, c.school.question(qid), str(o, "answerContent"), null);
                }
            }
        }
        c.school.submitOnline(st, t);
        return true;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** QuestionBean with this student's answers; the task is found when the app doesn't send it. */
    private static Object questionDetail(Call c) {
        Student st = c.me();
        Question q = c.school.question(c.str("questionId"));
        String taskId = c.str("taskId", "");
        if (taskId.isEmpty() || c.school.findTask(taskId) == null) {
            taskId = taskOf(c.school, st, q);
        }
        return Views.question(c.school, st, q, taskId);
    }

    /** The task (given to the student) that holds the question, or "" for a recorded one. */
    static String taskOf(School s, Student st, Question q) {
        for (Task t : s.tasksOf(st)) {
            if (t.questionIds.contains(q.id)) {
                return t.id;
            }
        }
        return "";
    }

    /**
     * Answers questions of an online task: one objective answer (marked at once) or the photos
     * of subjective questions (waiting for the teacher). Returns the new answers.
     */
    private static Object submitOption(Call c) {
        Student st = c.me();
        Task t = c.school.task(c.str("taskId"));
        if (c.school.state(st.id, t.id).status > 0) {
            throw new Fail("作业已提交,不能修改作答");
        }
        String images = c.str("imageContent", null);
        List<Object> out = new ArrayList<>();
        for (String qid : c.list("questionIds")) {
            Question q = c.school.question(qid);
            if (!t.questionIds.contains(qid)) {
                throw new Fail("题目不属于该作业");
            }
            Answer a = q.objective()
                    ? c.school.answer(st, t, q, c.str("answer", ""), null)
                    : c.school.answer(st, t, q, c.str("answer", ""), images);
            out.add(Views.answer(a));
        }
        return out;
    }

    /** Changes (or with no photos, clears) subjective answers; cleared answers drop out of the list. */
    private static Object modifyAnswer(Call c) {
        Student st = c.me();
        String images = c.str("imageContent", null);
        List<Object> out = new ArrayList<>();
        for (String id : c.list("answerIds")) {
            Answer a = own(c, st, id);
            if (c.school.state(st.id, a.taskId).status > 0) {
                throw new Fail("作业已提交,不能修改作答");
            }
            if (images == null || images.equals("[]")) {
                c.school.answers.remove(a);
            } else {
                a.imageContent = images;
                a.updateTime = School.now();
                out.add(Views.answer(a));
            }
        }
        return out;
    }

    /** The student marks a question wrong with a note, reasons and knowledge points. */
    private static Object markQuestion(Call c) {
        Student st = c.me();
        Task t = c.school.task(c.str("taskId"));
        Question q = c.school.question(c.str("questionId"));
        Answer a = c.school.sign(st, t, q, c.str("comment", ""), c.list("reasonIds"), c.list("knowledgeIds"));
        String images = c.str("images", null);
        if (images != null) {
            a.imageContent = images;
        }
        double wrong = 0;
        for (Answer x : c.school.answers) {
            if (x.studentId.equals(st.id) && t.id.equals(x.taskId) && x.sign) {
                wrong++;
            }
        }
        // The share of the task now marked wrong.
        return wrong / t.questionIds.size();
    }

    private static Object cancelMarked(Call c) {
        Student st = c.me();
        Answer a = own(c, st, c.str("answerId"));
        if (c.school.state(st.id, a.taskId).status > 0) {
            throw new Fail("作业已提交,不能取消标记");
        }
        c.school.answers.remove(a);
        return true;
    }

    /**
     * Revises a wrong answer: objective answers are marked against the key (the app compares
     * the key itself), photos wait for the teacher.
     */
    private static Object submitRevise(Call c) {
        Student st = c.me();
        Answer orig = own(c, st, c.str("originAnswerId", c.str("answerId")));
        while (orig.reviseOf != null) {
            orig = own(c, st, orig.reviseOf);
        }
        Question q = c.school.question(orig.questionId);
        String answer = c.str("answer", null);
        String images = c.str("imageContent", null);
        if (answer == null && (images == null || images.equals("[]"))) {
            throw new Fail("请上传订正作答");
        }
        if (q.objective() && answer != null) {
            // The original answer may have been corrected along with the revision.
            String original = c.str("originAnswer", null);
            if (original != null) {
                orig.content = original;
            }
            c.school.revise(st, orig, answer, null);
        } else {
            String originalImages = c.str("originImageContent", null);
            if (originalImages != null && !originalImages.equals("[]")) {
                orig.imageContent = originalImages;
            }
            c.school.revise(st, orig, answer, images);
        }
        return true;
    }

    /** The teacher's voice explanation: content[0].cotent is the JSON of the audio list. */
    private static Object commonAudio(Call c) {
        c.me();
        List<Object> list = new ArrayList<>();
        JsonArray audios = new JsonArray();
        for (School.Audio a : c.school.audios) {
            if (a.questionId.equals(c.str("questionId")) && School.same(a.taskId, c.str("taskId", a.taskId))) {
                JsonObject o = new JsonObject();
                o.addProperty("url", a.url);
                o.addProperty("seconds", a.seconds);
                audios.add(o);
            }
        }
        if (audios.size() > 0) {
            list.add(obj("cotent", audios.toString()));
        }
        return Views.page(list, 0, 20);
    }

    /** 叮题: asks the teacher about a question; keeps the comment. */
    private static Object vote(Call c) {
        Student st = c.me();
        String taskId = c.str("taskId", "");
        Question q = c.school.question(c.str("questionId"));
        School.Vote v = c.school.vote(st.id, taskId, q.id);
        if (v == null) {
            v = new School.Vote();
            v.studentId = st.id;
            v.taskId = taskId;
            v.questionId = q.id;
            c.school.votes.add(v);
        }
        v.comment = c.str("comment", "");
        v.time = School.now();
        return obj("comment", v.comment);
    }

    private static Object typicalList(Call c) {
        Student st = c.me();
        Task t = c.school.task(c.str("taskId"));
        List<Object> all = new ArrayList<>();
        for (School.Typical ty : c.school.typicals) {
            if (ty.taskId.equals(t.id)) {
                all.add(Views.question(c.school, st, c.school.question(ty.questionId), t.id));
            }
        }
        return Views.page(all, 0, 100);
    }

    /** TypicalImageResult: each element is the JSON of one Image. */
    private static Object typicalImage(Call c) {
        c.me();
        List<String> right = new ArrayList<>();
        List<String> wrong = new ArrayList<>();
        for (School.Typical ty : c.school.typicals) {
            if (ty.questionId.equals(c.str("questionId")) && School.same(ty.taskId, c.str("taskId", ty.taskId))) {
                for (String url : ty.right) {
                    right.add(image(url));
                }
                for (String url : ty.wrong) {
                    wrong.add(image(url));
                }
            }
        }
        return obj("rightImageUrls", right, "wrongImageUrls", wrong);
    }

    static String image(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        o.addProperty("width", 48);
        o.addProperty("height", 48);
        return o.toString();
    }

    /** Classmates' answers the teacher shared for a task. */
    private static Object shareList(Call c) {
        c.me();
        List<Object> all = new ArrayList<>();
        for (School.Share sh : c.school.shares) {
            if (!sh.taskId.equals(c.str("taskId"))) {
                continue;
            }
            Student who = c.school.student(sh.studentId);
            Question q = c.school.question(sh.questionId);
            JsonArray images = new JsonArray();
            for (String url : sh.images) {
                images.add(JsonParser.parseString(image(url)));
            }
            // The whole question: the detail screen shows its number, stem and body.
            Map<String, Object> question = Views.question(c.school, q);
            question.put("catalogName", sh.catalogName);
            all.add(obj("taskId", sh.taskId, "stuInfo", obj("name", who.realName, "thumb", who.headImage),
                    "questionInfo", question, "imageContent", images.toString()));
        }
        return Views.page(all, c.num("page", 0), c.num("size", 20));
    }

    /**
     * The score report page of a task: each question with the student's score; a tap asks the
     * app (JS bridge justTest.jobDetails(taskId, questionId)) to open the question.
     */
    static String scoreReport(Call c) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        School.Student st = c.school.byToken(c.token);
        Task t = c.school.findTask(c.str("taskId", ""));
        if (st == null || t == null) {
            return html.append("<p>登录过期</p></body></html>").toString();
        }
        int[] n = c.school.counts(st, t);
        html.append("<h3>").append(t.name).append("</h3><p>正确 ").append(n[0]).append(" 题，半对 ").append(n[1])
                .append(" 题，错误 ").append(n[2]).append(" 题</p><ol>");
        for (String qid : t.questionIds) {
            Answer a = c.school.original(st.id, t.id, qid);
            html.append("<li><a href=\"javascript:justTest.jobDetails('").append(t.id).append("','").append(qid)
                    .append("')\">").append(Pdf.plain(c.school.question(qid).body)).append("</a> ")
                    .append(a == null || a.marked != 1 ? "未批改" : a.score + "分").append("</li>");
        }
        return html.append("</ol></body></html>").toString();
    }

    // ---- the timed oral race ----

    private static Object raceQuestions(Call c) {
        Student st = c.me();
        Task t = c.school.task(c.str("taskId"));
        List<Object> qs = new ArrayList<>();
        for (String qid : t.questionIds) {
            qs.add(Views.question(c.school, st, c.school.question(qid), t.id));
        }
        return obj("questionCount", t.questionIds.size(), "taskLimitTime", t.limitSeconds, "questionBeans", qs);
    }

    /** Seconds left by the server's clock; the first call starts the race. */
    static int secondsLeft(Task t, TaskState ts) {
        long used = (System.currentTimeMillis() - ts.raceStart) / 1000;
        return (int) Math.max(0, t.limitSeconds - used);
    }

    private static Object raceStart(Call c) {
        Student st = c.me();
        Task t = c.school.task(c.str("taskId"));
        TaskState ts = c.school.state(st.id, t.id);
        if (ts.status > 0) {
            throw new Fail("已经提交过");
        }
        if (ts.raceStart == 0) {
            ts.raceStart = System.currentTimeMillis();
        }
        return obj("residueTime", String.valueOf(secondsLeft(t, ts)));
    }

    private static Object raceAnswer(Call c) {
        Student st = c.me();
        Task t = c.school.task(c.str("taskId"));
        TaskState ts = c.school.state(st.id, t.id);
        if (ts.status > 0) {
            throw new Fail("已经提交过");
        }
        if (ts.raceStart == 0) {
            throw new Fail("计时未开始");
        }
        if (secondsLeft(t, ts) == 0 && System.currentTimeMillis() - ts.raceStart > (t.limitSeconds + 5) * 1000L) {
            // Time is up: the race is handed in as it stands.
            c.school.submitOnline(st, t);
            throw new Fail("已经提交过");
        }
        Question q = c.school.question(c.str("questionId"));
        List<Object> out = new ArrayList<>();
        out.add(Views.answer(c.school.answer(st, t, q, c.str("answer", ""), null)));
        return out;
    }

    private static Object raceSubmit(Call c) {
        Student st = c.me();
        Task t = c.school.task(c.str("taskId"));
        if (c.school.state(st.id, t.id).status > 0) {
            throw new Fail("已经提交过");
        }
        c.school.submitOnline(st, t);
        return true;
    }
}
