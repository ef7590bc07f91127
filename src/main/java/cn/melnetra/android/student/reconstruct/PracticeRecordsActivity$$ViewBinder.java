/*
 * Binds the practice-records screen's six views into the activity's fields. bind looks up each id
 * in the source, casts it to the field's type and assigns it. unbind sets the same six fields back
 * to null, so the activity can use these fields only between the two calls.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class PracticeRecordsActivity$$ViewBinder<T extends PracticeRecordsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for an id missing from the layout instead of returning null, and the
    // quoted field name is the label used in that failure message.
    view = finder.findRequiredView(source, R.id.listV, "field 'listView'");
    target.listView = finder.castView(view, R.id.listV, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right'");
    target.tv_title_right = finder.castView(view, R.id.tv_title_right, "field 'tv_title_right'");
    view = finder.findRequiredView(source, R.id.title_ll_right, "field 'title_ll_right'");
    target.title_ll_right = finder.castView(view, R.id.title_ll_right, "field 'title_ll_right'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    // no_data is declared as a plain View, so the found view is assigned without a cast.
    target.no_data = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.img_title_right_2, "field 'img_title_right_2'");
    target.img_title_right_2 = finder.castView(view, R.id.img_title_right_2, "field 'img_title_right_2'");
  }

  /**
   * Clearing every bound field drops the activity's references to the view hierarchy.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.tv_title_right = null;
    target.title_ll_right = null;
    target.no_data = null;
    target.tv_empty = null;
    target.img_title_right_2 = null;
  }
}
