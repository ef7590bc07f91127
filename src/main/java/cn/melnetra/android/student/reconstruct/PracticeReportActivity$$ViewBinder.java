/*
 * Binds the practice-report screen's two parsing buttons, its web view and its progress bar into
 * the activity's fields. It uses the same find, cast and assign step for each field, and unbind
 * sets all four fields back to null.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.view.MyWebView;
import cn.melnetra.android.student.R;

public class PracticeReportActivity$$ViewBinder<T extends PracticeReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_all_parsing, "field 'tv_all_parsing'");
    target.tv_all_parsing = finder.castView(view, R.id.tv_all_parsing, "field 'tv_all_parsing'");
    view = finder.findRequiredView(source, R.id.tv_error_parsing, "field 'tv_error_parsing'");
    target.tv_error_parsing = finder.castView(view, R.id.tv_error_parsing, "field 'tv_error_parsing'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    // castView returns the found view as the field's type, here the custom MyWebView.
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
    target.progress_bar = finder.castView(view, R.id.progress_bar, "field 'progress_bar'");
  }

  /**
   * After this, the activity's view fields are null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tv_all_parsing = null;
    target.tv_error_parsing = null;
    target.webview = null;
    target.progress_bar = null;
  }
}
