/*
 * Adapts BillingHelper's inventory-query callback to VipIntroActivity. Built through create(), it
 * holds the activity and forwards each query outcome unchanged to the activity's
 * onInventoryQueried.
 */
package com.valvovex.mojisms.ui.main.me;

import com.valvovex.mojisms.playbilling.BillingHelper;
import com.valvovex.mojisms.playbilling.BillingResult;
import com.valvovex.mojisms.playbilling.PluginRegistry;

final class VipIntroPurchaseListener implements BillingHelper.OnInventoryQueriedListener {
    private final VipIntroActivity activity;

    private VipIntroPurchaseListener(VipIntroActivity activity) {
        this.activity = activity;
    }

    public static BillingHelper.OnInventoryQueriedListener create(VipIntroActivity activity) {
        return new VipIntroPurchaseListener(activity);
    }

    @Override
    public void onInventoryQueried(BillingResult result, PluginRegistry inventory) {
        // The BillingResult and the PluginRegistry inventory are passed on in the same order they
        // arrive.
        activity.onInventoryQueried(result, inventory);
    }
}
