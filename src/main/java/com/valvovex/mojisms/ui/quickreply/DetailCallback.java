/*
 * OnSubscribe source through which the activity produces conversations: each subscription hands
 * its subscriber to emitConversations, so that method runs once per subscribe.
 */
package com.valvovex.mojisms.ui.quickreply;

final class DetailCallback implements rx.Observable.OnSubscribe
{
    private final QuickReplyActivity activity;

    private DetailCallback (final QuickReplyActivity activity)
    {
        this.activity = activity;
    }

    public static rx.Observable.OnSubscribe create (final QuickReplyActivity activity)
    {
        return new DetailCallback( activity );
    }

    @Override
    public void call (final Object subscriber)
    {
        // Anything that is not a rx.Subscriber fails this cast.
        activity.emitConversations( (rx.Subscriber) subscriber );
    }
}
