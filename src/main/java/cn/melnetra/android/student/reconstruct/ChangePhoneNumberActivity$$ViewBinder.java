/*
 * Looks up the phone input, the verification input, the SMS button text and the next button text
 * in the inflated layout and stores them in ChangePhoneNumberActivity's fields. Unbind nulls all
 * four.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.student.R;

public class ChangePhoneNumberActivity$$ViewBinder<T extends ChangePhoneNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids and field names do not always match (clear_phone goes to mEditPhone, tv_next to
    // tv_Next). The quoted string only labels the field in the error thrown when a view is
    // missing.
    view = finder.findRequiredView(source, R.id.clear_phone, "field 'mEditPhone'");
    target.mEditPhone = (ClearEditText) finder.castView(view, R.id.clear_phone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.clear_verification, "field 'mEditVerfication'");
    target.mEditVerfication = (ClearEditText) finder.castView(view, R.id.clear_verification, "field 'mEditVerfication'");
    view = finder.findRequiredView(source, R.id.tv_sms, "field 'tv_sms'");
    target.tv_sms = (TextView) finder.castView(view, R.id.tv_sms, "field 'tv_sms'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_Next'");
    target.tv_Next = (TextView) finder.castView(view, R.id.tv_next, "field 'tv_Next'");
  }

  @Override public void unbind(T target) {
    target.mEditPhone = null;
    target.mEditVerfication = null;
    target.tv_sms = null;
    target.tv_Next = null;
  }
}
