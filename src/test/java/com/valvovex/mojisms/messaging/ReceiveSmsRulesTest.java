package com.valvovex.mojisms.messaging;

import static com.valvovex.mojisms.messaging.ReceiveSmsTest.awaitRow;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.deliverSms;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.pdu;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Telephony;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephony;

/**
 * Receiving rules: the parts of a long SMS make one message, and the default SMS app stores a
 * message from SMS_DELIVER only, not again from the SMS_RECEIVED broadcast that goes with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveSmsRulesTest {

    @After
    public void tearDown() {
        AppTestSupport.reset();
    }

    @Test
    public void partsJoinAndDefaultAppIgnoresSmsReceived() {
        final BugleApplication app = AppTestSupport.grantedApp();
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu("+15551110000", "Twice?")})
                .putExtra("format", "3gpp"));
        final Intent longSms = new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                .putExtra("pdus", new Object[]{pdu("+15551110000", "First half, "),
                        pdu("+15551110000", "second half")})
                .putExtra("format", "3gpp");
        app.sendBroadcast(longSms);
        deliverSms(app, "+15551110000", "Twice?");

        awaitRow("SELECT _id FROM parts WHERE text=?", "First half, second half");
        awaitRow("SELECT _id FROM parts WHERE text=?", "Twice?");
        assertEquals("1", awaitRow("SELECT COUNT(*) FROM parts WHERE text=?", "Twice?")[0]);
        assertEquals("2", awaitRow("SELECT COUNT(*) FROM messages")[0]);
    }
}
