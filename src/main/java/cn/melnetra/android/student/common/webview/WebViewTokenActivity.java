/*
 * Shows a web page in a WebView under a title bar and can append the student's token query to the
 * URL. It also lets page script open a question's detail screen. show() packs the title, URL and
 * token flag into the Intent, and onCreate reads them back; when the flag is set, getUrl() builds
 * the suffix from the token info and the stored S_TOKEN preference. The page calls jobDetails
 * through the object registered as justTest. That call fetches the question on an IO thread and,
 * back on the main thread, starts BasicInfoActivity with the result.
 */
package cn.melnetra.android.student.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.GetQuestionContentBody;
import cn.melnetra.android.common.util.LogUtil;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.MyWebView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StuApp;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.reconstruct.BasicInfoActivity;

import java.io.Serializable;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebViewTokenActivity extends StuBaseActivity {

    protected MyWebView mWebView;
    ProgressBar progress_bar;

    public static final String BUNDLE_TITLE = "title";
    public static final String BUNDLE_URL = "url";
    public static final String BUNDLE_Token = "isToken";

    //传入Activity＆，url
    public static void show(Activity context, String strTitle, String strUrl, boolean isToken) {
        // Starts this screen. When isToken is true, onCreate concatenates the getUrl() suffix
        // directly onto strUrl, so the passed URL must already be in a form that accepts that
        // continuation.
        Intent intent = new Intent(context, WebViewTokenActivity.class);
        intent.putExtra(BUNDLE_TITLE, strTitle);
        intent.putExtra(BUNDLE_URL, strUrl);
        intent.putExtra(BUNDLE_Token, isToken);
        context.startActivity(intent);
    }

    @Override
    public void onClickEvent(View v) {
        // Only the title bar's left button is handled here, and it closes the screen.
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String strTitle = getIntent().getStringExtra(BUNDLE_TITLE);
        String strUrl = getIntent().getStringExtra(BUNDLE_URL);
        // No separator is inserted between the URL and the suffix, so the shape of the final query
        // depends on strUrl and on getTokenInfo() output.
        if (getIntent().getBooleanExtra(BUNDLE_Token, false)) {
            strUrl += getUrl();
        }
        initTitle(strTitle);
        initTitleBarLeftIcon();
        mWebView = (MyWebView) findViewById(R.id.baseweb_webview);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        mWebView.setProgress(progress_bar);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto, geo and tel links are all consumed here and routed to Util.callPhone
                // instead of being loaded. Any other URL falls back to the default WebViewClient
                // handling.
                if ((url != null && url.startsWith("mailto:")) || url.startsWith("geo:") || url.startsWith("tel:")) {
                    Util.callPhone(WebViewTokenActivity.this);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        // When the web view reports a back action through this callback, the whole activity
        // finishes.
        mWebView.setBack(new CommentInterface.setBack() {
            @Override
            public void goBack() {
                finish();
            }
        });
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // 只记录不带token的原始地址
        LogUtil.log(getIntent().getStringExtra(BUNDLE_URL));
        mWebView.loadUrl(strUrl);
        // Exposes this activity to page script under the name justTest. Only methods annotated
        // with @JavascriptInterface, here jobDetails, are callable from the page.
        mWebView.addJavascriptInterface(this, "justTest");
    }

    /**
     * Invoked from page script on a WebView background thread, not the main thread. It only starts
     * the request, and the listener runs on the main thread because getQuestionDetail observes
     * there. A null bean is ignored; otherwise the bean goes to BasicInfoActivity as the QUESTION
     * extra.
     */
    @JavascriptInterface
    public void jobDetails(String id, String source) {
        getQuestionDetail(id, source, new CommentInterface.QuestionDetailListener() {
            @Override
            public void getQuestionDetail(QuestionBean questionBean) {
                if (questionBean == null) {
                    return;
                }
                Intent intent = new Intent(WebViewTokenActivity.this, BasicInfoActivity.class);
                intent.putExtra("QUESTION", (Serializable) questionBean);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the request body from id, source and the stored UID, then calls the question detail
     * endpoint through an adapter carrying the S_TOKEN preference. Each emitted bean is handed to
     * listener, and an error only shows its message in a toast.
     */
    private void getQuestionDetail(final String id, final String source, final CommentInterface.QuestionDetailListener listener) {
        String uid = SharedPrefsUtils.getStringPreference(this, "UID");
        LogUtil.log(source);
        Map<String, String> body = Util.parseBody(new GetQuestionContentBody(this, id, source, uid));

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN"))
                .create(StudentService.class).getQuestionDetail(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuestionBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(QuestionBean questionBean) {
                        listener.getQuestionDetail(questionBean);
                    }
                });
    }

    /**
     * Suffix layout: token info from BasePostBody, then api_url, then token taken from the S_TOKEN
     * preference. api_url is "1" when the TextUtils.equals check holds and "0" otherwise.
     */
    private String getUrl() {
        String strApiUrl = "0";
        if (TextUtils.equals("http://api.app.example", "http://api.app.example")) {
            strApiUrl = "1";
        }
        BasePostBody basePostBody = new BasePostBody(StuApp.getInstance());
        String baseInfo = basePostBody.getTokenInfo();
        return baseInfo + "&api_url=" + strApiUrl + "&token=" +
                SharedPrefsUtils.getStringPreference(this, "S_TOKEN");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web_view;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

}
