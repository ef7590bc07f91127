/*
 * Shows a fixed server page in a WebView, choosing the page from the integer REGION extra and the
 * title text from the title extra. onCreate attaches the progress bar and sets a client that
 * intercepts phone-like links. It also sets a back callback that closes the screen, and then calls
 * initData to load the page.
 */
package cn.melnetra.android.student.reconstruct;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.MyWebView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;

public class WebViewActivity extends StuBaseActivity {

    protected MyWebView mWebView;

    public static final String BUNDLE_URL = "url";
    public static final String BUNDLE_TITLE = "title";
    ProgressBar progress_bar;

    private String url = "";

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web_view;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarLeftIcon();
        // The progress bar is attached before initData loads anything, so progress shows from the
        // first load.
        mWebView = (MyWebView) findViewById(R.id.baseweb_webview);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        mWebView.setProgress(progress_bar);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with mailto, geo or tel schemes are not loaded; they go to Util.callPhone,
                // and returning true tells the WebView the link was handled. Every other link
                // takes the default path.
                if (url != null && url.startsWith("mailto:") || url.startsWith("geo:")
                        || url.startsWith("tel:")) {
                    Util.callPhone(WebViewActivity.this);
                    return true;

                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // The WebView reports a back action through this callback, which closes the activity.
        mWebView.setBack(new CommentInterface.setBack() {
            @Override
            public void goBack() {
                finish();
            }
        });
        // Fills the toolbar field inherited from the base activity.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing REGION extra reads as 0. Values 0 to 4 each load a fixed page built on
        // NewApi.getServerUrl(), and any other value loads nothing and leaves the title unchanged.
        int area = intent.getIntExtra("REGION",0);
        if(area == 0 ){
            String url = intent.getStringExtra(BUNDLE_URL);
            mWebView.loadUrl(NewApi.getServerUrl() + "/kprule.html");
            // The title extra replaces the title only when it is non-empty; otherwise the title is
            // left as it was.
            String title = intent.getStringExtra(BUNDLE_TITLE);
            if (!TextUtils.isEmpty(title)) {
                initTitle(title);
            }
        } else if (area == 1){
            String url = intent.getStringExtra(BUNDLE_URL);
            mWebView.loadUrl(NewApi.getServerUrl() + "/help_student.html");
            String title = intent.getStringExtra(BUNDLE_TITLE);
            if (!TextUtils.isEmpty(title)) {
                initTitle(title);
            }
        }else if (area == 2){
            String url = intent.getStringExtra(BUNDLE_URL);
            // Areas 2 and 3 open the same page and differ only in the model query value, offline
            // or online.
            mWebView.loadUrl(NewApi.getServerUrl() + "/task_demo.html?model=offline&clientType=a");
            String title = intent.getStringExtra(BUNDLE_TITLE);
            if (!TextUtils.isEmpty(title)) {
                initTitle(title);
            }
        }else if (area == 3){
            String url = intent.getStringExtra(BUNDLE_URL);
            mWebView.loadUrl(NewApi.getServerUrl() + "/task_demo.html?model=online&clientType=a");
            String title = intent.getStringExtra(BUNDLE_TITLE);
            if (!TextUtils.isEmpty(title)) {
                initTitle(title);
            }
        }else if (area == 4){
            // The page path is fixed here and does not come from the url extra. The null check
            // can never fail after this assignment.
            url = NewApi.getServerUrl() + "/h5/privacy_statement.html?1";
            if (url!=null) {
                mWebView.loadUrl(url);
            }
            String title = intent.getStringExtra(BUNDLE_TITLE);
            if (!TextUtils.isEmpty(title)) {
                initTitle(title);
            }
        }
    }
}
