package cn.melnetra.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a question whose body is a web page (origin type 4).
 */
public class QuestionWebview extends WebView {
    public QuestionWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Links of the page open in this view, not in a browser.
        setWebViewClient(new WebViewClient());
    }

    public void setUrl(String url) {
        loadUrl(url);
    }
}
