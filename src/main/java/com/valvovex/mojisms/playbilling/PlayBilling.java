package com.valvovex.mojisms.playbilling;

import com.valvovex.mojisms.AppComponents;

/**
 * Keeps the premium (ad-free) state of the user. The state is not stored: on connect it is taken
 * from the purchases Google Play reports as owned, and a completed purchase sets it.
 */
public class PlayBilling {
    /** The product that makes the user premium. */
    static final String SKU_AD_FREE = "ad_free";
    private static final String LICENSE_KEY = "YOUR_LICENSE_PUBLIC_KEY";

    private volatile boolean premium;

    /** Queries the owned purchases once; the premium state follows when the query returns. */
    public void connect() {
        final BillingHelper helper = new BillingHelper(AppComponents.getInstance().getContext(), LICENSE_KEY);
        helper.startSetup(new BillingHelper.OnSetupFinishedListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                if (!result.isSuccess()) {
                    timber.log.Timber.d("billing setup failed: %s", result);
                    helper.dispose();
                    return;
                }
                helper.queryInventoryAsync(false, new BillingHelper.OnInventoryQueriedListener() {
                    @Override
                    public void onInventoryQueried(BillingResult result, PluginRegistry inventory) {
                        if (result.isSuccess() && inventory.hasDescriptor(SKU_AD_FREE)) {
                            premium = true;
                        }
                        helper.dispose();
                    }
                });
            }
        });
    }

    public boolean isPremium() {
        return premium;
    }

    /** Called with a completed, verified purchase. */
    public void handlePurchase(PluginDescriptor purchase) {
        if (SKU_AD_FREE.equals(purchase.getName())) {
            premium = true;
        }
    }
}
