package com.valvovex.mojisms.messaging;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;
import com.google.android.mms.ContentType;
import com.google.android.mms.pdu_alt.EncodedStringValue;
import com.google.android.mms.pdu_alt.PduBody;
import com.google.android.mms.pdu_alt.PduComposer;
import com.google.android.mms.pdu_alt.PduPart;
import com.google.android.mms.pdu_alt.SendReq;
import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.ui.MainHubTest;
import com.valvovex.mojisms.ui.RemoteInputEntrypointActivity;
import com.valvovex.mojisms.util.PrefStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import okio.Okio;

/**
 * An SMS (or an MMS, notified and then downloaded) arrives as Android delivers it to the
 * default SMS app; it is stored in its sender's conversation and notified; the notification's
 * reply action answers it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveSmsTest {

    @After
    public void tearDown() throws Exception {
        MainHubTest.resetApp();
    }

    @Test
    public void deliveredSmsIsStoredNotifiedAndAnsweredFromTheNotification() {
        final BugleApplication app = AppTestSupport.grantedApp();
        installSmsService();
        PrefStore.getDefault().putInt("pref_key_theme_led", 0xFF2196F3);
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
        assertEquals(0xFF2196F3, notification.ledARGB);

        // The reply typed into the notification is sent and the conversation is read.
        final Notification.Action reply = notification.actions[0];
        assertEquals("Reply", reply.title.toString());
        final Intent fired = shadowOf(reply.actionIntent).getSavedIntent();
        final Bundle typed = new Bundle();
        typed.putCharSequence(reply.getRemoteInputs()[0].getResultKey(), "Hi Bob");
        android.app.RemoteInput.addResultsToIntent(reply.getRemoteInputs(), fired, typed);
        Robolectric.buildActivity(RemoteInputEntrypointActivity.class, fired).setup();
        awaitRow("SELECT m._id FROM messages m JOIN parts p ON p.message_id=m._id "
                + "WHERE p.text=? AND m.message_status=1", "Hi Bob");
        await(() -> "0".equals(awaitRow("SELECT COUNT(*) FROM messages WHERE read=0")[0]));

        // Alphanumeric senders keep their own conversations.
        deliverSms(app, "VXBANK", "Your code is 1234");
        deliverSms(app, "AMAZON", "Your parcel is on its way");
        awaitRow("SELECT _id FROM parts WHERE text=?", "Your code is 1234");
        awaitRow("SELECT _id FROM parts WHERE text=?", "Your parcel is on its way");
        assertEquals("2", awaitRow("SELECT COUNT(DISTINCT conversation_id) FROM parts "
                + "WHERE text IN (?, ?)", "Your code is 1234", "Your parcel is on its way")[0]);
        awaitRow("SELECT _id FROM participants WHERE normalized_destination=?", "VXBANK");

        // A new sender that is a contact is named at once: its first notification shows the name.
        Robolectric.setupContentProvider(NewMessageTest.PhoneContacts.class,
                ContactsContract.AUTHORITY);
        deliverSms(app, "+15552223333", "Lunch?");
        final Notification lunch = await(() -> shadowOf(manager).getAllNotifications().stream()
                .filter(n -> "Lunch?".equals(String.valueOf(
                        n.extras.getCharSequence(Notification.EXTRA_TEXT))))
                .findFirst().orElse(null));
        assertEquals("Alice", lunch.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void downloadedMmsIsStoredAndNotified() throws Exception {
        final BugleApplication app = AppTestSupport.grantedApp();
        installSmsService();
        // The phone sends it typed application/vnd.wap.mms-message; Robolectric keeps no data
        // type of a manifest filter, so here the intent goes untyped.
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION)
                .putExtra("data", notificationInd("http://127.0.0.1/mms/1")));
        ShadowLooper.idleMainLooper();
        final ShadowSmsManager.DownloadMultimediaMessageParams download =
                shadowOf(SmsManager.getDefault()).getLastDownloadedMultimediaMessageParams();
        assertEquals("http://127.0.0.1/mms/1", download.getLocationUrl());

        // The phone writes the retrieved message (text and picture) where asked, then reports.
        final SendReq message = new SendReq();
        message.setFrom(new EncodedStringValue("+15557778888"));
        message.addTo(new EncodedStringValue("+15550000000"));
        message.setDate(System.currentTimeMillis() / 1000);
        message.setContentType(ContentType.MULTIPART_MIXED.getBytes());
        final byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        message.setBody(new PduBody());
        message.getBody().addPart(part(ContentType.TEXT_PLAIN, "Look at this".getBytes(UTF_8)));
        message.getBody().addPart(part(ContentType.IMAGE_PNG, picture));
        final byte[] retrieveConf = new PduComposer(app, message).make();
        retrieveConf[1] = (byte) 0x84; // X-Mms-Message-Type: m-retrieve-conf
        try (OutputStream out =
                     app.getContentResolver().openOutputStream(download.getContentUri())) {
            out.write(retrieveConf);
        }
        download.getDownloadedIntent().send(app, Activity.RESULT_OK, null);

        final String conversationId = awaitRow("SELECT p.conversation_id FROM parts p JOIN "
                + "conversation_participants c ON c.conversation_id=p.conversation_id JOIN "
                + "participants s ON s._id=c.participant_id WHERE p.text=? AND "
                + "s.send_destination=?", "Look at this", "+15557778888")[0];
        final String[] image = awaitRow("SELECT conversation_id, uri FROM parts "
                + "WHERE content_type=?", "image/png");
        assertEquals(conversationId, image[0]);
        try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(image[1]))) {
            assertArrayEquals(picture, Okio.buffer(Okio.source(in)).readByteArray());
        }
        final NotificationManager manager =
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Look at this", await(() -> shadowOf(manager).getAllNotifications()
                .isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0))
                .extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** An m-notification-ind PDU: a message waits at the location. */
    private static byte[] notificationInd(final String location) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] headers = {
                (byte) 0x8C, (byte) 0x82,                   // message type: m-notification-ind
                (byte) 0x98, 'T', '1', 0,                   // transaction id
                (byte) 0x8D, (byte) 0x92,                   // MMS version 1.2
                (byte) 0x8A, (byte) 0x80,                   // message class: personal
                (byte) 0x8E, 1, 64,                         // message size
                (byte) 0x88, 3, (byte) 0x81, 1, 60,         // expiry: in 60 s
                (byte) 0x83};                               // content location, then the text
        out.write(headers, 0, headers.length);
        final byte[] text = location.getBytes(UTF_8);
        out.write(text, 0, text.length);
        out.write(0);
        return out.toByteArray();
    }

    private static PduPart part(final String contentType, final byte[] data) {
        final PduPart part = new PduPart();
        part.setContentType(contentType.getBytes());
        part.setContentLocation(("part" + data.length).getBytes());
        part.setData(data);
        return part;
    }

    /** Sends the SMS_DELIVER broadcast the phone sends for one received text. */
    public static void deliverSms(final Context context, final String from, final String text) {
        final Intent intent = new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION);
        intent.putExtra("pdus", new Object[]{pdu(from, text)});
        intent.putExtra("format", "3gpp");
        context.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /** A GSM SMS-DELIVER PDU with a UCS-2 body. */
    public static byte[] pdu(final String from, final String text) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final String digits = from.replace("+", "");
        out.write(0x00);
        out.write(0x04);
        if (from.matches(".*[A-Z].*")) {
            // An alphanumeric sender: its length in semi-octets, then GSM 7-bit packed letters.
            out.write((from.length() * 7 + 3) / 4);
            out.write(0xD0);
            final byte[] packed = new byte[(from.length() * 7 + 7) / 8];
            for (int i = 0; i < from.length(); i++) {
                final int bit = i * 7;
                packed[bit / 8] |= (byte) (from.charAt(i) << (bit % 8));
                if (bit % 8 > 1) {
                    packed[bit / 8 + 1] |= (byte) (from.charAt(i) >> (8 - bit % 8));
                }
            }
            out.write(packed, 0, packed.length);
        } else {
            out.write(digits.length());
            out.write(from.startsWith("+") ? 0x91 : 0x81);
            final String padded = digits.length() % 2 == 0 ? digits : digits + "F";
            for (int i = 0; i < padded.length(); i += 2) {
                out.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
            }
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
    public static void installSmsService() {
        final Binder binder = new Binder();
        ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(
                ISms.class.getClassLoader(), new Class<?>[]{ISms.class},
                (proxy, method, args) -> method.getName().equals("asBinder") ? binder
                        : method.getReturnType() == int.class ? 0
                        : method.getReturnType() == boolean.class ? false
                        : method.getReturnType() == String.class ? "isms" : null));
    }

    /** Waits (bounded) for the work of the action thread to show a row; returns its columns. */
    public static String[] awaitRow(final String sql, final String... args) {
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
