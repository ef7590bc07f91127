// Server stand-in: the legacy services (common.model.rest, path /legacy/<method>). No screen
// reaches them; they answer from the same state as the current calls.
package cn.melnetra.stub;

import cn.melnetra.stub.School.Question;
import cn.melnetra.stub.School.Student;
import cn.melnetra.stub.School.Subject;
import cn.melnetra.stub.School.Task;
import cn.melnetra.stub.StubServer.Call;
import cn.melnetra.stub.StubServer.Fail;
import cn.melnetra.stub.StubServer.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static cn.melnetra.stub.Views.obj;

final class LegacyApi {
    private LegacyApi() {
    }

    static void register(Map<String, Handler> r) {
        r.put("legacy/studentLogin", c -> {
            String token = c.school.login(c.str("username"), c.str("password"));
            return obj("token", token, "mobile", c.school.byToken(token).mobile);
        });
        r.put("legacy/getStudentInfoOb", c -> obj("id", Integer.parseInt(c.me().id)));
        r.put("legacy/getStudentInfo", c -> obj("id", Integer.parseInt(c.me().id)));
        r.put("legacy/getGuardianInfo", c -> {
            c.me();
            throw new Fail("当前账号不是家长账号");
        });
        r.put("legacy/expireToken", c -> {
            // Trades a token for a fresh one of the same student.
            Student st = c.school.byToken(c.str("token"));
            if (st == null) {
                throw new Fail(401, "登录过期");
            }
            c.school.tokens.remove(c.str("token"));
            String token = java.util.UUID.randomUUID().toString().replace("-", "");
            c.school.tokens.put(token, st.id);
            return obj("token", token, "mobile", st.mobile);
        });
        r.put("legacy/changeStudentPassword", c -> {
            Student st = c.me();
            if (!st.password.equals(c.str("oldPassword")) || c.str("newPassword", "").trim().isEmpty()) {
                return false;
            }
            st.password = c.str("newPassword");
            return true;
        });
        r.put("legacy/getStudentSubjectsOb", c -> {
            Student st = c.me();
            List<Object> out = new ArrayList<>();
            for (Subject s : c.school.subjects) {
                int open = 0;
                for (Task t : c.school.tasksOf(st)) {
                    open += t.subjectId == s.id && c.school.state(st.id, t.id).status == 0 ? 1 : 0;
                }
                out.add(obj("unSubmitCount", open));
            }
            return out;
        });
        r.put("legacy/sendCode", c -> {
            String mobile = c.str("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                throw new Fail("您输入的手机号有误");
            }
            c.school.smsCodes.put(mobile, String.format("%06d", new Random().nextInt(1000000)));
            return true;
        });
        r.put("legacy/guardianLogin", c -> {
            // The code sent to the mobile is checked first; the school holds no guardian accounts.
            if (!c.str("code", "").equals(c.school.smsCodes.get(c.str("mobile", "")))) {
                throw new Fail("验证码错误");
            }
            throw new Fail("家长账号不存在");
        });
        r.put("legacy/getQuestions", LegacyApi::questions);
        r.put("legacy/getBookImageRange", c -> {
            c.me();
            return new ArrayList<>();
        });
    }

    /** Questions by their number (q<number>, e.g. 201 for q201). */
    private static Object questions(Call c) {
        c.me();
        List<Object> out = new ArrayList<>();
        for (String id : c.list("ids")) {
            for (Question q : c.school.questions) {
                if (q.id.equals("q" + id)) {
                    out.add(obj("questionId", Integer.parseInt(id), "body", q.trunk + q.body,
                            "subQuestions", new ArrayList<>()));
                }
            }
        }
        return out;
    }
}
