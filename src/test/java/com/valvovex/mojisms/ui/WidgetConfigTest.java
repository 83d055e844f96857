package com.valvovex.mojisms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

/** Job 29: configuring a home-screen widget picks the conversation it shows. */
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

        // The launcher fires the configure intent the app hands it for widget 7.
        final Intent configure = shadowOf(Navigator.getInstance().getWidgetConfigPendingIntent(
                RuntimeEnvironment.getApplication(), 7)).getSavedIntent();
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
        assertEquals(7, shadowOf(picker).getResultIntent()
                .getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertEquals(conversationId, PreferenceManager.getDefaultSharedPreferences(picker)
                .getString("widget_conversation_7", null));
    }
}
