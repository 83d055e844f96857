/*
 * Holds a page-title string resource and the argument for one news page.
 */
package com.valvovex.mojisms.ui.main.discovery;

public class NewsCategory {

    int titleRes;
    String argument;

    public NewsCategory(int labelRes, String argument) {
        this.titleRes = labelRes;
        this.argument = argument;
    }
}
