package com.valvovex.mojisms.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.provider.Telephony;

import com.android.internal.telephony.ISms;
import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.datamodel.DataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

/**
 * Job 12: an SMS arrives as Android delivers it to the default SMS app; it is stored in its
 * sender's conversation and notified.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveSmsTest {

    @After
    public void tearDown() {
        AppTestSupport.reset();
    }

    @Test
    public void deliveredSmsIsStoredAndNotified() {
        final BugleApplication app = AppTestSupport.grantedApp();
        deliverSms(app, "+15551234567", "Hello from Bob");

        final String[] row = awaitRow("SELECT p.text, m.message_status, m.read FROM messages m "
                + "JOIN parts p ON p.message_id=m._id WHERE p.text=?", "Hello from Bob");
        assertTrue("incoming status", Integer.parseInt(row[1]) >= 100);
        assertEquals("0", row[2]);
        final NotificationManager manager =
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification notification = await(() -> shadowOf(manager).getAllNotifications()
                .isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0));
        assertEquals("Hello from Bob",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** Sends the SMS_DELIVER broadcast the phone sends for one received text. */
    static void deliverSms(final Context context, final String from, final String text) {
        final Intent intent = new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION);
        intent.putExtra("pdus", new Object[]{pdu(from, text)});
        intent.putExtra("format", "3gpp");
        context.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /** A GSM SMS-DELIVER PDU with a UCS-2 body. */
    static byte[] pdu(final String from, final String text) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final String digits = from.replace("+", "");
        out.write(0x00);
        out.write(0x04);
        out.write(digits.length());
        out.write(from.startsWith("+") ? 0x91 : 0x81);
        final String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            out.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        out.write(0x00);
        out.write(0x08);
        final byte[] time = {0x52, 0x60, 0x21, 0x21, 0x43, 0x65, 0x00};
        out.write(time, 0, time.length);
        final byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        out.write(body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    /**
     * Gives Robolectric's device the phone's SMS service it lacks (SmsManager asks it for the
     * default subscription); every call answers 0, false or null.
     */
    static void installSmsService() {
        final Binder binder = new Binder();
        ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(
                ISms.class.getClassLoader(), new Class<?>[]{ISms.class},
                (proxy, method, args) -> method.getName().equals("asBinder") ? binder
                        : method.getReturnType() == int.class ? 0
                        : method.getReturnType() == boolean.class ? false
                        : method.getReturnType() == String.class ? "isms" : null));
    }

    /** Waits (bounded) for the work of the action thread to show a row; returns its columns. */
    static String[] awaitRow(final String sql, final String... args) {
        return await(() -> {
            final Cursor cursor = DataManager.getInstance().getDatabase().rawQuery(sql, args);
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                final String[] row = new String[cursor.getColumnCount()];
                for (int c = 0; c < row.length; c++) {
                    row[c] = cursor.getString(c);
                }
                return row;
            } finally {
                cursor.close();
            }
        });
    }

    /** Runs posted work until the value is there (not null, not false), for at most 30 s. */
    static <T> T await(final Supplier<T> value) {
        for (int i = 0; i < 600; i++) {
            ShadowLooper.idleMainLooper();
            final T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
