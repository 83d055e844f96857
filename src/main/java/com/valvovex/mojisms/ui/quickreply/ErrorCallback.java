/*
 * RxJava error action that casts each value to Throwable and reports it to the activity's
 * onLoadError, for use as a subscription's error handler.
 */
package com.valvovex.mojisms.ui.quickreply;

final class ErrorCallback implements rx.functions.Action1
{
    private final QuickReplyActivity activity;

    private ErrorCallback (final QuickReplyActivity activity)
    {
        this.activity = activity;
    }

    public static rx.functions.Action1 create (final QuickReplyActivity activity)
    {
        return new ErrorCallback( activity );
    }

    @Override
    public void call (final Object error)
    {
        activity.onLoadError( (Throwable) error );
    }
}
