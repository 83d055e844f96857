/*
 * Shared stateless Callable that reads the downloaded sticker packages from DataRepository;
 * PluginHostPanel.reloadGroups wraps it in an Observable and hands the result to buildGroups.
 */
package com.valvovex.mojisms.ui.mediapicker.plugin;

import com.valvovex.mojisms.datamodel.DataRepository;

import java.util.concurrent.Callable;

final class GroupsCallable implements Callable {
    private static final GroupsCallable INSTANCE = new GroupsCallable();

    private GroupsCallable() {

    }

    public static Callable get() {
        return INSTANCE;
    }

    @Override
    public Object call() throws Exception {
        return DataRepository.getInstance().getDownloadedStickerPackages();
    }
}
