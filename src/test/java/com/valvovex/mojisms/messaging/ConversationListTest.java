package com.valvovex.mojisms.messaging;

import static com.valvovex.mojisms.messaging.ReceiveSmsTest.await;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.awaitRow;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.deliverSms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.conversationlist.NotificationConversationListActivity;
import com.valvovex.mojisms.ui.conversationlist.StrangerConversationListActivity;
import com.valvovex.mojisms.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SMS tab of the main screen lists the conversations with their latest message, led
 * by the folders of strangers and of services.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    @After
    public void tearDown() {
        AppTestSupport.reset();
    }

    @Test
    public void smsTabListsConversationWithSnippet() {
        final BugleApplication app = AppTestSupport.grantedApp();
        deliverSms(app, "+15551234567", "See you at eight");
        deliverSms(app, "VXBANK", "Your code is 1234");
        awaitRow("SELECT _id FROM conversations WHERE snippet_text=?", "See you at eight");
        awaitRow("SELECT _id FROM conversations WHERE snippet_text=?", "Your code is 1234");

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View list = main.findViewById(R.id.conversation_list);
        final String shown = await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            final String text = textOf(list);
            return text.contains("See you at eight") ? text : null;
        });
        assertTrue(shown, shown.contains("555"));

        // The list leads to the folders of strangers and of services, each listing its own.
        shadowOf(app).clearNextStartedActivities();
        openFolder(main, "[Strangers]");
        assertFolderLists(app, StrangerConversationListActivity.class, "See you at eight",
                "Your code");
        openFolder(main, "[Notifications]");
        assertFolderLists(app, NotificationConversationListActivity.class, "Your code is 1234",
                "See you at eight");
    }

    private static void openFolder(final Activity screen, final String title) {
        final ViewGroup list = screen.findViewById(R.id.conversation_list);
        await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 1600);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (textOf(list.getChildAt(i)).contains(title)) {
                    return list.getChildAt(i).findViewById(R.id.mz).performClick();
                }
            }
            return null;
        });
    }

    private static void assertFolderLists(final BugleApplication app,
                                          final Class<? extends Activity> folder,
                                          final String shown, final String notShown) {
        final Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(folder.getName(), opened.getComponent().getClassName());
        final Activity screen = Robolectric.buildActivity(folder, opened).setup().get();
        final View list = screen.findViewById(R.id.conversation_list);
        final String text = await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            return textOf(list).contains(shown) ? textOf(list) : null;
        });
        assertFalse(text, text.contains(notShown));
    }

    /** The texts a view tree shows, in order. */
    public static String textOf(final View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        final StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
