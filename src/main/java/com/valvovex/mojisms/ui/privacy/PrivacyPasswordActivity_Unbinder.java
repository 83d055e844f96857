/*
 * Butter Knife binding for PrivacyPasswordActivity. The constructor looks up seventeen required
 * views by id, casting most to their field types, stores them on the target, and wires the
 * forget-password text to onForgetPasswordClick through a debouncing listener. unbind nulls every
 * bound field, detaches that listener and clears target, so it can run only once.
 */
package com.valvovex.mojisms.ui.privacy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.ContactIconView;

// Generated code from Butter Knife. Do not modify!
public class PrivacyPasswordActivity_Unbinder<T extends PrivacyPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can remove the click listener after the target field has been
   * nulled.
   */
  private View forgetPasswordView;

  public PrivacyPasswordActivity_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup fails when its id is missing from the layout, and the description string names
    // the field in that error.
    target.mAvatar = finder.findRequiredViewAsType(source, R.id.i_, "field 'mAvatar'", ContactIconView.class);
    target.mAvatarContainer = finder.findRequiredView(source, R.id.i9, "field 'mAvatarContainer'");
    target.mAvatarBottomIcon = finder.findRequiredViewAsType(source, R.id.ia, "field 'mAvatarBottomIcon'", ImageView.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.ib, "field 'mName'", TextView.class);
    target.mPasswordInputHint = finder.findRequiredViewAsType(source, R.id.ic, "field 'mPasswordInputHint'", TextView.class);
    target.mPasswordContainer = finder.findRequiredView(source, R.id.id, "field 'mPasswordContainer'");
    target.mPassword_1 = finder.findRequiredViewAsType(source, R.id.ie, "field 'mPassword_1'", ImageView.class);
    target.mPassword_2 = finder.findRequiredViewAsType(source, R.id.ig, "field 'mPassword_2'", ImageView.class);
    target.mPassword_3 = finder.findRequiredViewAsType(source, R.id.ii, "field 'mPassword_3'", ImageView.class);
    target.mPassword_4 = finder.findRequiredViewAsType(source, R.id.ik, "field 'mPassword_4'", ImageView.class);
    target.mDivider1 = finder.findRequiredView(source, R.id.mh, "field 'mDivider1'");
    target.mDivider2 = finder.findRequiredView(source, R.id.ih, "field 'mDivider2'");
    target.mDivider3 = finder.findRequiredView(source, R.id.ij, "field 'mDivider3'");
    // Found once as a plain View for the listener, then cast to TextView for the field; both refer
    // to the same view.
    view = finder.findRequiredView(source, R.id.il, "field 'mForgetPassword' and method 'onForgetPasswordClick'");
    target.mForgetPassword = finder.castView(view, R.id.il, "field 'mForgetPassword'", TextView.class);
    forgetPasswordView = view;
    // The debouncing listener keeps rapid repeated taps from reaching the handler more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onForgetPasswordClick(view);
      }
    });
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.im, "field 'mRecyclerView'", RecyclerView.class);
    target.mPrivacyModeInitContainer = finder.findRequiredView(source, R.id.i7, "field 'mPrivacyModeInitContainer'");
    target.mPrivacyBar = finder.findRequiredViewAsType(source, R.id.i8, "field 'mPrivacyBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target serves as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatar = null;
    target.mAvatarContainer = null;
    target.mAvatarBottomIcon = null;
    target.mName = null;
    target.mPasswordInputHint = null;
    target.mPasswordContainer = null;
    target.mPassword_1 = null;
    target.mPassword_2 = null;
    target.mPassword_3 = null;
    target.mPassword_4 = null;
    target.mDivider1 = null;
    target.mDivider2 = null;
    target.mDivider3 = null;
    target.mForgetPassword = null;
    target.mRecyclerView = null;
    target.mPrivacyModeInitContainer = null;
    target.mPrivacyBar = null;

    // Detached so the view no longer calls into the activity after unbinding.
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;

    this.target = null;
  }
}
