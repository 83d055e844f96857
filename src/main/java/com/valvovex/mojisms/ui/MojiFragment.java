package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.util.Analytics;
import com.trello.rxlifecycle.components.RxFragment;

/**
 * Custom {@link RxFragment} that just intercepts onResume and onPause for Analytics tracking
 */
public class MojiFragment extends RxFragment {
    /**
     * The runtime class name is used, so each subclass is tracked under its own name. Start and
     * end are paired with resume and pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.getInstance().trackScreenEnd(MojiFragment.this.getClass().getName());
    }
}
