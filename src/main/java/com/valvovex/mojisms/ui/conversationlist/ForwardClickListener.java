/*
 * Routes clicks into ForwardMessageActivity.onForwardClick and passes the clicked view on
 * unchanged.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {

    private final ForwardMessageActivity activity;

    private ForwardClickListener(ForwardMessageActivity activity) {
      this.activity = activity;
    }

    public static View.OnClickListener create(ForwardMessageActivity activity) {
      return new ForwardClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onForwardClick(view);
    }

}
