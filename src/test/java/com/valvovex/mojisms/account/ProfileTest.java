package com.valvovex.mojisms.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.widget.EditText;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.server.ReplacementServer;
import com.valvovex.mojisms.server.ServerData;
import com.valvovex.mojisms.ui.conversation.settings.StringEditActivity;
import com.valvovex.mojisms.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** After login, the Me tab edits nickname and status, which reach the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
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
    public void meTabChangesNicknameAndStatusOnTheServer() throws Exception {
        LoginTest.logIn();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.zx).performClick();
        ShadowLooper.idleMainLooper();
        final Fragment me = main.getFragmentManager().findFragmentByTag("me_tab");
        main.findViewById(R.id.ss).performClick();
        final ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        final StringEditActivity editor = Robolectric.buildActivity(StringEditActivity.class, edit.intent).setup().get();
        ((EditText) editor.findViewById(R.id.a4l)).setText("Annie");
        shadowOf(editor).clickMenuItem(R.id.tc);
        me.onActivityResult(104, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        final ServerData.User user = server.getData().users.get(0);
        LoginTest.waitFor(() -> "Annie".equals(user.profile.nickname));

        main.findViewById(R.id.st).performClick();
        final Intent status = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(StringEditActivity.class.getName(), status.getComponent().getClassName());
        me.onActivityResult(105, Activity.RESULT_OK, new Intent().putExtra("result_data", "Out hiking"));
        LoginTest.waitFor(() -> "Out hiking".equals(user.profile.status));
    }
}
