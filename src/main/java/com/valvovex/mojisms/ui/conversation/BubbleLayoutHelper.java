package com.valvovex.mojisms.ui.conversation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.Message2;
import com.valvovex.mojisms.datamodel.data.PickerOptionList;

/**
 * Measures and places the avatar and the bubble of a message row: incoming messages have the
 * avatar at the start and the bubble after it, outgoing ones the avatar at the end and the bubble
 * before it. Also binds the row's metadata (status, sender, SIM).
 */
public class BubbleLayoutHelper {
    private final ViewGroup parent;
    private final View avatar;
    private final ConversationMessageMetadataView metadataView;
    private final View bubble;
    private final TextView statusText;

    private ConversationHost host;
    private Message2 data;
    private boolean avatarVisible = true;
    private boolean selected;
    private int measuredWidth;
    private int measuredHeight;

    public BubbleLayoutHelper(final ViewGroup parent, final View avatar,
                              final ConversationMessageMetadataView metadataView, final View bubble,
                              final TextView statusText) {
        this.parent = parent;
        this.avatar = avatar;
        this.metadataView = metadataView;
        this.bubble = bubble;
        this.statusText = statusText;
    }

    public void setHost(final ConversationHost host) {
        this.host = host;
    }

    /**
     * Binds the metadata of the message.
     *
     * @param lastItem whether the message is the last of its group
     */
    public void bind(final Message2 data, final boolean lastItem) {
        this.data = data;
        final PickerOptionList.PickerOption option =
                host == null ? null : host.getPickerOption(data.getSenderId(), true);
        metadataView.bindMetadata(data, lastItem, selected, false, option);
        if (data.isRecalled()) {
            statusText.setVisibility(View.GONE);
        }
    }

    public void setAvatarVisible(final boolean visible) {
        avatarVisible = visible;
    }

    public void setSelectedState(final boolean selected) {
        this.selected = selected;
        bubble.setSelected(selected);
    }

    public void updateSelection(final boolean selected) {
        setSelectedState(selected);
    }

    private boolean isIncoming() {
        return data == null || data.isIncoming();
    }

    public void measure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        final int iconSize = parent.getResources().getDimensionPixelSize(R.dimen.f4);
        final int iconSpec = View.MeasureSpec.makeMeasureSpec(iconSize, View.MeasureSpec.EXACTLY);
        avatar.measure(iconSpec, iconSpec);
        final int avatarWidth = avatarVisible && avatar.getVisibility() != View.GONE
                ? avatar.getMeasuredWidth() : 0;
        final int available = Math.max(0,
                width - avatarWidth - parent.getPaddingLeft() - parent.getPaddingRight());
        bubble.measure(View.MeasureSpec.makeMeasureSpec(available, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        measuredWidth = width;
        measuredHeight = Math.max(avatarWidth == 0 ? 0 : avatar.getMeasuredHeight(),
                bubble.getMeasuredHeight()) + parent.getPaddingTop() + parent.getPaddingBottom();
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public void layout(final boolean changed, final int left, final int top, final int right,
                       final int bottom) {
        final int width = right - left;
        final int paddingTop = parent.getPaddingTop();
        final boolean showAvatar = avatarVisible && avatar.getVisibility() != View.GONE;
        final int avatarWidth = showAvatar ? avatar.getMeasuredWidth() : 0;
        final int avatarHeight = avatar.getMeasuredHeight();
        final int bubbleWidth = bubble.getMeasuredWidth();
        final int bubbleHeight = bubble.getMeasuredHeight();
        if (isIncoming()) {
            final int avatarLeft = parent.getPaddingLeft();
            avatar.layout(avatarLeft, paddingTop, avatarLeft + avatarWidth,
                    paddingTop + avatarHeight);
            final int bubbleLeft = avatarLeft + avatarWidth;
            bubble.layout(bubbleLeft, paddingTop, bubbleLeft + bubbleWidth,
                    paddingTop + bubbleHeight);
        } else {
            final int avatarRight = width - parent.getPaddingRight();
            avatar.layout(avatarRight - avatarWidth, paddingTop, avatarRight,
                    paddingTop + avatarHeight);
            final int bubbleRight = avatarRight - avatarWidth;
            bubble.layout(bubbleRight - bubbleWidth, paddingTop, bubbleRight,
                    paddingTop + bubbleHeight);
        }
    }
}
