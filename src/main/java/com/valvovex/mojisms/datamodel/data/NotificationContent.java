/*
 * A mutable holder for the parts of one notification; the Integer fields stay null until assigned.
 */
package com.valvovex.mojisms.datamodel.data;

import android.graphics.drawable.Drawable;

public class NotificationContent {
    public Drawable icon;
    public Integer iconResId;
    public String tag;
    public String title;
    public CharSequence text;
    public Integer smallIconResId;
}
