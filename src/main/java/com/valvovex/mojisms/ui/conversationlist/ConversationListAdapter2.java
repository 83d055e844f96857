/*
 * Binds conversation rows from a cursor into PersonItemView rows of a RecyclerView. Each
 * ConversationViewHolder owns one reusable Conversation and refills it from the cursor on every
 * bind. The row sees that Conversation through an anonymous DataItem whose getters read its
 * current values. An avatar tap hands the Conversation to the ConversationSelectListener given to
 * the constructor.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.Conversation;
import com.valvovex.mojisms.datamodel.data.DataItem;
import com.valvovex.mojisms.ui.CursorRecyclerAdapter;
import com.valvovex.mojisms.ui.PersonItemView;
import com.valvovex.mojisms.util.AppSettings;

public class ConversationListAdapter2 extends CursorRecyclerAdapter {
    private final ConversationSelectListener selectListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            final Context context, final ViewGroup parent, final int viewType) {
        return createViewHolder(context, parent, viewType);
    }

    @Override
    public void onBindViewHolder(
            final RecyclerView.ViewHolder holder, final Context context, final Cursor cursor) {
        bindViewHolder(((ConversationViewHolder) holder), context, cursor);
    }

    public interface ConversationSelectListener {
        void onSelect(Conversation conversation);
    }

    public ConversationListAdapter2(Context context, Cursor cursor,
            ConversationSelectListener selectListener) {
        super(context, cursor, 0);
        this.selectListener = selectListener;
        // Stable ids tell the RecyclerView that an item's id stays with it across cursor changes.
        setHasStableIds(true);
    }

    public void bindViewHolder(ConversationViewHolder holder,
            Context context, Cursor cursor) {
        holder.bind(cursor);
    }

    public ConversationViewHolder createViewHolder(final Context context, final ViewGroup parent,
            final int viewType) {
        // With a null parent, the layout parameters declared on the layout's root are not applied
        // during inflation.
        final PersonItemView view = (PersonItemView) LayoutInflater.from(context)
                .inflate(R.layout.ip, null);

        return new ConversationViewHolder(view);
    }

    public class ConversationViewHolder extends RecyclerView.ViewHolder implements PersonItemView
            .Listener {
        /**
         * One instance is reused for every bind of this holder. Anything that keeps a reference to
         * it sees its values change when the holder is bound to another row.
         */
        private final Conversation conversation = new Conversation();

        private final DataItem itemInfo = new DataItem() {
            @Override
            public Uri getUri() {
                // The conversation name is parsed as a URI. A null name gives a null URI, and the
                // parse is skipped.
                return conversation.getName() == null
                        ? null
                        : Uri.parse(conversation.getName());
            }

            @Override
            public String getTitle() {
                return conversation.getTitle();
            }

            @Override
            public String getSubtitle() {
                final String name = conversation.getTitle();
                final String displayName = AppSettings.getInstance().formatAddress(conversation.getAddress());
                // The formatted address becomes the subtitle only when it adds something. With
                // title "Office" and formatted address "555 0100" the subtitle is "555 0100". When
                // the formatted address equals the title, or is null, there is no subtitle.
                if (displayName == null || displayName.equals(name)) {
                    return null;
                } else {
                    return displayName;
                }
            }

            @Override
            public Intent getIntent() { return null; }

            @Override
            public String getSender() { return null; }

            @Override
            public String getPreview() { return null; }

            // This item gives the row no intent, sender, preview or timestamp.
            @Override
            public long getTimestamp() { return -1; }
        };

        public ConversationViewHolder(final PersonItemView itemView) {
            super(itemView);
            itemView.setListener(this);
        }

        public void bind(final Cursor cursor) {
            // The Conversation is refilled before setDataItem runs because the DataItem getters
            // read it lazily.
            conversation.bind(cursor);
            ((PersonItemView) itemView).setDataItem(itemInfo);
        }

        @Override
        public void onAvatarClick(final DataItem dataItem) {
            // Passes the holder's shared Conversation, not a copy, and the next bind overwrites
            // it.
            selectListener.onSelect(conversation);
        }

        @Override
        public boolean onAvatarLongClick(final DataItem dataItem) {
            // Returning false leaves the long click unconsumed.
            return false;
        }
    }
}
