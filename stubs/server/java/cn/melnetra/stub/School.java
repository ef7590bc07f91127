// Server stand-in: the school's state in memory (loaded from stubs/server/seed.json) and the
// rules that change it: login, marking answers against the key, the wrong-question book.
package cn.melnetra.stub;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class School {
    // ---- what the seed holds ----

    public static final class Student {
        public String id;
        public String username;
        public String password;
        public String realName;
        public String nickname = "";
        public String headImage = "";
        public String mobile = "";
        public String classId;
        public String wxOpenId = "";
        public String wxUnionId = "";
        /** Followed question ids. */
        public Set<String> follows = new LinkedHashSet<>();
        /** Homework time per subject id, in seconds. */
        public Map<Integer, Integer> costSeconds = new LinkedHashMap<>();
    }

    public static final class Clazz {
        public String id;
        public String name;
        public int gradeId;
    }

    public static final class Grade {
        public int id;
        public String name;
    }

    public static final class Subject {
        public int id;
        public String name;
        public String icon;
    }

    public static final class Teacher {
        public String id;
        public String realName;
        public String headImage;
        public int subjectId;
        public List<String> classIds = new ArrayList<>();
    }

    public static final class Question {
        public String id;
        public int subjectId;
        /** 1 judge, 2 single choice, 3 multiple choice, 5 fill-in, 8 short answer, 17 oral, 18 online fill-in. */
        public int type;
        /** 1 book question, 3 teacher bank, 0 recorded by the student. */
        public int originType = 1;
        public String number = "";
        public int page;
        public String bookName = "";
        public String trunk = "";
        public String trunkNumber = "";
        public String body = "";
        public String answer = "";
        public String explanation = "";
        public List<String> options = new ArrayList<>();
        public List<String> knowledge = new ArrayList<>();
        public String difficulty = "0";
        /** Set on questions a student recorded in the notebook. */
        public String ownerId;
        public int gradeId;
        public String createTime;

        public boolean objective() {
            return type == 1 || type == 2 || type == 3 || type == 17 || type == 18;
        }
    }

    public static final class Task {
        public String id;
        public String name;
        public int subjectId;
        /** 0 paper (offline), 1 online, 3 online with a score report. */
        public int type;
        /** 0 plain, 2 timed oral race, 3 locked until its end. */
        public int isOralCalculation;
        public List<String> classIds = new ArrayList<>();
        public List<String> questionIds = new ArrayList<>();
        public int startInDays;
        public int endInDays;
        public int limitSeconds;
        public String startTime;
        public String endTime;

        public boolean ended() {
            return endTime.compareTo(now()) < 0;
        }
    }

    /** A knowledge point or wrong-reason node (both trees have the same shape). */
    public static final class Node {
        public String id;
        public String name;
        public int subjectId;
        public List<Node> children = new ArrayList<>();
        public transient Node parent;

        public boolean leaf() {
            return children.isEmpty();
        }
    }

    public static final class Video {
        public String videoId;
        public String questionId;
        public String url;
        public String cover;
        public long length;
    }

    /** A teacher's typical (shared) answers to one question of a task. */
    public static final class Typical {
        public String taskId;
        public String questionId;
        public List<String> right = new ArrayList<>();
        public List<String> wrong = new ArrayList<>();
    }

    /** A classmate's answer shared by the teacher. */
    public static final class Share {
        public String taskId;
        public String questionId;
        public String studentId;
        public String catalogName;
        public List<String> images = new ArrayList<>();
    }

    /** The teacher's voice explanation of a question. */
    public static final class Audio {
        public String taskId;
        public String questionId;
        public String url;
        public int seconds;
    }

    public static final class Option {
        public String id;
        public String value;
    }

    /** The newest app version, for the update check. */
    public static final class Version {
        public String name;
        public String url;
    }

    /** What a student did with a handed-in task before the seed's "now": answers, marks, revisions. */
    public static final class Done {
        public String studentId;
        public String taskId;
        public int daysAgo;
        public Map<String, String> answers = new LinkedHashMap<>();
        public Map<String, Integer> images = new LinkedHashMap<>();
        public Map<String, Integer> teacherScores = new LinkedHashMap<>();
        public List<String> signs = new ArrayList<>();
        public Map<String, String> revisions = new LinkedHashMap<>();
        public Map<String, String> comments = new LinkedHashMap<>();
        public Map<String, List<String>> reasons = new LinkedHashMap<>();
        public Map<String, List<String>> points = new LinkedHashMap<>();
    }

    // ---- what the app changes ----

    /** One answer or revision. A revision points at the original answer (reviseOf). */
    public static final class Answer {
        public String id;
        public String studentId;
        public String taskId;
        public String questionId;
        public String content = "";
        public String imageContent = "[]";
        public String markImages = "[]";
        public String markAudio = "[]";
        public String markText = "";
        public String comment = "";
        public int score;
        public int marked;
        public int isLike;
        public String createTime;
        public String updateTime;
        public String reviseOf;
        /** The student marked it wrong (paper homework, or "去标记" after an online one). */
        public boolean sign;
        public List<String> reasonIds = new ArrayList<>();
        public List<String> pointIds = new ArrayList<>();
    }

    /** One student's progress on one task. */
    public static final class TaskState {
        public String studentId;
        public String taskId;
        /** 0 not submitted, 1 submitted, 2 marked. */
        public int status;
        public String submitTime;
        public boolean late;
        public long raceStart;
    }

    /** A question in a student's wrong-question book. */
    public static final class WrongEntry {
        public String studentId;
        public String questionId;
        public String taskId;
        public int subjectId;
        public String answerId;
        public String createTime;
    }

    public static final class Vote {
        public String studentId;
        public String taskId;
        public String questionId;
        public String comment;
        public String time;
    }

    public static final class Feedback {
        public String studentId;
        public String opinion;
        public String images;
        public String phone;
        public String time;
    }

    public static final class QuestionFeedback {
        public String studentId;
        public String questionId;
        public String values;
        public String ids;
    }

    /** An export record: the chosen questions and the print options, with its PDF. */
    public static final class Export {
        public int id;
        public String studentId;
        public int subjectId;
        public String name;
        public String kind;
        public List<String> questionIds = new ArrayList<>();
        public List<String> excluded = new ArrayList<>();
        public Map<String, String> printOptions = new LinkedHashMap<>();
        public String pdfKey;
        public String time;

        public List<String> chosen() {
            List<String> out = new ArrayList<>(questionIds);
            out.removeAll(excluded);
            return out;
        }
    }

    public static final class Email {
        public String studentId;
        public String recordId;
        public String email;
    }

    /** An online or extension practice: questions the server picked, and the answers. */
    public static final class Practice {
        public String id;
        public String studentId;
        public int subjectId;
        public String name;
        /** "online", "extend" */
        public String kind;
        public String sourceTaskId;
        public List<String> questionIds = new ArrayList<>();
        public Map<String, String> answers = new LinkedHashMap<>();
        public boolean submitted;
        public String beginTime;
        public String time;
    }

    // ---- the state ----

    public String schoolId;
    public String schoolName;
    public List<Grade> grades = new ArrayList<>();
    public List<Clazz> classes = new ArrayList<>();
    public List<Subject> subjects = new ArrayList<>();
    public List<Student> students = new ArrayList<>();
    public List<Teacher> teachers = new ArrayList<>();
    public List<Question> questions = new ArrayList<>();
    public List<Task> tasks = new ArrayList<>();
    public List<Node> knowledge = new ArrayList<>();
    public List<Node> reasons = new ArrayList<>();
    public List<Video> videos = new ArrayList<>();
    public List<Typical> typicals = new ArrayList<>();
    public List<Share> shares = new ArrayList<>();
    public List<Audio> audios = new ArrayList<>();
    public List<Option> feedbackOptions = new ArrayList<>();
    /** Subjects the school grants the improvement features ("VIP"). */
    public List<Integer> authority = new ArrayList<>();
    public int forceBindMobile;
    public Version version = new Version();
    /** Whether choosing reasons / knowledge points is required when marking or revising. */
    public int requireReason;
    public int requireKnowledge;
    public List<Done> history = new ArrayList<>();

    public List<Answer> answers = new ArrayList<>();
    public List<TaskState> taskStates = new ArrayList<>();
    public List<WrongEntry> wrongBook = new ArrayList<>();
    public List<Vote> votes = new ArrayList<>();
    public List<Feedback> feedback = new ArrayList<>();
    public List<QuestionFeedback> questionFeedback = new ArrayList<>();
    public List<Export> exports = new ArrayList<>();
    public List<Email> emails = new ArrayList<>();
    public List<Practice> practices = new ArrayList<>();
    public List<String> clientLogs = new ArrayList<>();
    public List<String> videoViews = new ArrayList<>();
    public Map<String, String> tokens = new LinkedHashMap<>();
    /** The last code "sent" to each mobile. */
    public Map<String, String> smsCodes = new LinkedHashMap<>();
    public Set<String> uploadTokens = new HashSet<>();
    /** Stored files by key, served at /files/<key>. */
    public Map<String, byte[]> uploads = new LinkedHashMap<>();
    public transient String baseUrl;
    private int nextId = 1;

    // ---- loading ----

    /** Reads the seed, fills in the dates relative to now and replays the seed's history. */
    static School load(String baseUrl) {
        String text;
        try {
            text = new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed of the server stand-in", e);
        }
        School s = new Gson().fromJson(text.replace("{base}", baseUrl), School.class);
        s.baseUrl = baseUrl;
        for (Task t : s.tasks) {
            t.startTime = startInThisMonth(t.startInDays);
            t.endTime = daysFromNow(t.endInDays);
        }
        for (Node root : s.knowledge) {
            link(root, null);
        }
        for (Node root : s.reasons) {
            link(root, null);
        }
        s.seedFiles();
        for (Done d : s.history) {
            s.replay(d);
        }
        // Export records in the seed: their PDFs are written from the replayed state.
        for (Export e : s.exports) {
            e.time = daysFromNow(-3);
            ExportApi.writePdf(s, s.student(e.studentId), e);
        }
        return s;
    }

    /** stubs/server/seed.json from the working directory, or found from the class location. */
    private static File seedFile() {
        File f = new File("stubs/server/seed.json");
        if (f.exists()) {
            return f;
        }
        try {
            File dir = new File(School.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParentFile()) {
                File candidate = new File(dir, "stubs/server/seed.json");
                if (candidate.exists()) {
                    return candidate;
                }
            }
        } catch (URISyntaxException | SecurityException e) {
            // fall through to the relative path
        }
        return f;
    }

    private static void link(Node node, Node parent) {
        node.parent = parent;
        for (Node c : node.children) {
            c.subjectId = node.subjectId;
            link(c, node);
        }
    }

    /** The seed's pictures and media: small generated files under seed/. */
    private void seedFiles() {
        int[][] colours = {{0x4a, 0x90, 0xe2}, {0xe2, 0x6a, 0x4a}, {0x4a, 0xc2, 0x6a}, {0x9b, 0x59, 0xb6}};
        String[] names = {"subject1.png", "subject2.png", "subject3.png", "avatar.png", "cover.png",
                "right1.png", "wrong1.png", "share1.png", "share2.png"};
        for (int i = 0; i < names.length; i++) {
            int[] c = colours[i % colours.length];
            uploads.put("seed/" + names[i], png(48, 48, c[0], c[1], c[2]));
        }
        // Media files: the players in the app are stand-ins, so a few bytes do.
        uploads.put("seed/video1.mp4", "video".getBytes(StandardCharsets.UTF_8));
        uploads.put("seed/audio1.mp3", "audio".getBytes(StandardCharsets.UTF_8));
    }

    /** Replays one history entry through the same rules the calls use. */
    private void replay(Done d) {
        Student st = student(d.studentId);
        Task task = task(d.taskId);
        String when = daysFromNow(-d.daysAgo);
        if (task.type == 0) {
            for (String q : d.signs) {
                Answer a = sign(st, task, question(q), d.comments.getOrDefault(q, ""),
                        d.reasons.getOrDefault(q, new ArrayList<>()), d.points.getOrDefault(q, new ArrayList<>()));
                a.createTime = when;
                a.updateTime = when;
            }
            submitOffline(st, task, d.signs);
        } else {
            for (Map.Entry<String, String> e : d.answers.entrySet()) {
                Question q = question(e.getKey());
                String images = q.objective() ? null : imagesJson(d.images.getOrDefault(q.id, 1));
                answer(st, task, q, q.objective() ? e.getValue() : "", images);
            }
            for (Map.Entry<String, Integer> e : d.teacherScores.entrySet()) {
                teacherMark(st.id, task.id, e.getKey(), e.getValue());
            }
            submitOnline(st, task);
            for (Map.Entry<String, String> e : d.comments.entrySet()) {
                original(st.id, task.id, e.getKey()).comment = e.getValue();
            }
            for (Map.Entry<String, List<String>> e : d.reasons.entrySet()) {
                original(st.id, task.id, e.getKey()).reasonIds = new ArrayList<>(e.getValue());
            }
            for (Map.Entry<String, List<String>> e : d.points.entrySet()) {
                original(st.id, task.id, e.getKey()).pointIds = new ArrayList<>(e.getValue());
            }
        }
        for (Answer a : answers) {
            if (a.studentId.equals(st.id) && task.id.equals(a.taskId)) {
                a.createTime = when;
                a.updateTime = when;
            }
        }
        for (WrongEntry w : wrongBook) {
            if (w.studentId.equals(st.id) && task.id.equals(w.taskId)) {
                w.createTime = when;
            }
        }
        TaskState ts = state(st.id, task.id);
        if (ts.submitTime != null) {
            ts.submitTime = when;
        }
        for (Map.Entry<String, String> e : d.revisions.entrySet()) {
            Question q = question(e.getKey());
            Answer orig = original(st.id, task.id, q.id);
            Answer r = revise(st, orig, q.objective() ? e.getValue() : null, q.objective() ? null : imagesJson(1));
            r.createTime = daysFromNow(1 - d.daysAgo);
            r.updateTime = r.createTime;
        }
    }

    private String imagesJson(int count) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append("{\"url\":\"").append(baseUrl).append("/files/seed/share").append(i % 2 + 1)
                    .append(".png\",\"width\":48,\"height\":48,\"recodeTime\":0}");
        }
        return sb.append(']').toString();
    }

    // ---- look-ups ----

    public Student student(String idOrAccount) {
        for (Student s : students) {
            if (s.id.equals(idOrAccount) || s.username.equals(idOrAccount)) {
                return s;
            }
        }
        return null;
    }

    public Task task(String id) {
        for (Task t : tasks) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        throw new StubServer.Fail("作业不存在");
    }

    public Task findTask(String id) {
        for (Task t : tasks) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    public Question question(String id) {
        Question q = findQuestion(id);
        if (q == null) {
            throw new StubServer.Fail("题目不存在");
        }
        return q;
    }

    public Question findQuestion(String id) {
        for (Question q : questions) {
            if (q.id.equals(id)) {
                return q;
            }
        }
        return null;
    }

    public Subject subject(int id) {
        for (Subject s : subjects) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    public String subjectName(int id) {
        Subject s = subject(id);
        return s == null ? "" : s.name;
    }

    public Clazz clazz(String id) {
        for (Clazz c : classes) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public Grade grade(int id) {
        for (Grade g : grades) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    public int gradeOf(Student s) {
        return clazz(s.classId).gradeId;
    }

    public Answer findAnswer(String id) {
        if (id == null) {
            return null;
        }
        for (Answer a : answers) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The tasks given to the student's class, newest first. */
    public List<Task> tasksOf(Student s) {
        List<Task> out = new ArrayList<>();
        for (Task t : tasks) {
            if (t.classIds.contains(s.classId)) {
                out.add(t);
            }
        }
        out.sort((a, b) -> b.startTime.compareTo(a.startTime));
        return out;
    }

    public TaskState state(String studentId, String taskId) {
        for (TaskState ts : taskStates) {
            if (ts.studentId.equals(studentId) && ts.taskId.equals(taskId)) {
                return ts;
            }
        }
        TaskState ts = new TaskState();
        ts.studentId = studentId;
        ts.taskId = taskId;
        taskStates.add(ts);
        return ts;
    }

    /** The student's first answer to a question of a task (not a revision), or null. */
    public Answer original(String studentId, String taskId, String questionId) {
        for (Answer a : answers) {
            if (a.reviseOf == null && a.studentId.equals(studentId) && a.questionId.equals(questionId)
                    && same(a.taskId, taskId)) {
                return a;
            }
        }
        return null;
    }

    /** The revisions of an answer, newest first. */
    public List<Answer> revisions(Answer original) {
        List<Answer> out = new ArrayList<>();
        for (Answer a : answers) {
            if (original.id.equals(a.reviseOf)) {
                out.add(0, a);
            }
        }
        return out;
    }

    public WrongEntry wrongEntry(String studentId, String taskId, String questionId) {
        for (WrongEntry w : wrongBook) {
            if (w.studentId.equals(studentId) && w.questionId.equals(questionId) && same(w.taskId, taskId)) {
                return w;
            }
        }
        return null;
    }

    /** The student's wrong-question book (optionally one subject; 0 = all). */
    public List<WrongEntry> wrongBook(String account, int subjectId) {
        Student s = student(account);
        List<WrongEntry> out = new ArrayList<>();
        for (WrongEntry w : wrongBook) {
            if (w.studentId.equals(s.id) && (subjectId == 0 || w.subjectId == subjectId)) {
                out.add(w);
            }
        }
        return out;
    }

    /** The student's first answer to a question of a task, by account (for tests). */
    public Answer answerOf(String account, String taskId, String questionId) {
        return original(student(account).id, taskId, questionId);
    }

    /** The status of a task for a student (0 to do, 1 submitted, 2 marked), by account. */
    public int status(String account, String taskId) {
        return state(student(account).id, taskId).status;
    }

    /**
     * Whether a wrong question counts as revised: a revision that was marked right, or photos
     * that wait for the teacher. A wrong objective revision leaves it to revise again.
     */
    public boolean revised(WrongEntry w) {
        Answer a = findAnswer(w.answerId);
        if (a == null) {
            return false;
        }
        for (Answer r : revisions(a)) {
            if (r.marked != 1 || r.score >= 100) {
                return true;
            }
        }
        return false;
    }

    /** The questions a student recorded in the notebook. */
    public List<Question> recorded(String studentId, int subjectId) {
        List<Question> out = new ArrayList<>();
        for (Question q : questions) {
            if (studentId.equals(q.ownerId) && (subjectId == 0 || q.subjectId == subjectId)) {
                out.add(q);
            }
        }
        out.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return out;
    }

    public Vote vote(String studentId, String taskId, String questionId) {
        for (Vote v : votes) {
            if (v.studentId.equals(studentId) && v.questionId.equals(questionId) && same(v.taskId, taskId)) {
                return v;
            }
        }
        return null;
    }

    public Export export(String id) {
        for (Export e : exports) {
            if (String.valueOf(e.id).equals(id)) {
                return e;
            }
        }
        throw new StubServer.Fail("导出记录不存在");
    }

    public Practice practice(String id) {
        for (Practice p : practices) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        throw new StubServer.Fail("练习不存在");
    }

    public static Node findNode(List<Node> roots, String id) {
        for (Node r : roots) {
            Node n = findNode(r, id);
            if (n != null) {
                return n;
            }
        }
        return null;
    }

    private static Node findNode(Node n, String id) {
        if (n.id.equals(id)) {
            return n;
        }
        for (Node c : n.children) {
            Node f = findNode(c, id);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    public Node knowledgeRoot(int subjectId) {
        for (Node r : knowledge) {
            if (r.subjectId == subjectId) {
                return r;
            }
        }
        return null;
    }

    public String newId(String prefix) {
        return prefix + (nextId++);
    }

    // ---- sessions ----

    /** Checks the password and issues a fresh token. */
    public String login(String account, String password) {
        Student s = account == null ? null : student(account.trim());
        if (s == null || !s.username.equals(account.trim())) {
            throw new StubServer.Fail("账号不存在");
        }
        if (!s.password.equals(password)) {
            throw new StubServer.Fail("密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s.id);
        return token;
    }

    public Student byToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : student(id);
    }

    // ---- the rules ----

    /**
     * Records (or replaces) the student's answer to a question of an online task and marks it:
     * objective answers against the key at once, subjective ones wait for the teacher.
     */
    public Answer answer(Student st, Task task, Question q, String content, String imagesJson) {
        Answer a = original(st.id, task.id, q.id);
        if (a == null) {
            a = new Answer();
            a.id = newId("a");
            a.studentId = st.id;
            a.taskId = task.id;
            a.questionId = q.id;
            a.createTime = now();
            answers.add(a);
        }
        a.content = content == null ? "" : content;
        a.imageContent = imagesJson == null ? "[]" : imagesJson;
        a.updateTime = now();
        if (q.objective()) {
            a.score = mark(q, a.content);
            a.marked = 1;
        } else {
            a.score = 0;
            a.marked = 0;
        }
        return a;
    }

    /** The score of an objective answer: 100 right, 50 part of a multiple choice, 0 wrong. */
    public static int mark(Question q, String given) {
        String key = norm(q.answer);
        String ans = norm(given);
        if (ans.isEmpty()) {
            return 0;
        }
        if (q.type == 1) {
            // Judge options are labelled 对/错; the extension practice sends the label itself.
            ans = ans.replace("对", "T").replace("错", "F");
        }
        if (q.type == 3) {
            String k = sorted(key);
            String g = sorted(ans);
            if (k.equals(g)) {
                return 100;
            }
            for (char c : g.toCharArray()) {
                if (k.indexOf(c) < 0) {
                    return 0;
                }
            }
            return 50;
        }
        return key.equalsIgnoreCase(ans) ? 100 : 0;
    }

    private static String norm(String s) {
        return s == null ? "" : s.replaceAll("\\s+", "").replace("，", ",");
    }

    private static String sorted(String s) {
        char[] c = s.toUpperCase(Locale.ROOT).toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    /** Submits an online task: marked at once when every answer is marked, else waits. */
    public void submitOnline(Student st, Task task) {
        TaskState ts = state(st.id, task.id);
        ts.submitTime = now();
        ts.late = task.ended();
        ts.status = allMarked(st, task) ? 2 : 1;
        for (String qid : task.questionIds) {
            bookIfWrong(st, task, qid);
        }
    }

    private boolean allMarked(Student st, Task task) {
        for (String qid : task.questionIds) {
            Answer a = original(st.id, task.id, qid);
            if (a != null && a.marked != 1) {
                return false;
            }
        }
        return true;
    }

    /** A marked answer below full marks puts the question in the wrong-question book. */
    public void bookIfWrong(Student st, Task task, String questionId) {
        Answer a = original(st.id, task.id, questionId);
        boolean wrong = a == null ? state(st.id, task.id).status > 0 : a.marked == 1 && a.score < 100;
        if (a == null && wrong) {
            // An unanswered question of a submitted task counts as a wrong answer.
            a = answer(st, task, question(questionId), "", null);
            a.marked = 1;
            a.score = 0;
        }
        if (wrong && wrongEntry(st.id, task.id, questionId) == null) {
            WrongEntry w = new WrongEntry();
            w.studentId = st.id;
            w.questionId = questionId;
            w.taskId = task.id;
            w.subjectId = task.subjectId;
            w.answerId = a.id;
            w.createTime = now();
            wrongBook.add(w);
        }
    }

    /** The teacher marks a subjective answer (tests play the teacher through this). */
    public Answer teacherMark(String studentIdOrAccount, String taskId, String questionId, int score) {
        Student st = student(studentIdOrAccount);
        Task task = task(taskId);
        Answer a = original(st.id, taskId, questionId);
        if (a == null) {
            a = answer(st, task, question(questionId), "", null);
        }
        a.score = score;
        a.marked = 1;
        a.markText = score >= 100 ? "" : "请订正";
        // The marked copies of the student's photos: the stand-in draws no marks, so the same images.
        a.markImages = a.imageContent;
        a.updateTime = now();
        TaskState ts = state(st.id, taskId);
        if (ts.status == 1 && allMarked(st, task)) {
            ts.status = 2;
        }
        if (ts.status > 0) {
            bookIfWrong(st, task, questionId);
        }
        return a;
    }

    /**
     * The student marks a question wrong, with note, reasons and points: a paper-homework
     * question gets a wrong answer; an online answer keeps the score it was marked with.
     */
    public Answer sign(Student st, Task task, Question q, String comment, List<String> reasonIds,
                       List<String> pointIds) {
        Answer a = original(st.id, task.id, q.id);
        if (a == null) {
            a = new Answer();
            a.id = newId("a");
            a.studentId = st.id;
            a.taskId = task.id;
            a.questionId = q.id;
            a.createTime = now();
            a.markText = "标记错题";
            answers.add(a);
        }
        if (a.marked != 1) {
            a.score = 0;
            a.marked = 1;
        }
        a.sign = true;
        a.comment = comment == null ? "" : comment;
        a.reasonIds = new ArrayList<>(reasonIds);
        a.pointIds = new ArrayList<>(pointIds);
        a.updateTime = now();
        TaskState ts = state(st.id, task.id);
        if (ts.status == 1 && allMarked(st, task)) {
            ts.status = 2;
        }
        if (ts.status > 0) {
            bookIfWrong(st, task, q.id);
        }
        return a;
    }

    /** Submits a paper homework: the marked questions are wrong, every other one right. */
    public void submitOffline(Student st, Task task, List<String> wrongIds) {
        for (String qid : task.questionIds) {
            Answer a = original(st.id, task.id, qid);
            if (wrongIds.contains(qid)) {
                if (a == null || !a.sign) {
                    sign(st, task, question(qid), "", new ArrayList<>(), new ArrayList<>()).score = 0;
                }
            } else if (a == null) {
                a = new Answer();
                a.id = newId("a");
                a.studentId = st.id;
                a.taskId = task.id;
                a.questionId = qid;
                a.score = 100;
                a.marked = 1;
                a.createTime = now();
                a.updateTime = now();
                answers.add(a);
            } else {
                // A question marked earlier and then left out of the submission counts as right.
                a.sign = false;
                a.score = 100;
                a.markText = "";
            }
        }
        TaskState ts = state(st.id, task.id);
        ts.status = 2;
        ts.submitTime = now();
        ts.late = task.ended();
        for (String qid : task.questionIds) {
            bookIfWrong(st, task, qid);
        }
    }

    /**
     * Revises a wrong answer: objective revisions are marked against the key, subjective ones
     * (photos) wait for the teacher.
     */
    public Answer revise(Student st, Answer original, String content, String imagesJson) {
        Question q = question(original.questionId);
        Answer r = new Answer();
        r.id = newId("a");
        r.studentId = st.id;
        r.taskId = original.taskId;
        r.questionId = original.questionId;
        r.reviseOf = original.id;
        r.content = content == null ? "" : content;
        r.imageContent = imagesJson == null ? "[]" : imagesJson;
        r.createTime = now();
        r.updateTime = now();
        if (q.objective() && content != null) {
            r.score = mark(q, content);
            r.marked = 1;
        }
        answers.add(r);
        return r;
    }

    // ---- counting ----

    /** Counts of one task for the summary: right, half right, wrong, accuracy. */
    public int[] counts(Student st, Task task) {
        int right = 0;
        int half = 0;
        int wrong = 0;
        for (String qid : task.questionIds) {
            Answer a = original(st.id, task.id, qid);
            if (a == null || a.marked != 1) {
                continue;
            }
            if (a.score >= 100) {
                right++;
            } else if (a.score >= 50) {
                half++;
            } else {
                wrong++;
            }
        }
        return new int[]{right, half, wrong};
    }

    // ---- time ----

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String now() {
        return new SimpleDateFormat(FORMAT, Locale.ROOT).format(new Date());
    }

    /**
     * A homework's start: now plus the days, but not before this month began, so the homework
     * list's newest month holds every seeded homework whatever today's date (order kept).
     */
    public static String startInThisMonth(int days) {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        long time = System.currentTimeMillis() + days * 86400000L;
        if (time < month.getTimeInMillis()) {
            time = month.getTimeInMillis() + (60 + days) * 60000L;
        }
        return new SimpleDateFormat(FORMAT, Locale.ROOT).format(new Date(time));
    }

    public static String daysFromNow(int days) {
        return new SimpleDateFormat(FORMAT, Locale.ROOT).format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    public static Date parse(String time) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.ROOT).parse(time);
        } catch (Exception e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(time);
            } catch (Exception e2) {
                return null;
            }
        }
    }

    static boolean same(String a, String b) {
        return (a == null ? "" : a).equals(b == null ? "" : b);
    }

    // ---- a tiny PNG writer for the seed's pictures ----

    static byte[] png(int w, int h, int r, int g, int b) {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            int row = y * (1 + w * 3);
            for (int x = 0; x < w; x++) {
                raw[row + 1 + x * 3] = (byte) r;
                raw[row + 2 + x * 3] = (byte) g;
                raw[row + 3 + x * 3] = (byte) b;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        int n = d.deflate(buf);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        chunk(out, "IDAT", Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
