package com.valvovex.mojisms.ui.contact;

import android.location.Address;

/**
 * Forwards each resolved Address to EmergencyContactActivity.onAddressResolved.
 */
final class AddressCallback implements g.c.b_2 {
    private final EmergencyContactActivity activity;

    private AddressCallback(EmergencyContactActivity activity) {
        this.activity = activity;
    }

    public static g.c.b_2 create(EmergencyContactActivity activity) {
        return new AddressCallback(activity);
    }

    @Override
    public void call(Object o) {
        // Any value other than an Address fails this cast with ClassCastException.
        this.activity.onAddressResolved((Address) o);
    }
}
