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

  public VerifySmsCodeFragment_Unbinder(final T target, butterknife.a.b_2 finder,
      Object source) {
    this.target = target;

    target.mVerificationHint = finder.a(source, R.id.sf, "field 'mVerificationHint'", TextView.class);
    target.mPhoneNumberView = finder.a(source, R.id.sc, "field 'mPhoneNumberView'", TextView.class);
    target.mVerificationCodeView = finder.a(source, R.id.sg, "field 'mVerificationCodeView'", TextView.class);
    // The resend view is looked up once. It is cast to TextView for the field, and the plain view
    // is kept here so unbind can remove its click listener.
    View view = finder.a(source, R.id.sj, "field 'mResendCodeView' and method 'onClick'");
    target.mResendCodeView = finder.a(view, R.id.sj, "field 'mResendCodeView'", TextView.class);
    this.resendView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View clickListener) {
        target.onClick(clickListener);
      }
    });
    target.mWaitForSmsHintView = finder.a(source, R.id.sh, "field 'mWaitForSmsHintView'", TextView.class);
    view = finder.a(source, R.id.si, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = finder.a(view, R.id.si, "field 'mSubmitBtn'", MojiTextView.class);
    this.submitView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View clickListener) {
        target.onClick(clickListener);
      }
    });
  }

  @Override
  public void a() {
    T target = this.target;
    // A second unbind throws here, because the first unbind sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVerificationHint = null;
    target.mPhoneNumberView = null;
    target.mVerificationCodeView = null;
    target.mResendCodeView = null;
    target.mWaitForSmsHintView = null;
    target.mSubmitBtn = null;

    // Each click listener captures target, so clearing the listeners drops the last reference
    // these views hold to the fragment.
    resendView.setOnClickListener(null);
    resendView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
