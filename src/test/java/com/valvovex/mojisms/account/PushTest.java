package com.valvovex.mojisms.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.push.service.GetuiIntentService;
import com.valvovex.mojisms.ui.main.MainActivity;
import com.valvovex.mojisms.ui.main.SplashActivity;
import com.valvovex.mojisms.ui.emoji.StickerDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A push is stored once as an incoming message; tapping its notification opens the launcher,
 * which opens the screen the latest push names. A push with sQR false is stored but not notified.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String QUIET_PAYLOAD = payload(100, "p0", "Quiet news", false);
    private static final String PAYLOAD = payload(101, "p1", "New stickers", true);

    @Test
    public void pushIsStoredOnceAndItsNotificationOpensTheStickerDetails() throws Exception {
        final BugleApplication app = AppTestSupport.grantedApp();
        Robolectric.buildActivity(SplashActivity.class).setup(); // the app was opened before
        final GetuiIntentService service = Robolectric.buildService(GetuiIntentService.class).create().get();
        service.onReceiveMessageData(service, QUIET_PAYLOAD);
        service.onReceiveMessageData(service, PAYLOAD);
        service.onReceiveMessageData(service, PAYLOAD); // the same push again is dropped
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both actions are done once the notified one has posted its notification.
        LoginTest.waitFor(() -> messagesTitled("Quiet news") > 0
                && !shadowOf(notifications).getAllNotifications().isEmpty());
        Thread.sleep(300);
        assertEquals(1, messagesTitled("New stickers"));

        // The quiet push is stored as seen and shows no notification.
        final Cursor quiet = DataManager.getInstance().getDatabase().rawQuery("SELECT m.seen FROM messages m"
                + " JOIN parts p ON p.message_id=m._id WHERE p.text=?", new String[]{"Quiet news"});
        quiet.moveToFirst();
        assertEquals(1, quiet.getInt(0));
        quiet.close();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        final Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New stickers", shadowOf(shown).getContentTitle().toString());
        final Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tapped.getComponent().getClassName());

        // The launcher replays the latest push: the main screen opens first, then the screen the
        // push names (latest comes first here).
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class, tapped).setup();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        final Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(StickerDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("id", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A push of one picture part titled so, whose part and payload both name sticker 7. */
    private static String payload(final int pid, final String fId, final String title, final boolean sQR) {
        final String iDP = "{\"first\":3,\"second\":" + quote("{\"id\":7}") + "}";
        final String part = "{\"url\":\"https://img.example/s.png\",\"w\":64,\"h\":64,"
                + "\"t\":\"" + title + "\",\"d\":\"Try it\",\"iDP\":" + iDP + "}";
        final String message = "{\"fId\":\"" + fId + "\",\"fNum\":\"MojiSMS\",\"fT\":0,"
                + "\"sQR\":" + sQR + ",\"pPs\":[{\"first\":1,\"second\":" + quote(part) + "}]}";
        return "{\"pid\":" + pid + ",\"sn\":true,\"iDP\":" + iDP + ",\"pmj\":" + quote(message) + "}";
    }

    private static int messagesTitled(final String title) {
        final Cursor cursor = DataManager.getInstance().getDatabase()
                .rawQuery("SELECT message_id FROM parts WHERE text=?", new String[]{title});
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    private static String quote(final String json) {
        return "\"" + json.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
