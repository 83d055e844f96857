package com.valvovex.mojisms.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.contact.EmergencyContactActivity;
import com.valvovex.mojisms.ui.contact.EmergencyContactPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephony;

import java.util.ArrayList;

/** The SOS message, prefilled with the location line, goes by SMS to the saved contacts. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyContactsTest {

    @Test
    public void sosMessageIsSentToEachSavedContact() throws Exception {
        final BugleApplication app = AppTestSupport.grantedApp();
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        EventsTest.installSmsService();
        final EmergencyContactActivity sos = Robolectric.buildActivity(EmergencyContactActivity.class).setup().get();
        // The contacts are picked from the screen's menu and kept.
        shadowOf(sos).clickMenuItem(R.id.a7q);
        final ShadowActivity.IntentForResult pick = shadowOf(sos).getNextStartedActivityForResult();
        assertEquals(EmergencyContactPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // None saved yet: the picker opens with no contact in it.
        final EmergencyContactPickerActivity picker = Robolectric.buildActivity(
                EmergencyContactPickerActivity.class, pick.intent).setup().get();
        assertEquals("", ((EditText) picker.findViewById(R.id.contact_picker_recipients)).getText().toString());
        final ArrayList<Participant> picked = new ArrayList<>();
        picked.add(Participant.fromDestination("+15552223333"));
        shadowOf(sos).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selected_participants", picked));
        assertTrue(app.getSharedPreferences(app.getString(R.string.xk), Context.MODE_PRIVATE)
                .getString(app.getString(R.string.a0t), "").contains("+15552223333"));

        sos.findViewById(R.id.gs).performClick();
        final EditText message = (EditText) sos.findViewById(R.id.gv);
        // No location on this device: the prefilled line says so, below the space to type in.
        assertEquals("\n\n\n" + app.getString(R.string.xn), message.getText().toString());
        message.getText().insert(0, "Car broke down");
        sos.findViewById(R.id.gw).performClick();
        ShadowLooper.idleMainLooper();

        final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        LoginTest.waitFor(() -> sms.getLastSentTextMessageParams() != null);
        assertEquals("+15552223333", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(sms.getLastSentTextMessageParams().getText().startsWith("Car broke down\n\n\n"));
    }
}
