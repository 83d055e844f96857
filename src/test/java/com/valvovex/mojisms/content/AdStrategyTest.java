package com.valvovex.mojisms.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvovex.mojisms.ad.AdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start fetches the server's ad strategy and keeps it; an unpaid user sees ads. */
@RunWith(RobolectricTestRunner.class)
public class AdStrategyTest extends ContentJobTest {

    @Test
    public void startFetchesAndCachesServerStrategy() throws Exception {
        final long refresh = onServer(data -> data.adStrategy.refreshInterval);
        waitFor("strategy", () -> AdLoader.getInstance().getRefreshInterval() == refresh);

        final SharedPreferences cache = app.getSharedPreferences("ad_strategy", Context.MODE_PRIVATE);
        assertTrue(cache.getString("strategy", "").contains("\"refreshInterval\":" + refresh));
        final long maxAge = onServer(data -> data.adStrategy.maxAge);
        assertEquals(System.currentTimeMillis() + maxAge, cache.getLong("expire_time", 0), 60000);
        assertFalse(AdLoader.getInstance().isAdDisabled());
    }
}
