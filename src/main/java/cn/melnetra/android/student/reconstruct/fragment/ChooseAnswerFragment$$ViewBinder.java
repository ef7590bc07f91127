/*
 * Implements ButterKnife's view binder for ChooseAnswerFragment. bind looks up five views in the
 * source by resource id, casts each to its widget type and stores it in the fragment's
 * package-visible field. unbind clears the same five fields. The fragment can use those fields
 * only after bind has run.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class ChooseAnswerFragment$$ViewBinder<T extends ChooseAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // fails the same way when the view has another type, so binding stops if the layout lacks any
    // of these views.
    view = finder.findRequiredView(source, R.id.tv_Offline, "field 'tv_Offline'");
    target.tv_Offline = (TextView) finder.castView(view, R.id.tv_Offline, "field 'tv_Offline'");
    view = finder.findRequiredView(source, R.id.tv_Online, "field 'tv_Online'");
    target.tv_Online = (TextView) finder.castView(view, R.id.tv_Online, "field 'tv_Online'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right'");
    target.tv_title_right = (TextView) finder.castView(view, R.id.tv_title_right, "field 'tv_title_right'");
    view = finder.findRequiredView(source, R.id.img_title_right_2, "field 'img_title_right_2'");
    target.img_title_right_2 = (ImageView) finder.castView(view, R.id.img_title_right_2, "field 'img_title_right_2'");
    view = finder.findRequiredView(source, R.id.title_ll_right, "field 'title_ll_right'");
    target.title_ll_right = (LinearLayout) finder.castView(view, R.id.title_ll_right, "field 'title_ll_right'");
  }

  @Override
  public void unbind(T target) {
    target.tv_Offline = null;
    target.tv_Online = null;
    target.tv_title_right = null;
    target.img_title_right_2 = null;
    target.title_ll_right = null;
  }
}
