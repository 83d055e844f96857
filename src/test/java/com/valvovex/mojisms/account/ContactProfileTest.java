package com.valvovex.mojisms.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.messaging.NewMessageTest;
import com.valvovex.mojisms.ui.contact.ContactProfileActivity;
import com.valvovex.mojisms.ui.contact.MainContactListItemView;
import com.valvovex.mojisms.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A contact's picture in the contacts tab opens its profile, where it can be blocked. */
@RunWith(RobolectricTestRunner.class)
public class ContactProfileTest {

    @Test
    public void contactProfileShowsTheContactAndBlocksIt() throws Exception {
        final BugleApplication app = AppTestSupport.grantedApp();
        Robolectric.setupContentProvider(NewMessageTest.PhoneContacts.class, ContactsContract.AUTHORITY);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.zu).performClick();
        ShadowLooper.idleMainLooper();
        final View tab = main.getFragmentManager().findFragmentByTag("contacts_tab").getView();
        final MainContactListItemView[] row = new MainContactListItemView[1];
        LoginTest.waitFor(() -> (row[0] = ContactsTabTest.findRow(tab)) != null);

        shadowOf(app).clearNextStartedActivities();
        row[0].findViewById(R.id.jv).performClick();
        final Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactProfileActivity.class.getName(), profile.getComponent().getClassName());
        final ContactProfileActivity screen = Robolectric.buildActivity(ContactProfileActivity.class, profile).setup().get();
        final TextView number = (TextView) screen.findViewById(R.id.mj);
        LoginTest.waitFor(() -> "+1 555-222-3333".contentEquals(number.getText()));

        // Blocking from the profile marks the number blocked in the messaging database.
        screen.findViewById(R.id.me).performClick();
        assertTrue(screen.findViewById(R.id.me).isSelected());
        LoginTest.waitFor(() -> ConversationDao.isBlockedDestination(
                DataManager.getInstance().getDatabase(), "+15552223333"));
    }
}
