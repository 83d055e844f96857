package com.valvovex.mojisms.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.util.DelimitedStringSet;
import com.valvovex.mojisms.util.TaskRunner;

/**
 * Told when the user clears the message notifications ("reset_notifications"): the messages they
 * showed count as seen, so they are not notified again. The "conversation_id_set" extra names
 * the conversations; without it every message is marked seen.
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (!"com.valvovex.mojisms.reset_notifications".equals(intent.getAction())) {
            return;
        }
        final String conversationIds = intent.getStringExtra("conversation_id_set");
        final PendingResult pendingResult = goAsync();
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (conversationIds == null) {
                        markAsSeen(null);
                    } else {
                        for (final String conversationId
                                : DelimitedStringSet.fromDelimited(conversationIds)) {
                            markAsSeen(conversationId);
                        }
                    }
                } finally {
                    pendingResult.finish();
                }
            }
        });
    }

    /**
     * Marks the unseen messages of the conversation, or of all when null, as seen.
     */
    static void markAsSeen(final String conversationId) {
        final DataModel db = DataManager.getInstance().getDatabase();
        final ContentValues values = new ContentValues();
        values.put("seen", 1);
        if (conversationId == null) {
            db.update("messages", values, "seen=0", null);
        } else {
            db.update("messages", values, "seen=0 AND conversation_id=?",
                    new String[]{conversationId});
        }
    }
}
