/*
 * RecyclerView adapter that shows only the latest message of one conversation inside a quick reply
 * card. The item count is 0 until setConversation is called and 1 after, and both the view type
 * and the bound data come from the last entry of the conversation's participant list. The view
 * type is a layout resource id that onCreateViewHolder inflates directly. Every bubble gets a host
 * that ignores clicks and declines all lookups, and updateMessage adds a message and redraws the
 * list.
 */
package com.valvovex.mojisms.ui.quickreply;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.ConversationRepository;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.Message2;
import com.valvovex.mojisms.datamodel.data.PickerOptionList;
import com.valvovex.mojisms.ui.card.CardContent;
import com.valvovex.mojisms.ui.conversation.ConversationBubble;
import com.valvovex.mojisms.ui.conversation.ConversationHost;
import com.valvovex.mojisms.ui.conversation.ConversationMessageView;
import com.valvovex.mojisms.ui.event.EventInviteSender;

public class QuickReplyMessageAdapter extends RecyclerView.Adapter {

    /**
     * Set from the parent each time a holder is created, and read by getItemViewType for event
     * matching.
     */
    private Context context;
    private ConversationRepository conversation;

    public QuickReplyMessageAdapter() {
    }

    public void setConversation(final ConversationRepository conversation) {
        this.conversation = conversation;
    }

    public void updateMessage(final Message2 message) {
        // Requires setConversation first; after addParticipant, notifyDataSetChanged rebinds the
        // single item from the current last entry.
        conversation.addParticipant(message);
        // update the view
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createMessageViewHolder( parent, viewType );
    }

    public MessageViewHolder createMessageViewHolder(final ViewGroup parent, final int viewType) {
        context = parent.getContext();
        // viewType is a layout resource id from getItemViewType, so it is inflated as is; the
        // layout root must be a ConversationBubble.
        View messageView = LayoutInflater.from(context).inflate( viewType, parent, false );
        ConversationBubble bubble = (ConversationBubble) messageView;
        // replace any previous host with one that ignores all callbacks
        bubble.setHost( null );
        // Every callback either does nothing or returns false or null, so clicks reported to the
        // host are ignored and option lookups find nothing inside the card.
        bubble.setHost(new ConversationHost() {
            @Override
            public void onMessageClick(Message2 message) {
            }

            @Override
            public PickerOptionList.PickerOption getPickerOption(String optionId, boolean useCache) {
                return null;
            }

            @Override
            public boolean isCountrySupported(String countryCode) {
                return false;
            }

            @Override
            public void onNumberClick(String displayNumber) {
            }

            @Override
            public boolean isUrlHandled(String url) {
                return false;
            }

            @Override
            public void onUrlEvent(String url, int eventType) {
            }

            @Override
            public void onUrlClick(String url) {
            }

            @Override
            public void onFileClick(String fileName) {
            }

            @Override
            public boolean onImageClick(ConversationBubble view, ImageData imageData, Rect imageRect, boolean defaultResult) {
                return false;
            }
        });

        MessageViewHolder holder = new MessageViewHolder(messageView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindMessageViewHolder((MessageViewHolder) holder, position);
    }

    public void bindMessageViewHolder(final MessageViewHolder holder, final int position) {
        // position is ignored because there is only one item: with three entries, for example,
        // this always reads index 2.
        Message2 message = conversation.getParticipants().get(conversation.getParticipants().size() - 1);
        // bind the message data to the view
        ConversationBubble bubble = (ConversationBubble) holder.itemView;
        // Only ConversationMessageView bubbles switch to quick reply mode; other bubble types are
        // bound unchanged.
        if (bubble instanceof ConversationMessageView) {
            ((ConversationMessageView) bubble).setQuickReply(true);
        }
        bubble.bindData(message, true, null);
    }

    @Override
    public int getItemCount() {
        // One item once a conversation is set, so the card never shows more than the latest
        // message.
        return (conversation == null) ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // the layout is chosen from the latest message
        Message2 message = conversation.getParticipants().get(conversation.getParticipants().size() - 1);
        String messageText = message.getText();
        CardContent cardContent = message.getCardContent();
        // A card message uses its card's own layout; otherwise the event layout, then the
        // alternate layout, then the default are tried in that order.
        if (message.getCardContent() != null) {
            return cardContent.getLayoutId();
        } else {
            // Null or empty text skips the event check and falls to the next branch.
            if (!TextUtils.isEmpty(messageText) && EventInviteSender.matchesEventMessage(context, messageText)) {
                return R.layout.cx;
            } else if (message.usesAlternateLayout()) {
                return R.layout.cy;
            } else {
                return R.layout.d1;
            }
        }

    }

    /**
     * Plain holder; all binding goes through the bubble held in itemView.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        public MessageViewHolder(View itemView) {
            super(itemView);
        }
    }

}
