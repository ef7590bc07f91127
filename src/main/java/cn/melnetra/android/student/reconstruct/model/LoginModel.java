/*
 * Posts login credentials through the StudentService adapter and reports the returned UserBean or
 * the error message to the listener. The constructor takes no listener, so setListener must run
 * before a response arrives or the callbacks dereference null.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.UserBean;
import cn.melnetra.android.common.post.UserPost;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class LoginModel implements ILoginModel {
    private Context context;
    private ConenectionListener listener;

    public LoginModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void login(final Context context, String userName, String password, int isTeacher) {
        final UserPost userPost = new UserPost(userName, password, context, isTeacher);
        Map<String, String> map = Util.parseBody(userPost);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN")).create(StudentService.class).loginPost(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.onFail(context, e.getMessage());
            }

            @Override
            public void onNext(UserBean userBean) {
                // The UserPost goes back with the result so the listener can match the response to
                // this login request.
                listener.onSuccess(userBean, userPost);
            }
        });
    }
}
