package com.valvovex.mojisms.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.plugin.PluginHost;
import com.valvovex.mojisms.plugin.PluginLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 40: installed apps that declare a media chooser are listed; the built-in one is the app's. */
@RunWith(RobolectricTestRunner.class)
public class MediaChooserPluginTest {

    @Test
    public void installedChooserAppsAreListedBesideTheBuiltInOne() {
        final BugleApplication app = AppTestSupport.grantedApp();
        final PackageInfo plugin = new PackageInfo();
        plugin.packageName = "com.example.stickerpack";
        plugin.versionCode = 3;
        plugin.applicationInfo = new ApplicationInfo();
        plugin.applicationInfo.packageName = plugin.packageName;
        plugin.applicationInfo.metaData = new Bundle();
        plugin.applicationInfo.metaData.putString("com.valvovex.mojisms.mediachooser.provider",
                "com.example.stickerpack.Chooser");
        plugin.applicationInfo.metaData.putInt("com.valvovex.mojisms.mediachooser.version", 2);
        shadowOf(app.getPackageManager()).installPackage(plugin);

        final PluginLoader loader = AppComponents.getInstance().getPluginManager();
        // Apps without the meta-data (the app itself among them) are no plugins.
        final List<PluginHost> plugins = loader.loadPlugins(app).toBlocking().first();
        assertEquals(1, plugins.size());
        assertEquals("com.example.stickerpack", plugins.get(0).getPackageName());
        assertEquals(app.getPackageName(), loader.createDefaultPlugin(app).getPackageName());
    }
}
