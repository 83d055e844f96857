package com.valvovex.mojisms.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.valvovex.mojisms.datamodel.ConversationNotifier;
import com.valvovex.mojisms.datamodel.action.ReceiveSmsMessageAction;
import com.valvovex.mojisms.ui.Navigator;

/**
 * Takes SMS from Android into the data layer. As the default SMS app the app gets them through
 * SMS_DELIVER (declared in the manifest); otherwise through SMS_RECEIVED, for which
 * {@link #register} registers this receiver while the app runs. Class 0 (flash) messages open
 * the class-0 screen instead; a full SIM or low device storage is notified.
 */
public class SmsReceiver extends BroadcastReceiver {
    private static SmsReceiver registered;

    /**
     * Listens for SMS_RECEIVED for the life of the process; a second call does nothing.
     */
    public static synchronized void register(final Context context) {
        if (registered == null) {
            registered = new SmsReceiver();
            final IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            filter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
            context.getApplicationContext().registerReceiver(registered, filter);
        }
    }

    /**
     * The messages an SMS broadcast carries; null when it carries none.
     */
    public static SmsMessage[] getMessagesFromIntent(final Intent intent) {
        final SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        return messages == null || messages.length == 0 ? null : messages;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if (Telephony.Sms.Intents.SIM_FULL_ACTION.equals(action)
                || Intent.ACTION_DEVICE_STORAGE_LOW.equals(action)) {
            ConversationNotifier.notifySmsStorageLow();
            return;
        }
        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(action) && isDefaultSmsApp(context)) {
            // The default SMS app stores the message when SMS_DELIVER arrives.
            return;
        }
        if (!Telephony.Sms.Intents.SMS_DELIVER_ACTION.equals(action)
                && !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(action)) {
            return;
        }
        final SmsMessage[] messages = getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        // The parts of a long message arrive together; their bodies join in order.
        final StringBuilder body = new StringBuilder();
        for (final SmsMessage message : messages) {
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }
        final SmsMessage first = messages[0];
        if (first.getMessageClass() == SmsMessage.MessageClass.CLASS_0) {
            // A flash message is shown at once, not stored; its screen's Save stores it.
            final ContentValues values = new ContentValues();
            values.put(Telephony.Sms.ADDRESS, first.getDisplayOriginatingAddress());
            values.put(Telephony.Sms.BODY, body.toString());
            values.put(Telephony.Sms.DATE_SENT, first.getTimestampMillis());
            values.put(Telephony.Sms.SUBSCRIPTION_ID, intent.getIntExtra("subscription", -1));
            Navigator.getInstance().openMessageEditor(context, values);
            return;
        }
        ReceiveSmsMessageAction.start(first.getDisplayOriginatingAddress(), body.toString(),
                first.getTimestampMillis(), intent.getIntExtra("subscription", -1));
    }

    private static boolean isDefaultSmsApp(final Context context) {
        return TextUtils.equals(Telephony.Sms.getDefaultSmsPackage(context),
                context.getPackageName());
    }
}
