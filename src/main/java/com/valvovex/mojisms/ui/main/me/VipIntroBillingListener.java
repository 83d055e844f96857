/*
 * Adapts BillingHelper's setup-finished callback to VipIntroActivity. The activity is captured
 * once at creation, and each BillingResult delivered to onSetupFinished is forwarded unchanged to
 * the activity's method of the same name.
 */
package com.valvovex.mojisms.ui.main.me;

import com.valvovex.mojisms.playbilling.BillingHelper;
import com.valvovex.mojisms.playbilling.BillingResult;

final class VipIntroBillingListener implements BillingHelper.OnSetupFinishedListener {
    private final VipIntroActivity activity;

    private VipIntroBillingListener(VipIntroActivity activity) {
        this.activity = activity;
    }

    public static BillingHelper.OnSetupFinishedListener create(VipIntroActivity activity) {
        return new VipIntroBillingListener(activity);
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        activity.onSetupFinished(result);
    }
}
