package com.valvovex.mojisms.messaging;

import static com.valvovex.mojisms.messaging.ForwardMessageTest.find;
import static com.valvovex.mojisms.messaging.ForwardMessageTest.laidOut;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.await;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.awaitRow;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.installSmsService;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.android.ex.chips.RecipientEntry;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.MainHubTest;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.contact.ContactListItemView;
import com.valvovex.mojisms.ui.contact.ContactPickerActivityV2;
import com.valvovex.mojisms.ui.conversation.ConversationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/**
 * A new message without a conversation first asks for the recipients; the user picks a
 * contact of the phone, or types a number, and the message goes to that number.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMessageTest {

    @After
    public void tearDown() throws Exception {
        MainHubTest.resetApp();
    }

    @Test
    public void pickedContactOrTypedNumberBecomesTheRecipient() {
        final BugleApplication app = AppTestSupport.grantedApp();
        installSmsService();
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);

        // What the main screen's "Message" entry opens: the conversation screen without one.
        final ConversationActivity conversation = newMessage(app);
        conversation.findViewById(R.id.wa).performClick();
        final ShadowActivity.IntentForResult pick =
                shadowOf(conversation).getNextStartedActivityForResult();
        assertEquals(ContactPickerActivityV2.class.getName(),
                pick.intent.getComponent().getClassName());

        final ContactPickerActivityV2 picker =
                Robolectric.buildActivity(ContactPickerActivityV2.class, pick.intent).setup().get();
        await(() -> find(laidOut(picker), ContactListItemView.class, "Alice")).performClick();
        picker.findViewById(R.id.g2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        shadowOf(conversation).receiveResult(pick.intent, Activity.RESULT_OK,
                shadowOf(picker).getResultIntent());
        send(conversation, "Hi Alice");
        assertEquals("+15552223333", shadowOf(SmsManager.getDefault())
                .getLastSentTextMessageParams().getDestinationAddress());

        // A number typed in the recipients box, ended with the keyboard's Done.
        final ConversationActivity typed = newMessage(app);
        final EditText to = (EditText) typed.findViewById(R.id.m8);
        to.setText("+15559990000");
        to.onEditorAction(EditorInfo.IME_ACTION_DONE);
        send(typed, "Table for two?");
        assertEquals("+15559990000", shadowOf(SmsManager.getDefault())
                .getLastSentTextMessageParams().getDestinationAddress());
    }

    @Test
    public void contactPickedAndTakenBackIsNotReturned() {
        final BugleApplication app = AppTestSupport.grantedApp();
        installSmsService();
        Robolectric.setupContentProvider(TwoPhoneContacts.class, ContactsContract.AUTHORITY);

        final ConversationActivity conversation = newMessage(app);
        conversation.findViewById(R.id.wa).performClick();
        final ShadowActivity.IntentForResult pick =
                shadowOf(conversation).getNextStartedActivityForResult();
        final ContactPickerActivityV2 picker =
                Robolectric.buildActivity(ContactPickerActivityV2.class, pick.intent).setup().get();
        // Bob is ticked, then unticked again; only Alice stays picked.
        await(() -> find(laidOut(picker), ContactListItemView.class, "Bob")).performClick();
        find(laidOut(picker), ContactListItemView.class, "Bob").performClick();
        find(laidOut(picker), ContactListItemView.class, "Alice").performClick();
        picker.findViewById(R.id.g2).performClick();

        final ArrayList<RecipientEntry> recipients = shadowOf(picker).getResultIntent()
                .getParcelableArrayListExtra("selected_recipients");
        assertEquals(1, recipients.size());
        assertEquals("+15552223333", recipients.get(0).getDestination());
    }

    private static ConversationActivity newMessage(final BugleApplication app) {
        return Robolectric.buildActivity(ConversationActivity.class,
                Navigator.get().createConversationIntent(app, null, null, false)).setup().get();
    }

    /** Once the recipients' conversation shows, the text is typed and sent. */
    private static void send(final Activity conversation, final String message) {
        final EditText text = await(() -> (EditText) conversation.findViewById(
                R.id.compose_message_text));
        text.setText(message);
        conversation.findViewById(R.id.compose_send_button).performClick();
        awaitRow("SELECT m._id FROM messages m JOIN parts p ON p.message_id=m._id "
                + "WHERE p.text=? AND m.message_status=1", message);
    }

    /** Alice, and Bob with his mobile number as it was typed in, spaces and dashes kept. */
    public static class TwoPhoneContacts extends PhoneContacts {
        @Override
        public Cursor query(final Uri uri, final String[] projection, final String selection,
                            final String[] selectionArgs, final String sortOrder) {
            final MatrixCursor cursor =
                    (MatrixCursor) super.query(uri, projection, selection, selectionArgs, sortOrder);
            final String[] columns = cursor.getColumnNames();
            final Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                for (final Object[] value : BOB) {
                    if (value[0].equals(columns[i])) {
                        row[i] = value[1];
                    }
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        private static final Object[][] BOB = {
                {ContactsContract.CommonDataKinds.Phone._ID, 2L},
                {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_PRIMARY, "Bob"},
                {ContactsContract.CommonDataKinds.Phone.NUMBER, "(415) 555-0111"},
                {ContactsContract.CommonDataKinds.Phone.TYPE, 2},
                {ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER, "+14155550111"},
                {ContactsContract.CommonDataKinds.Phone.CONTACT_ID, 8L},
                {ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY, "bob"},
                {ContactsContract.CommonDataKinds.Phone.TIMES_CONTACTED, 1}};
    }

    /** The phone's contacts: Alice with one mobile number. */
    public static class PhoneContacts extends ContentProvider {
        private static final Object[][] ALICE = {
                {ContactsContract.CommonDataKinds.Phone._ID, 1L},
                {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_PRIMARY, "Alice"},
                {ContactsContract.CommonDataKinds.Phone.NUMBER, "+15552223333"},
                {ContactsContract.CommonDataKinds.Phone.TYPE, 2},
                {ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER, "+15552223333"},
                {ContactsContract.CommonDataKinds.Phone.CONTACT_ID, 7L},
                {ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY, "alice"},
                {ContactsContract.CommonDataKinds.Phone.TIMES_CONTACTED, 3}};

        @Override
        public Cursor query(final Uri uri, final String[] projection, final String selection,
                            final String[] selectionArgs, final String sortOrder) {
            final String[] columns = projection != null ? projection
                    : new String[]{ContactsContract.CommonDataKinds.Phone._ID};
            final MatrixCursor cursor = new MatrixCursor(columns);
            final Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                for (final Object[] value : ALICE) {
                    if (value[0].equals(columns[i])) {
                        row[i] = value[1];
                    }
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(final Uri uri) {
            return null;
        }

        @Override
        public Uri insert(final Uri uri, final ContentValues values) {
            return null;
        }

        @Override
        public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(final Uri uri, final ContentValues values, final String selection,
                          final String[] selectionArgs) {
            return 0;
        }
    }
}
