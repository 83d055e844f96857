/*
 * Binds the phone-number fragment's views when constructed and releases them in unbind. The
 * constructor finds three required views and stores them in the target's fields. It attaches
 * debounced click handlers to the next button and to the country-select view. unbind nulls those
 * fields and detaches both handlers. The object is single-use: after unbind, target is null, so a
 * second call throws.
 */
package com.valvovex.mojisms.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.ClearableEditText;

public class InputPhoneNumberFragment_Unbinder<T extends InputPhoneNumberFragment>
        implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener attached below.
   */
  private View nextView;

  private View selectCountryView;

  public InputPhoneNumberFragment_Unbinder(final T target, butterknife.internal.Finder finder,
      Object source) {
    this.target = target;

    target.mCountryNameView = finder.findRequiredViewAsType(source, R.id.sa, "field 'mCountryNameView'", TextView.class);
    target.mCountryCodeView = finder.findRequiredViewAsType(source, R.id.sb, "field 'mCountryCodeView'", TextView.class);
    target.mPhoneNumberView = finder.findRequiredViewAsType(source, R.id.sc, "field 'mPhoneNumberView'", ClearableEditText.class);
    View view = finder.findRequiredView(source, R.id.sd, "field 'mNextBtn' and method 'onClickNext'");
    target.mNextBtn = view;
    this.nextView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so one double tap does not
    // run onClickNext twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickListener) {
        target.onClickNext(clickListener);
      }
    });
    view = finder.findRequiredView(source, R.id.s_, "method 'onSelectCountry'");
    this.selectCountryView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickListener) {
        target.onSelectCountry(clickListener);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and stops here, before it touches views that have
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCountryNameView = null;
    target.mCountryCodeView = null;
    target.mPhoneNumberView = null;
    target.mNextBtn = null;

    // Removing the listeners drops the views' references to the anonymous handlers, which hold
    // target.
    nextView.setOnClickListener(null);
    nextView = null;
    selectCountryView.setOnClickListener(null);
    selectCountryView = null;

    this.target = null;
  }
}
