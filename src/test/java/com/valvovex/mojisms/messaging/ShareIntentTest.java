package com.valvovex.mojisms.messaging;

import static com.valvovex.mojisms.messaging.ReceiveSmsTest.await;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.awaitRow;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.deliverSms;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.installSmsService;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.ListView;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.conversation.ConversationActivity;
import com.valvovex.mojisms.ui.conversationlist.ShareIntentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Another app shares a text (ACTION_SEND); the user picks a conversation and the text
 * is sent there.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareIntentTest {

    @After
    public void tearDown() {
        AppTestSupport.reset();
    }

    @Test
    public void sharedTextIsSentToPickedConversation() {
        final BugleApplication app = AppTestSupport.grantedApp();
        installSmsService();
        deliverSms(app, "+15557654321", "Send me the link");
        final String conversationId = awaitRow("SELECT conversation_id FROM parts WHERE text=?",
                "Send me the link")[0];

        final Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://example.org/page");
        final ShareIntentActivity activity =
                Robolectric.buildActivity(ShareIntentActivity.class, share).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.share_conversation_list);
        await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);

        awaitRow("SELECT m._id FROM messages m JOIN parts p ON p.message_id=m._id "
                + "WHERE p.text=? AND m.message_status=1 AND m.conversation_id=?",
                "https://example.org/page", conversationId);
        assertEquals("+15557654321", shadowOf(SmsManager.getDefault())
                .getLastSentTextMessageParams().getDestinationAddress());
        final Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(conversationId, next.getStringExtra("conversation_id"));
    }
}
