package com.valvovex.mojisms.datamodel.action;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.Participant;

/**
 * Tells the running app about data changes it shows outside the conversation screens.
 */
public class Notifier {
    /**
     * Broadcast to the quick reply screen: a message arrived.
     */
    static final String ACTION_UPDATE_QUICK_REPLY = "com.valvovex.mojisms.update_quick_reply";

    private Notifier() {
    }

    /**
     * A block callback that refreshes the conversation list once a block change is stored.
     */
    public static BlockAction.BlockCallback from(final Context context) {
        return new BlockAction.BlockCallback() {
            @Override
            public void onBlockResult(final BlockAction action, final boolean block,
                                      final boolean succeeded, final String destination) {
                if (succeeded) {
                    MessagingContentProvider.notifyConversationListChanged();
                }
            }
        };
    }

    /**
     * Refreshes an open quick reply screen with the received message.
     */
    public static void onMessageReceived(final String conversationId, final Participant sender,
                                         final CardResult message) {
        final Context context = AppComponents.getInstance().getContext();
        final Intent intent = new Intent(ACTION_UPDATE_QUICK_REPLY);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Shows a short toast, from any thread.
     */
    public static void showToast(final int messageResId) {
        final Context context = AppComponents.getInstance().getContext();
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show());
    }
}
