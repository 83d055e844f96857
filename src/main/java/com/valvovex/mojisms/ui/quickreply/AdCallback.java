/*
 * Adapts an RxJava action to one card view: each emitted value is handed to that view's onAdLoaded
 * as a StaticNativeAd.
 */
package com.valvovex.mojisms.ui.quickreply;

import com.mopub.nativeads.StaticNativeAd;

final class AdCallback implements rx.functions.Action1
{
    private final QuickReplyConversationCardView cardView;

    private AdCallback (final QuickReplyConversationCardView cardView)
    {
        this.cardView = cardView;
    }

    public static rx.functions.Action1 create (final QuickReplyConversationCardView cardView)
    {
        return new AdCallback( cardView );
    }

    @Override
    public void call (final Object ad)
    {
        // A value of any other type throws ClassCastException here.
        cardView.onAdLoaded( (StaticNativeAd) ad );
    }
}
