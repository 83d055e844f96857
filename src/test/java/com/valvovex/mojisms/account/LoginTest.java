package com.valvovex.mojisms.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.valvovex.mojisms.ui.login.LoginActivity;
import com.valvovex.mojisms.ui.login.ProfileInfoInputFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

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
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginFallsBackToServerVerificationAndSavesTheImUser() throws Exception {
        final LoginActivity login = logIn();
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

    /** The user picks a country, types a number, confirms it, and is verified by the server. */
    static LoginActivity logIn() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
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
        return login;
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
