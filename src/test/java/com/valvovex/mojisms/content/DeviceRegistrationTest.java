package com.valvovex.mojisms.content;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Build;

import com.valvovex.mojisms.push.service.GetuiIntentService;
import com.valvovex.mojisms.server.ServerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** With a push client id issued, the app's start registers the device with the server. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest extends ContentJobTest {

    @Override
    protected void beforeStart() {
        // The push SDK hands the app its client id.
        final Intent intent = new Intent(app, GetuiIntentService.class)
                .putExtra(GetuiIntentService.EXTRA_CLIENT_ID, "client-42");
        Robolectric.buildIntentService(GetuiIntentService.class, intent).handleIntent();
    }

    @Test
    public void startRegistersDevice() throws Exception {
        waitFor("registration", () -> onServer(data -> data.devices.size()) == 1);
        final ServerData.DeviceRegistration registration =
                onServer(data -> data.devices.values().iterator().next());
        assertEquals("client-42", registration.getui);
        assertEquals(Build.VERSION.RELEASE, registration.os);
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, registration.m);
    }
}
