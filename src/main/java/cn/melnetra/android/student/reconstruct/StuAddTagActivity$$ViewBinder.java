/*
 * Attaches the three views of the tag-search screen to fields of a StuAddTagActivity and wires up
 * the cancel button, then clears those fields on unbind. bind must run before the activity touches
 * searchEdit, btnCancel or mListView, because they stay null until then.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

public class StuAddTagActivity$$ViewBinder<T extends StuAddTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the inflated layout,
    // so each listed id must exist there.
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.et_search_content, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.btn_cancle_search, "field 'btnCancel' and method 'cancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancle_search, "field 'btnCancel'");
    // The view stored in btnCancel also gets the click listener, and the debouncing base class
    // drops rapid repeat taps before doClick calls cancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
  }

  /**
   * Only the fields are nulled; the listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.searchEdit = null;
    target.btnCancel = null;
    target.mListView = null;
  }
}
