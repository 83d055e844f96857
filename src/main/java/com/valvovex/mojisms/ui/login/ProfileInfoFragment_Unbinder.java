/*
 * Binds the profile input fragment's views when constructed and releases them in unbind. The
 * constructor fills four target fields and attaches a text watcher to the name input that forwards
 * each finished edit to afterNameChanged. unbind clears those fields and removes that same
 * watcher, which is why the watcher and its view are kept in fields. After unbind, target is null
 * and a second call throws.
 */
package com.valvovex.mojisms.ui.login;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.MojiEditText;
import com.valvovex.mojisms.ui.MojiTextView;

public class ProfileInfoFragment_Unbinder<T extends ProfileInfoInputFragment>
        implements Unbinder {
  private TextWatcher nameWatcher;

  protected T target;

  private View nameView;

  public ProfileInfoFragment_Unbinder(final T target, butterknife.internal.Finder finder,
      Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.a3w, "field 'mRecyclerView'", RecyclerView.class);
    View view = finder.findRequiredView(source, R.id.a3u, "field 'mInputNameView' and method 'afterNameChanged'");
    // The raw view is kept for the watcher, while castView checks the view against the
    // MojiEditText type of the field.
    target.mInputNameView = finder.castView(view, R.id.a3u, "field 'mInputNameView'", MojiEditText.class);
    this.nameView = view;
    // Only afterTextChanged does any work. The other two callbacks stay empty because TextWatcher
    // requires them.
    nameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterNameChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(this.nameWatcher);
    target.mNameLengthCounter = finder.findRequiredViewAsType(source, R.id.a3v, "field 'mNameLengthCounter'", MojiTextView.class);
    target.mNextBtn = finder.findRequiredViewAsType(source, R.id.sd, "field 'mNextBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mInputNameView = null;
    target.mNameLengthCounter = null;
    target.mNextBtn = null;

    ((TextView) nameView).removeTextChangedListener(this.nameWatcher);
    // The watcher is removed before its reference is dropped, because removal needs the same
    // instance that was added.
    this.nameWatcher = null;
    nameView = null;

    this.target = null;
  }
}
