/*
 * Binds and unbinds the AscensionFragment view fields from a root view, using ButterKnife's Finder
 * to look up each view by id and cast it to the field's type. bind must run before the fragment
 * touches these fields. unbind sets all nine fields back to null, and the fragment's network
 * callbacks check the two layout fields for that before touching them.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class AscensionFragment$$ViewBinder<T extends AscensionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, and castView fails when the view is not of the target type.
    view = (View) finder.findRequiredView(source, R.id.typicalImg, "field 'typicalImg'");
    target.typicalImg = (TextView) finder.castView(view, R.id.typicalImg, "field 'typicalImg'");
    view = (View) finder.findRequiredView(source, R.id.wrongExportImg, "field 'wrongExportImg'");
    target.wrongExportImg = (TextView) finder.castView(view, R.id.wrongExportImg, "field 'wrongExportImg'");
    view = (View) finder.findRequiredView(source, R.id.disWrongImg, "field 'disWrongImg'");
    target.disWrongImg = (TextView) finder.castView(view, R.id.disWrongImg, "field 'disWrongImg'");
    view = (View) finder.findRequiredView(source, R.id.typicalImgVip, "field 'typicalImgVip'");
    target.typicalImgVip = (TextView) finder.castView(view, R.id.typicalImgVip, "field 'typicalImgVip'");
    view = (View) finder.findRequiredView(source, R.id.wrongExportImgVip, "field 'wrongExportImgVip'");
    target.wrongExportImgVip = (TextView) finder.castView(view, R.id.wrongExportImgVip, "field 'wrongExportImgVip'");
    view = (View) finder.findRequiredView(source, R.id.disWrongImgVip, "field 'disWrongImgVip'");
    target.disWrongImgVip = (TextView) finder.castView(view, R.id.disWrongImgVip, "field 'disWrongImgVip'");
    view = (View) finder.findRequiredView(source, R.id.tv_week_improveVip, "field 'tv_week_improveVip'");
    target.tv_week_improveVip = (TextView) finder.castView(view, R.id.tv_week_improveVip, "field 'tv_week_improveVip'");
    // These are the plain panel and the Vip panel, and the fragment's callbacks make exactly one
    // of them visible.
    view = (View) finder.findRequiredView(source, R.id.relayLoutVip, "field 'relayLoutVip'");
    target.relayLoutVip = (RelativeLayout) finder.castView(view, R.id.relayLoutVip, "field 'relayLoutVip'");
    view = (View) finder.findRequiredView(source, R.id.relayLout, "field 'relayLout'");
    target.relayLout = (RelativeLayout) finder.castView(view, R.id.relayLout, "field 'relayLout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the fragment's asynchronous callbacks detect that its view has been
    // torn down.
    target.typicalImg = null;
    target.wrongExportImg = null;
    target.disWrongImg = null;
    target.typicalImgVip = null;
    target.wrongExportImgVip = null;
    target.disWrongImgVip = null;
    target.tv_week_improveVip = null;
    target.relayLoutVip = null;
    target.relayLout = null;
  }
}
