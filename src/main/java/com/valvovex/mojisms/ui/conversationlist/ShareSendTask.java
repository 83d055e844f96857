/*
 * A Runnable that carries a ConversationRecord, a text and a ProgressDialog to
 * ShareSender.sendToConversation when it runs, so the send can be deferred to whatever thread or
 * queue runs it.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.app.ProgressDialog;

import com.valvovex.mojisms.datamodel.data.ConversationRecord;

final class ShareSendTask implements Runnable {

    private final ShareIntentActivity.ShareSender owner;

    private final ConversationRecord conversation;

    private final String text;

    private final ProgressDialog progressDialog;

    private ShareSendTask(ShareIntentActivity.ShareSender owner, ConversationRecord conversation, String text, ProgressDialog progressDialog) {
      this.owner = owner;
      this.conversation = conversation;
      this.text = text;
      this.progressDialog = progressDialog;
    }

    public static Runnable create(ShareIntentActivity.ShareSender owner, ConversationRecord conversation, String text, ProgressDialog progressDialog) {
      return new ShareSendTask(owner, conversation, text, progressDialog);
    }

    @Override
    public void run() {
        // All three values were captured at creation and are passed through in the order
        // sendToConversation takes them.
        owner.sendToConversation(conversation, text, progressDialog);
    }

}
