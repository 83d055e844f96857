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
import android.widget.EditText;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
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

/**
 * Job 15: a new message without a conversation first asks for the recipients; the user picks a
 * contact of the phone, and the message goes to that contact's number.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMessageTest {

    @After
    public void tearDown() {
        AppTestSupport.reset();
    }

    @Test
    public void pickedContactBecomesTheRecipient() {
        final BugleApplication app = AppTestSupport.grantedApp();
        installSmsService();
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);

        // What the main screen's "Message" entry opens: the conversation screen without one.
        final ConversationActivity conversation = Robolectric.buildActivity(
                ConversationActivity.class,
                Navigator.get().createConversationIntent(app, null, null, false)).setup().get();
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
        final EditText text = await(() -> (EditText) conversation.findViewById(
                R.id.compose_message_text));
        text.setText("Hi Alice");
        conversation.findViewById(R.id.compose_send_button).performClick();

        awaitRow("SELECT m._id FROM messages m JOIN parts p ON p.message_id=m._id "
                + "WHERE p.text=? AND m.message_status=1", "Hi Alice");
        assertEquals("+15552223333", shadowOf(SmsManager.getDefault())
                .getLastSentTextMessageParams().getDestinationAddress());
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
