package com.valvovex.mojisms.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.messaging.ReceiveSmsTest;
import com.valvovex.mojisms.ui.MainHubTest;
import com.valvovex.mojisms.ui.main.MainActivity;
import com.valvovex.mojisms.ui.privacy.PrivacyMenuActivity;
import com.valvovex.mojisms.ui.privacy.PrivacyPasswordActivity;
import com.valvovex.mojisms.util.FileNames;
import com.valvovex.mojisms.util.PrefStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The privacy box passcode is set twice, stored as a hash, then checked to turn it off. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPasscodeTest {

    @Test
    public void passcodeIsSetAsHashThenVerifiedToTurnItOff() {
        AppTestSupport.grantedApp();
        final ActivityController<PrivacyMenuActivity> menu =
                Robolectric.buildActivity(PrivacyMenuActivity.class).setup();
        menu.get().findViewById(R.id.hs).performClick();
        Intent next = shadowOf(menu.get()).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("mode", 0));

        PrivacyPasswordActivity pad = Robolectric.buildActivity(PrivacyPasswordActivity.class, next).setup().get();
        type(pad, "1234");
        type(pad, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        final String key = pad.getString(R.string.a2g);
        assertEquals(FileNames.hash("1234"), PrefStore.getDefault().getString(key, ""));

        // Turning it off asks for the passcode (mode 6); a wrong one keeps the screen open.
        menu.resume();
        ShadowLooper.idleMainLooper();
        menu.get().findViewById(R.id.hs).performClick();
        final ShadowActivity.IntentForResult verify = shadowOf(menu.get()).getNextStartedActivityForResult();
        assertEquals(6, verify.intent.getIntExtra("mode", 0));
        pad = Robolectric.buildActivity(PrivacyPasswordActivity.class, verify.intent).setup().get();
        type(pad, "0234");
        assertFalse(pad.isFinishing());
        type(pad, "1234");
        assertTrue(shadowOf(pad).getResultIntent().getBooleanExtra("password_verify_result", false));
        shadowOf(menu.get()).receiveResult(verify.intent, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        assertEquals("", PrefStore.getDefault().getString(key, "x"));
    }

    /** A long press on a conversation's avatar in the SMS tab asks its name in the privacy box. */
    @Test
    public void longPressedAvatarMakesTheConversationPrivate() throws Exception {
        final BugleApplication app = AppTestSupport.grantedApp();
        ReceiveSmsTest.deliverSms(app, "+15557654321", "Meet at the usual place");
        final String conversationId = ReceiveSmsTest.awaitRow(
                "SELECT conversation_id FROM parts WHERE text=?", "Meet at the usual place")[0];
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup list = (ViewGroup) main.findViewById(R.id.conversation_list);
        final View[] row = new View[1];
        LoginTest.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            for (int i = 0; i < list.getChildCount(); i++) {
                final TextView title = (TextView) list.getChildAt(i).findViewById(R.id.nc);
                if (title != null && title.getText().toString().replaceAll("[^0-9]", "").endsWith("5557654321")) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].findViewById(R.id.n8).performLongClick();
        ShadowLooper.idleMainLooper();
        final View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewWithTag(conversationId)).setText("Work");
        dialog.findViewById(R.id.pg).performClick();
        LoginTest.waitFor(() -> "1|Work".equals(ReceiveSmsTest.awaitRow(
                "SELECT is_private || '|' || IFNULL(privacy_name, '') FROM conversations WHERE _id=?",
                conversationId)[0]));
    }

    @After
    public void tearDown() throws Exception {
        MainHubTest.resetApp();
    }

    /** Taps the pad keys as labelled: 1-9 are cells 0-8, 0 is cell 10. */
    private static void type(final PrivacyPasswordActivity pad, final String code) {
        final RecyclerView keys = (RecyclerView) pad.findViewById(R.id.im);
        keys.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        keys.layout(0, 0, 1080, 1920);
        for (final char c : code.toCharArray()) {
            final int cell = c == '0' ? 10 : c - '1';
            keys.findViewHolderForAdapterPosition(cell).itemView.findViewById(R.id.ys).performClick();
        }
    }
}
