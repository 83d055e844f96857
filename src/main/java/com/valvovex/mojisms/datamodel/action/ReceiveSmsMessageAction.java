package com.valvovex.mojisms.datamodel.action;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.ConversationNotifier;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.Participant;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Action that stores an SMS (or a downloaded MMS) the phone received, in the conversation with
 * its sender.
 */
public class ReceiveSmsMessageAction extends BaseAction implements Parcelable {

    /**
     * @param subId the subscription the message came in on, -1 when unknown
     */
    public static void start(final String sender, final String body, final long sentTimestamp,
                             final int subId) {
        start(sender, body, null, sentTimestamp, subId);
    }

    /**
     * @param media the media parts of a received MMS, saved in the app's files; null for an SMS
     */
    public static void start(final String sender, final String body,
                             final ArrayList<ImageData> media, final long sentTimestamp,
                             final int subId) {
        final ReceiveSmsMessageAction action = new ReceiveSmsMessageAction();
        action.actionParameters.putParcelableArrayList("media", media);
        action.actionParameters.putString("sender", sender);
        action.actionParameters.putString("body", body);
        action.actionParameters.putLong("sent_timestamp", sentTimestamp);
        action.actionParameters.putInt("sub_id", subId);
        action.startAction();
    }

    private ReceiveSmsMessageAction() {
    }

    @Override
    protected Object doWork() {
        final String address = actionParameters.getString("sender");
        final String body = actionParameters.getString("body");
        final long sentTimestamp = actionParameters.getLong("sent_timestamp");
        final int subId = actionParameters.getInt("sub_id", -1);
        final long receivedTimestamp = System.currentTimeMillis();

        final DataModel db = DataManager.getInstance().getDatabase();
        final Participant sender = Participant.fromDestination(address != null ? address
                : Participant.getUnknownSenderDestination());
        final boolean blocked = ConversationDao.isBlockedDestination(db,
                sender.getNormalizedDestination());

        final CardResult message;
        final String conversationId;
        db.beginTransaction();
        try {
            final List<Participant> participants = new ArrayList<>();
            participants.add(sender);
            conversationId = ConversationDao.getOrCreateConversation(db, participants, blocked,
                    sender);
            final boolean active = DataManager.getInstance().isConversationActive(conversationId);
            final boolean optedOut = DataManager.getInstance().isOptedOut(conversationId);
            final String senderId = ConversationDao.getOrCreateParticipant(db, sender);
            final String selfId = ConversationDao.getOrCreateSelf(db, subId).getId();
            message = CardResult.createReceivedSmsMessage(body, senderId, selfId, conversationId,
                    null, active, active || blocked || optedOut, sentTimestamp,
                    receivedTimestamp);
            final ArrayList<ImageData> media = actionParameters.getParcelableArrayList("media");
            if (media != null) {
                message.setMessageType(CardResult.TYPE_MMS);
                if (TextUtils.isEmpty(body)) {
                    message.getParts().clear();
                }
                message.getParts().addAll(media);
            }
            ConversationDao.insertNewMessage(db, message);
            ConversationDao.updateConversationMetadata(db, conversationId, message.getMessageId(),
                    receivedTimestamp, blocked, null, false);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        Timber.i("ReceiveSmsMessageAction: stored SMS %s in conversation %s",
                message.getMessageId(), conversationId);
        if (!blocked) {
            ConversationNotifier.notifyConversation(false, conversationId,
                    message.getMessageType());
        }
        Notifier.onMessageReceived(conversationId, sender, message);
        MessagingContentProvider.notifyMessagesChanged(conversationId);
        MessagingContentProvider.notifyConversationListChanged();
        ParticipantUpdateAction.start();
        return message;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        writeActionToParcel(dest, flags);
    }

    public static final Parcelable.Creator<ReceiveSmsMessageAction> CREATOR =
            new Parcelable.Creator<ReceiveSmsMessageAction>() {
                @Override
                public ReceiveSmsMessageAction createFromParcel(final Parcel in) {
                    return new ReceiveSmsMessageAction(in);
                }

                @Override
                public ReceiveSmsMessageAction[] newArray(final int size) {
                    return new ReceiveSmsMessageAction[size];
                }
            };

    private ReceiveSmsMessageAction(final Parcel in) {
        super(in);
    }
}
