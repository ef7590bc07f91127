/*
 * Butter Knife binder for the PDF preview screen: bind fills pdfView and tvShare from the required
 * views with those ids, and unbind sets both fields to null.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class PDFLoaderActivity$$ViewBinder<T extends PDFLoaderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pdfView, "field 'pdfView'");
    target.pdfView = finder.castView(view, R.id.pdfView, "field 'pdfView'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
  }

  /**
   * Clearing both fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.pdfView = null;
    target.tvShare = null;
  }
}
