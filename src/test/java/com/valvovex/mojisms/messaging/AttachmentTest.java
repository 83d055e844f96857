package com.valvovex.mojisms.messaging;

import static com.valvovex.mojisms.messaging.ForwardMessageTest.laidOut;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.await;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.awaitRow;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.deliverSms;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.installSmsService;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.conversation.ConversationActivity;
import com.valvovex.mojisms.ui.conversationlist.ShareIntentActivity;
import com.valvovex.mojisms.ui.photoviewer.BuglePhotoViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Job 26: a picture in a conversation opens in the photo viewer when tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {

    @After
    public void tearDown() {
        AppTestSupport.reset();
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
        final BuglePhotoViewActivity photos =
                Robolectric.buildActivity(BuglePhotoViewActivity.class, viewer).setup().get();
        await(() -> photos.getController().getAdapter().getCount() == 1);
        assertEquals(uri, photos.getController().getAdapter()
                .getPhotoUri(photos.getController().getAdapter().getCursor()));
    }
}
