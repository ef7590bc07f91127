// Server stand-in: account calls — login, SMS codes, mobile and password, profile, subjects,
// teachers, feedback, upload tokens.
package cn.melnetra.stub;

import cn.melnetra.stub.School.Student;
import cn.melnetra.stub.School.Subject;
import cn.melnetra.stub.School.Task;
import cn.melnetra.stub.StubServer.Call;
import cn.melnetra.stub.StubServer.Fail;
import cn.melnetra.stub.StubServer.Handler;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static cn.melnetra.stub.Views.obj;

final class AccountApi {
    private AccountApi() {
    }

    private static final Random RANDOM = new Random();

    static void register(Map<String, Handler> r) {
        r.put("student/loginPost", AccountApi::login);
        r.put("student/signOut", c -> {
            c.me();
            c.school.tokens.remove(c.token);
            return true;
        });
        r.put("student/sendSms", AccountApi::sendSms);
        r.put("student/checkIsForce", c -> {
            c.me();
            return obj("isForceBindMobile", c.school.forceBindMobile);
        });
        r.put("student/bindMobile", AccountApi::bindMobile);
        r.put("student/updateMobile", AccountApi::updateMobile);
        r.put("student/checkPassword", c -> c.me().password.equals(c.str("password")));
        r.put("student/changePwd", AccountApi::changePwd);
        r.put("student/findPassword", AccountApi::findPassword);
        r.put("student/getStuInfo", c -> Views.student(c.school, c.me()));
        r.put("student/changeHeadImage", c -> {
            String url = c.str("headImage");
            if (url == null || url.isEmpty()) {
                throw new Fail("头像地址为空");
            }
            c.me().headImage = url;
            return true;
        });
        r.put("teacher/changeAvatar", AccountApi::changeWechat);
        r.put("student/getTaskList", AccountApi::subjects);
        r.put("student/getTeacherList", AccountApi::teachers);
        r.put("student/schoolAuthority", c -> {
            c.me();
            List<Object> out = new ArrayList<>();
            for (int id : c.school.authority) {
                out.add(obj("subjectId", id, "subjectName", c.school.subjectName(id)));
            }
            return out;
        });
        r.put("student/getUploadToken", AccountApi::uploadToken);
        r.put("student/getQNToken", AccountApi::uploadToken);
        r.put("student/addFeedBack", AccountApi::feedback);
        r.put("student/testVerify", c -> {
            c.me();
            c.school.clientLogs.add(String.valueOf(c.str("log")));
            return true;
        });
        r.put("student/getSubjectCost", AccountApi::subjectCost);
        r.put("student/setCostTime", c -> {
            Student st = c.me();
            int subjectId = c.num("subjectId", 0);
            if (c.school.subject(subjectId) == null) {
                throw new Fail("科目不存在");
            }
            st.costSeconds.put(subjectId, c.num("seconds", 0));
            return obj();
        });
    }

    /** UserBean: checks the password and issues a token. */
    private static Object login(Call c) {
        String token = c.school.login(c.str("username"), c.str("password"));
        Student st = c.school.byToken(token);
        Map<String, Object> d = Views.student(c.school, st);
        return obj("id", st.id, "token", token, "mobile", st.mobile, "schoolName", d.get("schoolName"),
                "gradeName", d.get("gradeName"), "className", d.get("className"));
    }

    /** Remembers and returns the code it "sent" (the app compares it on the client). */
    private static Object sendSms(Call c) {
        String mobile = c.str("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("您输入的手机号有误");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        c.school.smsCodes.put(mobile, code);
        return obj("code", code);
    }

    private static void checkCode(Call c, String mobile, String code) {
        String sent = c.school.smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw new Fail("验证码错误");
        }
        c.school.smsCodes.remove(mobile);
    }

    private static void checkFree(Call c, String mobile, Student self) {
        for (Student other : c.school.students) {
            if (other != self && mobile.equals(other.mobile)) {
                throw new Fail("该手机号已被绑定");
            }
        }
    }

    private static Object bindMobile(Call c) {
        Student st = c.me();
        String mobile = c.str("mobile", "");
        checkCode(c, mobile, c.str("code"));
        checkFree(c, mobile, st);
        st.mobile = mobile;
        return true;
    }

    private static Object updateMobile(Call c) {
        Student st = c.me();
        String mobile = c.str("mobile", "");
        checkCode(c, mobile, c.str("code"));
        checkFree(c, mobile, st);
        st.mobile = mobile;
        return true;
    }

    private static Object changePwd(Call c) {
        Student st = c.me();
        if (!st.password.equals(c.str("oldPassword"))) {
            throw new Fail("原密码错误");
        }
        String pwd = c.str("newPassword", "");
        if (pwd.trim().isEmpty()) {
            throw new Fail("请输入新密码");
        }
        st.password = pwd;
        return true;
    }

    /** Forgot password: the code sent to the bound mobile sets a new password. */
    private static Object findPassword(Call c) {
        String mobile = c.str("mobile", "");
        Student found = null;
        for (Student st : c.school.students) {
            if (mobile.equals(st.mobile)) {
                found = st;
            }
        }
        if (found == null) {
            throw new Fail("该手机号未绑定账号");
        }
        checkCode(c, mobile, c.str("code"));
        String pwd = c.str("password", "");
        if (pwd.trim().isEmpty()) {
            throw new Fail("请输入新密码");
        }
        found.password = pwd;
        return true;
    }

    /** WeChat bind (ids and nickname) or unbind (all empty). */
    private static Object changeWechat(Call c) {
        Student st = c.me();
        st.wxOpenId = c.str("openId", "");
        st.wxUnionId = c.str("unionId", "");
        st.nickname = c.str("nickname", "");
        return true;
    }

    /** The home grid: subjects with the count of homework still to do. */
    private static Object subjects(Call c) {
        Student st = c.me();
        List<Object> out = new ArrayList<>();
        for (Subject s : c.school.subjects) {
            int todo = 0;
            for (Task t : c.school.tasksOf(st)) {
                if (t.subjectId == s.id && c.school.state(st.id, t.id).status == 0) {
                    todo++;
                }
            }
            out.add(obj("id", s.id, "name", s.name, "url", s.icon, "todoTaskCount", todo));
        }
        return out;
    }

    private static Object subjectCost(Call c) {
        Student st = c.me();
        List<Object> out = new ArrayList<>();
        for (Subject s : c.school.subjects) {
            out.add(obj("id", s.id, "name", s.name, "url", s.icon, "seconds", st.costSeconds.getOrDefault(s.id, 0)));
        }
        return out;
    }

    private static Object teachers(Call c) {
        Student st = c.me();
        List<Object> out = new ArrayList<>();
        for (School.Teacher t : c.school.teachers) {
            if (t.classIds.contains(st.classId)) {
                out.add(obj("headImage", t.headImage, "realName", t.realName,
                        "subjectName", c.school.subjectName(t.subjectId)));
            }
        }
        return out;
    }

    /**
     * QiNiuToken: an upload token in the upload host's form (access key, signature, encoded
     * policy with scope and deadline) and the URL base the app puts before the key.
     */
    private static Object uploadToken(Call c) {
        c.me();
        String policy = "{\"scope\":\"melnetra\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        String token = "stub:" + StubServer.sha1((policy + c.school.uploadTokens.size()).getBytes(StandardCharsets.UTF_8))
                + ":" + encoded;
        c.school.uploadTokens.add(token);
        return obj("token", token, "domain", c.school.baseUrl + "/files");
    }

    private static Object feedback(Call c) {
        Student st = c.me();
        String opinion = c.str("content", "").trim();
        if (opinion.length() < 5) {
            throw new Fail("请提交5个字以上的问题描述!");
        }
        School.Feedback f = new School.Feedback();
        f.studentId = st.id;
        f.opinion = opinion;
        f.images = c.str("images", "[]");
        f.phone = c.str("mobile", "");
        f.time = School.now();
        c.school.feedback.add(f);
        return true;
    }
}
