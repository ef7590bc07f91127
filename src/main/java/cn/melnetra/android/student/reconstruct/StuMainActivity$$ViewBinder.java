/*
 * Wires StuMainActivity's views: each required view is looked up by id and cast into the matching
 * field, and the student-center text gets a debounced click handler that calls gotoStuCenter.
 * unbind nulls the four view fields so the activity stops holding them.
 */
package cn.melnetra.android.student.reconstruct;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StuMainActivity$$ViewBinder<T extends StuMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method, and ButterKnife puts it in the error it
    // raises when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerView, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ivHeader, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.ivHeader, "field 'ivHeader'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_stu_center, "method 'gotoStuCenter'");
    // Debouncing drops a click that arrives while a previous one is still being handled, so a
    // quick double tap opens StuInfoActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoStuCenter();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRecyclerview = null;
    target.tvName = null;
    target.ivHeader = null;
    target.swipeRefreshLayout = null;
  }
}
