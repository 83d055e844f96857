/*
 * Binds the SMS verification fragment's views when constructed and releases them in unbind. Six
 * views are found and stored in the target. The resend view and the submit button each get a
 * debounced click handler that calls the same target.onClick, so that method must tell them apart
 * by the view it receives. unbind clears all six fields and detaches both handlers. After it,
 * target is null and a second call throws.
 */
package com.valvovex.mojisms.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.MojiTextView;

public class VerifySmsCodeFragment_Unbinder<T extends VerifySmsCodeFragment>
        implements Unbinder {
  protected T target;

  private View resendView;

  private View submitView;

  public VerifySmsCodeFragment_Unbinder(final T target, butterknife.internal.Finder finder,
      Object source) {
    this.target = target;

    target.mVerificationHint = finder.findRequiredViewAsType(source, R.id.sf, "field 'mVerificationHint'", TextView.class);
    target.mPhoneNumberView = finder.findRequiredViewAsType(source, R.id.sc, "field 'mPhoneNumberView'", TextView.class);
    target.mVerificationCodeView = finder.findRequiredViewAsType(source, R.id.sg, "field 'mVerificationCodeView'", TextView.class);
    // The raw view is kept in resendView for unbind, while castView checks it against the TextView
    // type of the field.
    View view = finder.findRequiredView(source, R.id.sj, "field 'mResendCodeView' and method 'onClick'");
    target.mResendCodeView = finder.castView(view, R.id.sj, "field 'mResendCodeView'", TextView.class);
    this.resendView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickListener) {
        target.onClick(clickListener);
      }
    });
    target.mWaitForSmsHintView = finder.findRequiredViewAsType(source, R.id.sh, "field 'mWaitForSmsHintView'", TextView.class);
    view = finder.findRequiredView(source, R.id.si, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = finder.castView(view, R.id.si, "field 'mSubmitBtn'", MojiTextView.class);
    this.submitView = view;
    // Debouncing ignores rapid repeat clicks, so one double tap does not submit twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickListener) {
        target.onClick(clickListener);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVerificationHint = null;
    target.mPhoneNumberView = null;
    target.mVerificationCodeView = null;
    target.mResendCodeView = null;
    target.mWaitForSmsHintView = null;
    target.mSubmitBtn = null;

    // Detaching the listeners drops the views' references to handlers that hold target.
    resendView.setOnClickListener(null);
    resendView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
