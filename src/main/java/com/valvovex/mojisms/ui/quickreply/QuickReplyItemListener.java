/*
 * Draft listener that forwards each DraftMessage change, with its reason code, to the compose
 * view's onMessageLoaded, so the compose view updates whenever the draft reports new data.
 */
package com.valvovex.mojisms.ui.quickreply;

import com.valvovex.mojisms.datamodel.data.DraftMessage;

final class QuickReplyItemListener implements DraftMessage.ItemChangeListener
{
    private final QRComposeMessageView composeView;

    private QuickReplyItemListener (final QRComposeMessageView composeView)
    {
        this.composeView = composeView;
    }

    public static DraftMessage.ItemChangeListener create (final QRComposeMessageView composeView)
    {
        return new QuickReplyItemListener( composeView );
    }

    @Override
    public void onDataChanged (final DraftMessage draftMessage, final int reason)
    {
        // The reason value passes through untouched; onMessageLoaded alone interprets it.
        composeView.onMessageLoaded( draftMessage, reason );
    }
}
