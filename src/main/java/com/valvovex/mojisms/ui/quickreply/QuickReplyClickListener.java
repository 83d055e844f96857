/*
 * Click listener that passes each click and its view to onSendClick on the compose view given at
 * creation; one instance can serve several views.
 */
package com.valvovex.mojisms.ui.quickreply;

import android.view.View;

final class QuickReplyClickListener implements View.OnClickListener
{
    private final QRComposeMessageView composeView;

    private QuickReplyClickListener (final QRComposeMessageView composeView)
    {
        this.composeView = composeView;
    }

    public static View.OnClickListener create (final QRComposeMessageView composeView)
    {
        return new QuickReplyClickListener( composeView );
    }

    @Override
    public void onClick (final View view)
    {
        composeView.onSendClick( view );
    }
}
