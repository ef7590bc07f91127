package cn.melnetra.android.common.Api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.melnetra.android.common.R;
import cn.melnetra.android.student.StuApp;

import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Builds the Retrofit adapters for the school's server. The server's address is the system
 * property "melnetra.server" when it is set, else the string resource server_url. The token goes
 * in the Authorization header, answers are read with Gson, and a failure answer {"msg": "..."}
 * becomes an exception whose message is that text, which the screens show.
 */
public class NewApi {

    /**
     * The signed-in student's token; the start, login and bind screens keep it here.
     */
    public static String TOKEN;

    // Adapters are built for every call; the HTTP client and the request threads are shared.
    private static final Client CLIENT = new OkClient();
    private static final Executor HTTP_EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            // Daemon threads, so that idle request threads never keep the process alive.
            Thread thread = new Thread(runnable, "Retrofit-Idle");
            thread.setDaemon(true);
            return thread;
        }
    });
    // Callback-style calls answer on the main thread, as they do on a phone.
    private static final Executor MAIN_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };
    private static final GsonConverter CONVERTER = new GsonConverter(new Gson());

    // Turns a failure answer's {"msg": "..."} into an exception with that message. Other failures
    // (no connection, an answer that is not JSON) stay RetrofitErrors, whose message names the
    // host.
    private static final ErrorHandler ERROR_HANDLER = new ErrorHandler() {
        @Override
        public Throwable handleError(RetrofitError cause) {
            if (cause.getKind() == RetrofitError.Kind.HTTP) {
                try {
                    ErrorBody body = (ErrorBody) cause.getBodyAs(ErrorBody.class);
                    if (body != null && body.msg != null) {
                        return new RuntimeException(body.msg);
                    }
                } catch (RuntimeException e) {
                    // The body is not the JSON of a failure: keep the RetrofitError.
                }
            }
            return cause;
        }
    };

    /**
     * An adapter for StudentService and TeacherService that sends the given token (none when it
     * is empty).
     */
    public static RestAdapter getCommonAdapterWithToken(final String token) {
        return newBuilder()
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        if (!TextUtils.isEmpty(token)) {
                            request.addHeader("Authorization", token);
                        }
                    }
                })
                .build();
    }

    /**
     * The server's base URL, without a trailing slash. Every host the app talks to (the upload
     * host too) is reached through it.
     */
    public static String getServerUrl() {
        String url = System.getProperty("melnetra.server");
        if (TextUtils.isEmpty(url)) {
            url = StuApp.getAppContext().getString(R.string.server_url);
        }
        // The service paths start with "/".
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * The Qiniu configuration of every upload: its up-host is the server setting, not the
     * cloud's own hosts.
     */
    public static Configuration getQiniuConfiguration() {
        // The SDK would also send its upload log to the cloud's log host.
        com.qiniu.android.collect.Config.isRecord = false;
        com.qiniu.android.collect.Config.isUpload = false;
        String url = getServerUrl();
        String host = url.replaceFirst("^https?://", "");
        return new Configuration.Builder().zone(new FixedZone(new String[]{host})).useHttps(url.startsWith("https://")).build();
    }

    /**
     * A builder on the server with the shared client and threads, Gson and the failure handling;
     * the caller adds its headers. common.model.Api builds its adapters with it too.
     */
    public static RestAdapter.Builder newBuilder() {
        return new RestAdapter.Builder()
                .setEndpoint(getServerUrl())
                .setClient(CLIENT)
                .setExecutors(HTTP_EXECUTOR, MAIN_EXECUTOR)
                .setConverter(CONVERTER)
                .setErrorHandler(ERROR_HANDLER);
    }

    // The JSON of a failure answer.
    private static class ErrorBody {
        String msg;
    }
}
