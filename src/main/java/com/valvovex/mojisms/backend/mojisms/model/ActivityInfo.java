/*
 * Plain holder for one activity record: who organised it, its title and content, its time and
 * place, and three lists of strings grouped by reply. The Keep annotation stops code shrinking
 * from removing or renaming the public fields, so their names stay as declared.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class ActivityInfo {
    public Long id;
    public String organiserNumber;
    public String title;
    public String content;
    public Long time;
    public String location;
    public String latitude;
    public String longitude;

    /**
     * The three lists split entries by reply: accepted, refused or not yet answered. Nothing here
     * initialises them, so any list may be null.
     */
    public List<String> accepted;
    public List<String> refused;
    public List<String> notReply;

    /**
     * Null fields print as the word null. String fields are wrapped in single quotes; numbers and
     * lists are not.
     */
    @Override
    public String toString() {
        return "ActivityInfo{" +
                "id=" + id +
                ", organiserNumber='" + organiserNumber + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", time=" + time +
                ", location='" + location + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", accepted=" + accepted +
                ", refused=" + refused +
                ", notReply=" + notReply +
                '}';
    }
}
