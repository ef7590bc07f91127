/*
 * Fills five fields of SubjectFragment from its layout: the right title area, the subject grid,
 * the name text, the round avatar image and the swipe-refresh container. Each id is looked up as
 * required and cast to its field's type, and the quoted field name goes into the error ButterKnife
 * raises when a view is missing or of the wrong type. unbind nulls all five fields so the fragment
 * stops holding the views.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SubjectFragment$$ViewBinder<T extends SubjectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_ll_right, "field 'title_ll_right'");
    target.title_ll_right = finder.castView(view, R.id.title_ll_right, "field 'title_ll_right'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerView, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ivHeader, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.ivHeader, "field 'ivHeader'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.title_ll_right = null;
    target.mRecyclerview = null;
    target.tvName = null;
    target.ivHeader = null;
    target.swipeRefreshLayout = null;
  }
}
