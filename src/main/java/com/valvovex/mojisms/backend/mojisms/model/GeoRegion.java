/*
 * Location lookup result filled by Gson from the JSON keys named in SerializedName. Several Java
 * names differ from their keys: region maps to regionCode, lat to latitude and lon to longitude.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class GeoRegion {
    @SerializedName("countryCode")
    public String countryCode;

    @SerializedName("country")
    public String countryName;

    @SerializedName("region")
    public String regionCode;

    @SerializedName("regionName")
    public String regionName;

    @SerializedName("city")
    public String city;

    @SerializedName("zip")
    public String zipCode;

    @SerializedName("lat")
    public Double latitude;

    @SerializedName("lon")
    public Double longitude;

    @SerializedName("timezone")
    public String timeZone;
}
