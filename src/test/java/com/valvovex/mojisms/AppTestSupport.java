package com.valvovex.mojisms;

import static org.robolectric.Shadows.shadowOf;

import com.valvovex.mojisms.server.ReplacementServer;
import com.valvovex.mojisms.util.PermissionUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * What a user does before any test: grants the app's permissions, after which the app initialises
 * as its permission check does. Also starts the replacement server and points the app at it.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static BugleApplication grantedApp() {
        final BugleApplication app = (BugleApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionUtils.getMissingPermissions());
        AppComponents.getInstance().initialize();
        return app;
    }

    /**
     * The app's components are made once per process; Robolectric makes a new application for each
     * test in the same process, so an @After calls this to let the next one start afresh.
     */
    public static void reset() {
        AppComponents.sInitialized = false;
        AppComponents.sAsyncStarted = false;
        AppComponents.setInstance(null);
    }

    public static ReplacementServer startServer() throws IOException {
        final ReplacementServer server = new ReplacementServer();
        server.start(0);
        System.setProperty("mojisms.server", server.getBaseUrl());
        return server;
    }
}
