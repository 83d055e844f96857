/*
 * Runnable that calls the activity's populateViews on whichever thread runs it, and keeps a strong
 * reference to that activity until the runnable itself is released.
 */
package com.valvovex.mojisms.ui.contact;

/**
 * Refreshes the view
 */
final class ContactProfileRefreshRunnable implements Runnable {

    private final ContactProfileActivity activity;

    private ContactProfileRefreshRunnable(final ContactProfileActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(final ContactProfileActivity activity) {
        return new ContactProfileRefreshRunnable(activity);
    }

    @Override
    public void run() {
        activity.populateViews();
    }
}
