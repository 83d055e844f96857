/*
 * Butter Knife binding for PrivacyMenuActivity. The constructor looks up four required views,
 * stores them on the target, and wires the two container rows to their click handlers through
 * debouncing listeners. unbind reverses this and can run only once.
 */
package com.valvovex.mojisms.ui.privacy;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

// Generated code from Butter Knife. Do not modify!
public class PrivacyMenuActivity_Unbinder<T extends PrivacyMenuActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still detach the listener after the target's field has been
   * nulled.
   */
  private View turnPasscodeView;

  private View changePasscodeView;

  public PrivacyMenuActivity_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The lookup fails when the id is missing from the layout, and the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.hs, "field 'mTurnPasscodeContainer' and method 'onTurnPasswordClick'");
    target.mTurnPasscodeContainer = view;
    turnPasscodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTurnPasswordClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.hu, "field 'mChangePasscodeContainer' and method 'onChangePasswordClick'");
    target.mChangePasscodeContainer = view;
    changePasscodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onChangePasswordClick(view);
      }
    });
    target.mTurnPasscodeTv = finder.findRequiredViewAsType(source, R.id.ht, "field 'mTurnPasscodeTv'", TextView.class);
    target.mChangePasscodeTv = finder.findRequiredViewAsType(source, R.id.hv, "field 'mChangePasscodeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target serves as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTurnPasscodeContainer = null;
    target.mChangePasscodeContainer = null;
    target.mTurnPasscodeTv = null;
    target.mChangePasscodeTv = null;

    // Listeners are detached so the views no longer call into the activity.
    turnPasscodeView.setOnClickListener(null);
    turnPasscodeView = null;
    changePasscodeView.setOnClickListener(null);
    changePasscodeView = null;

    this.target = null;
  }
}
