package com.valvovex.mojisms.ui.conversation;

import java.util.concurrent.Callable;

/** Dispatches calls to the {@link ConversationFragment#loadConversationWallpaper} method. */
final class WallpaperLoadCallable implements Callable {
    /**
     * A single stateless shared instance; each call runs loadConversationWallpaper again, so no result is
     * cached.
     */
    private static final WallpaperLoadCallable instance = new WallpaperLoadCallable();

    private WallpaperLoadCallable() {}

    /** Returns the shared instance that will dispatch calls to the {@link
     * ConversationFragment#loadConversationWallpaper} method. */
    public static Callable getInstance() {
        return instance;
    }

    @Override
    public Object call() throws Exception {
        return ConversationFragment.loadConversationWallpaper();
    }
}
