/*
 * Sets up app-wide session state when a student or guardian starts, and refreshes the API token.
 * Both init methods use the same order. First they build the user agent from the role name, the
 * app version and the user id. Then they store the role and the user object in static fields of
 * StuApp. Last, they call UserBiz.setAlias, but only when checkAlias returns false for that id.
 * expireToken asks the server for a token and keeps it if it is usable.
 */
package cn.melnetra.android.student.domain;

import android.content.Context;
import android.text.TextUtils;

import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.Guardian;
import cn.melnetra.android.common.model.entity.Student;
import cn.melnetra.android.common.model.entity.Token;
import cn.melnetra.android.common.model.rest.UserService;
import cn.melnetra.android.common.module.person.UserType;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.common.util.SystemUtils;
import cn.melnetra.android.student.StuApp;
import cn.melnetra.android.student.biz.UserBiz;

import org.androidannotations.annotations.EBean;

@EBean
public class UserDataManager {

    public void initStudentOnStart(Context context, Student student) {
        Api.generateUA("Student", SystemUtils.getAppVersionName(context), student.getId());
        StuApp.currentUserType = UserType.STUDENT;
        StuApp.student = student;
        // setAlias runs only when checkAlias returns false for this student's id, so a passing
        // check skips it.
        if (!UserBiz.checkAlias(student.getId())) {
            UserBiz.setAlias(context);
        }
    }

    public void initGuardianOnStart(Context context, Guardian guardian) {
        Api.generateUA("Guardian", SystemUtils.getAppVersionName(context), guardian.getId());
        StuApp.currentUserType = UserType.GUARDIAN;
        StuApp.guardian = guardian;
        if (!UserBiz.checkAlias(guardian.getId())) {
            UserBiz.setAlias(context);
        }
    }

    public Token expireToken(String token){
        Token mToken = Api.getRestAdapter().create(UserService.class).expireToken(token);
        // A null response or an empty token string leaves Api.TOKEN and the cached copy unchanged.
        // The response is still returned, so callers must handle null themselves.
        if(mToken != null && !TextUtils.isEmpty(mToken.getToken())){
            Api.TOKEN = mToken.getToken();
            // The whole Token object is cached under the key TOKEN, next to the in-memory
            // Api.TOKEN string.
            ACache.getCommonCache().put("TOKEN", mToken);
        }

        return  mToken;
    }
}
