/*
 * Runnable that calls the activity's loadParticipants each time it runs, on the running thread; it
 * can be posted repeatedly, and it keeps the activity referenced while it is held.
 */
package com.valvovex.mojisms.ui.contact;

/**
 * Runs the profile activity's participant loading.
 */
final class ContactProfileUpdateRunnable implements Runnable {

    private final ContactProfileActivity activity;

    private ContactProfileUpdateRunnable(final ContactProfileActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(final ContactProfileActivity activity) {
        return new ContactProfileUpdateRunnable(activity);
    }

    @Override
    public void run() {
        activity.loadParticipants();
    }
}
