package com.valvovex.mojisms.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.support.v7.mms.MmsManager;

import com.google.android.mms.pdu_alt.GenericPdu;
import com.google.android.mms.pdu_alt.NotificationInd;
import com.google.android.mms.pdu_alt.PduParser;
import com.valvovex.mojisms.datamodel.MediaScratchFileProvider;

/**
 * Takes the notification of an incoming MMS (WAP_PUSH_DELIVER, which Android sends the default
 * SMS app) and has the phone download the message into a scratch file through MmsManager;
 * {@link MmsResultReceiver} stores it when the download broadcast comes in.
 */
public class MmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (!Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION.equals(intent.getAction())) {
            return;
        }
        final byte[] data = intent.getByteArrayExtra("data");
        final GenericPdu pdu = data == null ? null : new PduParser(data).parse();
        if (!(pdu instanceof NotificationInd)) {
            return;
        }
        final int subId = intent.getIntExtra("subscription", -1);
        final Uri contentUri = MediaScratchFileProvider.buildMediaScratchSpaceUri("pdu");
        MmsManager.downloadMultimediaMessage(subId, context,
                new String(((NotificationInd) pdu).getContentLocation()), contentUri,
                MmsResultReceiver.getDownloadedIntent(context, contentUri, subId));
    }
}
