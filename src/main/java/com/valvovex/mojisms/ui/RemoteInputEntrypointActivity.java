package com.valvovex.mojisms.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.RemoteInput;
import android.text.TextUtils;

import com.valvovex.mojisms.datamodel.action.ConversationActions;
import com.valvovex.mojisms.datamodel.action.MessageSender;
import com.valvovex.mojisms.datamodel.data.CardResult;

/**
 * Target of the "reply" action of a message notification (ACTION_SENDTO with extras
 * "conversation_id" and "self_id"). The reply typed into the notification (remote input result,
 * or plain extra, under Intent.EXTRA_TEXT) is sent to the conversation, which then counts as read.
 * Without a reply text the conversation opens instead. Shows no screen of its own.
 */
public class RemoteInputEntrypointActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final String conversationId = intent.getStringExtra("conversation_id");
        if (Intent.ACTION_SENDTO.equals(intent.getAction()) && !TextUtils.isEmpty(conversationId)) {
            final String text = getReplyText(intent);
            if (TextUtils.isEmpty(text)) {
                Navigator.getInstance().openConversation(this, conversationId, null, null, false);
            } else {
                MessageSender.send(CardResult.createDraftMessage(conversationId,
                        intent.getStringExtra("self_id"), text));
                ConversationActions.markAsRead(conversationId, true);
            }
        }
        finish();
    }

    private static String getReplyText(final Intent intent) {
        final Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        if (remoteInput != null) {
            final CharSequence reply = remoteInput.getCharSequence(Intent.EXTRA_TEXT);
            if (reply != null) {
                return reply.toString();
            }
        }
        return intent.getStringExtra(Intent.EXTRA_TEXT);
    }
}
