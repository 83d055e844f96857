package com.valvovex.mojisms.playbilling;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Google Play in-app billing (API 3) helper: sets up the billing service, queries owned items and
 * their details, and runs the purchase flow. Purchases are accepted only with a valid signature
 * made with the app's licence key.
 */
public class BillingHelper {
    static final int RESPONSE_OK = 0;
    static final int RESPONSE_BAD_RESPONSE = -1002;
    static final int RESPONSE_VERIFICATION_FAILED = -1003;
    static final int RESPONSE_SEND_INTENT_FAILED = -1004;
    static final int RESPONSE_USER_CANCELLED = -1005;
    static final int RESPONSE_UNKNOWN_PURCHASE_RESPONSE = -1006;

    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    public interface OnSetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface OnInventoryQueriedListener {
        void onInventoryQueried(BillingResult result, PluginRegistry inventory);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(BillingResult result, PluginDescriptor purchase);
    }

    private final Context context;
    private final String packageName;
    private final String licenseKey;
    private InAppBillingService service;
    private boolean disposed;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int requestCode;
    private PurchaseListener purchaseListener;

    public BillingHelper(Context context, String licenseKey) {
        this.context = context.getApplicationContext();
        this.packageName = context.getPackageName();
        this.licenseKey = licenseKey;
    }

    public void startSetup(OnSetupFinishedListener listener) {
        checkNotDisposed();
        InAppBillingService s = InAppBillingService.bind(context);
        int response = s.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
        if (response != RESPONSE_OK) {
            listener.onSetupFinished(new BillingResult(response, "billing is not supported"));
            return;
        }
        service = s;
        listener.onSetupFinished(new BillingResult(RESPONSE_OK, "billing is ready"));
    }

    public void dispose() {
        disposed = true;
        service = null;
        purchaseListener = null;
    }

    public void queryInventoryAsync(final boolean querySkuDetails, final OnInventoryQueriedListener listener) {
        checkSetupDone();
        final InAppBillingService s = service;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PluginRegistry inventory = new PluginRegistry();
                BillingResult result;
                try {
                    int response = queryPurchases(s, inventory);
                    if (response == RESPONSE_OK && querySkuDetails) {
                        response = querySkuDetails(s, inventory);
                    }
                    result = new BillingResult(response, response == RESPONSE_OK
                            ? "owned items read" : "owned items could not be read");
                } catch (JSONException e) {
                    result = new BillingResult(RESPONSE_BAD_RESPONSE, "an owned item could not be read");
                }
                final BillingResult queried = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!disposed) {
                            listener.onInventoryQueried(queried, inventory);
                        }
                    }
                });
            }
        }, "billing-inventory").start();
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener) {
        checkSetupDone();
        Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, packageName, sku, ITEM_TYPE_INAPP, "");
        int response = getResponseCode(buyIntentBundle);
        if (response != RESPONSE_OK) {
            listener.onPurchaseFinished(new BillingResult(response, "the purchase could not start"), null);
            return;
        }
        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
        this.requestCode = requestCode;
        this.purchaseListener = listener;
        try {
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            purchaseListener = null;
            listener.onPurchaseFinished(new BillingResult(RESPONSE_SEND_INTENT_FAILED, "the purchase screen could not open"), null);
        }
    }

    /** Returns true when the result belongs to the running purchase flow and was handled here. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        PurchaseListener listener = purchaseListener;
        purchaseListener = null;
        if (data == null) {
            listener.onPurchaseFinished(new BillingResult(RESPONSE_BAD_RESPONSE, "the purchase returned no data"), null);
            return true;
        }
        int response = getResponseCode(data.getExtras());
        if (resultCode == Activity.RESULT_OK && response == RESPONSE_OK) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (purchaseData == null || signature == null) {
                listener.onPurchaseFinished(new BillingResult(RESPONSE_UNKNOWN_PURCHASE_RESPONSE, "the purchase returned no item or no signature"), null);
                return true;
            }
            if (!verifyPurchase(purchaseData, signature)) {
                listener.onPurchaseFinished(new BillingResult(RESPONSE_VERIFICATION_FAILED, "the purchase signature does not match"), null);
                return true;
            }
            try {
                PluginDescriptor purchase = new PluginDescriptor(ITEM_TYPE_INAPP, purchaseData);
                listener.onPurchaseFinished(new BillingResult(RESPONSE_OK, "purchased"), purchase);
            } catch (JSONException e) {
                listener.onPurchaseFinished(new BillingResult(RESPONSE_BAD_RESPONSE, "the purchased item could not be read"), null);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onPurchaseFinished(new BillingResult(response, "the purchase failed"), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseFinished(new BillingResult(RESPONSE_USER_CANCELLED, "the purchase was cancelled"), null);
        } else {
            listener.onPurchaseFinished(new BillingResult(RESPONSE_UNKNOWN_PURCHASE_RESPONSE, "the purchase ended with an unknown result"), null);
        }
        return true;
    }

    private int queryPurchases(InAppBillingService s, PluginRegistry inventory) throws JSONException {
        String continuationToken = null;
        do {
            Bundle owned = s.getPurchases(API_VERSION, packageName, ITEM_TYPE_INAPP, continuationToken);
            int response = getResponseCode(owned);
            if (response != RESPONSE_OK) {
                return response;
            }
            ArrayList<String> purchaseDataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            if (purchaseDataList == null || signatureList == null) {
                return RESPONSE_BAD_RESPONSE;
            }
            for (int i = 0; i < purchaseDataList.size(); i++) {
                String purchaseData = purchaseDataList.get(i);
                // Purchases whose signature does not match the licence key are not owned.
                if (verifyPurchase(purchaseData, signatureList.get(i))) {
                    inventory.addDescriptor(new PluginDescriptor(ITEM_TYPE_INAPP, purchaseData));
                }
            }
            continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(continuationToken));
        return RESPONSE_OK;
    }

    /** Queries the details of the owned items. */
    private int querySkuDetails(InAppBillingService s, PluginRegistry inventory) throws JSONException {
        List<String> skus = inventory.getDescriptorNames(ITEM_TYPE_INAPP);
        if (skus.isEmpty()) {
            return RESPONSE_OK;
        }
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(skus));
        Bundle details = s.getSkuDetails(API_VERSION, packageName, ITEM_TYPE_INAPP, query);
        int response = getResponseCode(details);
        if (response != RESPONSE_OK) {
            return response;
        }
        ArrayList<String> detailsList = details.getStringArrayList("DETAILS_LIST");
        if (detailsList == null) {
            return RESPONSE_BAD_RESPONSE;
        }
        for (String json : detailsList) {
            inventory.addPlugin(new Plugin(json));
        }
        return RESPONSE_OK;
    }

    private boolean verifyPurchase(String purchaseData, String signature) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(licenseKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(purchaseData.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            timber.log.Timber.e(e, "purchase signature verification failed");
            return false;
        }
    }

    /** The response code comes as an int, or as a long from some Play versions; a missing one means OK. */
    private static int getResponseCode(Bundle bundle) {
        Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
        if (code == null) {
            return RESPONSE_OK;
        }
        if (code instanceof Long) {
            return (int) ((Long) code).longValue();
        }
        return code instanceof Integer ? (Integer) code : RESPONSE_BAD_RESPONSE;
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("billing was closed");
        }
    }

    private void checkSetupDone() {
        checkNotDisposed();
        if (service == null) {
            throw new IllegalStateException("billing is not connected yet");
        }
    }
}
