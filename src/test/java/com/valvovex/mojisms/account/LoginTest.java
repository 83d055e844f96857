package com.valvovex.mojisms.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.securepreferences.SecurePreferences;
import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.server.ReplacementServer;
import com.valvovex.mojisms.server.ServerData;
import com.valvovex.mojisms.ui.MainHubTest;
import com.valvovex.mojisms.ui.login.LoginActivity;
import com.valvovex.mojisms.ui.login.ProfileInfoInputFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Login by phone number; the SMS code service is down, so the server verifies the number. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.grantedApp();
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        MainHubTest.resetApp();
    }

    @Test
    public void loginFallsBackToServerVerificationAndSavesTheImUser() throws Exception {
        final LoginActivity login = logIn().get();
        final ServerData.User user = server.getData().users.get(0);
        assertEquals("+1", user.countryCode);
        assertEquals("4155550100", user.phoneNumber);
        final SharedPreferences saved = new SecurePreferences(login, "mojisms", "im_user");
        assertEquals(user.id, saved.getLong("accountId", -1));
        assertEquals("+14155550100", saved.getString("phoneNumber", null));

        ((EditText) login.findViewById(R.id.a3u)).setText("Ann");
        login.findViewById(R.id.sd).performClick();
        waitFor(login::isFinishing);
        assertEquals("Ann", user.profile.nickname);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        final Participant self = shadowOf(login).getResultIntent().getParcelableExtra("participant_data");
        assertEquals("Ann", self.getFullName());
    }

    /** The screen turns while the profile is sent: the progress dialog goes and nothing crashes. */
    @Test
    public void turningTheScreenWhileTheProfileIsSentDoesNotCrash() throws Exception {
        final ActivityController<LoginActivity> controller = logIn();
        ((EditText) controller.get().findViewById(R.id.a3u)).setText("Ann");
        controller.get().findViewById(R.id.sd).performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        // A crash the app hands on to the uncaught exception handler fails the test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("app crashed", e);
        });
        controller.recreate();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertFalse(progress.isShowing());
    }

    /** Done tapped before the self participant has loaded still finishes with the participant. */
    @Test
    public void doneBeforeTheParticipantLoadsFinishesWithIt() throws Exception {
        final ActivityController<LoginActivity> controller = logIn();
        // The participant load that the recreated screen starts never runs.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.from(task -> { }));
        try {
            controller.recreate();
            shadowOf(controller.get()).clickMenuItem(R.id.a7x);
        } finally {
            RxJavaHooks.reset();
        }
        assertTrue(controller.get().isFinishing());
        assertNotNull(shadowOf(controller.get()).getResultIntent().getParcelableExtra("participant_data"));
    }

    /** The user picks a country, types a number, confirms it, and is verified by the server. */
    static ActivityController<LoginActivity> logIn() throws Exception {
        final ActivityController<LoginActivity> controller =
                Robolectric.buildActivity(LoginActivity.class).setup();
        final LoginActivity login = controller.get();
        login.findViewById(R.id.s_).performClick();
        ShadowLooper.idleMainLooper();
        final DialogFragment picker = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER");
        final ViewGroup pickerView = (ViewGroup) picker.getView();
        ((EditText) pickerView.getChildAt(0)).setText("United States");
        final ListView countries = (ListView) pickerView.getChildAt(1);
        countries.performItemClick(null, 0, 0);
        ((EditText) login.findViewById(R.id.sc)).setText("4155550100");
        login.findViewById(R.id.sd).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.pg).performClick();
        waitFor(() -> login.getFragmentManager().findFragmentById(R.id.fy) instanceof ProfileInfoInputFragment);
        return controller;
    }

    /** Waits (at most 20 s) until the condition holds, running the main thread's work meanwhile. */
    static void waitFor(final BooleanSupplier condition) throws InterruptedException {
        final long end = System.currentTimeMillis() + 20000;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(met);
    }
}
