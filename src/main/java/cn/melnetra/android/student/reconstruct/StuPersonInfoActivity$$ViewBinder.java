/*
 * Connects the student profile screen's layout to the view fields of StuPersonInfoActivity. bind
 * looks up eight views by id in the source and casts each into the matching field of the target,
 * and unbind sets the same eight fields back to null. The text passed with each lookup names the
 * field, so a layout lacking an id reports which field it was for.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StuPersonInfoActivity$$ViewBinder<T extends StuPersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent rather than returning null, so every field is
   * set once bind returns; castView converts each view to the field's declared type, such as
   * CircleImageView for headImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.tv_my_name, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.tv_my_school, "field 'schoolTextView'");
    target.schoolTextView = finder.castView(view, R.id.tv_my_school, "field 'schoolTextView'");
    view = finder.findRequiredView(source, R.id.tv_my_nickname, "field 'nickNameView'");
    target.nickNameView = finder.castView(view, R.id.tv_my_nickname, "field 'nickNameView'");
    view = finder.findRequiredView(source, R.id.tv_my_mobile, "field 'mobileTextView'");
    target.mobileTextView = finder.castView(view, R.id.tv_my_mobile, "field 'mobileTextView'");
    view = finder.findRequiredView(source, R.id.relayLout_moblie, "field 'relayLoutMoblie'");
    target.relayLoutMoblie = finder.castView(view, R.id.relayLout_moblie, "field 'relayLoutMoblie'");
    view = finder.findRequiredView(source, R.id.relayLout_wechat, "field 'relayLoutWechat'");
    target.relayLoutWechat = finder.castView(view, R.id.relayLout_wechat, "field 'relayLoutWechat'");
    view = finder.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat'");
    target.tvWechat = finder.castView(view, R.id.tv_wechat, "field 'tvWechat'");
    view = finder.findRequiredView(source, R.id.headImageView, "field 'headImageView'");
    target.headImageView = finder.castView(view, R.id.headImageView, "field 'headImageView'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order; after this any use of them
   * sees null.
   */
  @Override public void unbind(T target) {
    target.nameTextView = null;
    target.schoolTextView = null;
    target.nickNameView = null;
    target.mobileTextView = null;
    target.relayLoutMoblie = null;
    target.relayLoutWechat = null;
    target.tvWechat = null;
    target.headImageView = null;
  }
}
