/*
 * Holds one media-chooser plugin: its descriptive info, the package context and class loader that
 * PluginLoader fills in after construction, and a lazily created chooser. It also acts as the
 * layout inflater factory, building views named by fully qualified class names through the
 * plugin's class loader. resume and pause forward lifecycle events to the stub activity and the
 * chooser in mirrored order.
 */
package com.valvovex.mojisms.plugin;

import android.content.Context;
import android.support.v4.view.LayoutInflaterFactory;
import android.util.AttributeSet;
import android.view.View;

import com.valvovex.mojisms.datamodel.data.NotificationContent;
import com.valvovex.mojisms.mediachooser.IMediaChooser;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class PluginHost implements LayoutInflaterFactory {
    protected Context context;
    protected Class<?> pluginClass;
    protected ClassLoader classLoader;
    protected PluginActivityStub activity;
    protected IMediaChooser chooser;
    /**
     * Constructors keyed by class name, so each view class is looked up once per host.
     */
    final HashMap<String, Constructor<? extends View>> constructorCache = new HashMap<String, Constructor<? extends View>>();
    final Class<?>[] constructorArgTypes = new Class[]{Context.class, AttributeSet.class};
    /**
     * Reused for every view creation and overwritten before each call.
     */
    final Object[] constructorArgs = new Object[2];
    protected NotificationContent info;

    public PluginHost(NotificationContent info) {
        this.info = info;
    }

    public String getPackageName() {
        // title holds the package name in every NotificationContent that PluginLoader builds.
        return info.title;
    }

    public Context getContext() {
        return context;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public IMediaChooser createChooser() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Instantiates the provider class through its no-arg constructor, calls its own declared
        // no-arg provideMediaChooser, and caches the result; getDeclaredMethod does not find an
        // inherited provideMediaChooser.
        if (chooser == null) {
            Object plugin = pluginClass.newInstance();
            Method pv = pluginClass.getDeclaredMethod("provideMediaChooser");
            chooser = (IMediaChooser) pv.invoke(plugin);
        }
        return chooser;
    }

    public void resume() {
        if (activity != null) {
            activity.dispatchStart();
        }
        if (chooser != null) {
            chooser.onResume();
        }
    }

    public void pause() {
        if (chooser != null) {
            chooser.onPause();
        }
        if (activity != null) {
            activity.dispatchStop();
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attributeSet) {
        // Only fully qualified class names are loaded from the plugin
        if (name.contains(".")) {
            Constructor<? extends View> constructor = constructorCache.get(name);
            Class<? extends View> viewClass = null;
            try {
                // Class not found in the cache, see if it's real, and try to add it
                if (constructor == null) {
                    // A class that is not a View throws ClassCastException here, and a missing one
                    // throws ClassNotFoundException; any failure is logged and null is returned so
                    // the inflater falls back to its own view creation.
                    viewClass = classLoader.loadClass(name).asSubclass(View.class);
                    constructor = viewClass.getConstructor(constructorArgTypes);
                    constructor.setAccessible(true);
                    constructorCache.put(name, constructor);
                }
                constructorArgs[0] = context;
                constructorArgs[1] = attributeSet;
                // A failure inside the view's constructor surfaces as InvocationTargetException,
                // which the general catch logs.
                final View view = constructor.newInstance(constructorArgs);
                return view;
            } catch (NoSuchMethodException e) {
                timber.log.Timber.e(e, "Error inflating class %s", name);
            } catch (ClassCastException e) {
                timber.log.Timber.e(e, "Class is not a View %s", name);
            } catch (ClassNotFoundException e) {
                timber.log.Timber.e(e, "create view failed, class not found");
            } catch (Exception e) {
                timber.log.Timber.e(e, "Error inflating class %s", viewClass == null ? "<unknown>" : viewClass.getName());
            }
        }
        return null;
    }

}
