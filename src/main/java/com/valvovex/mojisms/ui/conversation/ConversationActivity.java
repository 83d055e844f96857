package com.valvovex.mojisms.ui.conversation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.contact.RecipientInputFragment;

/**
 * The conversation screen. The intent names the conversation ("conversation_id") and may bring a
 * draft ("draft_data"), ask to send it at once ("ui_intent_extra_send_draft_immediately") or to
 * show one message ("message_id"). Without a conversation it is the new message screen: the
 * recipients are typed or picked above, and their conversation is found or created and shown.
 */
public class ConversationActivity extends BackableActivity
        implements RecipientInputFragment.RecipientSelectionListener {
    private static final String STATE_CONVERSATION_ID = "conversation_id";

    private String conversationId;
    private ConversationFragment fragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_activity);
        conversationId = savedInstanceState != null
                ? savedInstanceState.getString(STATE_CONVERSATION_ID)
                : getIntent().getStringExtra("conversation_id");
        fragment = (ConversationFragment) getFragmentManager()
                .findFragmentById(R.id.conversation_fragment_container);
        RecipientInputFragment recipientInput = (RecipientInputFragment) getFragmentManager()
                .findFragmentById(R.id.conversation_recipient_container);
        if (recipientInput == null && savedInstanceState == null
                && TextUtils.isEmpty(conversationId)) {
            recipientInput = new RecipientInputFragment();
            getFragmentManager().beginTransaction()
                    .add(R.id.conversation_recipient_container, recipientInput).commit();
        }
        if (recipientInput != null) {
            recipientInput.setRecipientListener(this);
        } else if (fragment == null && !TextUtils.isEmpty(conversationId)) {
            showConversation();
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        final String newId = intent.getStringExtra("conversation_id");
        if (!TextUtils.isEmpty(newId) && !newId.equals(conversationId)) {
            setIntent(intent);
            conversationId = newId;
            showConversation();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CONVERSATION_ID, conversationId);
    }

    private void showConversation() {
        final Intent intent = getIntent();
        final CardResult draft = intent.getParcelableExtra("draft_data");
        fragment = ConversationFragment.newInstance(conversationId, draft,
                intent.getBooleanExtra("ui_intent_extra_send_draft_immediately", false),
                intent.getStringExtra("message_id"));
        getFragmentManager().beginTransaction()
                .replace(R.id.conversation_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ConversationFragment.REQUEST_CHOOSE_ATTACHMENTS
                && resultCode == RESULT_OK && fragment != null) {
            fragment.addChosenAttachments(
                    data.<Uri>getParcelableArrayListExtra("selected_attachments"),
                    data.getStringArrayListExtra("selected_content_types"));
        }
    }

    /**
     * The recipients' conversation is shown under them; without recipients there is none.
     */
    @Override
    public void onRecipientsReady(final String conversationId) {
        if (isFinishing() || isDestroyed() || TextUtils.equals(conversationId, this.conversationId)) {
            return;
        }
        this.conversationId = conversationId;
        if (conversationId != null) {
            showConversation();
        } else if (fragment != null) {
            getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragment = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
