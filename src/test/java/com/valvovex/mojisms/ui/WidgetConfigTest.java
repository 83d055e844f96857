package com.valvovex.mojisms.ui;

import static com.valvovex.mojisms.messaging.ConversationListTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.data.Participant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * A home-screen widget asks for its configuration, which picks the conversation it shows
 * and opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetConfigTest {

    @After
    public void tearDown() throws Exception {
        MainHubTest.resetApp();
    }

    @Test
    public void pickedConversationIsKeptForTheWidget() throws Exception {
        MainHubTest.startApp();
        final String conversationId = ConversationDao.getOrCreateConversation(
                DataManager.getInstance().getDatabase(), null, false,
                Participant.fromDestination("+15557654321"));

        // The launcher places the widget; not yet configured, a tap asks for its conversation.
        final Application app = RuntimeEnvironment.getApplication();
        final ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));
        final int widgetId = launcher.createWidget(ConversationWidgetProvider.class,
                R.layout.widget_conversation);
        assertTrue(textOf(launcher.getViewFor(widgetId)).contains(app.getString(R.string.widget_choose)));
        launcher.getViewFor(widgetId).performClick();
        final Intent configure = shadowOf(app).getNextStartedActivity();
        final Activity picker = Robolectric.buildActivity(
                WidgetPickConversationActivity.class, configure).setup().get();
        final RecyclerView list = (RecyclerView) picker.findViewById(R.id.conversation_list);
        PeopleAndOptionsTest.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            return list.findViewById(R.id.mz) != null;
        });
        list.findViewById(R.id.mz).performClick(); // the conversation's row

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(widgetId, shadowOf(picker).getResultIntent()
                .getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertEquals(conversationId, PreferenceManager.getDefaultSharedPreferences(picker)
                .getString("widget_conversation_" + widgetId, null));

        // The widget now shows the conversation and a tap opens it.
        ShadowLooper.idleMainLooper();
        assertTrue(textOf(launcher.getViewFor(widgetId)), textOf(launcher.getViewFor(widgetId))
                .contains("4321"));
        launcher.getViewFor(widgetId).performClick();
        assertEquals(conversationId, shadowOf(app).getNextStartedActivity()
                .getStringExtra("conversation_id"));
    }
}
