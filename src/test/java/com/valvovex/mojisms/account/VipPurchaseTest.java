package com.valvovex.mojisms.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;
import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ad.AdLoader;
import com.valvovex.mojisms.ui.main.me.VipIntroActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A purchase of "ad_free" whose signature the app's key does not verify is refused. */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {

    @After
    public void tearDown() {
        InAppBillingService.offerForTest(null);
    }

    @Test
    public void purchaseWithABadSignatureIsRefused() {
        AppTestSupport.grantedApp();
        InAppBillingService.offerForTest("ad_free");
        final Intent fromMeTab = new Intent(RuntimeEnvironment.getApplication(), VipIntroActivity.class);
        final VipIntroActivity vip = Robolectric.buildActivity(VipIntroActivity.class, fromMeTab).setup().get();
        vip.findViewById(R.id.a6_).performClick();
        final ShadowActivity.IntentSenderRequest flow = shadowOf(vip).getLastIntentSenderRequest();
        assertEquals(100, flow.requestCode);

        final Intent paid = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"ad_free\",\"purchaseState\":0}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
        shadowOf(vip).callOnActivityResult(flow.requestCode, Activity.RESULT_OK, paid);
        ShadowLooper.idleMainLooper();

        assertFalse(AppComponents.getInstance().getPlayBilling().isPremium());
        assertFalse(AdLoader.getInstance().isAdDisabled());
        // A refused purchase shows no message and leaves the page open.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(vip.isFinishing());
    }
}
