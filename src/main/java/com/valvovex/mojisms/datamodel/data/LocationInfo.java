package com.valvovex.mojisms.datamodel.data;

/**
 * A place as a location message part stores it (as JSON).
 */
public class LocationInfo {
    public double latitude;
    public double longitude;
    public String label;

    public LocationInfo(final double latitude, final double longitude, final String label) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.label = label;
    }
}
