/*
 * Drives a guardian's mobile-number login. It validates the number and captcha, asks UserModel to
 * send an SMS code, and stores the send time in shared preferences so a countdown can resume
 * later. Login posts the mobile, captcha and a device UUID, saves the returned token, and only
 * then requests guardian info in a nested callback. A guardian with no children is sent to
 * binding; otherwise the guardian is saved, an alias is set and the next screen opens. Every
 * network failure goes through one handler that hides loading and passes the error to the view.
 */
package cn.melnetra.android.student.user.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.melnetra.android.common.model.UserModel;
import cn.melnetra.android.common.model.entity.Guardian;
import cn.melnetra.android.common.model.entity.Token;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.user.view.GuardianLoginVIew;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GuardianLoginPresenter {

    private UserModel model;
    private GuardianLoginVIew view;
    Context ctx;

    public GuardianLoginPresenter(Context ctx, GuardianLoginVIew view) {
        this.ctx = ctx;
        this.view = view;
        model = new UserModel();
    }

    /**
     * Shared-preference keys for the last guardian mobile and the last time a code was sent.
     */
    public static final String LAST_LOGIN_GUARDIAN = "mobile";
    public static final String LAST_SEND_TIME = "send";
    /**
     * Code resend window in milliseconds: 60 * 1000 = 60000, one minute.
     */
    long duration = 60 * 1000;

    public boolean validateInputOnGetCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            view.showError(R.string.register_input_mobile);
            return false;
        }
        if (!checkIsMobileNumber(mobile)) {
            view.showError(R.string.register_input_mobile);
            return false;
        }
        return true;
    }

    /**
     * Only the length is checked, so any 11-character string passes: "12345678901" passes, while a
     * 10-character string fails.
     */
    boolean checkIsMobileNumber(String mobile) {
        return mobile.length() == 11;
    }


    /**
     * Returns the milliseconds elapsed since the last send while still inside the window, not the
     * time remaining; e.g. a send 20000 ms ago gives 20000. If no send was ever stored, the
     * default 0 makes the test false and -1 is returned.
     */
    public long checkNeedCountdown() {
        long lastSendTime = SharedPrefsUtils.getLongPreference(ctx, LAST_SEND_TIME, 0);
        long curTime = System.currentTimeMillis();
        if (lastSendTime + duration > curTime) {
            return curTime - lastSendTime;
        } else {
            return -1;
        }
    }

    public String getLastLoginMobile() {
        return SharedPrefsUtils.getStringPreference(ctx, LAST_LOGIN_GUARDIAN);
    }

    /**
     * A false result only reports failure. True stores the current time first, so
     * checkNeedCountdown sees it, then starts a countdown of the full duration.
     */
    public void getCode(String mobile) {
        view.showLoading();
        final String phone = mobile;
        String uuid = Util.getUuid(ctx, "GUARDIAN");
        model.sendCode(phone, uuid, new Callback<Boolean>() {
            @Override
            public void success(Boolean isSuccess, Response response) {
                if (!isSuccess) {
                    view.hideLoading();
                    view.showError(R.string.register_send_captcha_fail);
                } else {
                    view.showError(R.string.register_get_mobile_code_success);
                    long time = System.currentTimeMillis();
                    SharedPrefsUtils.setLongPreference(ctx, LAST_SEND_TIME, time);
                    view.beginCountDown(duration, true);
                    view.hideLoading();
                }
            }

            @Override
            public void failure(RetrofitError e) {
                handleErrorOnFailure(e);
            }
        });
    }

    /**
     * Shared failure path for the code request and both login requests, so loading never stays
     * visible after an error.
     */
    private void handleErrorOnFailure(RetrofitError e) {
        view.hideLoading();
        view.handleError(e);
    }


    /**
     * Checks run in order and stop at the first failure, so the captcha message appears only once
     * the mobile is acceptable.
     */
    public boolean validateInputOnNext(String mobile, String captcha) {
        if (TextUtils.isEmpty(mobile)) {
            view.showError(R.string.register_input_mobile);
            return false;
        }
        if (!checkIsMobileNumber(mobile)) {
            view.showError(R.string.register_input_mobile);
            return false;
        }
        if (TextUtils.isEmpty(captcha)) {
            view.showError(R.string.register_input_captcha);
            return false;
        }
        return true;
    }

    public void login(String mobile, String captcha) {
        view.showLoading();
        String uuid = Util.getUuid(ctx, "GUARDIAN");
        model.guardianLogin(mobile, captcha, uuid, new Callback<Token>() {
            @Override
            public void success(Token token, Response response) {
                // The token is saved before the guardian-info request is issued.
                UserBiz.saveCurrentToken(token);
                //save token
                model.getGuardianInfo(new Callback<Guardian>() {
                    @Override
                    public void success(Guardian guardian, Response response) {
                        view.hideLoading();
                        // A null guardian, a null child list or an empty child list all lead to
                        // binding, and in that case the guardian is not saved.
                        if (null == guardian || null == guardian.getChildren() || guardian.getChildren().size() <= 0) {
                            view.jumpToBindStudent();
                            return;
                        }
                        UserBiz.saveCurrentGuardian(guardian);
                        UserBiz.setAlias(ctx);
                        view.jumpToLogin();
                    }

                    @Override
                    public void failure(RetrofitError e) {
                        handleErrorOnFailure(e);
                    }
                });
            }

            @Override
            public void failure(RetrofitError e) {
                handleErrorOnFailure(e);
            }
        });
    }
}
