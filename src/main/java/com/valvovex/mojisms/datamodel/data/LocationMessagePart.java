/*
 * Represents a shared location as an image-style attachment. Its content uri carries the
 * coordinates and label serialized as JSON, so it can go wherever ImageData goes and be rebuilt
 * with fromMessagePart.
 */
package com.valvovex.mojisms.datamodel.data;

import android.net.Uri;

import com.valvovex.mojisms.util.JsonUtil;

public class LocationMessagePart extends ImageData {
    public double latitude;
    public double longitude;
    public String label;

    public LocationMessagePart(double lat, double lng, String label) {
        latitude = lat;
        longitude = lng;
        this.label = label;
        // The uri holds the JSON text itself rather than a resource location; fromMessagePart
        // parses it back with the same LocationInfo type.
        contentUri = Uri.parse(JsonUtil.toJson(new LocationInfo(lat, lng, label)));
        contentType = "location/*";
        width = -1;
        height = -1;
    }

    public static LocationMessagePart create(double lat, double lng, String label) {
        return new LocationMessagePart(lat, lng, label);
    }

    public static LocationMessagePart fromMessagePart(ImageData part) {
        // Expects the part's content uri to hold the JSON written by the constructor, and builds a
        // new instance from it.
        LocationInfo locationData = JsonUtil.fromJson(part.contentUri.toString(), LocationInfo.class);
        return create(locationData.latitude, locationData.longitude, locationData.label);
    }

    @Override
    public boolean isAttachment() {
        return true;
    }
}
