/*
 * Binds the follow screen of StuMineFollowWrongActivity by assigning a title text view and two
 * tab-like text views. The two tabs also get click listeners that call showFollowList and
 * showOtherFollow. Every lookup is required, so a layout without any one of the three ids fails
 * binding. unbind nulls the three fields but leaves the listeners attached to the views.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

public class StuMineFollowWrongActivity$$ViewBinder<T extends cn.melnetra.android.student.reconstruct.StuMineFollowWrongActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this one view is assigned and
    // also receives the click listener.
    view = finder.findRequiredView(source, R.id.tv_homework_wrong, "field 'taskFollow' and method 'showFollowList'");
    target.taskFollow = finder.<TextView>castView(view, R.id.tv_homework_wrong, "field 'taskFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showFollowList();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_other_wrong, "field 'otherFollow' and method 'showOtherFollow'");
    target.otherFollow = finder.<TextView>castView(view, R.id.tv_other_wrong, "field 'otherFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showOtherFollow();
      }
    });
    // The title view has no listener; the activity only sets its text once in onCreate.
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle'");
    target.pageTitle = finder.<TextView>castView(view, R.id.tv_page_title, "field 'pageTitle'");
  }

  @Override public void unbind(T target) {
    target.taskFollow = null;
    target.otherFollow = null;
    target.pageTitle = null;
  }
}
