package com.valvovex.mojisms.ui.conversation;

import android.database.Cursor;
import android.view.View;

import com.valvovex.mojisms.datamodel.data.Message2;
import com.valvovex.mojisms.ui.AsyncImageView;

/**
 * Common interface of the views that show a single message in the conversation message list.
 */
public interface ConversationBubble {

    View getMessageBubble();

    /**
     * Implementations bind either from a Message2 or from the cursor's current row. Both take the
     * same selection flag and highlight string.
     */
    void bindData(Message2 data, boolean isSelected, String highlight);

    void bindCursor(final Cursor cursor, boolean isSelected, String highlight);

    Message2 getData();

    void setSelected2(boolean isSelected);

    void setHost(ConversationHost hostInterface);

    void setImageViewDelayLoader(AsyncImageView.ImageLoadPauser delayLoader);
}
