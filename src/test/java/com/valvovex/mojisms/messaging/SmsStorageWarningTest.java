package com.valvovex.mojisms.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Telephony;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.ui.SmsStorageLowWarningActivity;
import com.valvovex.mojisms.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * When the phone reports its message storage full, the app's notification opens the
 * warning, whose button leads to the messages.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsStorageWarningTest {

    @After
    public void tearDown() {
        AppTestSupport.reset();
    }

    @Test
    public void warningLeadsToTheMessages() {
        final BugleApplication app = AppTestSupport.grantedApp();
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SIM_FULL_ACTION));
        ShadowLooper.idleMainLooper();
        final NotificationManager manager =
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Message storage is low",
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        final PendingIntent tap = notification.contentIntent;
        final Intent[] stack = shadowOf(tap).getSavedIntents();
        final Intent warning = stack[stack.length - 1];
        assertEquals(SmsStorageLowWarningActivity.class.getName(),
                warning.getComponent().getClassName());

        final SmsStorageLowWarningActivity screen = Robolectric.buildActivity(
                SmsStorageLowWarningActivity.class, warning).setup().get();
        ShadowLooper.idleMainLooper();
        final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Message storage is low", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
