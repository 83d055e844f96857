package com.valvovex.mojisms.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.messaging.NewMessageTest;
import com.valvovex.mojisms.ui.contact.MainContactListItemView;
import com.valvovex.mojisms.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The contacts tab lists the phone's contacts; tapping one opens its conversation. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest {

    @Test
    public void contactsTabListsContactsAndOpensTheirConversation() throws Exception {
        final BugleApplication app = AppTestSupport.grantedApp();
        Robolectric.setupContentProvider(NewMessageTest.PhoneContacts.class, ContactsContract.AUTHORITY);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.zu).performClick();
        ShadowLooper.idleMainLooper();
        final View tab = main.getFragmentManager().findFragmentByTag("contacts_tab").getView();
        final MainContactListItemView[] row = new MainContactListItemView[1];
        LoginTest.waitFor(() -> (row[0] = findRow(tab)) != null
                && "Alice".equals(((TextView) row[0].findViewById(R.id.lr)).getText().toString()));

        shadowOf(app).clearNextStartedActivities();
        row[0].performClick();
        final Intent[] opened = new Intent[1];
        LoginTest.waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(opened[0].getStringExtra("conversation_id"));
    }

    static MainContactListItemView findRow(final View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return find(view);
    }

    private static MainContactListItemView find(final View view) {
        if (view instanceof MainContactListItemView) {
            return (MainContactListItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final MainContactListItemView row = find(((ViewGroup) view).getChildAt(i));
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }
}
