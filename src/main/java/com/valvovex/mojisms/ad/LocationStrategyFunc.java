/*
 * Maps a location to the server's ad strategy request. It uses the country and language of the
 * device's default locale together with the location. The API client's result is an observable,
 * which fetchStrategy flattens with flatMap. Longitude is passed before latitude.
 */
package com.valvovex.mojisms.ad;

import android.location.Location;

import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;

import java.util.Locale;

final class LocationStrategyFunc implements rx.functions.Func1 {
    private static final LocationStrategyFunc instance = new LocationStrategyFunc();

    private LocationStrategyFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        Location loc = (Location) o;

        Locale locale = Locale.getDefault();
        return MojismsApiClient.getInstance()
                .getAdStrategy(locale.getCountry(),
                        locale.getLanguage(),
                        loc.getLongitude(),
                        loc.getLatitude());
    }
}
