package com.valvovex.mojisms.ui.quickreply;

/**
 * Routes a load failure to the activity.
 */
final class ErrorCallback implements g.c.b_2
{
    private final QuickReplyActivity activity;

    private ErrorCallback (final QuickReplyActivity activity)
    {
        this.activity = activity;
    }

    public static g.c.b_2 create (final QuickReplyActivity activity)
    {
        return new ErrorCallback( activity );
    }

    @Override
    public void call (final Object error)
    {
        // The value must be a Throwable, or this cast throws.
        activity.onLoadError( (Throwable) error );
    }
}
