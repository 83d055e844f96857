package com.valvovex.mojisms.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.server.ReplacementServer;
import com.valvovex.mojisms.server.ServerData;
import com.valvovex.mojisms.ui.main.me.BackupAndRestoreActivity;
import com.valvovex.mojisms.util.PrefStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The backup "coming soon" page registers the email with the server and shows the testing page. */
@RunWith(RobolectricTestRunner.class)
public class BackupPageTest {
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
    public void backupPageRegistersTheEmailAndShowsTheTestingPage() throws Exception {
        final Activity page = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.rx)).setText("fan@example.com");
        page.findViewById(R.id.ry).performClick();
        assertEquals("fan@example.com", PrefStore.getDefault().getString("feedback_email", null));
        LoginTest.waitFor(() -> page.findViewById(R.id.pz) != null);
        assertEquals("fan@example.com", feedback().get(0).email);
        assertTrue(feedback().get(0).content.length() > 0);

        // A second visit: the saved address is shown, changed and sent again, naming the feature.
        final Activity again = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get();
        again.findViewById(R.id.rv).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        again.findViewById(R.id.ry).performClick();
        LoginTest.waitFor(() -> feedback().size() == 2);
        assertEquals(feedback().get(0).content, feedback().get(1).content);
    }

    private java.util.List<ServerData.Feedback> feedback() {
        synchronized (server.getData()) {
            return new java.util.ArrayList<>(server.getData().feedback);
        }
    }
}
