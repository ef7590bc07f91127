/*
 * Butter Knife binder for ExportRecordActivity: bind finds the record list, the right title-bar
 * text and its container, the empty-state view and text, and the arrow icon by resource id, then
 * casts each and assigns it to the activity's package-private fields; unbind clears the same six
 * fields.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class ExportRecordActivity$$ViewBinder<T extends ExportRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The field named listView is bound to the view whose id is listV.
    target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listV, "field 'listView'"), R.id.listV, "field 'listView'");
    target.tv_title_right = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right'"), R.id.tv_title_right, "field 'tv_title_right'");
    target.title_ll_right = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.title_ll_right, "field 'title_ll_right'"), R.id.title_ll_right, "field 'title_ll_right'");
    target.no_data = (View) finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.tv_empty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'"), R.id.tv_empty, "field 'tv_empty'");
    target.img_title_right_2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_title_right_2, "field 'img_title_right_2'"), R.id.img_title_right_2, "field 'img_title_right_2'");
  }

  /**
   * After this runs, any handler in the activity that touches these views needs a fresh bind
   * first.
   */
  @Override
  public void unbind(T target) {
    target.listView = null;
    target.tv_title_right = null;
    target.title_ll_right = null;
    target.no_data = null;
    target.tv_empty = null;
    target.img_title_right_2 = null;
  }
}
