/*
 * Connects the activity's view fields to its layout. bind looks up each of the thirteen views by
 * resource id in source, casts it to the field's declared type, and assigns it on target. unbind
 * sets the same thirteen fields back to null. bind must run after the layout is inflated, because
 * the activity's onCreate and callbacks read these fields. Any field added there with @Bind needs
 * a matching pair of lines here and a matching null assignment in unbind.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * T is bounded to the activity, so the binder can write the activity's package-private fields
 * directly.
 */
public class TypicalWrongTopicActivity$$ViewBinder<T extends cn.melnetra.android.student.reconstruct.TypicalWrongTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup, and each lookup is cast right after it. The
    // description string names the field in the exception when the id is not found or the view has
    // the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.rightDrwaer, "field 'rightDrwaer'");
    target.rightDrwaer = (LinearLayout) finder.castView(view, R.id.rightDrwaer, "field 'rightDrwaer'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (XRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.textvExport, "field 'textvExport'");
    target.textvExport = (TextView) finder.castView(view, R.id.textvExport, "field 'textvExport'");
    view = finder.findRequiredView(source, R.id.title_ll_left, "field 'titleLeft'");
    target.titleLeft = (LinearLayout) finder.castView(view, R.id.title_ll_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_ll_right, "field 'title_ll_right'");
    target.title_ll_right = (LinearLayout) finder.castView(view, R.id.title_ll_right, "field 'title_ll_right'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right'");
    target.tv_title_right = (TextView) finder.castView(view, R.id.tv_title_right, "field 'tv_title_right'");
    view = finder.findRequiredView(source, R.id.listV, "field 'listV'");
    target.listV = (ListView) finder.castView(view, R.id.listV, "field 'listV'");
    view = finder.findRequiredView(source, R.id.xtRestorDefault, "field 'xtRestorDefault'");
    target.xtRestorDefault = (TextView) finder.castView(view, R.id.xtRestorDefault, "field 'xtRestorDefault'");
    view = finder.findRequiredView(source, R.id.xtDefault, "field 'xtDefault'");
    target.xtDefault = (TextView) finder.castView(view, R.id.xtDefault, "field 'xtDefault'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    // no_data is declared as a plain View, so it is assigned without a cast.
    target.no_data = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.img_title_right_2, "field 'img_title_right_2'");
    target.img_title_right_2 = (ImageView) finder.castView(view, R.id.img_title_right_2, "field 'img_title_right_2'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views; any of them read after
    // unbind is null.
    target.drawerLayout = null;
    target.rightDrwaer = null;
    target.recyclerView = null;
    target.textvExport = null;
    target.titleLeft = null;
    target.title_ll_right = null;
    target.tv_title_right = null;
    target.listV = null;
    target.xtRestorDefault = null;
    target.xtDefault = null;
    target.no_data = null;
    target.tv_empty = null;
    target.img_title_right_2 = null;
  }
}
