package com.valvovex.mojisms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.ActionMode;
import android.view.ViewGroup;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.arcmenu.ArcMenu;
import com.valvovex.mojisms.ui.contact.MainContactListFragment;
import com.valvovex.mojisms.ui.conversationlist.ConversationSelectionController;
import com.valvovex.mojisms.ui.conversation.ConversationActivity;
import com.valvovex.mojisms.ui.event.EventListActivity;
import com.valvovex.mojisms.ui.main.MainActivity;
import com.valvovex.mojisms.ui.main.explore.ExploreFragment;
import com.valvovex.mojisms.ui.main.me.MeFragment;
import com.valvovex.mojisms.ui.main.sms.MainConversationListFragment;
import com.valvovex.mojisms.ui.mediapicker.CameraActivity;
import com.valvovex.mojisms.ui.sketchview.SketchActivity;
import com.valvovex.mojisms.ui.surprise.SurpriseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The main screen's tabs, arc menu and back button. */
@RunWith(RobolectricTestRunner.class)
public class MainHubTest {

    private com.valvovex.mojisms.server.ReplacementServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
        resetApp();
    }

    /**
     * Starts the app as its permission check does. A crash the app hands on to the previous
     * handler (the one that ends the process on a device) is thrown here, so the test fails with
     * its real cause.
     */
    static void startApp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("app crashed", e);
        });
        AppTestSupport.grantedApp();
    }

    /** Lets the next test in this process start the app afresh (Glide's view tag id included). */
    public static void resetApp() throws Exception {
        AppTestSupport.reset();
        Thread.setDefaultUncaughtExceptionHandler(null);
        for (final String name : new String[] {"tagId", "isTagUsedAtLeastOnce"}) {
            final java.lang.reflect.Field field =
                    com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("tagId") ? null : Boolean.FALSE);
        }
    }

    private MainActivity startMain() throws Exception {
        server = AppTestSupport.startServer();
        startApp();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void tabsShowTheirFragments() throws Exception {
        final MainActivity main = startMain();
        assertShown(main, "sms_tab", MainConversationListFragment.class);
        main.findViewById(R.id.zu).performClick();
        assertShown(main, "contacts_tab", MainContactListFragment.class);
        main.findViewById(R.id.zv).performClick();
        assertShown(main, "explore_tab", ExploreFragment.class);
        main.findViewById(R.id.zx).performClick();
        assertShown(main, "me_tab", MeFragment.class);
        main.findViewById(R.id.zt).performClick();
        assertShown(main, "sms_tab", MainConversationListFragment.class);
        assertTrue(main.getFragmentManager().findFragmentByTag("me_tab").isDetached());
    }

    private static void assertShown(final MainActivity main, final String tag, final Class<?> type) {
        main.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        final Fragment shown = main.getFragmentManager().findFragmentById(R.id.fy);
        assertEquals(type, shown.getClass());
        assertSame(shown, main.getFragmentManager().findFragmentByTag(tag));
        assertTrue(shown.isVisible());
    }

    @Test
    public void arcMenuItemsOpenTheirScreens() throws Exception {
        final MainActivity main = startMain();
        final ArcMenu arcMenu = (ArcMenu) main.findViewById(R.id.a00);
        final Class<?>[] screens = {EventListActivity.class, SketchActivity.class,
                CameraActivity.class, ConversationActivity.class, SurpriseActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Thread.sleep(510); // the menu button ignores taps within 500 ms (wall clock)
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            arcMenu.getMainMenu().performClick();
            assertTrue(screens[i].getSimpleName(), arcMenu.isExpanded());
            ((ViewGroup) arcMenu).getChildAt(i).performClick();
            assertFalse(arcMenu.isExpanded());
            final Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (screens[i] == SketchActivity.class) {
                assertEquals(102, next.getIntExtra("finish_mode", 0));
            }
            final Activity screen = Robolectric.buildActivity(
                    screens[i].asSubclass(Activity.class), next).setup().get();
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void actionModeStartedOverAnotherReplacesIt() throws Exception {
        final MainActivity main = startMain();
        final int items = main.startActionMode(new ConversationSelectionController(null)).getMenu().size();
        final ConversationSelectionController next = new ConversationSelectionController(null);
        final ActionMode mode = main.startActionMode(next);
        assertSame(next, main.getActionModeCallback());
        assertEquals(items, mode.getMenu().size());
    }

    @Test
    public void backTwiceMovesTaskToBack() throws Exception {
        final MainActivity main = startMain();
        main.onBackPressed();
        assertEquals(main.getString(R.string.ny), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }
}
