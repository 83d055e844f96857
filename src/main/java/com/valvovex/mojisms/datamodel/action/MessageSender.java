package com.valvovex.mojisms.datamodel.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.support.v7.mms.MmsManager;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.google.android.mms.ContentType;
import com.google.android.mms.pdu_alt.CharacterSets;
import com.google.android.mms.pdu_alt.EncodedStringValue;
import com.google.android.mms.pdu_alt.PduBody;
import com.google.android.mms.pdu_alt.PduComposer;
import com.google.android.mms.pdu_alt.PduPart;
import com.google.android.mms.pdu_alt.SendReq;
import com.hyphenate.chat.EMMessage;
import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.MediaScratchFileProvider;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.Message2;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.huanxin.AddressFormatter;
import com.valvovex.mojisms.huanxin.HuanxinManager;
import com.valvovex.mojisms.network.OkHttpClientProvider;
import com.valvovex.mojisms.receiver.MmsResultReceiver;
import com.valvovex.mojisms.util.PrefStore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Sends messages: stores each as an outgoing message of its conversation, then hands it to the
 * phone's SmsManager (as an MMS through MmsManager when it has media; IM messages to the IM SDK)
 * and stores the outcome.
 */
public class MessageSender {
    /**
     * Default subscription.
     */
    private static final int DEFAULT_SUB_ID = -1;

    private static volatile long lastSentTimestamp;

    private MessageSender() {
    }

    /**
     * The time given to the latest message handed to {@link #send}; the message view uses it to
     * animate just that message.
     */
    public static long getLastSentTimestamp() {
        return lastSentTimestamp;
    }

    /**
     * Sends a composed message through the default subscription.
     */
    public static void send(final CardResult message) {
        send(message, DEFAULT_SUB_ID);
    }

    /**
     * Sends a composed message (its conversation id set) through a subscription. The message is
     * given its times and the "yet to send" status at once; storing and sending follow on the
     * action thread.
     */
    public static void send(final CardResult message, final int subId) {
        final long now = System.currentTimeMillis();
        message.setTimestamps(now, now);
        message.setStatus(Message2.STATUS_OUTGOING_YET_TO_SEND);
        message.setRead(true);
        lastSentTimestamp = now;
        new SendAction(message, subId).startAction();
    }

    /**
     * Sends a text to one destination, in the conversation with it (created when needed).
     *
     * @param subject an MMS subject; null for a plain text message
     */
    public static void send(final int subId, final String destination, final String text,
                            final String subject) {
        final List<Participant> participants = new ArrayList<>();
        participants.add(Participant.fromDestination(destination));
        final CardResult message = CardResult.createDraftMessage(null, null,
                TextUtils.isEmpty(subject) ? text : subject + "\n" + text);
        final long now = System.currentTimeMillis();
        message.setTimestamps(now, now);
        message.setStatus(Message2.STATUS_OUTGOING_YET_TO_SEND);
        message.setRead(true);
        lastSentTimestamp = now;
        new SendAction(message, subId, participants).startAction();
    }

    /**
     * Marks an MMS sent or failed as the phone reported it, after the actions queued before.
     */
    public static void markMmsSent(final String messageId, final String conversationId,
                                   final boolean sent) {
        BaseAction.runOnActionThread(() -> updateStatus(messageId, conversationId,
                sent ? Message2.STATUS_OUTGOING_COMPLETE : Message2.STATUS_OUTGOING_FAILED));
    }

    private static void updateStatus(final String messageId, final String conversationId,
                                    final int status) {
        final ContentValues values = new ContentValues();
        values.put("message_status", status);
        ConversationDao.updateMessageRow(DataManager.getInstance().getDatabase(), messageId,
                values);
        MessagingContentProvider.notifyMessagesChanged(conversationId);
        MessagingContentProvider.notifyConversationListChanged();
    }

    private static final class SendAction extends BaseAction {
        private final CardResult message;
        private final int subId;
        private final List<Participant> newConversationParticipants;

        SendAction(final CardResult message, final int subId) {
            this(message, subId, null);
        }

        SendAction(final CardResult message, final int subId,
                   final List<Participant> newConversationParticipants) {
            this.message = message;
            this.subId = subId;
            this.newConversationParticipants = newConversationParticipants;
        }

        @Override
        protected Object doWork() {
            final DataModel db = DataManager.getInstance().getDatabase();
            final boolean mms = message.getMessageType() != CardResult.TYPE_IM && hasMedia();
            if (mms) {
                message.setMessageType(CardResult.TYPE_MMS);
            }
            insertOutgoingMessage(db);
            final String conversationId = message.getConversationId();
            MessagingContentProvider.notifyMessagesChanged(conversationId);
            MessagingContentProvider.notifyConversationListChanged();

            final List<String> recipients = getRecipients(db, conversationId);
            final boolean sent;
            if (message.getMessageType() == CardResult.TYPE_IM) {
                sent = sendIm(recipients);
            } else if (mms) {
                sent = sendMms(recipients);
            } else {
                sent = sendSms(recipients);
            }

            // An MMS stays "sending" until the phone's sent broadcast (MmsResultReceiver).
            final int status = !sent ? Message2.STATUS_OUTGOING_FAILED
                    : mms ? Message2.STATUS_OUTGOING_SENDING : Message2.STATUS_OUTGOING_COMPLETE;
            message.setStatus(status);
            updateStatus(message.getMessageId(), conversationId, status);
            return sent;
        }

        private boolean hasMedia() {
            for (final ImageData part : message.getParts()) {
                if (part.isAttachment()) {
                    return true;
                }
            }
            return false;
        }

        private void insertOutgoingMessage(final DataModel db) {
            db.beginTransaction();
            try {
                if (newConversationParticipants != null) {
                    message.setConversationId(ConversationDao.getOrCreateConversation(db,
                            newConversationParticipants, false, newConversationParticipants.get(0)));
                }
                addSignature(db);
                final Participant self = ConversationDao.getOrCreateSelf(db, subId);
                message.setSelfId(self.getId());
                message.setSenderId(self.getId());
                ConversationDao.insertNewMessage(db, message);
                ConversationDao.updateConversationMetadata(db, message.getConversationId(),
                        message.getMessageId(), message.getReceivedTimestamp(), false,
                        self.getId(), true);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        /**
         * The conversation's signature when it is on there, else the one of Settings when that is
         * on, goes on the line after the text.
         */
        private void addSignature(final DataModel db) {
            String signature = null;
            final Cursor cursor = db.rawQuery("SELECT signature_info FROM conversations "
                    + "WHERE _id=? AND signature_on=1", new String[]{message.getConversationId()});
            try {
                if (cursor.moveToFirst()) {
                    signature = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
            final PrefStore prefs = PrefStore.getDefault();
            if (TextUtils.isEmpty(signature) && prefs.getBoolean("pref_key_signature_on", false)) {
                signature = prefs.getString(AppComponents.getInstance().getContext()
                        .getString(R.string.a2m), null);
            }
            if (!TextUtils.isEmpty(signature)) {
                message.addPart(ImageData.ofText(signature));
            }
        }

        /**
         * The send destinations of the conversation's participants other than self.
         */
        private List<String> getRecipients(final DataModel db, final String conversationId) {
            final List<String> recipients = new ArrayList<>();
            final Cursor cursor = db.rawQuery("SELECT send_destination FROM participants "
                    + "WHERE sub_id=-2 AND _id IN (SELECT participant_id FROM "
                    + "conversation_participants WHERE conversation_id=?)",
                    new String[]{conversationId});
            try {
                while (cursor.moveToNext()) {
                    recipients.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
            return recipients;
        }

        /**
         * Hands the text to SmsManager for every recipient; false when there is nothing to send
         * or SmsManager refused it. Media parts do not travel by SMS.
         */
        private boolean sendSms(final List<String> recipients) {
            final String text = message.getText();
            if (recipients.isEmpty() || TextUtils.isEmpty(text)) {
                return false;
            }
            try {
                final SmsManager smsManager = subId >= 0
                        ? SmsManager.getSmsManagerForSubscriptionId(subId)
                        : SmsManager.getDefault();
                final ArrayList<String> parts = smsManager.divideMessage(text);
                for (final String recipient : recipients) {
                    if (parts.size() > 1) {
                        smsManager.sendMultipartTextMessage(recipient, null, parts, null, null);
                    } else {
                        smsManager.sendTextMessage(recipient, null, text, null, null);
                    }
                }
                return true;
            } catch (RuntimeException e) {
                Timber.e(e, "sending SMS failed");
                return false;
            }
        }

        /**
         * Builds the m-send-req PDU of the message's text and media parts for every recipient,
         * writes it to a scratch file and hands that on through MmsManager; false when it can't.
         */
        private boolean sendMms(final List<String> recipients) {
            if (recipients.isEmpty()) {
                return false;
            }
            try {
                final Context context = AppComponents.getInstance().getContext();
                final SendReq request = new SendReq();
                for (final String recipient : recipients) {
                    request.addTo(new EncodedStringValue(recipient));
                }
                request.setDate(message.getSentTimestamp() / 1000);
                request.setContentType(ContentType.MULTIPART_MIXED.getBytes());
                final PduBody body = new PduBody();
                final String text = message.getText();
                if (!TextUtils.isEmpty(text)) {
                    final PduPart part = new PduPart();
                    part.setContentType(ContentType.TEXT_PLAIN.getBytes());
                    part.setCharset(CharacterSets.UTF_8);
                    part.setContentLocation("text.txt".getBytes());
                    part.setData(text.getBytes(StandardCharsets.UTF_8));
                    body.addPart(part);
                }
                for (final ImageData media : message.getParts()) {
                    if (media.isAttachment()) {
                        final PduPart part = new PduPart();
                        part.setContentType(media.getContentType().getBytes());
                        final Uri uri = media.getContentUri();
                        part.setContentLocation(uri.getLastPathSegment().getBytes());
                        if (uri.getScheme() == null) {
                            // A sketch's file may be given by its bare path.
                            part.setDataUri(Uri.fromFile(new File(uri.getPath())));
                        } else if (uri.getScheme().startsWith("http")) {
                            // A GIF of the server's catalogue goes as the bytes it serves.
                            part.setData(download(uri.toString()));
                        } else {
                            part.setDataUri(uri);
                        }
                        body.addPart(part);
                    }
                }
                request.setBody(body);
                final byte[] pdu = new PduComposer(context, request).make();
                if (pdu == null) {
                    return false;
                }
                final Uri contentUri = MediaScratchFileProvider.writeToScratch(pdu, "pdu");
                MmsManager.sendMultimediaMessage(subId, context, contentUri, null,
                        MmsResultReceiver.getSentIntent(context, contentUri,
                                message.getMessageId(), message.getConversationId()));
                return true;
            } catch (IOException | RuntimeException e) {
                Timber.e(e, "sending MMS failed");
                return false;
            }
        }

        private byte[] download(final String url) throws IOException {
            try (Response response = OkHttpClientProvider.getClient()
                    .newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + ": " + url);
                }
                return response.body().bytes();
            }
        }

        private boolean sendIm(final List<String> recipients) {
            boolean sent = !recipients.isEmpty();
            for (final String recipient : recipients) {
                final int result = HuanxinManager.sendMessage2(message,
                        AddressFormatter.toImUsername(recipient), EMMessage.ChatType.Chat);
                sent = sent && result == 0;
            }
            return sent;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            writeActionToParcel(dest, flags);
        }
    }
}
