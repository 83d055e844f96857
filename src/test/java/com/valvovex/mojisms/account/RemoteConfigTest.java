package com.valvovex.mojisms.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.util.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remote config flags answer with their bundled defaults until a fetch succeeds. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void flagsComeFromTheBundledDefaults() {
        AppTestSupport.grantedApp();
        final ConfigStore flags = AppComponents.getInstance().getFlags();
        assertTrue(flags.getBoolean("bugle_use_mms_api", false));
        assertEquals(7200000L, flags.getLong("bugle_weather_refresh_interval", 1L));
        assertEquals(500, flags.getInt("bugle_in_memory_logsaver_record_count", 1));
        // Unknown keys (0 or "" in remote config) fall back to the caller's default.
        assertEquals(42L, flags.getLong("bugle_unknown_interval", 42L));
        assertEquals("dflt", flags.getString("bugle_unknown_name", "dflt"));
        try {
            flags.getLong("weather_refresh_interval", 1L);
            throw new AssertionError("a key without the bugle_ prefix was accepted");
        } catch (IllegalArgumentException expected) {
            // keys must start with "bugle_"
        }
        // Work waiting for the config runs once it is ready.
        final int[] runs = new int[1];
        flags.runWhenReady(() -> runs[0]++);
        assertEquals(1, runs[0]);
    }
}
