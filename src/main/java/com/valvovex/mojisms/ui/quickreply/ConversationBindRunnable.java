/*
 * Packs one card view and one CardResult into a Runnable that, when run, passes that result to the
 * card view's sendMessage.
 */
package com.valvovex.mojisms.ui.quickreply;

import com.valvovex.mojisms.datamodel.data.CardResult;

final class ConversationBindRunnable implements Runnable
{
    private final QuickReplyConversationCardView cardView;
    /**
     * Fixed at creation; running the same instance twice calls sendMessage twice with the same
     * result.
     */
    private final CardResult conversationInfo;

    private ConversationBindRunnable (final QuickReplyConversationCardView cardView,
                                      final CardResult conversationInfo)
    {
        this.cardView = cardView;
        this.conversationInfo = conversationInfo;
    }

    public static Runnable create (final QuickReplyConversationCardView cardView,
                                   final CardResult conversationInfo)
    {
        return new ConversationBindRunnable( cardView, conversationInfo );
    }

    @Override
    public void run ()
    {
        cardView.sendMessage( conversationInfo );
    }
}
