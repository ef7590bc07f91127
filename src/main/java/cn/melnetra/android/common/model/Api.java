package cn.melnetra.android.common.model;

import android.text.TextUtils;

import cn.melnetra.android.common.Api.NewApi;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Adapters of the older services (common.model.rest). They reach the same server as NewApi; the
 * token comes from TOKEN, and the user agent names the signed-in user once generateUA has run.
 */
public class Api {

    /**
     * The signed-in user's token for the older services.
     */
    public static String TOKEN;

    // The User-Agent of the requests; none until the user is known.
    private static String userAgent;

    /**
     * Names the role ("Student" or "Guardian"), the app version and the user in the User-Agent.
     */
    public static void generateUA(String role, CharSequence versionName, int userId) {
        userAgent = role + "/" + versionName + " (Android; user " + userId + ")";
    }

    /**
     * An adapter that sends TOKEN.
     */
    public static RestAdapter getRestAdapter() {
        return build(true);
    }

    /**
     * An adapter without a token, for logging in.
     */
    public static RestAdapter getNoTokenRestAdapter() {
        return build(false);
    }

    /**
     * An adapter on the upload host, which the server setting names as well.
     */
    public static RestAdapter getUploadAdapter() {
        return NewApi.newBuilder().build();
    }

    private static RestAdapter build(final boolean withToken) {
        return NewApi.newBuilder()
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        if (userAgent != null) {
                            request.addHeader("User-Agent", userAgent);
                        }
                        if (withToken && !TextUtils.isEmpty(TOKEN)) {
                            request.addHeader("Authorization", TOKEN);
                        }
                    }
                })
                .build();
    }
}
