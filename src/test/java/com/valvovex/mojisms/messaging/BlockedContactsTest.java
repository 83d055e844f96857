package com.valvovex.mojisms.messaging;

import static com.valvovex.mojisms.messaging.ReceiveSmsTest.await;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.awaitRow;
import static com.valvovex.mojisms.messaging.ReceiveSmsTest.deliverSms;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.action.BlockAction;
import com.valvovex.mojisms.ui.BlockedParticipantsActivity;
import com.valvovex.mojisms.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephony;

/**
 * The Me tab's "block contacts" row lists the blocked senders; tapping one unblocks it.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockedContactsTest {

    @After
    public void tearDown() {
        AppTestSupport.reset();
    }

    @Test
    public void blockedSenderIsListedAndCanBeUnblocked() {
        final BugleApplication app = AppTestSupport.grantedApp();
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        deliverSms(app, "+15557770001", "Cheap loans");
        final String id = awaitRow("SELECT conversation_id FROM parts WHERE text=?",
                "Cheap loans")[0];
        BlockAction.setBlocked("+15557770001", true, id, null);
        awaitRow("SELECT _id FROM participants WHERE blocked=1");

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.zx).performClick();
        await(() -> main.findViewById(R.id.sy)).performClick();
        final Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BlockedParticipantsActivity.class.getName(),
                next.getComponent().getClassName());

        final BlockedParticipantsActivity list =
                Robolectric.buildActivity(BlockedParticipantsActivity.class, next).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.blocked_participants_list);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("+15557770001", rows.getAdapter().getItem(0).toString());
        rows.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.pg).performClick();
        awaitRow("SELECT _id FROM participants WHERE normalized_destination=? AND blocked=0",
                "+15557770001");
        await(() -> rows.getAdapter().getCount() == 0);
    }
}
