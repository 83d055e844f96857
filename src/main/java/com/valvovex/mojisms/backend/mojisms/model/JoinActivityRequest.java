/*
 * Request that answers an activity invitation. It carries the activity link, the invitee, and a
 * boxed join flag that can be null.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

@Keep
public class JoinActivityRequest {
    public String activityUrl;
    public String invitee;
    public Boolean join;

    @Override
    public String toString() {
        return "JoinActivityRequest{" +
                "activityUrl='" + activityUrl + '\'' +
                ", invitee='" + invitee + '\'' +
                ", join=" + join +
                '}';
    }
}
