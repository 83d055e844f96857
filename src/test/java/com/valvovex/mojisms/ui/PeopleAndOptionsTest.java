package com.valvovex.mojisms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.conversation.ConversationActivity;
import com.valvovex.mojisms.ui.conversationsettings.PeopleAndOptionsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** The people & options screen shows the contact and stores the notification switch. */
@RunWith(RobolectricTestRunner.class)
public class PeopleAndOptionsTest {

    @After
    public void tearDown() throws Exception {
        openClickGate();
        MainHubTest.resetApp();
    }

    @Test
    public void showsContactAndTurnsNotificationsOff() throws Exception {
        final String conversationId = startWithConversation();
        final PeopleAndOptionsActivity screen = openFromConversation(conversationId);
        final TextView name = (TextView) screen.findViewById(R.id.m6);
        assertTrue(name.getText().toString().replaceAll("[^0-9]", "").endsWith("5551234567"));
        // One-to-one: the block icon asks before blocking the participant.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        screen.findViewById(R.id.me).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        final SwitchCompat notify = (SwitchCompat) screen.findViewById(R.id.hi);
        assertTrue(notify.isChecked());

        screen.findViewById(R.id.a26).performClick();
        assertFalse(notify.isChecked());
        assertFalse(screen.findViewById(R.id.id).isEnabled());
        assertFalse(screen.findViewById(R.id.a7p).isClickable());
        waitFor(() -> "0".equals(notificationEnabled(conversationId)));
    }

    @Test
    public void stickOnTopIsStoredWithoutTouchingVibrate() throws Exception {
        final String conversationId = startWithConversation();
        final PeopleAndOptionsActivity screen = openFromConversation(conversationId);
        final String vibrate = column("SELECT notification_vibration FROM conversations WHERE _id=?",
                conversationId);
        clickWhenSettled(screen, R.id.a2a);
        waitFor(() -> "1".equals(column("SELECT p.favorite FROM participants p"
                + " JOIN conversation_participants cp ON cp.participant_id=p._id"
                + " WHERE cp.conversation_id=?", conversationId)));
        assertEquals(vibrate, column("SELECT notification_vibration FROM conversations WHERE _id=?",
                conversationId));
    }

    @Test
    public void saveConversationIsStoredWithoutTouchingVibrate() throws Exception {
        final String conversationId = startWithConversation();
        final PeopleAndOptionsActivity screen = openFromConversation(conversationId);
        final String vibrate = column("SELECT notification_vibration FROM conversations WHERE _id=?",
                conversationId);
        clickWhenSettled(screen, R.id.a2c);
        waitFor(() -> "1".equals(column("SELECT archive_status FROM conversations WHERE _id=?",
                conversationId)));
        assertEquals(vibrate, column("SELECT notification_vibration FROM conversations WHERE _id=?",
                conversationId));
    }

    /** Lets the screen's loads settle, then clicks with ButterKnife's click gate open. */
    private static void clickWhenSettled(final PeopleAndOptionsActivity screen, final int id)
            throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        openClickGate();
        screen.findViewById(id).performClick();
    }

    /** ButterKnife's click gate is shared; a click's reopening may still be queued at a case's end. */
    private static void openClickGate() throws Exception {
        final java.lang.reflect.Field gate =
                butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        gate.setAccessible(true);
        gate.set(null, true);
    }

    private static String startWithConversation() throws Exception {
        MainHubTest.startApp();
        return ConversationDao.getOrCreateConversation(DataManager.getInstance().getDatabase(), null,
                false, Participant.fromDestination("+15551234567"));
    }

    /** Reached from the conversation's menu; returned once it shows the contact's name. */
    private static PeopleAndOptionsActivity openFromConversation(final String conversationId)
            throws Exception {
        final ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class,
                Navigator.get().createConversationIntent(RuntimeEnvironment.getApplication(),
                        conversationId, null, false)).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(conversation).clickMenuItem(3);
        final Intent next = shadowOf(conversation).getNextStartedActivity();
        assertEquals(PeopleAndOptionsActivity.class.getName(), next.getComponent().getClassName());
        final PeopleAndOptionsActivity screen =
                Robolectric.buildActivity(PeopleAndOptionsActivity.class, next).setup().get();
        final TextView name = (TextView) screen.findViewById(R.id.m6);
        waitFor(() -> name.getText().length() > 0);
        return screen;
    }

    private static String column(final String sql, final String conversationId) {
        try (Cursor c = DataManager.getInstance().getDatabase().rawQuery(sql,
                new String[] {conversationId})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static String notificationEnabled(final String conversationId) {
        try (Cursor c = DataManager.getInstance().getDatabase().rawQuery(
                "SELECT notification_enabled FROM conversations WHERE _id=?",
                new String[] {conversationId})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    static void waitFor(final BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(true, done.getAsBoolean());
    }
}
