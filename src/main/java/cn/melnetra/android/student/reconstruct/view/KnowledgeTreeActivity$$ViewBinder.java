/*
 * Wires KnowledgeTreeActivity's views for ButterKnife: bind looks up listView and topBar in
 * source, casts them into mListView and topBarView, and gives tv_confirm a debouncing click
 * listener that calls confirm. findRequiredView fails if one of these ids is absent from the
 * layout.
 */
package cn.melnetra.android.student.reconstruct.view;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.view.TopBarView;
import cn.melnetra.android.student.R;

public class KnowledgeTreeActivity$$ViewBinder<T extends cn.melnetra.android.student.reconstruct.view.KnowledgeTreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.topBar, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.confirm();
      }
    });
  }

  /**
   * Clears only the two view fields; the click listener on tv_confirm stays attached.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.topBarView = null;
  }
}
