/*
 * Binds StuHomeworkListActivity's fragment container, title and unrevised-count text by resource
 * ID into its fields. Clicks on the subject wrong-note row go to gotoWrongNote through a
 * debouncing listener that ignores a rapid second tap. unbind clears the three fields but leaves
 * the click listener on its view.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

public class StuHomeworkListActivity$$ViewBinder<T extends StuHomeworkListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.fragment_container, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle'");
    target.pageTitle = finder.castView(view, R.id.tv_page_title, "field 'pageTitle'");
    view = finder.findRequiredView(source, R.id.tv_wrong_count, "field 'textCount'");
    target.textCount = finder.castView(view, R.id.tv_wrong_count, "field 'textCount'");
    // Only the listener is attached here, and no field keeps this row.
    view = finder.findRequiredView(source, R.id.ll_subject_wrong, "method 'gotoWrongNote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoWrongNote();
      }
    });
  }

  @Override public void unbind(T target) {
    target.frameLayout = null;
    target.pageTitle = null;
    target.textCount = null;
  }
}
