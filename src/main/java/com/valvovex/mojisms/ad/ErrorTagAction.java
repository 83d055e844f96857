package com.valvovex.mojisms.ad;

import g.c.b_2;

/**
 * Each call forwards the error to AdLoader.handleTagError together with the tag fixed at creation.
 */
final class ErrorTagAction implements b_2<Throwable> {

    private final String tag;

    private ErrorTagAction(String tag) {
        this.tag = tag;
    }

    public static b_2<Throwable> create(String tag) {
        return new ErrorTagAction(tag);
    }

    @Override
    public void call(Throwable theError) {
        AdLoader.handleTagError(tag, theError);
    }

}
