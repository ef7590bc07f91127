/*
 * Binds the six views FeedbackActivity uses. Each view is found by resource id in the given
 * source, cast, and stored in the activity's package-visible fields, and unbind clears the same
 * six fields. Every lookup is required, so a layout missing any of these ids fails at bind time
 * instead of leaving a field null.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.student.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted string with each id only names the field in the error message when a lookup or cast
   * fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_image, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView_image, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mEditTextOpinion, "field 'mEditTextOpinion'");
    target.mEditTextOpinion = finder.castView(view, R.id.mEditTextOpinion, "field 'mEditTextOpinion'");
    view = finder.findRequiredView(source, R.id.mEditTextPhone, "field 'mEditTextPhone'");
    target.mEditTextPhone = finder.castView(view, R.id.mEditTextPhone, "field 'mEditTextPhone'");
    view = finder.findRequiredView(source, R.id.tvLimitedNumber, "field 'tvLimitedNumber'");
    target.tvLimitedNumber = finder.castView(view, R.id.tvLimitedNumber, "field 'tvLimitedNumber'");
    view = finder.findRequiredView(source, R.id.tvImgGraphics, "field 'tvImgGraphics'");
    target.tvImgGraphics = finder.castView(view, R.id.tvImgGraphics, "field 'tvImgGraphics'");
    view = finder.findRequiredView(source, R.id.tvCommit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tvCommit, "field 'tvCommit'");
  }

  /**
   * Only the field references are dropped here, so the activity stops holding the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mEditTextOpinion = null;
    target.mEditTextPhone = null;
    target.tvLimitedNumber = null;
    target.tvImgGraphics = null;
    target.tvCommit = null;
  }
}
