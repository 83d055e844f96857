/*
 * Resolves the device location as an RxJava observable through a chain of fallbacks, and keeps the
 * result in memory and in preferences. With permission, the last known fix is copied into a shared
 * placeholder, and a lookup that emits nothing becomes an error. Errors then go first to one fresh
 * update request and then to the IP lookup. Each helper Func or Action class only forwards one
 * stage to a package-private method here, and those methods share lastLocation and
 * lastLocationTime.
 */
package com.valvovex.mojisms.datamodel;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.text.TextUtils;

import com.google.android.gms.location.LocationRequest;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.model.GeoRegion;
import com.valvovex.mojisms.backend.yahoo.IpLocationService;
import com.valvovex.mojisms.util.PermissionUtils;
import com.valvovex.mojisms.util.PrefStore;

import java.util.concurrent.TimeUnit;

public class LocationProvider {

  /**
   * Shared cache. getLocation replaces it with an empty placeholder, cacheLocation and
   * onUpdatedLocation copy fixes into it, and storeLocation swaps in the final result.
   */
  private Location lastLocation = null;
  /**
   * Wall-clock millis of the last storeLocation. At 0 the age check below always fails, so the
   * first call never hits the cache.
   */
  private long lastLocationTime = 0;

  /**
   * Returns the device location, taken from the memory cache, the location provider, the IP based
   * lookup or the stored preferences, in that order.
   */
  public rx.Observable<Location>

  getLocation(final Context context) {
    final Context applicationContext = context.getApplicationContext();
    long currTime = System.currentTimeMillis();
    // cached location is used for up to 30 minutes
    if (null != lastLocation && currTime - lastLocationTime < 1800000L) {
      timber.log.Timber.d( "get location from memory cache");
      // For example, a location stored at t and requested at t+29 min has an age of 1740000, which
      // is below 1800000, so the same object is returned without a lookup.
      return rx.Observable.just(lastLocation);
    }

    final rx.Observable<Location> getLocationSource;
    if (PermissionUtils.hasLocationPermission()) {
      final pl.charmas.android.reactivelocation.ReactiveLocationProvider locationProvider =
              new pl.charmas.android.reactivelocation.ReactiveLocationProvider(applicationContext);

      // The placeholder's provider stays null until a fix is copied in, and logMissingProvider
      // uses that to detect a lookup that completed without emitting.
      lastLocation = new Location((String) null);
      timber.log.Timber.d("start to get last known location");
      // Order matters. The completion check follows the cache map. The first onErrorResumeNext
      // catches both a failed lookup and a failed check. The second catches a failed or timed-out
      // update and switches to the IP lookup.
      getLocationSource =
              locationProvider
                      .getLastKnownLocation()
                      .map(CacheLocationFunc.create(this))
                      .doOnCompleted(CheckProviderAction.create(this)).subscribeOn(rx.schedulers.Schedulers.io())
                      .doOnError(LogErrorAction.getInstance())
                      .onErrorResumeNext(RetryLocationFunc.create(this, locationProvider)).subscribeOn(rx.schedulers.Schedulers.io()).doOnError(LogUpdateErrorAction.getInstance())
                      .onErrorResumeNext(FallbackLocationFunc.create(this));
    } else {
      getLocationSource = getIpLocation();
    }

    // Every successful source, the IP lookup included, passes through SaveLocationFunc, so each
    // refreshes the memory cache and its timestamp.
    return
            getLocationSource.map(SaveLocationFunc.create(this, applicationContext))
            .doOnCompleted(LogLocationSuccessAction.create())
            .onErrorResumeNext(LoadStoredLocationFunc.create(this, applicationContext)
              );
  }

  /**
   * Copies into the placeholder instead of replacing it, so the later provider check sees the same
   * object. Requires getLocation to have created the placeholder first.
   */
  Location cacheLocation(Location location) {
    lastLocation.set(location);
    return lastLocation;
  }

  void logMissingProvider() {
    if (null == lastLocation.getProvider())
    {
      // Exceptions.propagate throws a RuntimeException wrapping this exception, so inside
      // doOnCompleted a completion without a fix becomes an error and the update retry runs.
      rx.exceptions.Exceptions.propagate(new Exception("get last known location failed"));
    }
  }

  rx.Observable
  requestUpdate(pl.charmas.android.reactivelocation.ReactiveLocationProvider locationProvider, Throwable throwable) {

    // if try to get location failed for some reason, try to get update
    // Try to fetch an updated location
    timber.log.Timber.d("start to get update location");
    // Requests a single fix and lets the request expire after 8 seconds.
    final rx.Observable<Location> getUpdateLocation = locationProvider
            .getUpdatedLocation(
                    LocationRequest.create()
                            // high accuracy priority
                            .setPriority(100)
                            .setExpirationDuration(TimeUnit.SECONDS.toMillis(8))
                            .setNumUpdates(1)
                            .setInterval(5l))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .map(UpdateLocationFunc.create(LocationProvider.this));

    // If no fix arrives within 10 seconds the stream errors with TimeoutException, which
    // getLocation's chain logs and hands to the IP fallback.
    return
            getUpdateLocation
            .timeout(10, TimeUnit.SECONDS, rx.schedulers.Schedulers.io())
            .subscribeOn(rx.schedulers.Schedulers.io());
  }

  Location onUpdatedLocation(Location location) {
    timber.log.Timber.d("get updated location succ");
    lastLocation.set(location);
    return location;
  }

  rx.Observable
  fallbackToIpLocation(Throwable throwable) {
    // try to get location by ip address
    return getIpLocation();
  }

  /**
   * Replaces the placeholder with the final location and stamps the time, which starts a new
   * 30-minute cache window.
   */
  Location storeLocation(final Context applicationContext, Location location) {
    lastLocation = location;
    lastLocationTime = System.currentTimeMillis();
    return saveToPrefs(applicationContext, lastLocation);
  }

  rx.Observable
  loadStoredLocation(final Context applicationContext, Throwable throwable) {
    return loadFromPrefs(applicationContext);
  }

  /**
   * Returns a latitude and longitude based on this device's IP address.
   */
  private rx.Observable<Location>
  getIpLocation() {
    timber.log.Timber.d( "get location by ip");

    // Allows the service one minute before a TimeoutException. The resulting Location's provider
    // is IPBasedProvider.
    return IpLocationService.getInstance()
            .fetchRegion()
            .map(GeoRegionToLocationFunc.getInstance())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .timeout(1, TimeUnit.MINUTES, rx.schedulers.Schedulers.io());
  }

  /**
   * Writes nothing for a null location or one without a provider, but still returns it.
   * Coordinates are stored as decimal strings under keys read from string resources.
   */
  private Location saveToPrefs(Context context, Location location) {
    if (null != location) {
      String provider = location.getProvider();
      if (provider != null) {
        timber.log.Timber.d("save location to buglePrefs");
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        PrefStore buglePrefs = PrefStore.getDefault();
        String latitideKey = context.getResources().getString(R.string.a1p);
        String longitudeKey = context.getResources().getString(R.string.a1q);
        String providerKey = context.getResources().getString(R.string.a1r);
        buglePrefs.putString(latitideKey, String.valueOf(latitude));
        buglePrefs.putString(longitudeKey, String.valueOf(longitude));
        buglePrefs.putString(providerKey, String.valueOf(provider));
      }
    }

    return location;
  }

  private rx.Observable<Location>
  loadFromPrefs(Context context) {
    PrefStore pref = PrefStore.getDefault();
    String providerKey = context.getString(R.string.a1r);
    // Each value defaults to an empty string, so a missing key fails the check below and yields an
    // error instead of parsing an empty value.
    String provider = pref.getString(providerKey, "");
    String latitudeKey = context.getString(R.string.a1p);
    String latitudeSaved = pref.getString(latitudeKey, "");
    String longitudeKey = context.getString(R.string.a1q);
    String longitudeSaved = pref.getString(longitudeKey, "");
    if (TextUtils.isEmpty(provider) || TextUtils.isEmpty(latitudeSaved) || TextUtils.isEmpty(longitudeSaved)) {
      return rx.Observable.error(new Exception("Stored location unavailable"));
    }

    timber.log.Timber.d("get location from buglePrefs");
    // The provider passed to the constructor is overwritten below by the stored provider string.
    Location location = new Location("StoredLocation");
    double latitude = Double.parseDouble(latitudeSaved);
    double longitude = Double.parseDouble(longitudeSaved);

    location.setLatitude(latitude);
    location.setLongitude(longitude);
    location.setProvider(provider);

    return rx.Observable.just(location);
  }

  static Location toLocation(final GeoRegion geoRegion){
    Location location = new Location("IPBasedProvider");
    location.setLatitude(geoRegion.latitude);
    location.setLongitude(geoRegion.longitude);
    return location;
  }

  /**
   * Returns the first address found for the specified latitude and longitude.
   */
  public rx.Observable<Address> geocode(
          Context context, double latitude, double longitude) {
    // Asks for at most one result, and FirstAddressFunc emits null when the geocoder finds
    // nothing.
    pl.charmas.android.reactivelocation.ReactiveLocationProvider locationProvider = new pl.charmas.android.reactivelocation.ReactiveLocationProvider(context);
    return
            locationProvider.getReverseGeocodeObservable(latitude, longitude, 1).map(FirstAddressFunc.getInstance());
  }

}
