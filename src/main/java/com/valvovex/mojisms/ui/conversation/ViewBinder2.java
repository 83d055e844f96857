package com.valvovex.mojisms.ui.conversation;

import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.ContactIconView;

/**
 * Shows the loaded self participant's avatar in the captured icon view of an event row.
 */
final class ViewBinder2 implements rx.functions.Action1 {
    private final ConversationMessageEvent view;
    private final ContactIconView imageView;

    private ViewBinder2(final ConversationMessageEvent view, final ContactIconView imageView) {
        this.view = view;
        this.imageView = imageView;
    }

    public static rx.functions.Action1 create(final ConversationMessageEvent view,
                                              final ContactIconView imageView) {
        return new ViewBinder2(view, imageView);
    }

    @Override
    public void call(final Object participant) {
        view.bindAvatar(imageView, (Participant) participant);
    }
}
