package com.valvovex.mojisms.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.service.AbsWorkServiceImpl;
import com.valvovex.mojisms.ui.lockscreen.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.HashSet;
import java.util.Set;

/** The start launches the keep-alive and lock-screen services; both stay (sticky). */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    @Test
    public void startLaunchesKeepAliveAndLockScreenServices() throws Exception {
        final BugleApplication app = AppTestSupport.grantedApp();
        final Set<String> started = new HashSet<>();
        LoginTest.waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                started.add(next.getComponent().getClassName());
            }
            return started.contains(LockScreenService.class.getName());
        });
        assertTrue(started.contains(AbsWorkServiceImpl.class.getName()));

        // The lock-screen service listens for the screen going off while it runs.
        final ServiceController<LockScreenService> lock = Robolectric.buildService(LockScreenService.class).create();
        assertEquals(Service.START_STICKY, lock.get().onStartCommand(new Intent(), 0, 1));
        final Intent screenOff = new Intent(Intent.ACTION_SCREEN_OFF);
        assertEquals(1, shadowOf(app).getReceiversForIntent(screenOff).size());
        app.sendBroadcast(screenOff);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        lock.destroy();
        assertEquals(0, shadowOf(app).getReceiversForIntent(screenOff).size());
    }
}
