/*
 * List adapter that shows one conversation card per ConversationRepository, reusing recycled card
 * views and rebinding each to the conversation at its position. Callers swap the data through
 * setConversations, which also notifies observers so the list view redraws.
 */
package com.valvovex.mojisms.ui.quickreply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.ConversationRepository;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 before any list is set.
     */
    private List<ConversationRepository> conversations = new ArrayList<ConversationRepository>();

    public QuickReplyAdapter(final Context context) {
        super();
    }

    public void setConversations (final List<ConversationRepository> conversations)
    {
        // The list is stored, not copied, so later changes by the caller show on the next
        // getCount; a null list keeps the current one, yet observers are still notified.
        if (conversations != null)
            this.conversations = conversations;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        timber.log.Timber.d("count=%d", conversations.size());
        return conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        timber.log.Timber.d("getView, position=%d, convertView=%s", position, convertView);

        View cardView = convertView;

        if (convertView == null)
        {
            // Inflated without attaching, since the list view adds the returned view itself; the
            // layout root must be a QuickReplyConversationCardView for the cast below.
            cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fu, parent, false);
        }

        QuickReplyConversationCardView quickReplyCardView = (QuickReplyConversationCardView)cardView;
        quickReplyCardView.bindConversation(conversations.get(position));
        return cardView;
    }
}
