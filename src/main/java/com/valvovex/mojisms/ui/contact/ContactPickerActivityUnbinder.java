/*
 * Butter Knife binding for ContactPickerActivityV2: it stores the confirm button and the search
 * input in the activity's fields and routes debounced clicks on the confirm button to the
 * activity's onClick. unbind throws IllegalStateException if it is called twice.
 */
package com.valvovex.mojisms.ui.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvovex.mojisms.R;

public class ContactPickerActivityUnbinder<T extends ContactPickerActivityV2> implements Unbinder {
  protected T target;

  private View confirmBtnView;

  public ContactPickerActivityUnbinder(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.g2, "field 'mConfirmBtn' and method 'onClick'");
    target.mConfirmBtn = finder.castView(view, R.id.g2, "field 'mConfirmBtn'", TextView.class);
    // The view is kept here because the activity's field is nulled during unbind, while its
    // listener still has to be removed afterwards.
    confirmBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mSearchInput = finder.findRequiredViewAsType(source, R.id.g1, "field 'mSearchInput'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mConfirmBtn = null;
    target.mSearchInput = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;

    this.target = null;
  }
}
