package com.valvovex.mojisms.messaging;

import static com.valvovex.mojisms.messaging.ReceiveSmsTest.await;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.awaitRow;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.deliverSms;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 13: the SMS tab of the main screen lists the conversations with their latest message.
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
        awaitRow("SELECT _id FROM conversations WHERE snippet_text=?", "See you at eight");

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View list = main.findViewById(R.id.conversation_list);
        final String shown = await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            final String text = textOf(list);
            return text.contains("See you at eight") ? text : null;
        });
        assertTrue(shown, shown.contains("555"));
    }

    /** The texts a view tree shows, in order. */
    static String textOf(final View view) {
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
