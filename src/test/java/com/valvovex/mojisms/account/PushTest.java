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

/** Job 4: a push is stored once as an incoming message; tapping it opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String PART = "{\"url\":\"https://img.example/s.png\",\"w\":64,\"h\":64,"
            + "\"t\":\"New stickers\",\"d\":\"Try the cats\",\"iDP\":{\"first\":3,\"second\":\"{\\\"id\\\":7}\"}}";
    private static final String MESSAGE = "{\"fId\":\"p1\",\"fNum\":\"MojiSMS\",\"fT\":0,\"sQR\":true,"
            + "\"pPs\":[{\"first\":1,\"second\":" + quote(PART) + "}]}";
    private static final String PAYLOAD = "{\"pid\":101,\"sn\":true,"
            + "\"iDP\":{\"first\":3,\"second\":\"{\\\"id\\\":7}\"},\"pmj\":" + quote(MESSAGE) + "}";

    @Test
    public void pushIsStoredOnceAndItsNotificationOpensTheStickerDetails() throws Exception {
        final BugleApplication app = AppTestSupport.grantedApp();
        Robolectric.buildActivity(SplashActivity.class).setup(); // the app was opened before
        final GetuiIntentService service = Robolectric.buildService(GetuiIntentService.class).create().get();
        service.onReceiveMessageData(service, PAYLOAD);
        service.onReceiveMessageData(service, PAYLOAD); // the same push again is dropped
        LoginTest.waitFor(() -> messagesTitled("New stickers") > 0);
        Thread.sleep(300);
        assertEquals(1, messagesTitled("New stickers"));

        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New stickers", shadowOf(shown).getContentTitle().toString());
        final Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tapped.getComponent().getClassName());
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class, tapped).setup();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The main screen opens first, then the screen the push names (latest comes first here).
        final Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(StickerDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("id", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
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
