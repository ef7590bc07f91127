/*
 * Runs three phone-binding requests against the student service and reports each result to one
 * ConenectionListener: send an SMS, check a force flag, and bind the number. Each method builds a
 * post body, turns it into a string map with Util.parseBody, and reads the "S_TOKEN" preference.
 * It then creates a StudentService with that token and observes the result on the Android main
 * thread. onNext forwards the result plus the body to onSuccess, and onError forwards the
 * exception message to onFail. The class keeps no state between the three calls, so each one can
 * be issued on its own once the listener is set.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.CheckForceResult;
import cn.melnetra.android.common.bean.CodeBean;
import cn.melnetra.android.common.post.BindMobilePostBody;
import cn.melnetra.android.common.post.SendSmsPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.ConenectionListener;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class BindMobileModel implements IBindMobileModel {

    /**
     * Shared by all three requests. Each callback dereferences it with no null check, so
     * setListener must come before the first response.
     */
    private ConenectionListener listener;
    private Context context;

    public BindMobileModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void sendSms(String phoneNum, String geetest_challenge, int type) {
        // The geetest challenge and the type travel in the body next to the phone number.
        final SendSmsPostBody body = new SendSmsPostBody(context, phoneNum, geetest_challenge, type);
        Map<String, String> map = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        // Subscriber receives the same three callbacks as the Observer used elsewhere. The
        // subscription that is returned is not kept, so this class cannot cancel the request.
        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .sendSms(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CodeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(CodeBean s) {
                        listener.onSuccess(s, body);
                    }
                });

    }

    @Override
    public void checkIsForce() {
        // A plain BasePostBody is enough here, because the force check takes no arguments beyond
        // what the context supplies.
        final BasePostBody body = new BasePostBody(context);
        Map<String, String> map = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .checkIsForce(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckForceResult>() {
                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(CheckForceResult s) {
                        // CheckForceResult is forwarded as is; this class leaves interpreting it
                        // to the listener.
                        listener.onSuccess(s, body);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void bindMobile(String phoneNum, String geetest_challenge, String geetest_validate) {
        // The body carries the phone number and both geetest values.
        final BindMobilePostBody body = new BindMobilePostBody(context, phoneNum, geetest_validate, geetest_challenge);
        Map<String, String> map = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .bindMobile(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean s) {
                        // The Boolean is forwarded as is, so a false result still reaches
                        // onSuccess; only a thrown error goes to onFail.
                        listener.onSuccess(s, body);
                    }
                });
    }
}
