/*
 * Mapping step that turns each emitted Location into the result of the activity's resolveAddress,
 * so the next stage receives that result instead of the raw Location.
 */
package com.valvovex.mojisms.ui.contact;

import android.location.Location;

final class LocationFunc implements rx.functions.Func1 {
    private final EmergencyContactActivity activity;

    private LocationFunc(EmergencyContactActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 create(EmergencyContactActivity activity) {
        return new LocationFunc(activity);
    }

    @Override
    public Object call(Object o) {
        return activity.resolveAddress((Location) o);
    }
}
