package com.valvovex.mojisms.ui.conversation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valvovex.mojisms.datamodel.action.Action;
import com.valvovex.mojisms.datamodel.action.GetOrCreateConversationAction;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.ui.Navigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a conversation for a "sms:", "smsto:", "mms:" or "mmsto:" address from another app
 * (SENDTO or VIEW): finds or creates the conversation with the addressees and opens it with the
 * given text ("sms_body" extra or "body" query parameter) as draft. Without an address the new
 * message screen opens. Shows nothing itself.
 */
public class LaunchConversationActivity extends Activity
        implements GetOrCreateConversationAction.RecipientActionListener {
    private String draftText;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            finish();
            return;
        }
        final Intent intent = getIntent();
        final Uri uri = intent.getData();
        draftText = intent.getStringExtra("sms_body");
        final String[] recipients = uri == null ? new String[0] : parseRecipients(uri);
        final String part = uri == null ? null : uri.getEncodedSchemeSpecificPart();
        if (TextUtils.isEmpty(draftText) && part != null && part.indexOf('?') >= 0) {
            draftText = Uri.parse(part.substring(part.indexOf('?'))).getQueryParameter("body");
        }
        if (recipients.length > 0) {
            GetOrCreateConversationAction.getOrCreateConversation(recipients, null, this);
        } else {
            Navigator.get().openConversation(this, null, createDraft(null));
            finish();
        }
    }

    /**
     * The addresses of the uri's scheme-specific part, split at "," and ";", without a "?..."
     * query.
     */
    static String[] parseRecipients(final Uri uri) {
        String part = uri.getSchemeSpecificPart();
        if (part == null) {
            return new String[0];
        }
        final int query = part.indexOf('?');
        if (query >= 0) {
            part = part.substring(0, query);
        }
        final List<String> recipients = new ArrayList<>();
        for (final String recipient : part.split("[,;]")) {
            if (!TextUtils.isEmpty(recipient.trim())) {
                recipients.add(recipient.trim());
            }
        }
        return recipients.toArray(new String[0]);
    }

    private CardResult createDraft(final String conversationId) {
        return TextUtils.isEmpty(draftText) ? null
                : CardResult.createDraftMessage(conversationId, null, draftText);
    }

    @Override
    public void onGetOrCreateConversationSucceeded(final Action action, final Object data,
                                                   final String conversationId) {
        Navigator.get().openConversation(this, conversationId, createDraft(conversationId));
        finish();
    }

    @Override
    public void onGetOrCreateConversationFailed(final Action action, final Object data) {
        timber.log.Timber.w("could not get or create a conversation for %s", getIntent().getData());
        finish();
    }
}
