/*
 * Binds the fragment's container, bubble, message, send button and four effect icons by resource
 * id. It wires taps on the button and each icon to the matching fragment handler. Views that get a
 * listener are also kept in private fields, so unbind can detach them after the target fields are
 * cleared. Container, bubble and message have no listener and are only stored on the target.
 * unbind clears all eight target fields, then the five listeners, and fails if called again.
 */
package com.valvovex.mojisms.ui.messageeffect;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class ScreenEffectFragmentBinder<T extends ScreenEffectFragment>
    implements Unbinder {

  protected T target;

  private android.view.View sendBtnView;

  private android.view.View effectIc0View;

  private android.view.View effectIc1View;

  private android.view.View effectIc2View;

  private android.view.View effectIc3View;

  public ScreenEffectFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // These three views need no listener, so lookup and cast happen in one call and no raw
    // reference is kept.
    target.mContainer = finder.findRequiredViewAsType(source, R.id.ta, "field 'mContainer'", RelativeLayout.class);
    target.mBubble = finder.findRequiredView(source, R.id.t5, "field 'mBubble'");
    target.mMessage = finder.findRequiredViewAsType(source, R.id.t6, "field 'mMessage'", TextView.class);
    // The view is looked up raw first because the same reference is needed both for the cast and
    // for the click listener.
    view = finder.findRequiredView(source, R.id.t4, "field 'mSendBtn' and method 'onSendBtnClick'");
    target.mSendBtn = finder.castView(view, R.id.t4, "field 'mSendBtn'", ImageButton.class);
    sendBtnView = view;
    // Taps go through a DebouncingOnClickListener's doClick to the fragment's onSendBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSendBtnClick(view);
      }
    });
    // Each icon follows the same pattern: a typed field, a saved raw view, and a click routed to
    // its own handler.
    view = finder.findRequiredView(source, R.id.t7, "field 'mEffectIc0' and method 'onIc0Click'");
    target.mEffectIc0 = finder.castView(view, R.id.t7, "field 'mEffectIc0'", ImageView.class);
    effectIc0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onIc0Click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.t8, "field 'mEffectIc1' and method 'onIc1Click'");
    target.mEffectIc1 = finder.castView(view, R.id.t8, "field 'mEffectIc1'", ImageView.class);
    effectIc1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onIc1Click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.t9, "field 'mEffectIc2' and method 'onIc2Click'");
    target.mEffectIc2 = finder.castView(view, R.id.t9, "field 'mEffectIc2'", ImageView.class);
    effectIc2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onIc2Click(view);
      }
    });
    // The last icon uses id t_ and routes to onIc3Click.
    view = finder.findRequiredView(source, R.id.t_, "field 'mEffectIc3' and method 'onIc3Click'");
    target.mEffectIc3 = finder.castView(view, R.id.t_, "field 'mEffectIc3'", ImageView.class);
    effectIc3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onIc3Click(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so this rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mBubble = null;
    target.mMessage = null;
    target.mSendBtn = null;
    target.mEffectIc0 = null;
    target.mEffectIc1 = null;
    target.mEffectIc2 = null;
    target.mEffectIc3 = null;

    // The target's fields are already null here, so listeners are removed through the binder's
    // saved views. The saved views are then dropped.
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    effectIc0View.setOnClickListener(null);
    effectIc0View = null;
    effectIc1View.setOnClickListener(null);
    effectIc1View = null;
    effectIc2View.setOnClickListener(null);
    effectIc2View = null;
    effectIc3View.setOnClickListener(null);
    effectIc3View = null;

    // Clearing target last is what makes the guard above reject any later unbind.
    this.target = null;
  }
}
