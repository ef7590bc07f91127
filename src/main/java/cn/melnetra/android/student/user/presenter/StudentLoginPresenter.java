/*
 * Logs a student in with a username and password through an RxJava chain. The token-less adapter
 * performs the login on an IO thread. The token is saved and the username remembered, then student
 * info is fetched through the regular adapter, saved, and used to build a user agent and set an
 * alias. Results are observed on the main thread, with loading shown at subscription and hidden on
 * completion or error. On completion, an empty mobile from the token routes to binding, and any
 * other mobile routes to the main screen.
 */
package cn.melnetra.android.student.user.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.UserModel;
import cn.melnetra.android.common.model.entity.Student;
import cn.melnetra.android.common.model.entity.Token;
import cn.melnetra.android.common.model.rest.UserService;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.SystemUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.user.view.StudentLoginView;

import com.orhanobut.logger.Logger;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StudentLoginPresenter {
    private StudentLoginView view;
    private UserModel model;
    private Context ctx;
    /**
     * Mobile taken from the login token in the flatMap step and read in onCompleted; it stays null
     * until a token has arrived.
     */
    private String mobile;

    public StudentLoginPresenter(Context context,StudentLoginView view) {
        this.ctx = context;
        this.view = view;
        model = new UserModel();
    }

    public static final String LOGIN_ACCOUNT_STUDENT = "student_account";

    /**
     * Prefills the account field only when a non-empty username was saved by an earlier successful
     * login.
     */
    public void loadSavedAccount() {
        String lastAccount = SharedPrefsUtils.getStringPreference(ctx, LOGIN_ACCOUNT_STUDENT);
        if (!TextUtils.isEmpty(lastAccount)) {
            view.initAccout(lastAccount);
        }
    }

    public boolean validateInput(String name, String pwd) {
        if (TextUtils.isEmpty(name)) {
            view.showError(R.string.login_error_username_blank);
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            view.showError(R.string.login_error_pwd_blank);
            return false;
        }
        return true;
    }

    public void studentLogin(final String name, final String pwd) {
        final String uuid = Util.getUuid(ctx, "STUDENT");
        Api.getNoTokenRestAdapter().create(UserService.class)
                .studentLogin(name, pwd, uuid, UserModel.PLATFORM_ANDROID)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Token, Observable<Student>>() {
                    @Override
                    public Observable<Student> call(Token token) {
                        // The token is saved here, before the student-info request is created from
                        // the regular adapter.
                        UserBiz.saveCurrentToken(token);
                        mobile = token.getMobile();
                        //save username
                        SharedPrefsUtils.setStringPreference(ctx, LOGIN_ACCOUNT_STUDENT, name);
                        return Api.getRestAdapter().create(UserService.class).getStudentInfoOb();
                    }
                })
                .map(new Func1<Student, String>() {
                    @Override
                    public String call(Student student) {
                        UserBiz.saveCurrentStudent(student);
                        Api.generateUA("Student", SystemUtils.getAppVersionName(ctx), student.getId());
                        UserBiz.setAlias(ctx);
                        // The returned string is ignored because onNext is empty; only completion
                        // decides navigation.
                        return "登录成功";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        view.hideLoading();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        if (mobile.equals("")) {
                            view.jumpBind();
                        } else {
                            view.jumpMain();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Retrofit errors go to the view's shared error handling; any other
                        // throwable is logged and shown as a short toast.
                        if (e instanceof RetrofitError) {
                            RetrofitError error = (RetrofitError) e;
                            view.handleError(error);
                        } else {
                            Logger.e(e, "LoginError");
                            Toast.makeText(ctx, "登录失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                    }
                });
    }
}
