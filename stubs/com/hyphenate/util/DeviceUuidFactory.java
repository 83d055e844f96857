// Stand-in for the Hyphenate (Easemob) IM SDK's com.hyphenate.util.DeviceUuidFactory (not on any registry): a stable id kept in prefs.
package com.hyphenate.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's UUID: made at random once, then read back from the app's preferences.
 */
public class DeviceUuidFactory {
    private static volatile UUID uuid;

    public DeviceUuidFactory(Context context) {
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences("device_uuid", 0);
                    String id = prefs.getString("uuid", null);
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {
                        uuid = UUID.randomUUID();
                        prefs.edit().putString("uuid", uuid.toString()).apply();
                    }
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
