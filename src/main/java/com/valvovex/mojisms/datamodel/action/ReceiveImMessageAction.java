/*
 * Stores incoming IM chat messages in the local database, with one transaction per message. The
 * constructor copies the messages into the action parameters, and doWork reads them back, resolves
 * the self participant once, and passes each message to saveMessage. saveMessage calls
 * resolveSender to build the sender and the set of conversation contacts, then finds or creates
 * the conversation. It writes the message, the conversation metadata and any referenced-message
 * update, and sends change notifications only after the transaction has ended. CREATOR and
 * writeToParcel let the action and its stored messages be rebuilt from a Parcel.
 */
package com.valvovex.mojisms.datamodel.action;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.ConversationNotifier;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.huanxin.AddressFormatter;
import com.valvovex.mojisms.validation.EmailValidator.ParticipantNames;
import com.valvovex.mojisms.util.Preconditions;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Action that stores received IM messages.
 */
public class ReceiveImMessageAction extends BaseAction implements Parcelable {

    public static void start(List<EMMessage> messages) {
        ReceiveImMessageAction action = new ReceiveImMessageAction(messages);
        action.startAction();
    }

    /**
     * Copies the caller's list into a new ArrayList because putParcelableArrayList requires an
     * ArrayList, so later changes to the caller's list do not reach the action.
     */
    public ReceiveImMessageAction(List<EMMessage> messages) {
        ArrayList<EMMessage> arrayList = new ArrayList<EMMessage>();
        arrayList.addAll(messages);
        actionParameters.putParcelableArrayList("im_messages", arrayList);
    }

    @Override
    protected Object doWork() {
        final Context context = AppComponents.getInstance().getContext();

        // The key must match the one written by the constructor, otherwise the list is null and
        // the precondition fails.
        ArrayList<EMMessage> messages = actionParameters.getParcelableArrayList("im_messages");
        Preconditions.checkNotNull(messages);

        final DataModel dm = DataManager.getInstance().getDatabase();
        // The self participant is looked up once per batch and reused for every message.
        Participant selfParticipant = ConversationDao.getOrCreateSelf(dm, -1);
        for (EMMessage message : messages) {
            saveMessage(context, dm, message, selfParticipant);
        }
        return null;
    }

    /**
     * Returns rawSender, the participant built from the address rather than the stored participant
     * id. The conversation lookup and the blocked check happen before the transaction is opened.
     */
    private Participant saveMessage(final Context context, final DataModel dm, EMMessage message,
                                    Participant selfParticipant) {
        final long currentTimestamp = System.currentTimeMillis();
        final Set<String> participantcontacts = new HashSet<>();

        // Create the sender participant and collect the conversation's contacts
        Participant rawSender = resolveSender(message, participantcontacts);

        // This one flag both tells conversation creation that the sender is blocked and silences
        // the notification.
        final boolean blocked = ConversationDao.isBlockedDestination(dm, rawSender.getNormalizedDestination());

        // Assign or create the conversation to add the message based on the participants
        // and get the conversation ID
        final String conversationId = ConversationDao.getOrCreateConversation(dm,
                ParticipantNames.getParticipants(context, participantcontacts), blocked, rawSender);

        boolean selfActive = DataManager.getInstance().isConversationActive(conversationId);

        final boolean userOptOut = DataManager.getInstance().isOptedOut(conversationId);

        // Notification is suppressed if either flag is true, for example when the sender is not
        // blocked but the user has opted out.
        final boolean suppressNotification = blocked || userOptOut;

        final CardResult cardResult;

        // Participant creation, the message insert, the metadata update, the referenced-message
        // update and the participant time update share this transaction; setTransactionSuccessful
        // is reached only if none of them throws.
        dm.beginTransaction();
        try {
            String sender = ConversationDao.getOrCreateParticipant(dm, rawSender);

            cardResult = CardResult.createReceivedImMessage(message,
                    sender, ConversationDao.getOrCreateParticipant(dm, selfParticipant), conversationId,
                    AddressFormatter.getStatus(message), suppressNotification, selfActive,
                    message.getMsgTime(), currentTimestamp);
            // A comment type with the placeholder id "-1" is rewritten to "0". For example, type 2
            // with id "-1" becomes id "0", and the check below then skips updating any other row.
            if (cardResult.commentMessageType != 0
                        && cardResult.commentMessageId.equals("-1")) {
                cardResult.commentMessageId = "0";
            }
            ConversationDao.insertNewMessage(dm, cardResult);
            ConversationDao.updateConversationMetadata(dm, conversationId, cardResult.getMessageId(),
                    cardResult.getReceivedTimestamp(), blocked, null, false);
            // If the message refers to another message, store the comment type on that message
            final String commentAssociatedMessage = cardResult.commentMessageId;
            if (!TextUtils.isEmpty(commentAssociatedMessage) && !commentAssociatedMessage.equals("0")) {
                ContentValues contentValues = new ContentValues();
                // Negative comment types are stored on the referenced message as 0.
                if (cardResult.commentMessageType < 0) {
                    cardResult.commentMessageType = 0;
                }
                contentValues.put("comment_message_type", cardResult.commentMessageType);
                ConversationDao.updateMessageRow(dm, commentAssociatedMessage, contentValues);
            }
            // Stamps the sender's last message and last active times with a fresh clock reading,
            // not with currentTimestamp taken at the start of saveMessage.
            updateConversationTime(dm, sender, conversationId);

            dm.setTransactionSuccessful();
        } finally {
            dm.endTransaction();
        }
        // Logging and notifications run only after endTransaction, so listeners query after the
        // writes have finished.
        Timber.i("ReceiveImMessageAction: Received IM message %s in conversation %s, from=%s",
                cardResult.getMessageId(), cardResult.getConversationId(), message.getFrom());
        ConversationNotifier.notifyConversation(false, conversationId, 3);
        Notifier.onMessageReceived(conversationId, rawSender, cardResult);
        MessagingContentProvider.notifyMessagesChanged(conversationId);
        MessagingContentProvider.notifyConversationListChanged();
        return rawSender;
    }

    /**
     * Fills participantcontacts according to the chat type. For Chat, only the formatted sender is
     * added. For GroupChat, the formatted members of the group named by the to-address are added,
     * so the sender is included only if listed, and a group that cannot be found yields no
     * contacts. For any other chat type the set stays empty. A null sender address falls back to
     * the unknown-sender destination.
     */
    private Participant resolveSender(EMMessage message, Set<String> participantcontacts) {
        final String fromAddress = message.getFrom();
        final String senderContact;
        if (fromAddress == null) {
            Timber.d("Received an IM without sender address; using unknown sender.");
            senderContact = Participant.getUnknownSenderDestination();
        } else {
            senderContact = AddressFormatter.format(fromAddress);
        }
        Participant participant = Participant.fromDestination(senderContact);
        String toAddress = message.getTo();
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            participantcontacts.add(senderContact);
        } else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toAddress);
            List<String> members = group != null ? group.getMembers() : new ArrayList<String>();
            for (String member : members) {
                if (member != null) {
                    String formattedMember = AddressFormatter.format(member);
                    participantcontacts.add(formattedMember);
                }
            }
        }
        return participant;
    }

    /**
     * The sender argument is the participant id returned by getOrCreateParticipant, so the
     * participant row already exists when it is read back here.
     */
    private void updateConversationTime(DataModel dm, String sender, String conversationId) {
        final long currentTimestamp = System.currentTimeMillis();
        Participant participant = Participant.getFromId(dm, sender);
        participant.setLastMessageTime(currentTimestamp);
        participant.setLastActiveTime(currentTimestamp);
        ConversationDao.updateParticipant(dm, participant);
        MessagingContentProvider.notifyConversationMetadataChanged(conversationId);
    }

    public static final Creator<ReceiveImMessageAction> CREATOR = new Creator() {
        public ReceiveImMessageAction createFromParcel(Parcel in) {
            return new ReceiveImMessageAction(in);
        }

        public ReceiveImMessageAction[] newArray(int size) {
            return new ReceiveImMessageAction[size];
        }
    };

    /**
     * Restores the action parameters, including the message list, through BaseAction's Parcel
     * constructor.
     */
    private ReceiveImMessageAction(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeActionToParcel(dest, flags);
    }
}
