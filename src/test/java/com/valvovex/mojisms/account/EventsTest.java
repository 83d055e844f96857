package com.valvovex.mojisms.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.telephony.SmsManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.EventEntity;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.messaging.ReceiveSmsTest;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.conversation.ConversationActivity;
import com.valvovex.mojisms.server.ReplacementServer;
import com.valvovex.mojisms.server.ServerData;
import com.valvovex.mojisms.ui.event.CreateEventActivity;
import com.valvovex.mojisms.ui.event.detail.EventDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephony;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;

/** An event is created on the server, invitees get an SMS, and the detail screen loads it. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    private ReplacementServer server;
    private BugleApplication app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.grantedApp();
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        installSmsService();
        server = AppTestSupport.startServer();
    }

    /** Gives Robolectric's device the phone's SMS service: every call answers 0, false or null. */
    static void installSmsService() {
        final Binder binder = new Binder();
        ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(
                ISms.class.getClassLoader(), new Class<?>[]{ISms.class},
                (proxy, method, args) -> method.getName().equals("asBinder") ? binder
                        : method.getReturnType() == int.class ? 0
                        : method.getReturnType() == boolean.class ? false
                        : method.getReturnType() == String.class ? "isms" : null));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void createdEventIsInvitedBySmsStoredAndShownByItsLink() throws Exception {
        final CreateEventActivity create = Robolectric.buildActivity(CreateEventActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.oe)).setText("Picnic");
        create.findViewById(R.id.og).performClick();
        ShadowLooper.idleMainLooper();
        final AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
        final ViewGroup pickers = (ViewGroup) ((ViewGroup) shadowOf(date).getView()).getChildAt(0);
        ((DatePicker) pickers.getChildAt(0)).updateDate(2031, 5, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // No place picker here: the place is typed in.
        create.findViewById(R.id.oh).performClick();
        ShadowLooper.idleMainLooper();
        final Dialog place = ShadowDialog.getLatestDialog();
        ((EditText) place.findViewById(R.id.pj)).setText("Central Park");
        place.findViewById(R.id.pg).performClick();
        create.findViewById(R.id.oi).performClick();
        final ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        final ArrayList<Participant> invitees = new ArrayList<>();
        invitees.add(Participant.fromDestination("+14155550123"));
        shadowOf(create).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selected_participants", invitees));

        // The user's own number is asked for once, then the event is sent.
        create.findViewById(R.id.hb).performClick();
        ShadowLooper.idleMainLooper();
        final AlertDialog askNumber = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(askNumber).getView()).setText("+14155550100");
        askNumber.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginTest.waitFor(create::isFinishing);

        final ServerData.Activity event;
        synchronized (server.getData()) {
            event = server.getData().activities.get(0);
        }
        assertEquals("Picnic", event.title);
        assertEquals("+14155550100", event.organiserNumber);
        final Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(event.time);
        assertEquals(2031, picked.get(Calendar.YEAR));
        assertEquals(15, picked.get(Calendar.DAY_OF_MONTH));
        final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        LoginTest.waitFor(() -> sms.getLastSentTextMessageParams() != null || sms.getLastSentMultipartTextMessageParams() != null);
        final String sent = sms.getLastSentTextMessageParams() != null
                ? sms.getLastSentTextMessageParams().getText()
                : String.join("", sms.getLastSentMultipartTextMessageParams().getParts());
        assertTrue(sent, sent.contains(event.url));
        final EventEntity stored = DataRepository.getInstance().getActivityByUrl(event.url);
        assertNotNull(stored);

        final EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent().putExtra(EventDetailActivity.ACTIVITY_URL_EXTRA, stored.url)).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.qm);
        LoginTest.waitFor(() -> "Picnic".contentEquals(title.getText()));
        // Delete, once confirmed, removes the stored event and closes the screen.
        detail.findViewById(R.id.r0).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.pg).performClick();
        assertTrue(detail.isFinishing());
        LoginTest.waitFor(() -> DataRepository.getInstance().getActivityByUrl(stored.url) == null);

        // On an invitee's phone (no copy of the event yet) the invitation arrives as an event
        // bubble, and its More opens the event.
        DataRepository.getInstance().deleteActivity(stored);
        ReceiveSmsTest.deliverSms(app, "+14155550100", sent);
        final String conversationId = ReceiveSmsTest.awaitRow(
                "SELECT conversation_id FROM parts WHERE text=?", sent)[0];
        final ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class,
                Navigator.get().createConversationIntent(app, conversationId, null, false)).setup().get();
        final RecyclerView messages = (RecyclerView) conversation.findViewById(R.id.conversation_message_list);
        LoginTest.waitFor(() -> messages.getChildCount() > 0);
        final View bubble = messages.getChildAt(messages.getChildCount() - 1);
        assertTrue(bubble.findViewById(R.id.a5l) instanceof TextView);
        assertEquals("Picnic", ((TextView) bubble.findViewById(R.id.a5l)).getText().toString());
        bubble.findViewById(R.id.a5s).performClick();
        final Intent more = shadowOf(app).getNextStartedActivity();
        final EventDetailActivity invitee = Robolectric.buildActivity(EventDetailActivity.class, more).setup().get();
        final TextView inviteeTitle = (TextView) invitee.findViewById(R.id.qm);
        LoginTest.waitFor(() -> "Picnic".contentEquals(inviteeTitle.getText()));
    }
}
