package com.valvovex.mojisms.datamodel;

/**
 * Brings the stored data up to date after the phone's own settings changed.
 */
public class DataModelUpdater {

    private DataModelUpdater() {
    }

    /**
     * Called after the subscription settings (e.g. the own number) changed.
     */
    public static void refresh() {
        DataManager.getInstance().refreshIfNeeded();
    }

    /**
     * Held by the app components for the data model's updates.
     */
    public static class Updater {
        public Updater() {
        }
    }
}
