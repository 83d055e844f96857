/*
 * Shared, stateless Comparator that orders ConversationRepository objects by delegating to
 * QuickReplyActivity.compareConversations, so sorting reuses one instance and one rule.
 */
package com.valvovex.mojisms.ui.quickreply;

import com.valvovex.mojisms.datamodel.data.ConversationRepository;

import java.util.Comparator;

final class ConversationComparator implements Comparator
{
    private static final ConversationComparator instance = new ConversationComparator();

    private ConversationComparator ()
    {

    }

    public static Comparator getInstance ()
    {
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compare (final Object lhs, final Object rhs)
    {
        // Elements of any other type fail this cast with ClassCastException.
        return QuickReplyActivity.compareConversations( (ConversationRepository) lhs, (ConversationRepository) rhs );
    }
}
