/*
 * Passes a resolved Address to the activity's onAddressResolved; the emitted object is cast to
 * android.location.Address, so it must be one.
 */
package com.valvovex.mojisms.ui.contact;

import android.location.Address;

final class AddressCallback implements rx.functions.Action1 {
    private final EmergencyContactActivity activity;

    private AddressCallback(EmergencyContactActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(EmergencyContactActivity activity) {
        return new AddressCallback(activity);
    }

    @Override
    public void call(Object o) {
        this.activity.onAddressResolved((Address) o);
    }
}
