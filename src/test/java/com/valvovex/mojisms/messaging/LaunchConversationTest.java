package com.valvovex.mojisms.messaging;

import static com.valvovex.mojisms.messaging.ReceiveSmsTest.await;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.awaitRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.ui.conversation.ConversationActivity;
import com.valvovex.mojisms.ui.conversation.LaunchConversationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Another app asks to write to an address (SENDTO smsto:); its conversation is found or
 * created and opened with the given text as draft.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchConversationTest {

    @After
    public void tearDown() {
        AppTestSupport.reset();
    }

    @Test
    public void smstoAddressOpensItsConversationWithDraft() {
        final BugleApplication app = AppTestSupport.grantedApp();
        final Intent sendTo = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("smsto:+15550001111")).putExtra("sms_body", "Running late");
        Robolectric.buildActivity(LaunchConversationActivity.class, sendTo).setup();

        final Intent next = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
        final String conversationId = next.getStringExtra("conversation_id");
        assertEquals("+15550001111", awaitRow("SELECT participant_normalized_destination FROM "
                + "conversations WHERE _id=?", conversationId)[0]);
        assertEquals("Running late",
                next.<CardResult>getParcelableExtra("draft_data").getText());

        // An "sms:" address (not hierarchical) carries its text in a "?body=" query.
        Robolectric.buildActivity(LaunchConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("sms:+15559990000?body=Is%20the%20table%20free"))).setup();
        final Intent byAddress = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("+15559990000", awaitRow("SELECT participant_normalized_destination FROM "
                + "conversations WHERE _id=?", byAddress.getStringExtra("conversation_id"))[0]);
        assertEquals("Is the table free",
                byAddress.<CardResult>getParcelableExtra("draft_data").getText());
    }
}
