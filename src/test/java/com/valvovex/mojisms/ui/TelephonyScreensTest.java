package com.valvovex.mojisms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.messaging.ReceiveSmsTest;
import com.valvovex.mojisms.service.RespondViaMessageService;
import com.valvovex.mojisms.ui.about.AboutActivity;
import com.valvovex.mojisms.ui.appsettings.ApnEditorActivity;
import com.valvovex.mojisms.ui.attachmentchooser.AttachmentChooserActivity;
import com.valvovex.mojisms.ui.conversation.ComposeMessageView;
import com.valvovex.mojisms.ui.conversation.ConversationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;

/**
 * The class-0 message, APN editor, attachment chooser, reply entry and about screens;
 * the phone's reply with a message to a call.
 */
@RunWith(RobolectricTestRunner.class)
public class TelephonyScreensTest {

    @After
    public void tearDown() throws Exception {
        MainHubTest.resetApp();
    }

    @Test
    public void classZeroMessageIsShownAndKeptOnSave() throws Exception {
        MainHubTest.startApp();
        final Application app = RuntimeEnvironment.getApplication();
        // A class 0 SMS arrives: it is shown at once, not stored.
        final byte[] pdu = ReceiveSmsTest.pdu("+15550001111", "Flash: storm warning");
        pdu[11] = 0x18; // data coding after the 11-digit sender: UCS-2, message class 0
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                .putExtra("pdus", new Object[] {pdu}).putExtra("format", "3gpp"));
        ShadowLooper.idleMainLooper();

        final Activity flash = Robolectric.buildActivity(ClassZeroActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("+15550001111",
                ((TextView) flash.findViewById(R.id.class_zero_sender)).getText().toString());
        assertEquals("Flash: storm warning",
                ((TextView) flash.findViewById(R.id.class_zero_body)).getText().toString());
        assertEquals(0, count("SELECT COUNT(*) FROM parts WHERE text=?", "Flash: storm warning"));
        flash.findViewById(R.id.class_zero_save).performClick();
        assertTrue(flash.isFinishing());
        PeopleAndOptionsTest.waitFor(() -> count("SELECT COUNT(*) FROM parts WHERE text=?",
                "Flash: storm warning") == 1);
    }

    @Test
    public void callRejectedWithAMessageSendsItAsSms() throws Exception {
        MainHubTest.startApp();
        ReceiveSmsTest.installSmsService();
        // The phone's "reply with a message" to a call it rejects.
        final Intent respond = new Intent(TelephonyManager.ACTION_RESPOND_VIA_MESSAGE,
                Uri.parse("smsto:+15554443333")).putExtra(Intent.EXTRA_TEXT, "Can't talk now");
        Robolectric.buildService(RespondViaMessageService.class, respond).create()
                .startCommand(0, 1);
        PeopleAndOptionsTest.waitFor(() -> count("SELECT COUNT(*) FROM messages m JOIN parts p "
                + "ON p.message_id=m._id WHERE m.message_status=1 AND p.text=?",
                "Can't talk now") == 1);
        final ShadowSmsManager.TextSmsParams sent =
                shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+15554443333", sent.getDestinationAddress());
        assertEquals("Can't talk now", sent.getText());
    }

    /** The phone's APN list, which the app may not read. */
    public static class LockedCarriers extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            throw new SecurityException("No permission to access APN settings");
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }
    }

    @Test
    public void apnEditorThatCannotReadTheApnDoesNotStayOpen() throws Exception {
        MainHubTest.startApp();
        final Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(LockedCarriers.class, Telephony.Carriers.CONTENT_URI.getAuthority());
        // Blank fields would be saved over the APN's settings.
        final Activity apn = Robolectric.buildActivity(ApnEditorActivity.class,
                Navigator.getInstance().createApnEditorIntent(app, "7", 1)).setup().get();
        assertTrue(apn.isFinishing());
    }

    @Test
    public void screensOpenWithTheNavigatorsExtras() throws Exception {
        MainHubTest.startApp();
        final Application app = RuntimeEnvironment.getApplication();
        final String conversationId = ConversationDao.getOrCreateConversation(
                DataManager.getInstance().getDatabase(), null, false,
                Participant.fromDestination("+15552223333"));

        final TextView version = (TextView) Robolectric.setupActivity(AboutActivity.class)
                .findViewById(R.id.about_version);
        assertEquals("Version 1.0", version.getText().toString());

        final Activity apn = Robolectric.buildActivity(ApnEditorActivity.class,
                Navigator.getInstance().createApnEditorIntent(app, null, 1)).setup().get();
        assertEquals("", ((EditText) apn.findViewById(R.id.apn_name)).getText().toString());

        // An attachment of the conversation is listed, ticked and returned to the draft.
        final ContentValues part = new ContentValues();
        part.put("conversation_id", conversationId);
        part.put("uri", "content://media/external/images/media/9");
        part.put("content_type", "image/jpeg");
        DataManager.getInstance().getDatabase().insert("parts", part);
        final Activity host = Robolectric.buildActivity(ConversationActivity.class,
                Navigator.getInstance().createConversationIntent(app, conversationId, null, false))
                .setup().get();
        final ComposeMessageView compose =
                (ComposeMessageView) host.findViewById(R.id.conversation_compose);
        compose.onAttachmentPreviewClicked();
        final Intent choose = shadowOf(host).getNextStartedActivity();
        final Activity chooser = Robolectric.buildActivity(AttachmentChooserActivity.class,
                choose).setup().get();
        final ListView list = (ListView) chooser.findViewById(R.id.attachment_chooser_list);
        PeopleAndOptionsTest.waitFor(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(chooser).clickMenuItem(1);
        final ArrayList<Uri> picked =
                shadowOf(chooser).getResultIntent().getParcelableArrayListExtra("selected_attachments");
        assertEquals(Uri.parse("content://media/external/images/media/9"), picked.get(0));
        shadowOf(host).receiveResult(choose, Activity.RESULT_OK,
                shadowOf(chooser).getResultIntent());
        assertEquals("image/jpeg", compose.getDraftBinding().getData().getMessageParts().get(0)
                .getContentType());

        // The notification's reply action without typed text opens the conversation.
        final Intent reply = shadowOf(Navigator.getInstance().getReplyPendingIntent(
                app, conversationId, "1", false, 3)).getSavedIntent();
        final Activity entry = Robolectric.buildActivity(RemoteInputEntrypointActivity.class, reply)
                .setup().get();
        assertTrue(entry.isFinishing());
        final Intent opened = shadowOf(entry).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(conversationId, opened.getStringExtra("conversation_id"));
    }

    private static int count(final String sql, final String arg) {
        try (Cursor c = DataManager.getInstance().getDatabase().rawQuery(sql, new String[] {arg})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
