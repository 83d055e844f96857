package com.valvovex.mojisms.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.huanxin.HuanxinManager;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.quickreply.QuickReplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephony;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Job 28: signed out of the IM service, a reply goes to the other phone as an SMS. */
@RunWith(RobolectricTestRunner.class)
public class ImDeliveryTest {

    @Test
    public void replyWhileSignedOutOfImGoesBySms() throws Exception {
        final BugleApplication app = AppTestSupport.grantedApp();
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        EventsTest.installSmsService();
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                .putExtra("pdus", new Object[]{pdu("15551234567", "Are you there?")})
                .putExtra("format", "3gpp"));
        ShadowLooper.idleMainLooper();
        assertFalse(HuanxinManager.isLoggedIn());

        final Intent popup = shadowOf(Navigator.getInstance().getQuickReplyPendingIntent(app)).getSavedIntent();
        final Activity quickReply = Robolectric.buildActivity(QuickReplyActivity.class, popup).setup().get();
        final View[] input = new View[1];
        LoginTest.waitFor(() -> (input[0] = quickReply.findViewById(R.id.ld)) != null);
        ((EditText) input[0]).setText("On my way");
        quickReply.findViewById(R.id.a3z).performClick();

        final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        LoginTest.waitFor(() -> sms.getLastSentTextMessageParams() != null);
        assertEquals("+15551234567", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("On my way", sms.getLastSentTextMessageParams().getText());
    }

    /** A GSM SMS-DELIVER PDU from an international number, with a UCS-2 body. */
    private static byte[] pdu(final String digits, final String text) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00); // no SMSC
        out.write(0x04); // SMS-DELIVER
        out.write(digits.length());
        out.write(0x91);
        final String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            out.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        out.write(0x00); // protocol
        out.write(0x08); // UCS-2
        out.write(new byte[]{0x52, 0x60, 0x21, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        final byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        out.write(body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }
}
