/*
 * Wires each view field of a PersonFragment to the view with the matching resource id inside the
 * fragment's layout, and clears those same fields again on unbind. The fragment's setup code in
 * onActivityCreated reads these fields, so bind has to run first. The quoted field descriptions
 * name the field in ButterKnife's error message when a lookup fails.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class PersonFragment$$ViewBinder<T extends PersonFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each line looks up a required view by id in source and casts it to the field's type. A missing
   * id makes findRequiredView throw, and a view of the wrong type makes castView fail; both errors
   * name the field. Some field names differ from their ids: stuName comes from tv_stu_name,
   * schoolName from tv_stu_scholl and clazzTextView from tv_my_class.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.headerImageView = finder.castView(finder.findRequiredView(source, R.id.headerImageView, "field 'headerImageView'"), R.id.headerImageView, "field 'headerImageView'");
    target.stuName = finder.castView(finder.findRequiredView(source, R.id.tv_stu_name, "field 'stuName'"), R.id.tv_stu_name, "field 'stuName'");
    target.headerLayout = finder.castView(finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'"), R.id.headerLayout, "field 'headerLayout'");
    target.classInfoLayout = finder.castView(finder.findRequiredView(source, R.id.classInfoLayout, "field 'classInfoLayout'"), R.id.classInfoLayout, "field 'classInfoLayout'");
    target.myTeacherLayout = finder.castView(finder.findRequiredView(source, R.id.myTeacherLayout, "field 'myTeacherLayout'"), R.id.myTeacherLayout, "field 'myTeacherLayout'");
    target.help_layout = finder.castView(finder.findRequiredView(source, R.id.help_layout, "field 'help_layout'"), R.id.help_layout, "field 'help_layout'");
    target.relayLoutExportRecord = finder.castView(finder.findRequiredView(source, R.id.relayLoutExportRecord, "field 'relayLoutExportRecord'"), R.id.relayLoutExportRecord, "field 'relayLoutExportRecord'");
    target.adviseRebackLayout = finder.castView(finder.findRequiredView(source, R.id.adviseRebackLayout, "field 'adviseRebackLayout'"), R.id.adviseRebackLayout, "field 'adviseRebackLayout'");
    target.relative_practice_records = finder.castView(finder.findRequiredView(source, R.id.relative_practice_records, "field 'relative_practice_records'"), R.id.relative_practice_records, "field 'relative_practice_records'");
    target.clazzTextView = finder.castView(finder.findRequiredView(source, R.id.tv_my_class, "field 'clazzTextView'"), R.id.tv_my_class, "field 'clazzTextView'");
    target.tv_phone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'"), R.id.tv_phone, "field 'tv_phone'");
    target.schoolName = finder.castView(finder.findRequiredView(source, R.id.tv_stu_scholl, "field 'schoolName'"), R.id.tv_stu_scholl, "field 'schoolName'");
    target.className = finder.castView(finder.findRequiredView(source, R.id.tv_stu_class, "field 'className'"), R.id.tv_stu_class, "field 'className'");
    target.versionName = finder.castView(finder.findRequiredView(source, R.id.versionName, "field 'versionName'"), R.id.versionName, "field 'versionName'");
    target.title_ll_right = finder.castView(finder.findRequiredView(source, R.id.title_ll_right, "field 'title_ll_right'"), R.id.title_ll_right, "field 'title_ll_right'");
  }

  /**
   * Nulls all fifteen fields set in bind, so the fragment keeps no reference to views of a
   * destroyed layout; any later use of these fields in the fragment throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.headerImageView = null;
    target.stuName = null;
    target.headerLayout = null;
    target.classInfoLayout = null;
    target.myTeacherLayout = null;
    target.help_layout = null;
    target.relayLoutExportRecord = null;
    target.adviseRebackLayout = null;
    target.relative_practice_records = null;
    target.clazzTextView = null;
    target.tv_phone = null;
    target.schoolName = null;
    target.className = null;
    target.versionName = null;
    target.title_ll_right = null;
  }
}
