/*
 * Checks for, offers and downloads a newer app package. checkUpdate sends the common request body
 * on an io thread and handles the reply on the main thread. There it compares versions with
 * isNewer, reports the result through listener.sendRed and, when asked, opens the update dialog.
 * Accepting the dialog runs download, which shows a progress dialog and runs fetch on a new
 * thread. fetch streams the package to a file and posts progress through mainHandler; the result
 * goes back the same way, to either listener.sendApkName or a failure toast.
 */
package cn.melnetra.android.common.util.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.DownloadInfoBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.util.LogUtil;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.SystemUtils;
import cn.melnetra.android.common.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app update: asks the server for the newest version, offers it, downloads the package and
 * hands its path to the install listener.
 * <p>
 * The server answers the downloadInfo call without an export record id with the newest app
 * version: name = its versionName, url = where its package is.
 */
public class UpdateManager {
    private final Context context;
    /**
     * Whether to say so when there is nothing newer (a check the user asked for).
     */
    private final boolean showLatestTip;
    private final CommentInterface.IinstallApkListener listener;
    /**
     * Bound to the main looper so the worker thread can update the dialogs and call the listener
     * on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context, CommentInterface.IinstallApkListener listener) {
        // Without showLatestTip, a check stays silent when nothing is newer or the request fails.
        this(context, false, listener);
    }

    public UpdateManager(Context context, boolean showLatestTip, CommentInterface.IinstallApkListener listener) {
        this.context = context;
        this.showLatestTip = showLatestTip;
        this.listener = listener;
    }

    /**
     * Asks for the newest version. The listener's sendRed tells whether it is newer than this
     * app; if so and showDialog is set, the user is offered the update.
     */
    public void checkUpdate(final boolean showDialog) {
        // The token comes from the "S_TOKEN" preference, and every non-null field of BasePostBody
        // becomes a form field through Util.parseBody.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "S_TOKEN"))
                .create(StudentService.class)
                .downloadInfo(Util.parseBody(new BasePostBody(context)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DownloadInfoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A start-up check fails silently; a check the user asked for says so.
                        LogUtil.log("update check failed: " + e.getMessage());
                        if (showLatestTip) {
                            Util.toastString(context, "检查更新失败");
                        }
                    }

                    @Override
                    public void onNext(DownloadInfoBean latest) {
                        // Newer only when a reply came, it carries a package url, and its name is
                        // greater than the installed versionName. For example, "1.10.0" against
                        // "1.9.2" is newer. A reply with an empty url counts as not newer,
                        // whatever its name.
                        boolean newer = latest != null && !TextUtils.isEmpty(latest.getUrl())
                                && isNewer(latest.getName(), SystemUtils.getAppVersionName(context));
                        // Called on every successful reply, with false too, so the listener can
                        // clear its marker. It is not called when the request fails.
                        listener.sendRed(newer);
                        if (!newer) {
                            if (showLatestTip) {
                                Util.toastString(context, "当前已是最新版本");
                            }
                        } else if (showDialog) {
                            showUpdateDialog(latest);
                        }
                    }
                });
    }

    private void showUpdateDialog(final DownloadInfoBean latest) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("最新版本：" + latest.getName() + "，是否立即更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(latest);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * Downloads the package on a worker thread with a progress dialog.
     */
    private void download(final DownloadInfoBean latest) {
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setTitle("正在下载");
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMax(100);
        // The dialog cannot be cancelled, so it stays up until the worker thread's result is
        // posted back.
        progress.setCancelable(false);
        progress.show();

        // getExternalFilesDir gives null when shared storage is unavailable; the package then goes
        // to a download folder in internal storage.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        dir.mkdirs();
        // The name includes the version, e.g. "student_1.10.0.apk". Downloading the same version
        // again overwrites that file.
        final File apk = new File(dir, "student_" + latest.getName() + ".apk");

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because it does blocking network and file input and
                // output.
                final boolean done = fetch(latest.getUrl(), apk, progress);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        if (done) {
                            listener.sendApkName(apk.getAbsolutePath());
                        } else {
                            Util.toastString(context, "下载失败，请稍后重试");
                        }
                    }
                });
            }
        }).start();
    }

    private boolean fetch(String url, File target, final ProgressDialog progress) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // Any status other than 200 fails before the target file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // The length is -1 when the server does not send it. The download still proceeds, but
            // the bar stays at 0.
            final int total = connection.getContentLength();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long read = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (total > 0) {
                        // read is a long so read * 100 cannot overflow; 3,000,000 of 12,000,000
                        // bytes gives 25.
                        final int percent = (int) (read * 100 / total);
                        // One message is posted per chunk of up to 8192 bytes.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progress.setProgress(percent);
                            }
                        });
                    }
                }
            }
            return true;
        } catch (Exception e) {
            LogUtil.log("update download failed: " + e.getMessage());
            // A partly written package is removed on any failure, and false keeps it from reaching
            // the listener.
            target.delete();
            return false;
        } finally {
            if (connection != null) {
                // The connection is released on every path, including the early return for a
                // non-200 status.
                connection.disconnect();
            }
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9").
     */
    private static boolean isNewer(String latest, String current) {
        if (TextUtils.isEmpty(latest)) {
            return false;
        }
        String[] a = latest.split("\\.");
        // A null current version has no parts, so each of its parts counts as 0 and any latest
        // with a non-zero part is newer.
        String[] b = current == null ? new String[0] : current.split("\\.");
        // Runs to the longer version, with missing parts as 0: "1.2" and "1.2.0" are equal, while
        // "1.2.1" beats "1.2".
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        // Equal versions are not newer.
        return false;
    }

    private static int number(String part) {
        try {
            // Non-digits are dropped, so "3-beta" reads as 3. A part with no digits, or too many
            // to fit an int, reads as 0.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
