/*
 * RxJava action that receives a loaded conversation list and passes it to the activity's
 * onConversationsLoaded.
 */
package com.valvovex.mojisms.ui.quickreply;

import com.valvovex.mojisms.datamodel.data.ConversationRepository;

import java.util.List;

final class ConversationListCallback implements rx.functions.Action1
{
    private final QuickReplyActivity activity;

    private ConversationListCallback (final QuickReplyActivity activity)
    {
        this.activity = activity;
    }

    public static rx.functions.Action1 create (final QuickReplyActivity activity)
    {
        return new ConversationListCallback( activity );
    }

    @Override
    @SuppressWarnings("unchecked")
    public void call (final Object result)
    {
        // The cast is unchecked: a non-List value throws here, but a List with other element types
        // passes and fails only where its elements are read.
        activity.onConversationsLoaded( (List<ConversationRepository>) result );
    }
}
