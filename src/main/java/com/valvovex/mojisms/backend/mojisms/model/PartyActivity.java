/*
 * Activity record with a title, content, time, a place and coordinates stored as strings, the
 * invitees as an array, and the organiser's number.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

import java.util.Arrays;

@Keep
public class PartyActivity {
    public Long id;

    public String title;
    public String content;

    public Long time;

    public String location;
    public String latitude;
    public String longitude;

    /**
     * An array rather than a List, which is why toString formats it through Arrays.toString. A
     * null array prints as null.
     */
    public String[] invitees;

    /**
     * the phone number who initiated this activity
     */
    public String organiserNumber;

    /**
     * String fields are printed inside single quotes, so a missing one shows as null inside
     * quotes.
     */
    @Override
    public String toString() {
        return "PartyActivity{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", time=" + time +
                ", location='" + location + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", invitees=" + Arrays.toString(invitees) +
                ", organiserNumber='" + organiserNumber + '\'' +
                '}';
    }
}
