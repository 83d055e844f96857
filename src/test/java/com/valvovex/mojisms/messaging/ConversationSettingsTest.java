package com.valvovex.mojisms.messaging;

import static com.valvovex.mojisms.messaging.ReceiveSmsTest.await;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.awaitRow;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.deliverSms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.MainHubTest;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.conversation.ConversationActivity;
import com.valvovex.mojisms.ui.conversation.settings.ConversationSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

/**
 * In a conversation's settings the user pins, mutes and blocks it; a blocked sender's
 * next message is stored in the archived conversation without a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationSettingsTest {

    @After
    public void tearDown() throws Exception {
        MainHubTest.resetApp();
    }

    @Test
    public void pinMuteAndBlockAreStoredAndSilenceTheSender() {
        final BugleApplication app = AppTestSupport.grantedApp();
        deliverSms(app, "+15556660001", "You won a prize");
        final String id = awaitRow("SELECT conversation_id FROM parts WHERE text=?",
                "You won a prize")[0];

        final Activity settings = Robolectric.buildActivity(ConversationSettingActivity.class,
                new Intent(app, ConversationSettingActivity.class)
                        .putExtra("conversation_id", id)).setup().get();
        final RecyclerView recipients =
                (RecyclerView) settings.findViewById(R.id.fd);
        await(() -> recipients.getAdapter() != null);
        for (final int row : new int[]{R.id.gb, R.id.gd, R.id.gm}) {
            settings.findViewById(row).performClick();
            ShadowLooper.idleMainLooper();
        }
        awaitRow("SELECT c._id FROM conversations c JOIN participants p ON p._id=c.participant_id "
                + "WHERE c._id=? AND c.sticky=1 AND c.notification_enabled=0 AND p.blocked=1 "
                + "AND c.archive_status=1", id);

        final NotificationManager manager =
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        final ShadowNotificationManager notifications = shadowOf(manager);
        deliverSms(app, "+15556660001", "Claim it now");
        deliverSms(app, "+15556660002", "Dinner is ready");
        final List<Notification> shown = await(() -> notifications.getAllNotifications()
                .isEmpty() ? null : notifications.getAllNotifications());
        assertEquals(1, shown.size());
        assertEquals("Dinner is ready",
                shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(id, awaitRow("SELECT conversation_id FROM parts WHERE text=?",
                "Claim it now")[0]);
    }

    @Test
    public void cancelledSignatureIsNotSavedByALaterDialog() {
        final BugleApplication app = AppTestSupport.grantedApp();
        deliverSms(app, "+15556660004", "See you");
        final String id = awaitRow("SELECT conversation_id FROM parts WHERE text=?",
                "See you")[0];
        final Activity settings = Robolectric.buildActivity(ConversationSettingActivity.class,
                new Intent(app, ConversationSettingActivity.class)
                        .putExtra("conversation_id", id)).setup().get();
        final RecyclerView recipients = (RecyclerView) settings.findViewById(R.id.fd);
        await(() -> recipients.getAdapter() != null);

        // Turned on without a signature: the dialog asks for one, the user types and cancels.
        final CompoundButton signatureSwitch = (CompoundButton) settings.findViewById(R.id.gr);
        signatureSwitch.setChecked(true);
        ShadowLooper.idleMainLooper();
        final Dialog first = ShadowDialog.getLatestDialog();
        ((EditText) first.findViewById(R.id.po)).setText("Cheers, Ann");
        first.findViewById(R.id.pf).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(signatureSwitch.isChecked());

        // The dialog opened again and confirmed untouched saves nothing.
        settings.findViewById(R.id.gq).performClick();
        ShadowLooper.idleMainLooper();
        final Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        second.findViewById(R.id.pg).performClick();
        settings.findViewById(R.id.gb).performClick();
        ShadowLooper.idleMainLooper();
        awaitRow("SELECT _id FROM conversations WHERE _id=? AND sticky=1 "
                + "AND signature_info IS NULL", id);
    }

    @Test
    public void chosenBackgroundShowsBehindTheConversation() {
        final BugleApplication app = AppTestSupport.grantedApp();
        deliverSms(app, "+15556660003", "Look at this");
        final String id = awaitRow("SELECT conversation_id FROM parts WHERE text=?",
                "Look at this")[0];
        final Activity settings = Robolectric.buildActivity(ConversationSettingActivity.class,
                new Intent(app, ConversationSettingActivity.class)
                        .putExtra("conversation_id", id)).setup().get();
        settings.findViewById(R.id.gf).performClick();
        final String background = "file:///android_asset/background_image/bg_2.png";
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().setData(Uri.parse(background)));
        awaitRow("SELECT _id FROM conversation_preferences WHERE conversation_id=? "
                + "AND background=?", id, background);

        final Activity conversation = Robolectric.buildActivity(ConversationActivity.class,
                Navigator.get().createConversationIntent(app, id, null, false)).setup().get();
        final View root = conversation.findViewById(R.id.conversation_root);
        final BitmapDrawable shown = await(() -> root.getBackground() instanceof BitmapDrawable
                ? (BitmapDrawable) root.getBackground() : null);
        assertEquals(48, shown.getBitmap().getWidth());
    }
}
