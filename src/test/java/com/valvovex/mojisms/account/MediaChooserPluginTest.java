package com.valvovex.mojisms.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.mediachooser.IMediaChooser;
import com.valvovex.mojisms.plugin.PluginHost;
import com.valvovex.mojisms.plugin.PluginLoader;
import com.valvovex.mojisms.ui.MainHubTest;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.conversation.ConversationActivity;
import com.valvovex.mojisms.ui.emoji.EmojiView;
import com.valvovex.mojisms.ui.emoji.StickerShopActivity;
import com.valvovex.mojisms.util.PrefStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;

/**
 * Installed apps that declare a media chooser are listed beside the built-in one, and the
 * composer's panel shows their choosers.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaChooserPluginTest {

    /** The plug-in's provider, as its meta-data names it: its chooser shows one line of text. */
    public static class Provider {
        public IMediaChooser provideMediaChooser() {
            return (IMediaChooser) Proxy.newProxyInstance(IMediaChooser.class.getClassLoader(),
                    new Class<?>[]{IMediaChooser.class}, (proxy, method, args) -> {
                        if (method.getName().equals("createView")) {
                            final TextView view = new TextView(((LayoutInflater) args[0]).getContext());
                            view.setText("Stickers from the pack");
                            return view;
                        }
                        return method.getReturnType() == boolean.class ? false
                                : method.getReturnType() == int.class ? 0 : null;
                    });
        }
    }

    @After
    public void tearDown() throws Exception {
        MainHubTest.resetApp();
    }

    @Test
    public void installedChooserAppsAreListedBesideTheBuiltInOne() throws Exception {
        final BugleApplication app = (BugleApplication) org.robolectric.RuntimeEnvironment.getApplication();
        // No sticker packages of the app's own: the panel holds the choosers alone.
        PrefStore.getDefault().putBoolean(app.getString(R.string.a1j), true);
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("app crashed", e);
        });
        AppTestSupport.grantedApp();
        final PackageInfo plugin = new PackageInfo();
        plugin.packageName = "com.example.stickerpack";
        plugin.versionCode = 3;
        plugin.applicationInfo = new ApplicationInfo();
        plugin.applicationInfo.packageName = plugin.packageName;
        plugin.applicationInfo.metaData = new Bundle();
        plugin.applicationInfo.metaData.putString("com.valvovex.mojisms.mediachooser.provider",
                Provider.class.getName());
        plugin.applicationInfo.metaData.putInt("com.valvovex.mojisms.mediachooser.version", 2);
        shadowOf(app.getPackageManager()).installPackage(plugin);

        final PluginLoader loader = AppComponents.getInstance().getPluginManager();
        // Apps without the meta-data (the app itself among them) are no plugins.
        final List<PluginHost> plugins = loader.loadPlugins(app).toBlocking().first();
        assertEquals(1, plugins.size());
        assertEquals("com.example.stickerpack", plugins.get(0).getPackageName());
        assertEquals(app.getPackageName(), loader.createDefaultPlugin(app).getPackageName());

        // The composer's media button opens the panel: the built-in emoji page, then the plug-in's.
        final ConversationActivity conversation = openMediaPanel(app, 2);
        final ViewPager pages = (ViewPager) conversation.findViewById(R.id.a31);
        assertEquals(2, pages.getChildCount());
        assertTrue(pages.getChildAt(0) instanceof EmojiView);
        assertEquals("Stickers from the pack", ((TextView) pages.getChildAt(1)).getText().toString());
        assertEquals(2, ((RecyclerView) conversation.findViewById(R.id.a33)).getAdapter().getItemCount());
        // The panel's add button leads to the sticker shop.
        conversation.findViewById(R.id.sticker_shop_button).performClick();
        assertEquals(StickerShopActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens a conversation with +15551234567 and its composer's media panel, laid out at 1080 x 800
     * once it holds at least the given number of pages.
     */
    static ConversationActivity openMediaPanel(final BugleApplication app, final int pageCount)
            throws Exception {
        final String conversationId = ConversationDao.getOrCreateConversation(
                DataManager.getInstance().getDatabase(), null, false,
                Participant.fromDestination("+15551234567"));
        final ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class,
                Navigator.get().createConversationIntent(app, conversationId, null, false)).setup().get();
        conversation.findViewById(R.id.compose_media_button).performClick();
        LoginTest.waitFor(() -> conversation.findViewById(R.id.a31) != null
                && ((ViewPager) conversation.findViewById(R.id.a31)).getAdapter() != null
                && ((ViewPager) conversation.findViewById(R.id.a31)).getAdapter().getCount() >= pageCount);
        final View pages = conversation.findViewById(R.id.a31);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 800);
        return conversation;
    }
}
