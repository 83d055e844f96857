/*
 * Shows a location message as an address label above an embedded map, with a tappable cover that
 * opens the location in another app. The constructor inflates the layout, onFinishInflate binds
 * the views and starts loading the map asynchronously, and setLocation may run before or after the
 * map arrives. The map view's tag carries the latest LatLng between the two: setLocation stores it
 * and applies it at once if the map exists, and onMapReady applies it when the map shows up later.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.LocationMessagePart;
import timber.log.Timber;

public class LocationItemView extends FrameLayout implements OnMapReadyCallback {
    @BindView(R.id.zf)
    TextView mAddress;
    @BindView(R.id.zd)
    MapView mapView;
    @BindView(R.id.ze)
    View mapCover;

    private final Context context;
    /**
     * Null until onMapReady runs; every update goes through updateMapLocation, which skips a null
     * map.
     */
    GoogleMap map;

    public LocationItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Children are attached to this view here, so they already exist when onFinishInflate
        // binds them.
        LayoutInflater.from(context).inflate(R.layout.ha, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Must follow bind, because initMap needs the bound mapView.
        initMap();
    }

    public void setLocation(final ImageData location) {
        // A null location changes nothing, so the previous label, tag and click listener stay in
        // place.
        if (location != null) {
            final LocationMessagePart messagePart = LocationMessagePart.fromMessagePart(location);
            mAddress.setText(messagePart.label);
            // Kept on the map view so it can be applied once the map is ready.
            final LatLng mapLocation = new LatLng(messagePart.latitude, messagePart.longitude);
            mapView.setTag(mapLocation);
            // If the map is not loaded yet this does nothing, and onMapReady later reads the tag
            // set above.
            updateMapLocation(map, mapLocation);
            // Each call installs a new listener for the new message part, replacing the previous
            // one.
            mapCover.setOnClickListener(LocationItemClickListener.create(this, messagePart));
        }
    }

    void onMapClick(LocationMessagePart messagePart, View v) {
        Timber.d("on map click");
        // The string resource is formatted with latitude and longitude, and the result is parsed
        // as the URI for an ACTION_VIEW intent.
        final String location = getResources().
                getString(R.string.zf, messagePart.latitude, messagePart.longitude);
        final Intent viewLocationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(location));
        context.startActivity(viewLocationIntent);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        MapsInitializer.initialize(com.facebook.FacebookSdk.getApplicationContext());
        map = googleMap;
        final LatLng mapLocation = (LatLng) mapView.getTag();
        if (mapLocation != null) {
            updateMapLocation(map, mapLocation);
        }
    }

    public void initMap() {
        if (mapView != null) {
            // The MapView lifecycle needs onCreate, here without saved state, before getMapAsync
            // is called.
            mapView.onCreate((Bundle) null);
            mapView.getMapAsync(this);
        }
    }

    /**
     * Does nothing while the map is null. Each call centres the camera at zoom 13 and replaces any
     * earlier marker with one at the location.
     */
    private static void updateMapLocation(final GoogleMap map, final LatLng mapLocation) {
        if (map != null) {
            Timber.d("set map location: %s", mapLocation);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(mapLocation, 13f));
            map.clear();
            map.addMarker(new MarkerOptions().position(mapLocation));
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }
}
