package com.valvovex.mojisms.account;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ad.AdLoader;
import com.valvovex.mojisms.ui.main.me.VipIntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Job 54: the VIP page's purchase of "ad_free" is not paid, so the user stays non-premium. */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {

    @Test
    public void unpaidPurchaseLeavesAdsOn() {
        AppTestSupport.grantedApp();
        final VipIntroActivity vip = Robolectric.buildActivity(VipIntroActivity.class).setup().get();
        vip.findViewById(R.id.a6_).performClick();
        ShadowLooper.idleMainLooper();

        // A purchase result that Play did not send (no flow running, no valid signature) is refused.
        final Intent forged = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"ad_free\",\"purchaseState\":0}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
        ReflectionHelpers.callInstanceMethod(vip, "onActivityResult", ClassParameter.from(int.class, 100),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, forged));

        assertFalse(AppComponents.getInstance().getPlayBilling().isPremium());
        assertFalse(AdLoader.getInstance().isAdDisabled());
    }
}
