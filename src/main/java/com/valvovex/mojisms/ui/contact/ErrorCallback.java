/*
 * Passes a location failure to the activity's onLocationError; the emitted object is cast to
 * Throwable.
 */
package com.valvovex.mojisms.ui.contact;

final class ErrorCallback implements rx.functions.Action1 {
    private final EmergencyContactActivity activity;

    private ErrorCallback(EmergencyContactActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(EmergencyContactActivity activity) {
        return new ErrorCallback(activity);
    }

    @Override
    public void call(Object o) {
        activity.onLocationError((Throwable) o);
    }
}
