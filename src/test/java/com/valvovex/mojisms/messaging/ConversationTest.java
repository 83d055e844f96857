package com.valvovex.mojisms.messaging;

import static com.valvovex.mojisms.messaging.ReceiveSmsTest.await;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.awaitRow;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.deliverSms;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.installSmsService;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.mms.pdu_alt.PduParser;
import com.google.android.mms.pdu_alt.SendReq;
import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;
import com.valvovex.mojisms.datamodel.action.ConversationPrefs;
import com.valvovex.mojisms.datamodel.action.MessageActions;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.StickerRecord;
import com.valvovex.mojisms.huanxin.HuanxinManager;
import com.valvovex.mojisms.ui.MainHubTest;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.conversation.ConversationActivity;
import com.valvovex.mojisms.ui.web.WebViewActivity;
import com.valvovex.mojisms.ui.messageeffect.MessageEffectActivity;
import com.valvovex.mojisms.util.PrefStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;

import okio.Okio;

/**
 * The user opens a conversation, types a reply and presses send; the phone sends it as
 * an SMS to the other participant and the message is stored as sent. A sticker picked from the
 * media button goes the same way, and so does a message sent with an effect.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    @After
    public void tearDown() throws Exception {
        MainHubTest.resetApp();
    }

    /** A message arrives from the sender; returns its conversation's id. */
    private static String receive(final BugleApplication app, final String from,
                                  final String text) {
        installSmsService();
        deliverSms(app, from, text);
        return awaitRow("SELECT conversation_id FROM parts WHERE text=?", text)[0];
    }

    private static ConversationActivity open(final BugleApplication app,
                                             final String conversationId) {
        final ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class,
                Navigator.get().createConversationIntent(app, conversationId, null, false))
                .setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Waits until the message with this text is stored, then marked sent (status 1) once
     * SmsManager took it; returns its conversation's id.
     */
    private static String awaitSent(final String text) {
        return awaitRow("SELECT p.conversation_id FROM messages m JOIN parts p "
                + "ON p.message_id=m._id WHERE p.text=? AND m.message_status=1", text)[0];
    }

    @Test
    public void typedReplyIsSentAsSmsAndStored() {
        final BugleApplication app = AppTestSupport.grantedApp();
        final String conversationId = receive(app, "+15551234567", "Lunch today? http://example.com/menu");

        // The conversation's signature, as its settings screen stores it, goes after the text.
        ConversationPrefs.setSignature(conversationId, "Sam");
        ConversationPrefs.setSignatureEnabled(conversationId, true);
        awaitRow("SELECT _id FROM conversations WHERE _id=? AND signature_on=1", conversationId);

        final ConversationActivity activity = open(app, conversationId);
        // A tap on the message opens its link in the app's browser.
        final RecyclerView messages = (RecyclerView) activity.findViewById(R.id.conversation_message_list);
        await(() -> messages.getChildCount() > 0);
        messages.getChildAt(0).findViewById(R.id.nl).performClick();
        final Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://example.com/menu", web.getStringExtra("url"));

        final EditText text = (EditText) activity.findViewById(R.id.compose_message_text);
        // The keyboard's Send with nothing typed asks for a message.
        text.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.compose_empty_message),
                ShadowToast.getTextOfLatestToast());
        text.setText("Sure, at noon");
        activity.findViewById(R.id.compose_send_button).performClick();

        assertEquals(conversationId, awaitSent("Sure, at noon"));
        final ShadowSmsManager.TextSmsParams sent =
                shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+15551234567", sent.getDestinationAddress());
        assertEquals("Sure, at noon\nSam", sent.getText());

        // Signed in to the IM service, with the other side an IM friend who answered the online
        // check, the next reply goes over IM (protocol 3) and not by SMS.
        HuanxinManager.login2("+15550000001", "token").toBlocking().first();
        PrefStore.getInstanceAt(-1).putStringSet("buglesub_im_contacts",
                Collections.singleton("+15551234567"));
        MessagingContentProvider.markConversationOnline(conversationId);
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.compose_message_text)).setText("See you there");
        activity.findViewById(R.id.compose_send_button).performClick();
        awaitRow("SELECT m._id FROM messages m JOIN parts p ON p.message_id=m._id WHERE p.text=? "
                + "AND m.message_status=1 AND m.message_protocol=3", "See you there");
        assertEquals(sent, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    @Test
    public void effectChosenOnLongPressedSendPlaysOnTheSentMessage() {
        final BugleApplication app = AppTestSupport.grantedApp();
        final ConversationActivity activity =
                open(app, receive(app, "+15551234570", "It is my birthday"));
        ((EditText) activity.findViewById(R.id.compose_message_text)).setText("Happy birthday");
        activity.findViewById(R.id.compose_send_button).performLongClick();

        // The effect screen opens with the typed text; its slam (100) comes back and the message
        // goes out with it, slamming in on its row.
        final Intent effects = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageEffectActivity.class.getName(), effects.getComponent().getClassName());
        assertEquals("Happy birthday", effects.getStringExtra("message_text"));
        shadowOf(activity).receiveResult(effects, Activity.RESULT_OK,
                new Intent().putExtra("message_effect_type", 100));
        awaitSent("Happy birthday");
        final RecyclerView list =
                (RecyclerView) activity.findViewById(R.id.conversation_message_list);
        // The row's bubble is drawn into the effect image, which the slam scales.
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((ImageView) list.getChildAt(i).findViewById(R.id.message_effect_image))
                        .getDrawable() != null) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void stickerPickedFromMediaButtonIsSentAndCounted() {
        final BugleApplication app = AppTestSupport.grantedApp();
        await(() -> DataRepository.getInstance().getDownloadedStickerPackages()
                .size() == 10);
        final ConversationActivity activity =
                open(app, receive(app, "+15551234568", "Send me a sticker"));

        // The media button opens the panel on the built-in emoji chooser; the tab after it shows
        // the first sticker package (U+E000), whose first sticker, U+1F3A8, goes into the text box
        // and is sent.
        activity.findViewById(R.id.compose_media_button).performClick();
        final ViewPager pages = await(() -> (ViewPager) activity.findViewById(R.id.a31));
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 11);
        final RecyclerView tabs = (RecyclerView) activity.findViewById(R.id.a33);
        await(() -> tabs.findViewHolderForAdapterPosition(1)).itemView.findViewById(R.id.wd).performClick();
        final View cell = await(() -> pages.getChildCount() > 1 ? pages.getChildAt(1).findViewById(R.id.q9) : null);
        cell.performClick();
        activity.findViewById(R.id.compose_send_button).performClick();

        final String sticker = "\uE000\uD83C\uDFA8";
        awaitSent(sticker);
        await(() -> {
            final StickerRecord record = DataRepository.getInstance().getStickerRecordById(
                    DataRepository.getInstance().findStickerId(30, 0x1F3A8));
            return record != null && record.sendCount == 1;
        });
    }

    @Test
    public void pictureWithTextIsSentAsMmsAndMarkedSent() throws Exception {
        final BugleApplication app = AppTestSupport.grantedApp();
        final String conversationId = receive(app, "+15551234569", "Got a photo?");
        final File photo = new File(app.getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final CardResult draft = new CardResult();
        draft.addPart(ImageData.create("image/png", Uri.fromFile(photo), 40, 30));

        final ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class,
                Navigator.get().createConversationIntent(app, conversationId, draft, false))
                .setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.compose_message_text)).setText("Here it is");
        activity.findViewById(R.id.compose_send_button).performClick();

        // The phone gets an m-send-req PDU for the other participant with the text and picture.
        final ShadowSmsManager.SendMultimediaMessageParams sent = await(() ->
                shadowOf(SmsManager.getDefault()).getLastSentMultimediaMessageParams());
        final SendReq pdu;
        try (InputStream in = app.getContentResolver().openInputStream(sent.getContentUri())) {
            pdu = (SendReq) new PduParser(Okio.buffer(Okio.source(in)).readByteArray()).parse();
        }
        assertEquals("+15551234569", pdu.getTo()[0].getString());
        assertEquals("Here it is", new String(pdu.getBody().getPart(0).getData(), UTF_8));
        assertEquals("image/png", new String(pdu.getBody().getPart(1).getContentType()));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), pdu.getBody().getPart(1).getData());

        // Sending until the phone's sent broadcast, then sent (status 1).
        final String status = "SELECT m._id FROM messages m JOIN parts p ON p.message_id=m._id "
                + "WHERE p.conversation_id=? AND p.content_type='image/png' AND m.message_status=?";
        awaitRow(status, conversationId, "5");
        sent.getSentIntent().send(app, Activity.RESULT_OK, null);
        awaitRow(status, conversationId, "1");
    }

    /** Deleting the only message of a conversation leaves the conversation with no snippet. */
    @Test
    public void deletingTheLastMessageClearsTheConversationSnippet() {
        final String conversationId = receive(AppTestSupport.grantedApp(), "+15551230009", "Only one");
        MessageActions.deleteMessage(awaitRow("SELECT message_id FROM parts WHERE text=?", "Only one")[0]);
        awaitRow("SELECT _id FROM conversations WHERE _id=? AND latest_message_id IS NULL "
                + "AND snippet_text IS NULL", conversationId);
    }

    /** Deleting a message of an archived conversation leaves the conversation archived. */
    @Test
    public void deletingAMessageKeepsTheConversationArchived() {
        final BugleApplication app = AppTestSupport.grantedApp();
        final String conversationId = receive(app, "+15551230010", "First one");
        receive(app, "+15551230010", "Second one");
        ConversationPrefs.setSaveConversation(conversationId, false);
        awaitRow("SELECT _id FROM conversations WHERE _id=? AND archive_status=1", conversationId);
        MessageActions.deleteMessage(awaitRow("SELECT message_id FROM parts WHERE text=?", "Second one")[0]);
        awaitRow("SELECT _id FROM conversations WHERE _id=? AND snippet_text=? AND archive_status=1",
                conversationId, "First one");
    }
}
