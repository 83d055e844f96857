package com.valvovex.mojisms.messaging;

import static com.valvovex.mojisms.messaging.ConversationListTest.textOf;
import static com.valvovex.mojisms.messaging.ForwardMessageTest.laidOut;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.await;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.awaitRow;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.deliverSms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.conversation.ConversationActivity;
import com.valvovex.mojisms.ui.main.MainActivity;
import com.valvovex.mojisms.ui.search.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's logo opens the search; typed words find the message, and the found
 * message opens its conversation there.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @After
    public void tearDown() {
        AppTestSupport.reset();
    }

    @Test
    public void typedWordFindsMessageAndOpensItsConversation() {
        final BugleApplication app = AppTestSupport.grantedApp();
        deliverSms(app, "+15558880001", "The parcel code is 4711");
        deliverSms(app, "+15558880002", "Call me later");
        final String[] found = awaitRow("SELECT message_id, conversation_id FROM parts "
                + "WHERE text=?", "The parcel code is 4711");

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.zr).performClick();
        final Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        final SearchActivity search =
                Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.search_query)).setText("parcel");
        final RecyclerView results = (RecyclerView) search.findViewById(R.id.search_results);
        final String shown = await(() -> {
            final String text = textOf(laidOut(search));
            return text.contains("The parcel code is 4711") ? text : null;
        });
        assertFalse(shown, shown.contains("Call me later"));

        results.getChildAt(0).performClick();
        final Intent conversation = shadowOf(app).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                conversation.getComponent().getClassName());
        assertEquals(found[1], conversation.getStringExtra("conversation_id"));
        assertEquals(found[0], conversation.getStringExtra("message_id"));
    }
}
