/*
 * Account record in which Gson maps the JSON keys id and token to accountId and accessToken. The
 * other three fields use their Java names as keys.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ImUser {
    @SerializedName("id")
    @Expose
    public Long accountId;

    @SerializedName("token")
    @Expose
    public String accessToken;
    public String deviceId;
    public String phoneNumber;
    public String avatarUrl;
}
