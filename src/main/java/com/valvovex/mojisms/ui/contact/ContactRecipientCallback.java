/*
 * Adapts StringCallback to a ContactRecipientAutoCompleteView by forwarding each accepted string
 * to the view's handleText; instances come only from create because the constructor is private.
 */
package com.valvovex.mojisms.ui.contact;

import com.valvovex.mojisms.activity.StringCallback;

final class ContactRecipientCallback implements StringCallback {
    private final ContactRecipientAutoCompleteView view;

    private ContactRecipientCallback(final ContactRecipientAutoCompleteView view) {
        this.view = view;
    }

    public static StringCallback create(final ContactRecipientAutoCompleteView view) {
        return new ContactRecipientCallback(view);
    }

    @Override
    public void accept(final String text) {
        view.handleText(text);
    }
}
