package com.valvovex.mojisms.messaging;

import static com.valvovex.mojisms.messaging.ReceiveSmsTest.await;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.awaitRow;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.deliverSms;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.installSmsService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.conversation.ConversationActivity;
import com.valvovex.mojisms.ui.conversation.ConversationMessageView;
import com.valvovex.mojisms.ui.conversationlist.ConversationListItemView;
import com.valvovex.mojisms.ui.conversationlist.ForwardMessageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;

/**
 * The user long-presses a message, picks "forward", then the conversation to forward it
 * to, here from the strangers' folder; it is sent there.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardMessageTest {

    @After
    public void tearDown() {
        AppTestSupport.reset();
    }

    @Test
    public void messageIsForwardedToPickedConversation() {
        final BugleApplication app = AppTestSupport.grantedApp();
        installSmsService();
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        deliverSms(app, "+15553330001", "Carol here");
        deliverSms(app, "+15553330002", "Party at 8, bring snacks");
        Robolectric.setupContentProvider(AliceOnly.class,
                ContactsContract.AUTHORITY);
        deliverSms(app, "+15552223333", "Lunch?");
        awaitRow("SELECT _id FROM conversations WHERE snippet_text=?", "Lunch?");
        final String fromId = awaitRow("SELECT conversation_id FROM parts WHERE text=?",
                "Party at 8, bring snacks")[0];

        final Activity conversation = Robolectric.buildActivity(ConversationActivity.class,
                Navigator.get().createConversationIntent(app, fromId, null, false)).setup().get();
        await(() -> find(laidOut(conversation), ConversationMessageView.class, "Party"))
                .performLongClick();
        await(ShadowDialog::getLatestDialog).findViewById(R.id.message_action_forward)
                .performClick();

        final Intent forward = shadowOf(app).getNextStartedActivity();
        assertEquals(ForwardMessageActivity.class.getName(),
                forward.getComponent().getClassName());
        final Activity picker =
                Robolectric.buildActivity(ForwardMessageActivity.class, forward).setup().get();
        // The strangers' folder lists the senders that are not contacts, without folder rows;
        // Back shows the full list again.
        await(() -> find(laidOut(picker), ConversationListItemView.class, "[Strangers]"))
                .findViewById(R.id.n5).performClick();
        final String strangers = await(() -> {
            final String text = ConversationListTest.textOf(laidOut(picker));
            return text.contains("Carol here") && !text.contains("Lunch?") ? text : null;
        });
        assertFalse(strangers, strangers.contains("[Strangers]"));
        picker.onBackPressed();
        await(() -> find(laidOut(picker), ConversationListItemView.class, "Lunch?"));

        // In the folder, a tap on a stranger forwards the message there.
        find(laidOut(picker), ConversationListItemView.class, "[Strangers]")
                .findViewById(R.id.n5).performClick();
        await(() -> ConversationListTest.textOf(laidOut(picker)).contains("Lunch?") ? null
                : find(laidOut(picker), ConversationListItemView.class, "Carol here"))
                .findViewById(R.id.n5).performClick();

        final Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(ConversationActivity.class, open).setup();
        awaitRow("SELECT m._id FROM messages m JOIN parts p ON p.message_id=m._id WHERE p.text=? "
                + "AND m.message_status=1 AND m.conversation_id<>?", "Party at 8, bring snacks",
                fromId);
        assertEquals("+15553330001", shadowOf(SmsManager.getDefault())
                .getLastSentTextMessageParams().getDestinationAddress());
    }

    /** The phone's contacts: Alice alone, found by her number. */
    public static class AliceOnly extends NewMessageTest.PhoneContacts {
        @Override
        public Cursor query(final Uri uri, final String[] projection, final String selection,
                            final String[] selectionArgs, final String sortOrder) {
            return uri.toString().contains("5552223333")
                    ? super.query(uri, projection, selection, selectionArgs, sortOrder)
                    : new MatrixCursor(projection != null ? projection : new String[]{"_id"});
        }
    }

    static View laidOut(final Activity activity) {
        final View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return root;
    }

    /** The first view of the type that shows the text. */
    static <T extends View> T find(final View view, final Class<T> type, final String text) {
        if (type.isInstance(view) && ConversationListTest.textOf(view).contains(text)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
