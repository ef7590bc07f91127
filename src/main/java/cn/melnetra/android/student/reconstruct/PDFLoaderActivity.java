/*
 * Previews a PDF and lets it be shared. onCreate reads the question id and asks the student
 * service for download info. Its onNext stores the name and URL and calls initView, which shows
 * loading, starts the download and wires up the share button. The download writes the response
 * body to a local file, keeps that file's location in outFilePath and then, on the main thread,
 * hides loading and renders the file into pdfView. The share click reads urlName, url and
 * outFilePath, so it depends on both the info request and the download having finished.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.DownloadInfoBean;
import cn.melnetra.android.common.bean.ParamShareBean;
import cn.melnetra.android.common.post.ExportRecordPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StuApp;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.share.CustomShareBoard;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;
import okio.Okio;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PDFLoaderActivity extends StuBaseActivity implements OnPageChangeListener,
        OnLoadCompleteListener, OnDrawListener, CustomShareBoard.ShareListener {
    PDFView pdfView;
    TextView tvShare;
    private String id;
    private ParamShareBean bean;
    /**
     * Name and URL come from the download info; both stay empty until getPdfUrl's onNext runs.
     */
    private String urlName = "";
    private String url = "";


    public static void show(Activity activity, String id) {
        Intent intent = new Intent(activity, PDFLoaderActivity.class);
        intent.putExtra("QUESTION_ID", id);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("打印预览");
        initTitleBarLeftIcon();
        id = getIntent().getStringExtra("QUESTION_ID");
        getPdfUrl(id);

    }

    private void initView(String url) {
        showLoading();
        downloadFile(url);
        tvShare.setOnClickListener(this);
    }

    /**
     * Written by the download callback on an OkHttp thread and read on the main thread by show and
     * by the share click. It is null until the callback picks a target file, and on N and above
     * the share click replaces the plain path with a content URI string.
     */
    String outFilePath = null;

    /**
     * Builds a request from url and sends it asynchronously; each outcome ends in one of two
     * Runnables, hide for a failure and show for a written file.
     */
    private void downloadFile(final String url) {
        Log.i("DOWNLOAD", "startTime=" + System.currentTimeMillis());
        Request request = new Request.Builder()
                .url(url)
                .build();
        final OkHttpClient okHttpClient = new OkHttpClient();
        // Both the read and the connect timeouts are 50 seconds. enqueue delivers the callbacks on
        // an OkHttp worker thread, so they hand the views to the main thread.
        final Runnable hide = new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        };
        final Runnable show = new Runnable() {
            @Override
            public void run() {
                hideLoading();
                displayfromfile(new File(outFilePath));
            }
        };
        okHttpClient.setReadTimeout(50, TimeUnit.SECONDS); //设置读取超时时间
        okHttpClient.setConnectTimeout(50, TimeUnit.SECONDS);//设置连接超时时间
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                //下载失败
                runOnUiThread(hide);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                BufferedSink sink = null;
                // On N and above the file goes into the app's own files directory through
                // createMediaFile; below N it goes to the root of external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        outFilePath = createMediaFile();
                        sink = Okio.buffer(Okio.sink(new File(outFilePath)));
                        sink.writeAll(response.body().source());
                        sink.close();
                        runOnUiThread(show);
                    } catch (Exception e) {
                        runOnUiThread(hide);
                        e.printStackTrace();
                    } finally {
                        if (sink != null) sink.close();
                    }
                } else {
                    try {
                        String patch = Environment.getExternalStorageDirectory().getAbsolutePath();
                        // The file name is the text after the last slash, so a URL ending in
                        // a/b/c.pdf yields c.pdf, and a URL with no slash is used whole.
                        File file = new File(patch, url.substring(url.lastIndexOf("/") + 1));
                        outFilePath = file.getAbsolutePath();
                        sink = Okio.buffer(Okio.sink(file));
                        sink.writeAll(response.body().source());
                        sink.close();
                        runOnUiThread(show);
                    } catch (Exception e) {
                        runOnUiThread(hide);
                        e.printStackTrace();
                    } finally {
                        if (sink != null) sink.close();
                    }
                }
            }
        });
    }


    /**
     * Makes sure the shareData folder exists under the app files directory and returns the path of
     * the file named by urlName inside it. It returns null when the folder can't be created or
     * childFile rejects the name.
     */
    public String createMediaFile() {
        File file = new File(StuApp.getAppContext().getFilesDir(), "shareData");
        if (!(file.exists())) {
            // 没有目录，先创建目录
            if (!(file.mkdirs())) {
                return null;
            }
        }
        String name = urlName;
        File mediaFile = childFile(file, name);
        if (mediaFile == null) {
            return null;
        }
        FileProvider.getUriForFile(this, "cn.melnetra.android.student", mediaFile);
        return mediaFile.getPath();
    }

    /**
     * Returns the file for name inside dir only if its canonical path still lies under dir:
     * "a.pdf" is accepted, while "../a.pdf" resolves outside and gives null. A null name or an
     * IOException also gives null.
     */
    private File childFile(File dir, String name) {
        if (name == null) {
            return null;
        }
        File child = new File(dir, name);
        try {
            // The trailing separator keeps a sibling such as shareData2 from passing the prefix
            // test for shareData.
            String base = dir.getCanonicalPath() + File.separator;
            if (child.getCanonicalPath().startsWith(base)) {
                return child;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取Pdf Url
     *
     * @param questionId
     */
    private void getPdfUrl(String questionId) {
        // The request is authorized with the token stored under "S_TOKEN".
        Map<String, String> params = Util.parseBody(new ExportRecordPostBody(PDFLoaderActivity.this, questionId));
        StudentService studentService = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN"))
                .create(StudentService.class);
        Observable<DownloadInfoBean> downloadInfoBeanObservable = studentService.downloadInfo(params);
        downloadInfoBeanObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DownloadInfoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Loading has not been shown at this point, because initView only runs on
                    // success, so a message is all that is needed.
                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(PDFLoaderActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(DownloadInfoBean downloadInfoBean) {
                        // A null result leaves the screen without starting a download.
                        if (downloadInfoBean != null) {
                            urlName = downloadInfoBean.getName();
                            url = downloadInfoBean.getUrl();
                            initView(downloadInfoBean.getUrl());
                        }
                    }
                });
    }

    /**
     * Does nothing if the download left no file; errors thrown while loading become a damaged-file
     * toast.
     */
    private void displayfromfile(File file) {
        if (!file.exists()) return;
        try {
            pdfView.fromFile(file)
                    .defaultPage(1)
                    .onPageChange(this)
                    .onLoad(this)
                    .onDraw(null)
                    .showMinimap(false)
                    .swipeVertical(true)
                    .enableSwipe(true)
                    .load();
            pdfView.resetZoom();
        } catch (Exception e) {
            ToastUtil.showToast("PDF文件已损坏!");
            e.printStackTrace();
        }
    }


    /**
     * These listener callbacks are required by the implemented interfaces and do nothing.
     */
    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
    }

    /**
     * Seconds since the epoch as text: 1700000000123 ms gives "1700000000".
     */
    public String getTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            //返回
            case R.id.title_ll_left:
                setResult(100);
                this.finish();
                break;
            case R.id.tv_share:
                // On N and above the path is rebuilt as a content URI string for the stored file;
                // if the file is missing this yields null and the share stops at the check below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    File file = childFile(new File(getFilesDir(), "shareData"), urlName);
                    outFilePath = getFileUri(this, file);
                }
                // Below N this is still the plain file path from the download, and it is null
                // until the download has picked a file.
                if (TextUtils.isEmpty(outFilePath)) {
                    ToastUtil.showToast("请确认PDF下载完毕!");
                    return;
                }
                bean = new ParamShareBean(id, urlName, "分享错题本", url, outFilePath);
                CustomShareBoard customShareBoard = new CustomShareBoard(this);
                customShareBoard.show(this, bean);

                break;

        }
    }

    /**
     * Returns a FileProvider content URI string for an existing file after granting one fixed
     * package read access to it, or null for a null or missing file.
     */
    public String getFileUri(Context context, File file) {
        if (file != null && file.exists()) {
            Uri imageContentUri = FileProvider.getUriForFile(context, "cn.melnetra.android.student", file);
            context.grantUriPermission("com.tencent.mm", imageContentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return imageContentUri.toString();
        }
        return null;
    }


    /**
     * Reports result 100, the same as the title-bar back button.
     */
    @Override
    public void onBackPressed() {
        setResult(100);
        this.finish();
        super.onBackPressed();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pdf_loader;
    }

    @Override
    public void onShareBoardShareSuccess() {

    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }
}
