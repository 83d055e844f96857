/*
 * Holds a user's public profile: id, avatar address, status text with its update time, last-seen
 * time and nickname.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

@Keep
public class UserProfile {

    public Long id;

    public String avatarUrl;

    public String status;

    public Long statusUpdateAt;

    public Long lastSeenAt;

    public String nickname;

    /**
     * Boxed Long fields print as null when absent. String fields are wrapped in single quotes, so
     * a null nickname shows as 'null'.
     */
    @Override
    public String toString() {
        return "UserProfile{" +
                "id=" + id +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", status='" + status + '\'' +
                ", statusUpdateAt=" + statusUpdateAt +
                ", lastSeenAt=" + lastSeenAt +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
