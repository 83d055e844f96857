// Stand-in for ReactiveLocation's pl.charmas.android.reactivelocation.ReactiveLocationProvider (not served): hands on to Android's LocationManager and Geocoder.
package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/** Location and geocoding as Observables, served by the platform instead of Play services. */
public class ReactiveLocationProvider {
    private final Context ctx;

    public ReactiveLocationProvider(Context ctx) {
        this.ctx = ctx;
    }

    /** Emits the newest last known location of the enabled providers, if any, then completes. */
    public Observable<Location> getLastKnownLocation() {
        return Observable.create(subscriber -> {
            LocationManager manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                subscriber.onNext(best);
            }
            subscriber.onCompleted();
        });
    }

    /** Emits location updates as the request asks, completing after its number of updates. */
    public Observable<Location> getUpdatedLocation(LocationRequest request) {
        return Observable.create(subscriber -> {
            LocationManager manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                    && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            LocationListener listener = new LocationListener() {
                private int count;

                @Override
                public void onLocationChanged(Location location) {
                    subscriber.onNext(location);
                    if (++count >= request.getNumUpdates()) {
                        manager.removeUpdates(this);
                        subscriber.onCompleted();
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            manager.requestLocationUpdates(provider, request.getInterval(), 0, listener,
                    Looper.getMainLooper());
            subscriber.add(Subscriptions.create(() -> manager.removeUpdates(listener)));
        });
    }

    /** Emits the addresses Geocoder finds at the point. */
    public Observable<List<Address>> getReverseGeocodeObservable(double lat, double lng, int maxResults) {
        return Observable.fromCallable(
                () -> new Geocoder(ctx, Locale.getDefault()).getFromLocation(lat, lng, maxResults));
    }
}
