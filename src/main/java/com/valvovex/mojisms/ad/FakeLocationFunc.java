/*
 * Shared, stateless error-resume function. It replaces any location failure with an observable of
 * one location at latitude 0 and longitude 0, so the strategy fetch continues.
 */
package com.valvovex.mojisms.ad;

import android.location.Location;

final class FakeLocationFunc implements rx.functions.Func1 {
    private static final FakeLocationFunc instance = new FakeLocationFunc();

    private FakeLocationFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        Location fake = new Location("Fake");
        fake.setLatitude(0d);
        fake.setLongitude(0d);

        return rx.Observable.just(fake);
    }
}
