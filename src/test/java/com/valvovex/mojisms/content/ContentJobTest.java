package com.valvovex.mojisms.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Telephony;
import android.support.v4.view.ViewPager;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.server.ReplacementServer;
import com.valvovex.mojisms.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * What the content tests share: the replacement server, the app started with its permissions
 * granted, and waiting for work that the app does on other threads.
 */
public abstract class ContentJobTest {
    protected ReplacementServer server;
    protected BugleApplication app;

    @Before
    public void startAppAndServer() throws Exception {
        server = AppTestSupport.startServer();
        app = (BugleApplication) RuntimeEnvironment.getApplication();
        beforeStart();
        // A crash the app hands on to the previous handler fails the test with its cause.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("app crashed", e);
        });
        AppTestSupport.grantedApp();
    }

    /** What happened before this start of the app. */
    protected void beforeStart() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    protected static void waitFor(final String what, final BooleanSupplier condition) throws InterruptedException {
        waitFor(what, condition, 30000);
    }

    /** Runs the main looper until the condition holds; fails after timeout ms. */
    protected static void waitFor(final String what, final BooleanSupplier condition, final long timeout)
            throws InterruptedException {
        final long end = System.currentTimeMillis() + timeout;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Lets the app's clock move with the real one, so posted frames and delays run.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Reads the server's data under its lock. */
    protected <T> T onServer(final java.util.function.Function<com.valvovex.mojisms.server.ServerData, T> read) {
        synchronized (server.getData()) {
            return read.apply(server.getData());
        }
    }

    /** Starts the activity the app asked for last, as Android would. */
    protected <T extends Activity> T startNext(final Class<T> type) {
        final Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Opens the main screen's Explore tab at the page, and returns that page once it shows. */
    protected Fragment openExplorePage(final int page) throws InterruptedException {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.zv).performClick();
        main.getFragmentManager().executePendingTransactions();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.s0);
        pager.setCurrentItem(page);
        waitFor("explore page " + page, () -> pager.getCurrentItem() == page);
        final Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        waitFor("explore page view", () -> shown.getView() != null);
        return shown;
    }

    /** Waits for the app to set the alarm whose intent matches, then lets it go off. */
    protected void fireAlarm(final String what, final Predicate<Intent> match) throws InterruptedException {
        final ShadowAlarmManager alarms =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        final ShadowAlarmManager.ScheduledAlarm[] found = new ShadowAlarmManager.ScheduledAlarm[1];
        waitFor(what + " alarm", () -> {
            for (final ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                if (match.test(shadowOf(alarm.operation).getSavedIntent())) {
                    found[0] = alarm;
                }
            }
            return found[0] != null;
        });
        alarms.fireAlarm(found[0]);
        ShadowLooper.idleMainLooper();
    }

    /** An SMS arrives from the international number (digits only), as the phone delivers it. */
    protected void deliverSms(final String digits, final String text) throws InterruptedException {
        final Intent sms = new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION);
        sms.putExtra("pdus", new Object[]{pdu(digits, text)});
        sms.putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        waitFor("message stored", () -> {
            try (Cursor stored = DataManager.getInstance().getDatabase()
                    .rawQuery("SELECT 1 FROM parts WHERE text=?", new String[]{text})) {
                return stored.moveToFirst();
            }
        });
    }

    /** A GSM SMS-DELIVER PDU from an international number, with a UCS-2 body. */
    private static byte[] pdu(final String digits, final String text) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0x00, 0x04, (byte) digits.length(), (byte) 0x91}, 0, 4);
        final String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            out.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        out.write(new byte[]{0x00, 0x08, 0x52, 0x60, 0x21, 0x21, 0x43, 0x65, 0x00}, 0, 9);
        final byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        out.write(body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }
}
