/*
 * submitEvent passes this callback to AppSettings.getUserNumber. onDefaultSmsGranted then calls
 * submitEvent again, which rechecks the SMS app status and the organiser number before anything is
 * sent.
 */
package com.valvovex.mojisms.ui.event;

import com.valvovex.mojisms.util.AppSettings;

/**
 * Submits the event again once the callback fires.
 */
final class SmsDefaultCallback implements AppSettings.SmsUtilsCallback {
    private final CreateEventActivity activity;

    private SmsDefaultCallback(CreateEventActivity activity) {
        this.activity = activity;
    }

    public static AppSettings.SmsUtilsCallback create(CreateEventActivity activity) {
        return new SmsDefaultCallback(activity);
    }


    @Override
    public void onDefaultSmsGranted() {
        activity.submitEvent();
    }
}
