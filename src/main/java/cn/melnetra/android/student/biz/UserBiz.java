/*
 * Keeps the logged-in user's state for the student app: the token and the student or guardian
 * record go into the common ACache, detail records and answers go into SharedPreferences, and both
 * are mirrored into static fields on Api and StuApp. Per-user ACache entries hold the Xiaomi push
 * alias flag and the push on/off flag. loadUserOnApplication rebuilds the in-memory fields from
 * the cache at start-up and prefers a cached student over a cached guardian. Push aliases are
 * built from the cached StuDetailInfo id, so saveStuDetailInfo has to have run before
 * getAliasName, setAlias or resetAlias.
 */
package cn.melnetra.android.student.biz;

import android.content.Context;
import android.text.TextUtils;

import cn.melnetra.android.common.bean.StuDetailInfo;
import cn.melnetra.android.common.bean.UserBean;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.Guardian;
import cn.melnetra.android.common.model.entity.Relation;
import cn.melnetra.android.common.model.entity.Student;
import cn.melnetra.android.common.model.entity.Token;
import cn.melnetra.android.common.module.person.UserType;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.SystemUtils;
import cn.melnetra.android.student.StuApp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Map;

/**
 * 用户相关数据操作类
 */
public class UserBiz {
    /**
     * Prefixes used to build push aliases and to strip them again in getUserIdByAliasName.
     */
    public static final String STUDENT_ALIAS_PREFIX = "STUDENT:";
    public static final String GUARDIAN_ALIAS_PREFIX = "GUARDIAN:";

    /**
     * 获取小米tag，用于推送“学生:”为前缀
     *
     * @return 小米别名
     */
    public static String getAliasName(Context c) {
        StuDetailInfo student = UserBiz.getStuDetailInfo(c);
        // Example: a detail id of 42 gives the alias "STUDENT:42".
        return STUDENT_ALIAS_PREFIX + student.getId();
    }

    /**
     * 根据别名获取用户id
     *
     * @param aliasName 别名
     * @return 用户id
     */
    public static int getUserIdByAliasName(String aliasName) {
        // Strips whichever prefix is found, and replace removes every occurrence of it. For
        // example, "STUDENT:42" gives 42 and "GUARDIAN:7" gives 7. A string with neither prefix is
        // parsed whole, so "15" gives 15. A non-numeric remainder, an empty string or null makes
        // parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(aliasName) && aliasName.contains(STUDENT_ALIAS_PREFIX))
            return Integer.parseInt(aliasName.replace(STUDENT_ALIAS_PREFIX, ""));
        if (!TextUtils.isEmpty(aliasName) && aliasName.contains(GUARDIAN_ALIAS_PREFIX))
            return Integer.parseInt(aliasName.replace(GUARDIAN_ALIAS_PREFIX, ""));

        return Integer.parseInt(aliasName);
    }

    /**
     * 保存当前token信息
     *
     * @param newToken 存储token的对象
     */
    public static void saveCurrentToken(Token newToken) {
        // Updates the in-memory token used by Api and the cached copy together, so later requests
        // and the next start-up see the same value.
        Api.TOKEN = newToken.getToken();
        ACache.getCommonCache().put("TOKEN", newToken);
    }

    /**
     * 获取当前token
     *
     * @return 缓存中的token，没有时为null
     */
    public static Token getCurrentTokenFromCache() {
        Token token = (Token) ACache.getCommonCache().getAsObject("TOKEN");
        // Api.TOKEN is overwritten only when a cached token exists. With none, the method returns
        // null and leaves the current in-memory value as it was.
        if (token != null) {
            Api.TOKEN = token.getToken();
        }
        return token;
    }

    /**
     * 获取当前学生信息
     *
     * @return 当前学生对象
     */
    public static Student getCurrentStudent() {
        return (Student) ACache.getCommonCache().getAsObject("STUDENT");
    }

    /**
     * 存储当前学生信息对象(item)
     *
     * @param student 当前学生对象
     */
    public static void saveCurrentStudent(Student student) {
        // Any cached guardian is not removed here, and loadUserOnApplication picks the student
        // when both keys are present.
        ACache.getCommonCache().put("STUDENT", student);
        StuApp.student = student;
        StuApp.currentUserType = UserType.STUDENT;
    }

    public static UserBean getCurrentUser() {
        // Reads a separate STUDENT_NEW entry, not the STUDENT one, and returns null when it is
        // absent.
        UserBean student = (UserBean) ACache.getCommonCache().getAsObject("STUDENT_NEW");
        return student;
    }

    /**
     * 存储当前家长信息对象(item)
     *
     * @param g 当前家长对象
     */
    public static void saveCurrentGuardian(Guardian g) {
        // Counterpart of saveCurrentStudent for the guardian key; it leaves any cached student in
        // place.
        ACache.getCommonCache().put("GUARDIAN", g);
        StuApp.guardian = g;
        StuApp.currentUserType = UserType.GUARDIAN;
    }

    /**
     * 检查别名是否已经初始化（为"ALIAS"时，已经初始化）
     *
     * @param userId 用户id
     * @return true为已经初始化，false为未初始化
     */
    public static boolean checkAlias(int userId) {
        String result = ACache.getUserCache(userId).getAsString("ALIAS");
        // Only the exact string "ALIAS" counts as initialised. The empty string written by
        // resetAlias, or a missing entry, gives false.
        if (!TextUtils.isEmpty(result) && result.equals("ALIAS")) {
            return true;
        }
        return false;
    }

    /**
     * 清空别名
     *
     * @param c      当前context
     * @param userId 用户id
     */
    public static void resetAlias(Context c, int userId) {
        ACache.getUserCache(userId).put("ALIAS", "");
        // The alias to unset is rebuilt from the current StuDetailInfo rather than from userId, so
        // it has to match the alias that was set earlier.
        MiPushClient.unsetAlias(c, UserBiz.getAliasName(c), null);
    }

    /**
     * 设置别名初始化状态
     *
     * @param userId 用户id
     */
    public static void setAliasOk(int userId) {
        ACache a = ACache.getUserCache(userId);
        a.put("ALIAS", "ALIAS");
        // Also turns push on for this user, which agrees with the default in getPushEnabled.
        a.put("PUSH_SWITCH", "1");
    }

    /**
     * 设置别名
     *
     * @param c 当前context
     */
    public static void setAlias(Context c) {
        MiPushClient.setAlias(c, UserBiz.getAliasName(c), null);

    }

    public static void setPush(Context c, int userId, boolean isSwitch) {

        if (isSwitch) {
            // The stored flag is kept per user, while the MiPushClient call is made with only the
            // context.
            ACache.getUserCache(userId).put("PUSH_SWITCH", "1");
            MiPushClient.resumePush(c, null);

        } else {
            ACache.getUserCache(userId).put("PUSH_SWITCH", "0");
            MiPushClient.pausePush(c, null);
        }
    }

    public static boolean getPushEnabled(int userId) {
        String pushEnabled = ACache.getUserCache(userId).getAsString("PUSH_SWITCH");
        // A missing or empty flag counts as enabled, and so does "1". "0" or any other value
        // counts as disabled.
        if (TextUtils.isEmpty(pushEnabled) || "1".equals(pushEnabled))
            return true;
        else
            return false;
    }

    public static void loadUserOnApplication(Context c) {
        // ACache is initialised with the context before the common cache is read below.
        ACache.init(c);
        Student student = (Student) ACache.getCommonCache().getAsObject("STUDENT");
        Guardian guardian = (Guardian) ACache.getCommonCache().getAsObject("GUARDIAN");

        // A cached student takes priority. For a guardian, the id of the first entry in
        // getChildren() is used as the student id for the user agent.
        if (student != null) {
            StuApp.currentUserType = UserType.STUDENT;
            StuApp.student = student;
            initOnMemory(c, student.getId());
        } else if (guardian != null) {
            StuApp.currentUserType = UserType.GUARDIAN;
            StuApp.guardian = guardian;
            initOnMemory(c, ((Relation) guardian.getChildren().get(0)).getId());
        }
    }

    private static void initOnMemory(Context context, int studentId) {
        // Builds the Api user agent from the app version name and the student id, then loads the
        // cached token into Api.TOKEN.
        Api.generateUA("Student", SystemUtils.getAppVersionName(context), studentId);
        Token token = (Token) ACache.getCommonCache().getAsObject("TOKEN");
        Api.TOKEN = token.getToken();
    }

    public static void clearCurrentUser() {
        // Empties the whole common cache, so the token, student, guardian and STUDENT_NEW entries
        // all go. SharedPreferences entries such as STU_DETAIL are not touched by this call.
        ACache.getCommonCache().clear();
    }

    //创作 保存学生填空题答案
    public static void saveStuBlankAnswer(Context c, Map<String, String> answer, String docId) {
        String answerStr = new Gson().toJson(answer);
        // The document id is itself the preference key, so each document keeps one answer map and
        // saving again replaces it.
        SharedPrefsUtils.setStringPreference(c, docId, answerStr);
    }

    //创作 获取学生填空题答案
    public static Map<String, String> getStuBlankAnswer(Context c, String docId) {
        String answerStr = SharedPrefsUtils.getStringPreference(c, docId);
        // Parsed with the raw Map class, so Gson picks its own map type. If the stored string is
        // null, Gson returns null.
        Map<String, String> answerMap = new Gson().fromJson(answerStr, Map.class);
        return answerMap;
    }

    public static void saveStuDetailInfo(Context c, StuDetailInfo stu){
        SharedPrefsUtils.setStringPreference(c, "STU_DETAIL", new Gson().toJson(stu));
    }

    public static StuDetailInfo getStuDetailInfo(Context c){
        String result =  SharedPrefsUtils.getStringPreference(c, "STU_DETAIL");
        // The anonymous TypeToken gives Gson the full StuDetailInfo type. A null stored string
        // yields null.
        return new Gson().fromJson(result, new TypeToken<StuDetailInfo>() {}.getType());
    }
}
