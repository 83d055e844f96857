// Stand-in for the Google Play Store's in-app billing service (IInAppBillingService, API 3): nothing is offered, nothing is owned, a purchase is cancelled unless a test offers the product.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    /** Stands in for binding "com.android.vending.billing.InAppBillingService.BIND". */
    public static InAppBillingService bind(Context context) {
        return new InAppBillingService(context);
    }

    private static String offeredSku;
    private final Context context;

    private InAppBillingService(Context context) {
        this.context = context;
    }

    /** Only a test calls this: a buy request for the product then hands out a buy intent; nothing becomes owned. */
    public static void offerForTest(String sku) {
        offeredSku = sku;
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    /** No product is offered: the details list is empty. */
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        return result;
    }

    /** A buy request comes back cancelled, without a buy intent, unless a test offered the product. */
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        if (!sku.equals(offeredSku)) {
            result.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
            return result;
        }
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0,
                new Intent("com.android.vending.billing.BUY").putExtra("ITEM_ID", sku), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /** Nothing is owned: all purchase lists are empty. */
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return result;
    }
}
