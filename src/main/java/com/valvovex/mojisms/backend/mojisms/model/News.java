/*
 * News item with an id, link, type, title, image list, boxed edited timestamp and body content.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class News {
    public int id;
    public String url;
    public String type;
    public String title;
    public List<String> images;
    public Long editedDate;
    public String content;
}
