/*
 * Focus listener that relays every focus gain and loss, together with the view and its new focus
 * state, to the compose view's onComposeFocusChanged.
 */
package com.valvovex.mojisms.ui.quickreply;

import android.view.View;

final class QuickReplyFocusListener implements View.OnFocusChangeListener
{
    private final QRComposeMessageView composeView;

    private QuickReplyFocusListener (final QRComposeMessageView composeView)
    {
        this.composeView = composeView;
    }

    public static View.OnFocusChangeListener create (final QRComposeMessageView composeView)
    {
        return new QuickReplyFocusListener( composeView );
    }

    @Override
    public void onFocusChange (final View view, final boolean hasFocus)
    {
        composeView.onComposeFocusChanged( view, hasFocus );
    }
}
