/*
 * Signs the student out: signOut builds a base request body from the given context, sends it with
 * the stored token, and passes the server's Boolean with that body to the listener on the main
 * thread, or the error message to onFail.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * <p>描述：设置界面Model层</p>
 */
public class SettingModel implements ISettingModel {

    /**
     * Set only through setListener; both callbacks dereference it, so it must be set before
     * signOut's response arrives.
     */
    private ConenectionListener listener;

    public SettingModel() {
    }

    @Override
    public void signOut(final Context context) {
        final BasePostBody basePostBody = new BasePostBody(context);
        Map<String, String> paramMap = Util.parseBody(basePostBody);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"S_TOKEN")).create(StudentService.class).signOut(paramMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        listener.onSuccess(aBoolean,basePostBody);
                    }
                });
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }
}
