/*
 * Abstract base that holds the state for building one notification: the builder and style,
 * counters, image and audio URI lists, a set of seen keys and a reminded flag. Subclasses supply
 * the notification id, style, small icon and content intent. The other hooks default to null,
 * no-op, maximum priority, no group and not ongoing.
 */
package com.valvovex.mojisms.datamodel;

import android.app.PendingIntent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.valvovex.mojisms.util.DelimitedStringSet;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class NotificationTemplate {

    final public DelimitedStringSet helper;
    final public HashSet<String> seenKeys;
    public NotificationCompat.Builder builder;
    public NotificationCompat.Style style;
    public int lastId;
    public int count;
    public ArrayList<Uri> imageUris = null;
    public ArrayList<Uri> audioUris = null;
    public boolean reminded;

    NotificationTemplate(DelimitedStringSet helper) {
        this.helper = helper;
        seenKeys = new HashSet<>();
    }

    abstract public int getNotificationId();

    abstract protected NotificationCompat.Style applyStyle(NotificationCompat.Builder builder);

    public abstract int getSmallIcon();

    public abstract PendingIntent getContentIntent();

    protected String getContentText() {
        return null;
    }

    protected void setContentText(String contentText) {

    }

    protected void setSubText(String subText) {
    }

    protected android.net.Uri getLargeIconUri() {
        return null;
    }

    public int getPriority() {
        return NotificationCompat.PRIORITY_MAX;
    }

    /**
     * Returns the value after count without changing count.
     */
    public int nextId() {
        return count + 1;
    }

    public String getGroupKey() {
        return null;
    }

    public boolean isOngoing() {
        return false;
    }

    /**
     * Long.MIN_VALUE is returned when a subclass supplies no time of its own.
     */
    public long getWhen() {
        return Long.MIN_VALUE;
    }
}
