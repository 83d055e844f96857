/*
 * Shows a purchase screen for the "ad_free" item. On creation it sets up a BillingHelper; after a
 * successful setup it queries the inventory to fill the price label. A button click launches the
 * purchase flow, whose activity result is offered to the helper before the default handling. The
 * helper is disposed on a setup or query failure and on destroy.
 */
package com.valvovex.mojisms.ui.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.playbilling.BillingHelper;
import com.valvovex.mojisms.playbilling.BillingResult;
import com.valvovex.mojisms.playbilling.Plugin;
import com.valvovex.mojisms.playbilling.PluginDescriptor;
import com.valvovex.mojisms.playbilling.PluginRegistry;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.MojiDialog;

import java.util.Locale;

public class VipIntroActivity extends BackableActivity implements View.OnClickListener, BillingHelper.PurchaseListener {

    private TextView priceView;
    BillingHelper billingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kx);
        priceView = (TextView) findViewById(R.id.a69);
        findViewById(R.id.a6_).setOnClickListener(this);
        billingHelper = new BillingHelper(this, "YOUR_LICENSE_PUBLIC_KEY");
        billingHelper.startSetup(VipIntroBillingListener.create(this));
    }

    /**
     * A failed setup disposes the helper and only logs; success starts an inventory query with a
     * listener built from this activity.
     */
    void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            billingHelper.dispose();
            timber.log.Timber.d("iab setup failed");
        } else {
            billingHelper.queryInventoryAsync(true, VipIntroPurchaseListener.create(this));
        }
    }

    /**
     * A failed query disposes the helper. Otherwise the "ad_free" entry, if present, fills the
     * price label as title then price, formatted with Locale.US; if it is missing, the failure is
     * only logged.
     */
    void onInventoryQueried(BillingResult result, PluginRegistry inventory) {
        if (result.isFailure()) {
            billingHelper.dispose();
            timber.log.Timber.d("query inventory failed");
        } else {
            final Plugin skuDetail = inventory.getPlugin("ad_free");
            if (skuDetail != null) {
                priceView.setText(String.format(Locale.US, "%s %s", skuDetail.getTitle(), skuDetail.getPrice()));
            } else {
                timber.log.Timber.d("query sku detail failed");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposed only when created, so a destroy before the helper exists does nothing more.
        if (billingHelper != null) {
            billingHelper.dispose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets the first chance at each result; only results it does not handle, or any
        // result when there is no helper, reach the base class.
        if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            timber.log.Timber.d("onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a6_:
                launchPurchase();
                break;
        }
    }

    private void launchPurchase() {
        if (billingHelper != null) {
            try {
                // Starts the purchase for "ad_free" with request code 100 and this activity as the
                // purchase listener; any exception is logged and nothing else happens.
                billingHelper.launchPurchaseFlow(this, "ad_free", 100, this);
            } catch (Exception e) {
                timber.log.Timber.e(e, "launch purchase failed");
            }
        }
    }

    @Override
    public void onPurchaseFinished(BillingResult result, PluginDescriptor purchase) {
        // A successful purchase is passed to the app's play billing component; other failures
        // besides the already-owned code are ignored.
        if (result.isSuccess()) {
            final AppComponents components = AppComponents.getInstance();
            components.getPlayBilling().handlePurchase(purchase);
        } else if (result.getResponse() == 7) {
            // Item already owned
            new MojiDialog()
                    .withContext(this)
                    .setMessage(R.string.a02)
                    .setFirstButton(R.string.t4, null)
                    .showDialog();
        }
    }
}
