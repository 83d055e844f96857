package com.valvovex.mojisms.ad;

import rx.functions.Action1;

/**
 * Each call forwards the error to AdLoader.reportLoadFailure together with the tag fixed at creation.
 */
final class ErrorTagAction implements Action1<Throwable> {

    private final String tag;

    private ErrorTagAction(String tag) {
        this.tag = tag;
    }

    public static Action1<Throwable> create(String tag) {
        return new ErrorTagAction(tag);
    }

    @Override
    public void call(Throwable theError) {
        AdLoader.reportLoadFailure(tag, theError);
    }

}
