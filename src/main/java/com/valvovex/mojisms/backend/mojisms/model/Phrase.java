/*
 * Phrase entry with text, language, author, a date stored as a primitive long, like, unlike and
 * collect counts, and a heat string.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

@Keep
public class Phrase {
    public int id;
    public String name;
    public String lang;
    public String author;
    public String text;
    public long date;
    public int like;
    public int unlike;
    public String heat;
    public int collect;
}
