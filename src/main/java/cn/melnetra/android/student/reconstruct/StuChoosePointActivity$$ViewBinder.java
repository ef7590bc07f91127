/*
 * Attaches the title, tag container and empty-state layout of StuChoosePointActivity, and makes
 * tv_confirm call backListPage while ignoring rapid repeat taps. tv_confirm is not kept in a
 * field, so unbind clears only the three bound fields.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;
import cn.melnetra.android.student.wrong.view.TagsLayout;

public class StuChoosePointActivity$$ViewBinder<T extends StuChoosePointActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted description if its id is missing from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle'");
    target.pageTitle = finder.castView(view, R.id.tv_page_title, "field 'pageTitle'");
    view = finder.findRequiredView(source, R.id.tag_container, "field 'tagsLayout'");
    target.tagsLayout = finder.castView(view, R.id.tag_container, "field 'tagsLayout'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.ll_empty, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'backListPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.backListPage();
      }
    });
  }

  @Override public void unbind(T target) {
    target.pageTitle = null;
    target.tagsLayout = null;
    target.emptyLayout = null;
  }
}
