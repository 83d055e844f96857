package com.valvovex.mojisms.ui.contact;

/**
 * Forwards a Throwable from the location chain to EmergencyContactActivity.onLocationError.
 */
final class ErrorCallback implements g.c.b_2 {
    private final EmergencyContactActivity activity;

    private ErrorCallback(EmergencyContactActivity activity) {
        this.activity = activity;
    }

    public static g.c.b_2 create(EmergencyContactActivity activity) {
        return new ErrorCallback(activity);
    }

    @Override
    public void call(Object o) {
        activity.onLocationError((Throwable) o);
    }
}
