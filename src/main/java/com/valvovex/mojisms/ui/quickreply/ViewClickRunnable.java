/*
 * Runnable that holds a card view and a target view and, when run, calls showKeyboard on the card
 * view with that target, so the request can be posted to run later.
 */
package com.valvovex.mojisms.ui.quickreply;

import android.view.View;

final class ViewClickRunnable implements Runnable
{
    private final QuickReplyConversationCardView cardView;
    private final View view;

    private ViewClickRunnable (final QuickReplyConversationCardView cardView,
                               final View view)
    {
        this.cardView = cardView;
        this.view = view;
    }

    public static Runnable create (final QuickReplyConversationCardView cardView,
                                   final View view)
    {
        return new ViewClickRunnable( cardView, view );
    }

    @Override
    public void run ()
    {
        cardView.showKeyboard( view );
    }
}
