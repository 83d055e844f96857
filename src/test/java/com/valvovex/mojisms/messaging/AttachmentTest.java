package com.valvovex.mojisms.messaging;

import static com.valvovex.mojisms.messaging.ForwardMessageTest.find;
import static com.valvovex.mojisms.messaging.ForwardMessageTest.laidOut;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.await;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.awaitRow;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.deliverSms;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.installSmsService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.MediaScratchFileProvider;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.ui.FileItemView;
import com.valvovex.mojisms.ui.MainHubTest;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.VCardDetailActivity;
import com.valvovex.mojisms.ui.VCardItemView;
import com.valvovex.mojisms.ui.conversation.ConversationActivity;
import com.valvovex.mojisms.ui.conversationlist.ShareIntentActivity;
import com.valvovex.mojisms.ui.photoviewer.BuglePhotoViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A picture in a conversation opens in the photo viewer when tapped; a contact card or a
 * file in a message shows in it.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {

    @After
    public void tearDown() throws Exception {
        MainHubTest.resetApp();
    }

    @Test
    public void tappedPictureOpensInPhotoViewer() throws Exception {
        final BugleApplication app = AppTestSupport.grantedApp();
        installSmsService();
        deliverSms(app, "+15559990001", "Send the photo");
        final File photo = new File(app.getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final ShareIntentActivity share = Robolectric.buildActivity(ShareIntentActivity.class,
                new Intent(Intent.ACTION_SEND).setType("image/png")
                        .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))).setup().get();
        final ListView list = (ListView) share.findViewById(R.id.share_conversation_list);
        await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        final String uri = awaitRow("SELECT uri FROM parts WHERE content_type=?", "image/png")[0];

        final Intent open = await(() -> shadowOf(app).getNextStartedActivity());
        final ConversationActivity conversation =
                Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        await(() -> (View) laidOut(conversation).findViewById(R.id.wc)).performClick();

        final Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(BuglePhotoViewActivity.class.getName(),
                viewer.getComponent().getClassName());
        assertEquals(uri, viewer.getStringExtra("initial_photo_uri"));
        final ActivityController<BuglePhotoViewActivity> viewerScreen =
                Robolectric.buildActivity(BuglePhotoViewActivity.class, viewer).setup();
        final BuglePhotoViewActivity photos = viewerScreen.get();
        await(() -> photos.getController().getAdapter().getCount() == 1);
        assertEquals(uri, photos.getController().getAdapter()
                .getPhotoUri(photos.getController().getAdapter().getCursor()));
        // Back closes the viewer.
        photos.onBackPressed();
        assertTrue(photos.isFinishing());
        viewerScreen.pause().stop().destroy();

        // A picture kept as a file (as a sketch is) is served to the viewer by the app too.
        deliverSms(app, "+15559990002", "Draw me a map");
        final String conversationId = awaitRow("SELECT conversation_id FROM parts WHERE text=?",
                "Draw me a map")[0];
        final ConversationActivity drawn = sendAtOnce(app, conversationId,
                ImageData.createMedia("image/png", Uri.fromFile(photo), 40, 30));
        await(() -> (View) laidOut(drawn).findViewById(R.id.wc)).performClick();
        final BuglePhotoViewActivity sketchViewer = Robolectric.buildActivity(
                BuglePhotoViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> sketchViewer.getController().getAdapter().getCount() == 1);

        // A contact card and a file show in their message; the card opens its details.
        final File card = new File(new File(app.getCacheDir(), "mediascratchspace"), "ann.vcf");
        card.getParentFile().mkdirs();
        Files.write(card.toPath(), "BEGIN:VCARD\nVERSION:3.0\nFN:Ann Lee\nTEL:+15550101\nEND:VCARD\n"
                .getBytes(StandardCharsets.UTF_8));
        final Uri cardUri = Uri.parse("content://" + MediaScratchFileProvider.AUTHORITY + "/ann.vcf");
        final File menu = new File(app.getCacheDir(), "menu.pdf");
        Files.write(menu.toPath(), new byte[2000]);
        final ConversationActivity shared = sendAtOnce(app, conversationId,
                ImageData.createMedia("text/x-vcard", cardUri, -1, -1),
                ImageData.createMedia("application/pdf", Uri.fromFile(menu), -1, -1));
        assertEquals("[menu.pdf][2.00 kB]", ConversationListTest.textOf(
                await(() -> find(laidOut(shared), FileItemView.class, "menu.pdf"))));
        await(() -> find(laidOut(shared), VCardItemView.class, "Ann Lee")).performClick();
        final Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(VCardDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(cardUri, details.getParcelableExtra("vcard_uri"));
    }

    @Test
    public void contactCardShowsTheNumberOfAGroupedLine() throws Exception {
        final BugleApplication app = AppTestSupport.grantedApp();
        installSmsService();
        deliverSms(app, "+15559990003", "Here is Bo");
        final String conversationId = awaitRow("SELECT conversation_id FROM parts WHERE text=?",
                "Here is Bo")[0];
        // Contacts apps write a labelled number as a grouped line ("item1.TEL").
        final File card = new File(new File(app.getCacheDir(), "mediascratchspace"), "bo.vcf");
        card.getParentFile().mkdirs();
        Files.write(card.toPath(), ("BEGIN:VCARD\nVERSION:3.0\nFN:Bo Chan\nitem1.TEL:+15550102\n"
                + "item1.X-ABLabel:Work\nEND:VCARD\n").getBytes(StandardCharsets.UTF_8));
        final ConversationActivity shared = sendAtOnce(app, conversationId, ImageData.createMedia(
                "text/x-vcard", Uri.parse("content://" + MediaScratchFileProvider.AUTHORITY + "/bo.vcf"),
                -1, -1));
        final VCardItemView view = await(() -> find(laidOut(shared), VCardItemView.class, "+15550102"));
        // Set to no card, the view shows none.
        view.setVCard(null);
        assertFalse(ConversationListTest.textOf(view).contains("+15550102"));

        // A card of two contacts shows the numbers of both.
        Files.write(new File(card.getParentFile(), "two.vcf").toPath(), ("BEGIN:VCARD\nVERSION:3.0\n"
                + "FN:Cy Dale\nTEL:+15550103\nEND:VCARD\nBEGIN:VCARD\nVERSION:3.0\nFN:Di Eng\n"
                + "TEL:+15550104\nEND:VCARD\n").getBytes(StandardCharsets.UTF_8));
        final ConversationActivity two = sendAtOnce(app, conversationId, ImageData.createMedia(
                "text/x-vcard", Uri.parse("content://" + MediaScratchFileProvider.AUTHORITY + "/two.vcf"),
                -1, -1));
        final String shown = ConversationListTest.textOf(
                await(() -> find(laidOut(two), VCardItemView.class, "+15550104")));
        assertTrue(shown, shown.contains("+15550103"));
    }

    /** The conversation screen, opened to send a message with the parts at once. */
    private static ConversationActivity sendAtOnce(final BugleApplication app,
                                                   final String conversationId,
                                                   final ImageData... parts) {
        final CardResult message = CardResult.createDraftMessage(conversationId, null, null);
        for (final ImageData part : parts) {
            message.addPart(part);
        }
        return Robolectric.buildActivity(ConversationActivity.class, Navigator.get()
                .createConversationIntent(app, conversationId, message, false)
                .putExtra("ui_intent_extra_send_draft_immediately", true)).setup().get();
    }
}
