package com.valvovex.mojisms.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.valvovex.mojisms.backend.mojisms.MojismsClient;
import com.valvovex.mojisms.backend.mojisms.model.MessageForAnalytics;
import com.valvovex.mojisms.backend.mojisms.model.UploadMessageRequest;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.huanxin.HuanxinManager;
import com.valvovex.mojisms.util.PrefStore;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Uploads the messages received or sent since the last upload, a batch at a time, to the
 * server's /upload/messages (MojismsClient.uploadMessage), then schedules the next upload a day
 * later. Each message goes up with its sender and recipient number, time, content type and text,
 * and whether it came through the app's own (IM) channel.
 */
public class MessageUploaderReceiver extends BroadcastReceiver {
    private static final String PREF_LAST_UPLOADED = "message_upload_last_timestamp";
    private static final String PREF_NEXT_UPLOAD = "message_upload_alarm_timestamp";
    private static final int BATCH_SIZE = 200;
    private static final int UPLOAD_INTERVAL_HOURS = 24;
    private static final long HOUR_MILLIS = 60L * 60L * 1000L;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Timber.d("MessageUploaderReceiver onReceive");
        // Made here, on the main thread, so the client's callbacks have a looper.
        final MojismsClient client = MojismsClient.getInstance();
        final Context appContext = context.getApplicationContext();
        final PendingResult pendingResult = goAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadMessages(client);
                } catch (Exception e) {
                    Timber.e(e, "upload messages failed");
                } finally {
                    PrefStore.getDefault().remove(PREF_NEXT_UPLOAD);
                    scheduleNextUpload(appContext, UPLOAD_INTERVAL_HOURS);
                    pendingResult.finish();
                }
            }
        }).start();
    }

    /**
     * Uploads batches until no message newer than the last uploaded one is left. The time of the
     * newest uploaded message is kept after each batch, so a failed batch is retried next time.
     */
    static void uploadMessages(final MojismsClient client) {
        final PrefStore prefs = PrefStore.getDefault();
        final String deviceId = HuanxinManager.getImUser().deviceId;
        while (true) {
            final long since = prefs.getLong(PREF_LAST_UPLOADED, 0);
            final List<MessageForAnalytics> messages = new ArrayList<>();
            long newest = since;
            final Cursor cursor = DataManager.getInstance().getDatabase().rawQuery(
                    "SELECT messages.received_timestamp, messages.message_status,"
                    + " messages.message_protocol, parts.content_type, parts.text,"
                    + " participants.normalized_destination,"
                    + " conversations.participant_normalized_destination"
                    + " FROM messages JOIN parts ON parts.message_id = messages._id"
                    + " LEFT JOIN participants ON participants._id = messages.sender_id"
                    + " LEFT JOIN conversations ON conversations._id = messages.conversation_id"
                    + " WHERE messages.received_timestamp > ?"
                    + " ORDER BY messages.received_timestamp ASC LIMIT ?",
                    new String[]{String.valueOf(since), String.valueOf(BATCH_SIZE)});
            try {
                while (cursor.moveToNext()) {
                    final long time = cursor.getLong(0);
                    // Status 100 and above is incoming: the sender wrote to us; below, we wrote to
                    // the conversation's participant.
                    final boolean incoming = cursor.getInt(1) >= 100;
                    final String sender = cursor.getString(5);
                    final String recipient = cursor.getString(6);
                    messages.add(new MessageForAnalytics(
                            incoming ? sender : null,
                            incoming ? null : recipient,
                            time,
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getInt(2) == 3));
                    newest = Math.max(newest, time);
                }
            } finally {
                cursor.close();
            }
            if (messages.isEmpty()) {
                return;
            }
            client.uploadMessage(new UploadMessageRequest(deviceId, messages));
            prefs.putLong(PREF_LAST_UPLOADED, newest);
            if (messages.size() < BATCH_SIZE) {
                return;
            }
        }
    }

    /**
     * Sets the upload alarm the given number of hours from now, unless one is already set for
     * the future.
     */
    public static void scheduleNextUpload(final Context context, final int hours) {
        final PrefStore prefs = PrefStore.getDefault();
        final long now = System.currentTimeMillis();
        if (prefs.getLong(PREF_NEXT_UPLOAD, 0) > now) {
            return;
        }
        final long triggerAt = now + hours * HOUR_MILLIS;
        prefs.putLong(PREF_NEXT_UPLOAD, triggerAt);
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, MessageUploaderReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        final AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
    }
}
