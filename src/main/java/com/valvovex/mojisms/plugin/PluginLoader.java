/*
 * Discovers media-chooser plugins among installed packages and builds a PluginHost for each, plus
 * a built-in fallback. loadPlugins wraps the scan in an Observable. queryPlugins reads each
 * package's meta-data, creates its package context and loads the provider class named there,
 * filling in the host's context, class loader and plugin class.
 */
package com.valvovex.mojisms.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.NotificationContent;

import java.util.LinkedList;
import java.util.List;

public class PluginLoader {
    public void onPluginInstalled(Context context, String id) {
    }

    public void onPluginRemoved(Context context, String id) {
    }

    public void onPluginChanged(Context context, String id) {
    }

    public rx.Observable<List<PluginHost>> loadPlugins(final Context context) {
        // fromCallable runs nothing until subscription, then emits the single list or the scan's
        // error, on whatever thread subscribes unless a scheduler is applied.
        rx.Observable<List<PluginHost>> chain = rx.Observable.fromCallable(PluginListCallable.create(this, context));
        return chain;
    }

    List queryPlugins(Context context) throws Exception {
        List results = new LinkedList();
        PackageManager pm = context.getPackageManager();

        // Meta-data must be requested here, or applicationInfo.metaData would be null and
        // readPluginInfo would reject every package.
        List<PackageInfo> packs = pm.getInstalledPackages(PackageManager.GET_META_DATA);
        for (PackageInfo pack : packs) {
            try {
                NotificationContent info = readPluginInfo(pm, pack);
                // Only InvalidPluginException and ClassNotFoundException skip a package; any other
                // exception, such as one from createPackageContext, ends the whole scan.
                PluginHost p = new PluginHost(info);
                // The plug-in's code runs from its own package, its provider class named in the
                // meta-data.
                p.context = context.createPackageContext(pack.packageName,
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                p.classLoader = p.context.getClassLoader();
                p.pluginClass = p.classLoader.loadClass(info.tag);
                results.add(p);
            } catch (InvalidPluginException e) {
                // packages without plugin meta-data are skipped
            } catch (ClassNotFoundException e) {
                // packages whose provider class cannot be loaded are skipped
            }
        }

        return results;
    }

    public BuiltinMediaChooserPlugin createDefaultPlugin(Context context) {
        NotificationContent info = new NotificationContent();
        // The app's own package, so getPackageName and started intents target it; tag stays null
        // because BuiltinMediaChooserPlugin never loads a provider class.
        info.title = "com.valvovex.mojisms";
        info.text = context.getString(R.string.ts);
        info.smallIconResId = 233;
        info.icon = context.getResources().getDrawable(R.drawable.a0h);
        info.tag = null;
        info.iconResId = 1;

        return new BuiltinMediaChooserPlugin(info);
    }

    public void reset() {

    }

    private NotificationContent readPluginInfo(PackageManager pm, PackageInfo info) throws InvalidPluginException {
        ApplicationInfo appinfo = info.applicationInfo;
        Bundle data = appinfo.metaData;
        // Packages without meta-data, or with an empty provider entry, are rejected so that
        // queryPlugins skips them.
        if (data == null) {
            throw new InvalidPluginException(info.packageName + " is not a valid plugin");
        }
        String providerClass = data.getString("com.valvovex.mojisms.mediachooser.provider");
        if (TextUtils.isEmpty(providerClass)) {
            throw new InvalidPluginException(info.packageName + " is not a valid plugin");
        }
        NotificationContent result = new NotificationContent();
        result.tag = providerClass;
        result.title = info.packageName;
        result.icon = appinfo.loadIcon(pm);
        // The package version code is stored in smallIconResId, and iconResId takes the declared
        // plugin version, which Bundle.getInt gives as 0 when the key is absent.
        result.smallIconResId = info.versionCode;
        result.text = appinfo.loadLabel(pm);
        result.iconResId = data.getInt("com.valvovex.mojisms.mediachooser.version");

        return result;
    }
}
