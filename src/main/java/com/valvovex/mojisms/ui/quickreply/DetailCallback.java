package com.valvovex.mojisms.ui.quickreply;

/**
 * Passes its argument to the activity's emitConversations.
 */
final class DetailCallback implements g.e_2.a_2
{
    private final QuickReplyActivity activity;

    private DetailCallback (final QuickReplyActivity activity)
    {
        this.activity = activity;
    }

    public static g.e_2.a_2 create (final QuickReplyActivity activity)
    {
        return new DetailCallback( activity );
    }

    @Override
    public void call (final Object subscriber)
    {
        // Anything that is not a g.k fails this cast.
        activity.emitConversations( (g.k) subscriber );
    }
}
