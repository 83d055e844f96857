package com.valvovex.mojisms.messaging;

import static com.valvovex.mojisms.messaging.ConversationListTest.textOf;
import static com.valvovex.mojisms.messaging.ForwardMessageTest.find;
import static com.valvovex.mojisms.messaging.ForwardMessageTest.laidOut;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.await;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.awaitRow;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.deliverSms;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.installSmsService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.quickreply.QRComposeMessageView;
import com.valvovex.mojisms.ui.quickreply.QuickReplyActivity;
import com.valvovex.mojisms.util.PrefStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * An SMS opens the quick reply popup as switched in its settings; the popup shows the
 * unread message as a card; a reply typed there is sent to the sender.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyTest {

    @After
    public void tearDown() {
        AppTestSupport.reset();
    }

    @Test
    public void unreadMessageShowsAndReplyIsSent() {
        final BugleApplication app = AppTestSupport.grantedApp();
        installSmsService();
        deliverSms(app, "+15554440001", "Are you coming?");
        final String conversationId = awaitRow("SELECT conversation_id FROM parts WHERE text=?",
                "Are you coming?")[0];

        final Intent intent = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(QuickReplyActivity.class.getName(), intent.getComponent().getClassName());
        final ActivityController<QuickReplyActivity> controller =
                Robolectric.buildActivity(QuickReplyActivity.class, intent).setup();
        final Activity popup = controller.get();
        final View compose = await(() -> textOf(laidOut(popup)).contains("Are you coming?")
                ? find(laidOut(popup), QRComposeMessageView.class, "") : null);
        ((EditText) compose.findViewById(R.id.ld)).setText("On my way");
        compose.findViewById(R.id.a3z).performClick();

        awaitRow("SELECT m._id FROM messages m JOIN parts p ON p.message_id=m._id WHERE p.text=? "
                + "AND m.message_status=1 AND m.conversation_id=?", "On my way", conversationId);
        assertEquals("+15554440001", shadowOf(SmsManager.getDefault())
                .getLastSentTextMessageParams().getDestinationAddress());

        // Switched off in the quick reply settings, an SMS opens no popup.
        controller.pause().stop().destroy();
        PrefStore.getDefault().putBoolean("pref_key_quickreply_popup", false);
        shadowOf(app).clearNextStartedActivities();
        deliverSms(app, "+15554440001", "Are you there?");
        awaitRow("SELECT _id FROM parts WHERE text=?", "Are you there?");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
