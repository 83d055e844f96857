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
import com.valvovex.mojisms.ui.conversation.LaunchConversationActivity;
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
 * Job 4: a push is stored once as an incoming message; tapping its notification opens the screen
 * it names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String PAYLOAD = payload(101, "p1", "New stickers", 3, "{\"id\":7}");
    /** A push whose target is a conversation (type 1). */
    private static final String CHAT_PAYLOAD =
            payload(102, "p2", "Say hi", 1, "{\"num\":\"+15550009999\"}");

    @Test
    public void pushesAreStoredOnceAndEachNotificationOpensItsOwnTarget() throws Exception {
        final BugleApplication app = AppTestSupport.grantedApp();
        Robolectric.buildActivity(SplashActivity.class).setup(); // the app was opened before
        final GetuiIntentService service = Robolectric.buildService(GetuiIntentService.class).create().get();
        service.onReceiveMessageData(service, PAYLOAD);
        service.onReceiveMessageData(service, PAYLOAD); // the same push again is dropped
        service.onReceiveMessageData(service, CHAT_PAYLOAD);
        LoginTest.waitFor(() -> messagesTitled("New stickers") > 0 && messagesTitled("Say hi") > 0);
        Thread.sleep(300);
        assertEquals(1, messagesTitled("New stickers"));

        // Each notification opens its own push's target over the main screen.
        final Intent[] sticker = tapped(app, "New stickers");
        assertEquals(MainActivity.class.getName(), sticker[0].getComponent().getClassName());
        assertEquals(StickerDetailsActivity.class.getName(), sticker[1].getComponent().getClassName());
        assertEquals(7, sticker[1].getIntExtra("id", 0));
        final Intent[] chat = tapped(app, "Say hi");
        assertEquals(LaunchConversationActivity.class.getName(), chat[1].getComponent().getClassName());
        assertEquals("+15550009999", chat[1].getData().getSchemeSpecificPart());

        // A later start from the launcher opens the main screen, then the latest push's target.
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        final Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchConversationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static Intent[] tapped(final BugleApplication app, final String title) {
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (final Notification shown : shadowOf(notifications).getAllNotifications()) {
            if (title.equals(String.valueOf(shadowOf(shown).getContentTitle()))) {
                return shadowOf(shown.contentIntent).getSavedIntents();
            }
        }
        throw new AssertionError("no notification " + title);
    }

    /** A push of one picture part titled so, whose part and payload both name the target. */
    private static String payload(final int pid, final String fId, final String title,
                                  final int targetType, final String target) {
        final String iDP = "{\"first\":" + targetType + ",\"second\":" + quote(target) + "}";
        final String part = "{\"url\":\"https://img.example/s.png\",\"w\":64,\"h\":64,"
                + "\"t\":\"" + title + "\",\"d\":\"Try it\",\"iDP\":" + iDP + "}";
        final String message = "{\"fId\":\"" + fId + "\",\"fNum\":\"MojiSMS\",\"fT\":0,"
                + "\"sQR\":true,\"pPs\":[{\"first\":1,\"second\":" + quote(part) + "}]}";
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
