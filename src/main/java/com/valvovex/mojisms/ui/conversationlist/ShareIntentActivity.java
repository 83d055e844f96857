package com.valvovex.mojisms.ui.conversationlist;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.action.MessageSender;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.Conversation;
import com.valvovex.mojisms.datamodel.data.ConversationRecord;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.MessageList;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.card.CardContent;
import com.valvovex.mojisms.util.AssetUris;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.TaskRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Receives what is shared into the app (ACTION_SEND with a text or a media stream, or the app's
 * own "send_card" with a card in "share_card"), lets the user pick a conversation and sends it
 * there, then opens that conversation.
 */
public class ShareIntentActivity extends BackableActivity {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ConversationRecord> records = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String sharedText;
    private Uri sharedStream;
    private String sharedType;
    private CardContent sharedCard;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_intent_activity);
        final Intent intent = getIntent();
        if ("send_card".equals(intent.getAction())) {
            sharedCard = intent.getParcelableExtra("share_card");
        } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
            sharedType = intent.getType();
            sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
            sharedStream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        if (sharedCard == null && sharedStream == null && TextUtils.isEmpty(sharedText)) {
            finish();
            return;
        }

        final ListView listView = (ListView) findViewById(R.id.share_conversation_list);
        listView.setEmptyView(findViewById(R.id.share_empty_text));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                onConversationPicked(records.get(position)));
        Observable.fromCallable(ShareIntentActivity::loadConversations)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::onConversationsLoaded,
                        e -> timber.log.Timber.e(e, "load conversations failed"));
    }

    /**
     * The conversations, latest first, each with its display name and participants.
     */
    private static List<Object[]> loadConversations() {
        final List<Object[]> result = new ArrayList<>();
        final DataModel db = DataManager.getInstance().getDatabase();
        final Cursor cursor = db.query(Conversation.getViewName(), null, null, null,
                Conversation.SORT_ORDER);
        try {
            while (cursor.moveToNext()) {
                final Conversation conversation = new Conversation();
                conversation.bind(cursor);
                final MessageList participants = new MessageList();
                final Cursor participantCursor = db.query("participants",
                        Participant.Projection.COLUMNS, "_id IN (SELECT participant_id FROM "
                                + "conversation_participants WHERE conversation_id=?)",
                        new String[]{conversation.getId()}, null);
                try {
                    participants.load(participantCursor);
                } finally {
                    participantCursor.close();
                }
                result.add(new Object[]{conversation.getDisplayName(),
                        new ConversationRecord(conversation.getId(), participants)});
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    void onConversationsLoaded(final List<Object[]> conversations) {
        records.clear();
        adapter.clear();
        for (final Object[] entry : conversations) {
            adapter.add((String) entry[0]);
            records.add((ConversationRecord) entry[1]);
        }
        adapter.notifyDataSetChanged();
    }

    void onConversationPicked(final ConversationRecord record) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.k8));
        progressDialog.setCancelable(false);
        progressDialog.show();
        final ShareSender sender = new ShareSender();
        if (sharedCard != null) {
            // The card is drawn into an image on the main thread, as it needs the views.
            sender.cardMessage = sharedCard.renderCard(this, new CardResult());
        }
        TaskRunner.execute(ShareSendTask.create(sender, record, sharedText, progressDialog));
    }

    /**
     * Sends the shared content off the main thread and then opens the conversation.
     */
    class ShareSender {
        CardResult cardMessage;
        private String conversationId;

        void sendToConversation(final ConversationRecord conversation, final String text,
                                final ProgressDialog progressDialog) {
            conversationId = conversation.getConversationId();
            final CardResult message;
            if (cardMessage != null) {
                message = cardMessage;
            } else {
                message = CardResult.createDraftMessage(conversationId, null, text);
                if (sharedStream != null) {
                    final Uri copy = AssetUris.copyToScratch(sharedStream);
                    if (copy != null) {
                        message.addPart(ImageData.createMedia(sharedType, copy, -1, -1));
                    }
                }
            }
            message.setConversationId(conversationId);
            if (message.canSend()) {
                MessageSender.send(message);
            }
            mainHandler.post(DismissDialogTask.create(this, progressDialog));
        }

        void dismiss(final ProgressDialog progressDialog) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Navigator.get().openConversation(ShareIntentActivity.this, conversationId, null);
            finish();
        }
    }
}
