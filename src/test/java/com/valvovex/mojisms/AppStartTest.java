package com.valvovex.mojisms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovex.mojisms.server.ReplacementServer;
import com.valvovex.mojisms.ui.PermissionCheckActivity;
import com.valvovex.mojisms.ui.main.MainActivity;
import com.valvovex.mojisms.ui.main.SplashActivity;
import com.valvovex.mojisms.util.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start as a user meets it: the launcher, the permission gate, then the main screen. Prints
 * what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLeadsThroughPermissionCheckToMainScreenWithTabs() throws Exception {
        final ReplacementServer server = AppTestSupport.startServer();
        final Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BugleApplication);

        // First run: the loading view, then the offer to become the default SMS app.
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        print("Launcher (first run)", splash);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.h_).getVisibility());
        splash.findViewById(R.id.hc).performClick();

        // The main screen needs the runtime permissions: it gives way to the permission check.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionCheckActivity.class.getName(), next.getComponent().getClassName());
        final PermissionCheckActivity check =
                Robolectric.buildActivity(PermissionCheckActivity.class, next).setup().get();
        print("Permission check", check);
        check.findViewById(R.id.sd).performClick();
        final String[] asked = shadowOf(check).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        check.onRequestPermissionsResult(1, asked, new int[asked.length]);
        assertTrue(PermissionUtils.hasRequiredPermissions());

        // Back at the launcher, which now goes straight on to the main screen.
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, next).setup();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        print("Main screen", main);
        assertNotNull(main.getFragmentManager().findFragmentByTag("sms_tab"));
        server.stop();
    }

    /** A denial without the dialog: the user grants in the system settings and comes back. */
    @Test
    public void grantingInSettingsInitialisesTheApp() throws Exception {
        final ReplacementServer server = AppTestSupport.startServer();
        final Application app = RuntimeEnvironment.getApplication();
        final org.robolectric.android.controller.ActivityController<PermissionCheckActivity> controller =
                Robolectric.buildActivity(PermissionCheckActivity.class).setup();
        final PermissionCheckActivity check = controller.get();
        check.findViewById(R.id.sd).performClick();
        final String[] asked = shadowOf(check).getLastRequestedPermission().requestedPermissions;
        check.onRequestPermissionsResult(1, asked, new int[asked.length]);
        check.findViewById(R.id.su).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(asked);
        controller.pause().resume();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Initialised: its background start ends by starting the lock-screen service.
        boolean started = false;
        for (int i = 0; i < 1500 && !started; i++) {
            final Intent service = shadowOf(app).getNextStartedService();
            started = service != null && service.getComponent().getClassName().equals(
                    com.valvovex.mojisms.ui.lockscreen.LockScreenService.class.getName());
            Thread.sleep(service == null ? 20 : 0);
        }
        assertTrue(started);
        server.stop();
    }

    @org.junit.After
    public void tearDown() throws Exception {
        com.valvovex.mojisms.ui.MainHubTest.resetApp();
    }

    private static void print(final String title, final Activity activity) {
        final StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + "):" + text);
    }

    private static void collect(final View view, final StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
