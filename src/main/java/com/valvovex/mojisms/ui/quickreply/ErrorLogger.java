package com.valvovex.mojisms.ui.quickreply;

/**
 * Shared, stateless instance that logs errors as QuickReplyConversationCardView's ad load does.
 * Values must be Throwable.
 */
final class ErrorLogger implements rx.functions.Action1
{
    private static final ErrorLogger instance = new ErrorLogger();

    private ErrorLogger ()
    {

    }

    public static rx.functions.Action1 getInstance ()
    {
        return instance;
    }

    @Override
    public void call (final Object error)
    {
        timber.log.Timber.e( (Throwable) error, "load quick reply ad failed" );
    }
}
