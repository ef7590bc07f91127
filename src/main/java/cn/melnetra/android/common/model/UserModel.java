package cn.melnetra.android.common.model;

import cn.melnetra.android.common.model.entity.Guardian;
import cn.melnetra.android.common.model.entity.Token;
import cn.melnetra.android.common.model.rest.UserService;

import retrofit.Callback;

/**
 * The guardian's login calls of the older services; each answers through its Callback on the
 * main thread.
 */
public class UserModel {

    /**
     * The platform the login calls name.
     */
    public static final String PLATFORM_ANDROID = "android";

    /**
     * Sends an SMS code to the guardian's phone; true when it was sent.
     */
    public void sendCode(String mobile, String uuid, Callback<Boolean> callback) {
        Api.getNoTokenRestAdapter().create(UserService.class).sendCode(mobile, uuid, callback);
    }

    /**
     * Logs the guardian in with the SMS code; the answer carries the token.
     */
    public void guardianLogin(String mobile, String code, String uuid, Callback<Token> callback) {
        Api.getNoTokenRestAdapter().create(UserService.class)
                .guardianLogin(mobile, code, uuid, PLATFORM_ANDROID, callback);
    }

    /**
     * The signed-in guardian with the children; needs Api.TOKEN.
     */
    public void getGuardianInfo(Callback<Guardian> callback) {
        Api.getRestAdapter().create(UserService.class).getGuardianInfo(callback);
    }
}
