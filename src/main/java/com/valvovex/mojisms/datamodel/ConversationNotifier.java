package com.valvovex.mojisms.datamodel;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;
import android.text.TextUtils;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.Conversation;
import com.valvovex.mojisms.push.data.msg.PMData;
import com.valvovex.mojisms.push.data.msg.PMPartData;
import com.valvovex.mojisms.push.data.msg.PicTitleDescData;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.main.SplashActivity;
import com.valvovex.mojisms.ui.quickreply.QuickReplyActivity;
import com.valvovex.mojisms.util.PrefStore;

/**
 * Status bar notifications for received messages: one per conversation with unread messages,
 * and one per push message.
 */
public class ConversationNotifier {
    private static final String CONVERSATION_TAG = "conversation";
    private static final String PUSH_TAG = "push";
    private static final String SMS_STORAGE_TAG = "sms_storage";

    private ConversationNotifier() {
    }

    /**
     * Shows (or updates) the notification of a conversation's unread messages. Nothing is shown
     * while the conversation is on screen, when its notifications are off, or when it has no
     * unread message.
     *
     * @param silent      true to update without sound or vibration
     * @param messageType the type of the message that arrived (CardResult.TYPE_*)
     */
    public static void notifyConversation(final boolean silent, final String conversationId,
                                          final int messageType) {
        final DataManager dataManager = DataManager.getInstance();
        if (dataManager.isConversationActive(conversationId)) {
            return;
        }
        final Conversation conversation = Conversation.get(dataManager.getDatabase(), conversationId);
        if (conversation == null || !conversation.isNotificationEnabled()
                || conversation.unreadCount == 0) {
            return;
        }
        final Context context = AppComponents.getInstance().getContext();
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(conversation.getName())
                .setContentText(conversation.getSnippetText())
                .setNumber(conversation.unreadCount)
                .setWhen(conversation.getDate())
                .setAutoCancel(true)
                .setContentIntent(Navigator.getInstance().getConversationPendingIntent(context,
                        conversationId, null))
                .addAction(new NotificationCompat.Action.Builder(
                        android.R.drawable.ic_menu_send, context.getString(R.string.notification_reply),
                        Navigator.getInstance().getReplyPendingIntent(context, conversationId,
                                conversation.getSelectedId(), conversation.getParticipantCount() > 1,
                                conversationId.hashCode()))
                        .addRemoteInput(new RemoteInput.Builder(Intent.EXTRA_TEXT)
                                .setLabel(context.getString(R.string.notification_reply)).build())
                        .build())
                .setLights(PrefStore.getDefault().getInt("pref_key_theme_led",
                        context.getResources().getColor(R.color.ed)), 1000, 1000);
        if (!silent) {
            if (!TextUtils.isEmpty(conversation.getSoundUri())) {
                builder.setSound(Uri.parse(conversation.getSoundUri()));
            } else {
                builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
            }
            if (conversation.isVibrate()) {
                builder.setVibrate(new long[]{0, 300});
            }
        }
        getNotificationManager(context).notify(CONVERSATION_TAG, conversationId.hashCode(),
                builder.build());
        // An SMS also opens the quick reply popup when switched on in its settings; an open popup
        // reloads by itself.
        if (messageType == CardResult.TYPE_SMS && !QuickReplyActivity.isRunning()
                && PrefStore.getDefault().getBoolean("pref_key_quickreply_popup", true)) {
            Navigator.getInstance().openQuickReply(context);
        }
    }

    /**
     * Removes a conversation's notification, e.g. once its messages are read.
     */
    public static void cancelConversation(final String conversationId) {
        final Context context = AppComponents.getInstance().getContext();
        getNotificationManager(context).cancel(CONVERSATION_TAG, conversationId.hashCode());
    }

    /**
     * Shows a push message: the title and description of its first picture part, else its
     * sender's number. Nothing is shown for a push whose sQR is false.
     */
    public static void notifyPushMessage(final PMData pmData) {
        if (!pmData.sQR) {
            return;
        }
        String title = pmData.fNum;
        String text = null;
        if (pmData.ps != null) {
            for (final PMPartData part : pmData.ps) {
                if (part instanceof PicTitleDescData) {
                    title = ((PicTitleDescData) part).t;
                    text = ((PicTitleDescData) part).d;
                    break;
                }
            }
        }
        final Context context = AppComponents.getInstance().getContext();
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                // The launcher replays the pending push (BugleApplication.pendingPayload) on open.
                .setContentIntent(PendingIntent.getActivity(context, 0,
                        new Intent(context, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
        getNotificationManager(context).notify(PUSH_TAG,
                pmData.fId == null ? 0 : pmData.fId.hashCode(), builder.build());
    }

    /**
     * Tells that the phone's message storage is full or low; a tap opens the storage warning.
     */
    public static void notifySmsStorageLow() {
        final Context context = AppComponents.getInstance().getContext();
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle(context.getString(R.string.sms_storage_low_title))
                .setContentText(context.getString(R.string.sms_storage_low_message))
                .setAutoCancel(true)
                .setContentIntent(Navigator.getInstance()
                        .getSmsStorageWarningPendingIntent(context));
        getNotificationManager(context).notify(SMS_STORAGE_TAG, 0, builder.build());
    }

    private static NotificationManager getNotificationManager(final Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
