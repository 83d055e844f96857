package com.valvovex.mojisms.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.server.ReplacementServer;
import com.valvovex.mojisms.server.ServerData;
import com.valvovex.mojisms.ui.feedback.FeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Feedback reaches the server; a contact that is not an email is refused first. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.grantedApp();
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackIsPostedAndABadEmailIsRefused() throws Exception {
        final FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.r9)).setText("  Stickers are great  ");
        ((EditText) screen.findViewById(R.id.bt)).setText("not-an-email");
        shadowOf(screen).clickMenuItem(R.id.a7r);
        ShadowLooper.idleMainLooper();
        final Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.rg), ((TextView) error.findViewById(R.id.pc)).getText().toString());
        assertEquals(0, feedback().size());

        ((EditText) screen.findViewById(R.id.bt)).setText("me@example.com");
        shadowOf(screen).clickMenuItem(R.id.a7r);
        LoginTest.waitFor(screen::isFinishing);
        assertEquals("Stickers are great", feedback().get(0).content);
        assertEquals("me@example.com", feedback().get(0).email);
    }

    private java.util.List<ServerData.Feedback> feedback() {
        synchronized (server.getData()) {
            return new java.util.ArrayList<>(server.getData().feedback);
        }
    }
}
