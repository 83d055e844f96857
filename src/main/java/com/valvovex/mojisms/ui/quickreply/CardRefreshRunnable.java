/*
 * Wraps a call to refreshMessages on one card view as a Runnable, so a refresh can be posted or
 * scheduled wherever a Runnable is accepted.
 */
package com.valvovex.mojisms.ui.quickreply;

final class CardRefreshRunnable implements Runnable
{
    private final QuickReplyConversationCardView cardView;

    private CardRefreshRunnable (final QuickReplyConversationCardView cardView)
    {
        this.cardView = cardView;
    }

    public static Runnable create (final QuickReplyConversationCardView cardView)
    {
        return new CardRefreshRunnable( cardView );
    }

    @Override
    public void run ()
    {
        cardView.refreshMessages();
    }
}
