/*
 * One page of news items, with the current page number and the total page count.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class NewsData {
    public List<News> news;
    public int page;
    public int totalPages;
}
