package com.valvovex.mojisms.receiver;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.google.android.mms.ContentType;
import com.google.android.mms.pdu_alt.EncodedStringValue;
import com.google.android.mms.pdu_alt.GenericPdu;
import com.google.android.mms.pdu_alt.PduBody;
import com.google.android.mms.pdu_alt.PduParser;
import com.google.android.mms.pdu_alt.PduPart;
import com.google.android.mms.pdu_alt.RetrieveConf;
import com.valvovex.mojisms.datamodel.MediaScratchFileProvider;
import com.valvovex.mojisms.datamodel.action.MessageSender;
import com.valvovex.mojisms.datamodel.action.ReceiveSmsMessageAction;
import com.valvovex.mojisms.datamodel.data.ImageData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okio.BufferedSource;
import okio.Okio;
import timber.log.Timber;

/**
 * Takes the phone's answers to the MMS the app handed on through MmsManager: the sent broadcast
 * marks the message sent or failed; the download broadcast stores the retrieved message's text
 * and media in its sender's conversation.
 */
public class MmsResultReceiver extends BroadcastReceiver {
    private static final String ACTION_SENT = "com.valvovex.mojisms.receiver.MMS_SENT";
    private static final String ACTION_DOWNLOADED = "com.valvovex.mojisms.receiver.MMS_DOWNLOADED";

    /**
     * The intent the phone fires once the PDU at contentUri went out (or failed).
     */
    public static PendingIntent getSentIntent(final Context context, final Uri contentUri,
                                              final String messageId,
                                              final String conversationId) {
        return getBroadcast(context, new Intent(ACTION_SENT, contentUri)
                .putExtra("message_id", messageId)
                .putExtra("conversation_id", conversationId));
    }

    /**
     * The intent the phone fires once it wrote the downloaded message into contentUri.
     */
    public static PendingIntent getDownloadedIntent(final Context context, final Uri contentUri,
                                                    final int subId) {
        return getBroadcast(context, new Intent(ACTION_DOWNLOADED, contentUri)
                .putExtra("sub_id", subId));
    }

    private static PendingIntent getBroadcast(final Context context, final Intent intent) {
        // Each PDU's own uri keeps the pending intents of different messages apart.
        intent.setClass(context, MmsResultReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final boolean ok = getResultCode() == Activity.RESULT_OK;
        final File file = MediaScratchFileProvider.getFileFromUri(intent.getData());
        if (ACTION_SENT.equals(intent.getAction())) {
            MessageSender.markMmsSent(intent.getStringExtra("message_id"),
                    intent.getStringExtra("conversation_id"), ok);
        } else if (ACTION_DOWNLOADED.equals(intent.getAction()) && ok) {
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                store(source.readByteArray(),
                        intent.getIntExtra("sub_id", -1));
            } catch (IOException | RuntimeException e) {
                Timber.e(e, "storing a downloaded MMS failed");
            }
        }
        file.delete();
    }

    /**
     * Stores a retrieved message (m-retrieve-conf): its text parts joined as the body, each other
     * part but the SMIL layout saved as a media part.
     */
    private static void store(final byte[] data, final int subId) throws IOException {
        final GenericPdu pdu = new PduParser(data).parse();
        if (!(pdu instanceof RetrieveConf)) {
            return;
        }
        final RetrieveConf message = (RetrieveConf) pdu;
        final StringBuilder text = new StringBuilder();
        final ArrayList<ImageData> media = new ArrayList<>();
        final PduBody body = message.getBody();
        for (int i = 0; i < body.getPartsNum(); i++) {
            final PduPart part = body.getPart(i);
            final String contentType = new String(part.getContentType());
            if (ContentType.TEXT_PLAIN.equals(contentType)) {
                text.append(new EncodedStringValue(part.getCharset(), part.getData()).getString());
            } else if (!ContentType.APP_SMIL.equals(contentType)) {
                media.add(new ImageData(contentType, MediaScratchFileProvider.writeToScratch(
                        part.getData(),
                        MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType))));
            }
        }
        final EncodedStringValue from = message.getFrom();
        ReceiveSmsMessageAction.start(from == null ? null : from.getString(), text.toString(),
                media, message.getDate() * 1000, subId);
    }
}
