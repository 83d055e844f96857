// Stand-in for the Hyphenate (Easemob) IM SDK's com.hyphenate.util.DeviceUuidFactory (not on any registry): a stable id kept in prefs.
package com.hyphenate.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The device's UUID: made once (from ANDROID_ID when it is a usable one, else at random) and
 * then read back from the "device_id.xml" preferences.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static volatile UUID uuid;

    public DeviceUuidFactory(Context context) {
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, 0);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        // A known emulator/firmware value is shared by many devices.
                        uuid = androidId != null && !"9774d56d682e549c".equals(androidId)
                                ? UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8))
                                : UUID.randomUUID();
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                    }
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
