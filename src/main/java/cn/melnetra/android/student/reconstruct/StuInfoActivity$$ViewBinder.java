/*
 * Binds the student profile screen's views to the fields of a StuInfoActivity and wires three row
 * layouts to its navigation methods. bind looks up each view by resource id in the given source,
 * casts it to the field's type and assigns it. For the header, teacher and class rows it also
 * attaches a click listener that calls goInfoPage, goTeacherPage or goClassPage. unbind nulls the
 * same seven fields, so the activity must not touch them after teardown.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StuInfoActivity$$ViewBinder<T extends cn.melnetra.android.student.reconstruct.StuInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so a layout missing any of these ids fails binding
    // instead of leaving a field null; the description string names the field in that failure.
    view = finder.findRequiredView(source, R.id.headerImageView, "field 'headerImageView'");
    target.headerImageView = finder.<CircleImageView>castView(view, R.id.headerImageView, "field 'headerImageView'");
    view = finder.findRequiredView(source, R.id.tv_stu_name, "field 'stuName'");
    target.stuName = finder.<TextView>castView(view, R.id.tv_stu_name, "field 'stuName'");
    view = finder.findRequiredView(source, R.id.tv_stu_info, "field 'stuInfo'");
    target.stuInfo = finder.<TextView>castView(view, R.id.tv_stu_info, "field 'stuInfo'");
    // One view serves as both the field and the click target, so its description names both, and
    // the listener is set on the uncast view after the assignment.
    view = finder.findRequiredView(source, R.id.myTeacherLayout, "field 'myTeahcerLayout' and method 'goTeacherPage'");
    target.myTeahcerLayout = finder.<RelativeLayout>castView(view, R.id.myTeacherLayout, "field 'myTeahcerLayout'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap does not open
    // the teacher page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goTeacherPage();
      }
    });
    view = finder.findRequiredView(source, R.id.classInfoLayout, "field 'classInfoLayout' and method 'goClassPage'");
    target.classInfoLayout = finder.<RelativeLayout>castView(view, R.id.classInfoLayout, "field 'classInfoLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goClassPage();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_class, "field 'clazzTextView'");
    target.clazzTextView = finder.<TextView>castView(view, R.id.tv_my_class, "field 'clazzTextView'");
    view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout' and method 'goInfoPage'");
    target.headerLayout = finder.<RelativeLayout>castView(view, R.id.headerLayout, "field 'headerLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goInfoPage();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.headerImageView = null;
    target.stuName = null;
    target.stuInfo = null;
    target.myTeahcerLayout = null;
    target.classInfoLayout = null;
    target.clazzTextView = null;
    target.headerLayout = null;
  }
}
