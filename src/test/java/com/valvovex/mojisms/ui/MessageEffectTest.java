package com.valvovex.mojisms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.messageeffect.MessageEffectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Picking a bubble or full-screen effect for a message. */
@RunWith(RobolectricTestRunner.class)
public class MessageEffectTest {

    @After
    public void tearDown() throws Exception {
        MainHubTest.resetApp();
    }

    private static MessageEffectActivity open() {
        MainHubTest.startApp();
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                MessageEffectActivity.class).putExtra("message_text", "Happy birthday");
        final MessageEffectActivity screen =
                Robolectric.buildActivity(MessageEffectActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void bubbleEffectPreviewsOnFirstTapAndIsChosenOnSecond() {
        final MessageEffectActivity screen = open();
        assertEquals("Happy birthday", ((TextView) screen.findViewById(R.id.ri)).getText().toString());
        final RecyclerView effects = (RecyclerView) screen.findViewById(R.id.rb);
        effects.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        effects.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(101, shadowOf(screen).getResultIntent().getIntExtra("message_effect_type", 0));
    }

    @Test
    public void screenEffectIsSentOnlyOnceOneIsChosen() {
        final MessageEffectActivity screen = open();
        screen.findViewById(R.id.hn).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.t4).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.t9).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.t4).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(202, shadowOf(screen).getResultIntent().getIntExtra("message_effect_type", 0));
    }
}
