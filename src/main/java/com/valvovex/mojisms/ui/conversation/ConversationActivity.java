package com.valvovex.mojisms.ui.conversation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.action.Action;
import com.valvovex.mojisms.datamodel.action.RecipientActions;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.Navigator;

import java.util.ArrayList;

/**
 * The conversation screen. The intent names the conversation ("conversation_id") and may bring a
 * draft ("draft_data"), ask to send it at once ("ui_intent_extra_send_draft_immediately") or to
 * show one message ("message_id"). Without a conversation the recipients are picked first and
 * their conversation is found or created.
 */
public class ConversationActivity extends BackableActivity
        implements RecipientActions.RecipientActionListener {
    private static final int REQUEST_PICK_RECIPIENTS = 1;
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
        if (fragment == null) {
            if (!TextUtils.isEmpty(conversationId)) {
                showConversation();
            } else if (savedInstanceState == null) {
                Navigator.get().pickRecipients(this, this::startActivityForResult,
                        REQUEST_PICK_RECIPIENTS, null, 0);
            }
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
        if (requestCode == ConversationFragment.REQUEST_CHOOSE_ATTACHMENTS) {
            if (resultCode == RESULT_OK && fragment != null) {
                fragment.addChosenAttachments(
                        data.<Uri>getParcelableArrayListExtra("selected_attachments"),
                        data.getStringArrayListExtra("selected_content_types"));
            }
            return;
        }
        if (requestCode != REQUEST_PICK_RECIPIENTS) {
            return;
        }
        final ArrayList<Participant> participants = data == null ? null
                : data.<Participant>getParcelableArrayListExtra("selected_participants");
        if (resultCode != RESULT_OK || participants == null || participants.isEmpty()) {
            finish();
            return;
        }
        RecipientActions.startAction(participants, null, this);
    }

    @Override
    public void onActionFinished(final Action action, final Object data,
                                 final String conversationId) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        this.conversationId = conversationId;
        showConversation();
    }

    @Override
    public void onActionUpdated(final Action action, final Object data) {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
