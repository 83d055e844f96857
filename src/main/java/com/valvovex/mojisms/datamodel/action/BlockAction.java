package com.valvovex.mojisms.datamodel.action;

import android.content.ContentValues;
import android.os.Parcel;

import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;

import timber.log.Timber;

/**
 * Blocks or unblocks a destination. Messages from a blocked destination are still stored, but its
 * conversations are archived and raise no notification.
 */
public class BlockAction extends Action {

    public interface BlockCallback {
        /**
         * @param block     what was asked: true to block, false to unblock
         * @param succeeded whether the change was stored
         */
        default void onBlockResult(BlockAction action, boolean block, boolean succeeded,
                                   String destination) {
            onResult(action, block, succeeded, destination);
        }

        /**
         * The same result, for callbacks that take it under this name.
         */
        default void onResult(BlockAction action, boolean block, boolean succeeded,
                              String destination) {
        }
    }

    private BlockAction() {
        super(null);
    }

    /**
     * @param conversationId the conversation to archive or unarchive with it; may be null
     * @param callback       told the outcome on the main thread; may be null
     */
    public static void setBlocked(final String destination, final boolean block,
                                  final String conversationId, final BlockCallback callback) {
        final BlockAction action = new BlockAction();
        new BaseAction() {
            @Override
            protected Object doWork() {
                boolean succeeded;
                final DataModel db = DataManager.getInstance().getDatabase();
                db.beginTransaction();
                try {
                    final ContentValues participant = new ContentValues();
                    participant.put("blocked", block ? 1 : 0);
                    // Callers pass the destination as they hold it (e.g. "+1 555-222-3333");
                    // rows are matched by its normalized form.
                    db.update("participants", participant, "normalized_destination=? AND sub_id=-2",
                            new String[]{Participant.fromDestination(destination)
                                    .getNormalizedDestination()});
                    if (conversationId != null) {
                        final ContentValues conversation = new ContentValues();
                        conversation.put("archive_status", block ? 1 : 0);
                        db.update("conversations", conversation, "_id=?",
                                new String[]{conversationId});
                    }
                    db.setTransactionSuccessful();
                    succeeded = true;
                } catch (RuntimeException e) {
                    Timber.e(e, "blocking %s failed", destination);
                    succeeded = false;
                } finally {
                    db.endTransaction();
                }
                MessagingContentProvider.notifyConversationListChanged();
                if (callback != null) {
                    final boolean result = succeeded;
                    action.report(() -> callback.onBlockResult(action, block, result, destination));
                }
                return succeeded;
            }

            @Override
            public void writeToParcel(final Parcel dest, final int flags) {
                writeActionToParcel(dest, flags);
            }
        }.startAction();
    }
}
