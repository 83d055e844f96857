/*
 * Stores a message that arrives as a push payload. The constructor keeps the raw JSON string in
 * the action parameters. doWork parses it into PMData, treats fNum as the sole sender and contact,
 * finds or creates that conversation, and inserts the message and conversation metadata in one
 * transaction. After the transaction it sends push and change notifications and starts
 * ParticipantUpdateAction. CREATOR and writeToParcel rebuild the action from its stored
 * parameters.
 */
package com.valvovex.mojisms.datamodel.action;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.validation.EmailValidator.ParticipantNames;
import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.ConversationNotifier;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.push.data.msg.PMData;
import timber.log.Timber;

import java.util.HashSet;
import java.util.Set;

/**
 * 处理从推送消息那里的传入消息
 */
public class ReceivePushMessageAction extends BaseAction implements Parcelable {

    public static void start(String pmData) {
        ReceivePushMessageAction action = new ReceivePushMessageAction(pmData);
        action.startAction();
    }

    public ReceivePushMessageAction(String pmData) {
        actionParameters.putString("key_push_message", pmData);
    }

    @Override
    protected Object doWork() {
        final Context context = AppComponents.getInstance().getContext();

        // The JSON is parsed only here, inside doWork, so the Parcel carries just the string.
        final PMData pmData = PMData.createFromJson(actionParameters.getString("key_push_message"));
        final DataModel dm = DataManager.getInstance().getDatabase();
        Participant selfParticipant = ConversationDao.getOrCreateSelf(dm, -1);
        final long currentTimestamp = System.currentTimeMillis();

        // A null or empty fNum is replaced by the unknown-sender destination, and that value is
        // then used both as the sender and as the only conversation contact.
        if (TextUtils.isEmpty(pmData.fNum)) {
            pmData.fNum = Participant.getUnknownSenderDestination();
        }
        Participant rawSender = Participant.fromDestination(pmData.fNum);
        Set<String> participantcontacts = new HashSet<>();
        participantcontacts.add(pmData.fNum);
        Timber.d("rawSender: %s", rawSender);
        final boolean blocked = ConversationDao.isBlockedDestination(dm, rawSender.getNormalizedDestination());
        // Assign or create the conversation to add the message based on the participants
        final String conversationId = ConversationDao.getOrCreateConversation(dm,
                ParticipantNames.getParticipants(context, participantcontacts), blocked, rawSender);
        Timber.d("conversationId: %s", conversationId);
        final boolean selfActive = DataManager.getInstance().isConversationActive(conversationId);
        final boolean userOptOut = DataManager.getInstance().isOptedOut(conversationId);
        // Unlike IM messages, a push message also stays silent when its sQR flag is false, even if
        // the sender is neither blocked nor opted out.
        final boolean suppressNotification = userOptOut || blocked || !pmData.sQR;

        final CardResult cardResult;
        dm.beginTransaction();
        try {
            String sender = ConversationDao.getOrCreateParticipant(dm, rawSender);
            // Both timestamps are the local receive time, whereas the IM path passes the message's
            // own send time.
            cardResult = CardResult.createReceivedPushMessage(pmData, sender,
                            ConversationDao.getOrCreateParticipant(dm, selfParticipant),
                            conversationId, 100, suppressNotification, selfActive,
                            currentTimestamp, currentTimestamp);

            ConversationDao.insertNewMessage(dm, cardResult);
            ConversationDao.updateConversationMetadata(dm, conversationId, cardResult.getMessageId(),
                    cardResult.getReceivedTimestamp(), blocked, null, false);
            // Only the participant lookup, message insert and metadata update are transactional
            // here; no participant times are updated.
            dm.setTransactionSuccessful();
        } finally {
            dm.endTransaction();
        }
        ConversationNotifier.notifyPushMessage(pmData);
        Notifier.onMessageReceived(conversationId, rawSender, cardResult);
        MessagingContentProvider.notifyMessagesChanged(conversationId);
        MessagingContentProvider.notifyConversationListChanged();
        // Starts a separate action after all notifications; it is not part of the transaction
        // above.
        ParticipantUpdateAction.start();
        return rawSender;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeActionToParcel(dest, flags);
    }

    public static final Parcelable.Creator<ReceivePushMessageAction> CREATOR = new Parcelable.Creator<ReceivePushMessageAction>() {

        @Override
        public ReceivePushMessageAction createFromParcel(Parcel in) {
            return new ReceivePushMessageAction(in);
        }

        @Override
        public ReceivePushMessageAction[] newArray(int size) {
            return new ReceivePushMessageAction[size];
        }
    };

    /**
     * Restores the stored JSON string through BaseAction's Parcel constructor.
     */
    protected ReceivePushMessageAction(Parcel in) {
        super(in);
    }
}
