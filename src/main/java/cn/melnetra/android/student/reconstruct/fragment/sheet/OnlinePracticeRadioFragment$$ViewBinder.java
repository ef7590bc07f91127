/*
 * Binds the six view fields of OnlinePracticeRadioFragment to views in its inflated layout, and
 * clears them again. bind looks up each view by id and casts it to the field's type, and unbind
 * sets each field back to null.
 */
package cn.melnetra.android.student.reconstruct.fragment.sheet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ui.JLGridView;

public class OnlinePracticeRadioFragment$$ViewBinder<T extends OnlinePracticeRadioFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails here, and the quoted
    // string names the field in that failure; the field tv_toplic is bound to id tv_topic, and
    // tv_rich to tv_item_wrong_child.
    view = finder.findRequiredView(source, R.id.tv_topic, "field 'tv_toplic'");
    target.tv_toplic = finder.castView(view, R.id.tv_topic, "field 'tv_toplic'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tv_index'");
    target.tv_index = finder.castView(view, R.id.tv_index, "field 'tv_index'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'");
    target.tv_size = finder.castView(view, R.id.tv_size, "field 'tv_size'");
    view = finder.findRequiredView(source, R.id.tv_item_wrong_child, "field 'tv_rich'");
    target.tv_rich = finder.castView(view, R.id.tv_item_wrong_child, "field 'tv_rich'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.linearSheet, "field 'linearSheet'");
    target.linearSheet = finder.castView(view, R.id.linearSheet, "field 'linearSheet'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the fragment's references to the views after unbinding.
    target.tv_toplic = null;
    target.tv_index = null;
    target.tv_size = null;
    target.tv_rich = null;
    target.gridView = null;
    target.linearSheet = null;
  }
}
