/*
 * Runnable that appends one fixed Message2 to a card view through appendMessage when run, so the
 * append can be posted to run later.
 */
package com.valvovex.mojisms.ui.quickreply;

import com.valvovex.mojisms.datamodel.data.Message2;

final class MessageBindRunnable implements Runnable
{
    private final QuickReplyConversationCardView cardView;
    /**
     * Captured at creation; every run of this instance appends the same message again.
     */
    private final Message2 message;

    private MessageBindRunnable (final QuickReplyConversationCardView cardView,
                                 final Message2 message)
    {
        this.cardView = cardView;
        this.message = message;
    }

    public static Runnable create (final QuickReplyConversationCardView cardView,
                                   final Message2 message)
    {
        return new MessageBindRunnable( cardView, message );
    }

    @Override
    public void run ()
    {
        cardView.appendMessage( message );
    }
}
