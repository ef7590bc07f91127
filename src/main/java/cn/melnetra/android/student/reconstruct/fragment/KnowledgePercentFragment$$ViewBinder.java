/*
 * Binds the web view, list and progress bar of the knowledge-percent layout to
 * KnowledgePercentFragment's fields by resource ID. A missing or wrongly typed view fails at bind
 * time. unbind nulls all three fields.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.view.MyWebView;
import cn.melnetra.android.student.R;

public class KnowledgePercentFragment$$ViewBinder<T extends KnowledgePercentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myWebView, "field 'webView'");
    target.webView = finder.castView(view, R.id.myWebView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.rv_knowledge_percent, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_knowledge_percent, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  /**
   * Nulls the same three fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.mRecyclerView = null;
    target.progressBar = null;
  }
}
