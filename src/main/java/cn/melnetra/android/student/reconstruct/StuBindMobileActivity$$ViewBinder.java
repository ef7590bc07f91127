/*
 * Attaches the phone-binding screen's views to StuBindMobileActivity fields and routes three
 * clicks: tv_jump to jump, tv_send_code to sendCode, and btn_to_bind to bindMobile. Each listener
 * extends ButterKnife's debouncing listener, so rapid repeat taps are ignored. unbind nulls the
 * six fields but leaves the listeners on their views.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

public class StuBindMobileActivity$$ViewBinder<T extends StuBindMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mobile_number, "field 'editNumber'");
    target.editNumber = finder.castView(view, R.id.et_mobile_number, "field 'editNumber'");
    view = finder.findRequiredView(source, R.id.et_yanzhengma, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.et_yanzhengma, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.ll_bind_layout, "field 'bindLayout'");
    target.bindLayout = finder.castView(view, R.id.ll_bind_layout, "field 'bindLayout'");
    view = finder.findRequiredView(source, R.id.ll_bind_success, "field 'successLayout'");
    target.successLayout = finder.castView(view, R.id.ll_bind_success, "field 'successLayout'");
    // One lookup serves both the field and the click target, so the cast and the listener act on
    // the same view.
    view = finder.findRequiredView(source, R.id.tv_jump, "field 'btnJump' and method 'jump'");
    target.btnJump = finder.castView(view, R.id.tv_jump, "field 'btnJump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.jump();
      }
    });
    // The field and the method share the name sendCode: the field holds the TextView, and the
    // click calls the method that starts the SMS request.
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'sendCode' and method 'sendCode'");
    target.sendCode = finder.castView(view, R.id.tv_send_code, "field 'sendCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sendCode();
      }
    });
    // The bind button is not kept in a field; it is looked up only to attach the listener, which
    // is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_to_bind, "method 'bindMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.bindMobile();
      }
    });
  }

  @Override public void unbind(T target) {
    target.editNumber = null;
    target.editCode = null;
    target.bindLayout = null;
    target.successLayout = null;
    target.btnJump = null;
    target.sendCode = null;
  }
}
