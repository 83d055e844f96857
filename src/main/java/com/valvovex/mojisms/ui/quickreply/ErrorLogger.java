package com.valvovex.mojisms.ui.quickreply;

/**
 * Shared, stateless instance that routes errors to QuickReplyConversationCardView.handleAdError.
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
        QuickReplyConversationCardView.handleAdError( (Throwable) error );
    }
}
