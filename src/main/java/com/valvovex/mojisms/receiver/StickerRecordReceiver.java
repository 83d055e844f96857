/*
 * Schedules a once-a-day wake-up alarm at a random time of the following day and, when that
 * broadcast arrives, reports sticker records through EmojiSpanProcessor. scheduleRecordAlarm keeps
 * the time it last scheduled in preferences, so repeated calls on the same day return without
 * setting another alarm.
 */
package com.valvovex.mojisms.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvovex.mojisms.ui.emoji.EmojiSpanProcessor;
import com.valvovex.mojisms.util.BufferSizes;
import com.valvovex.mojisms.util.PrefStore;

import timber.log.Timber;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class StickerRecordReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Timber.d("StickerRecordReceiver onReceive");
		EmojiSpanProcessor.reportStickerRecords();
	}

	public static void scheduleRecordAlarm(Context context) {
		Timber.d("SendRecord");
		final PrefStore prefs = PrefStore.getDefault();
		long lastAlarmTimestamp = prefs.getLong("sticker_record_alarm_timestamp",0);
		final Date lastScheduledDate = new Date(lastAlarmTimestamp);
		final Date now = new Date();
		if (lastScheduledDate.getDate() == now.getDate()) {
			// 每天同步一次就行
			return;
		}


		Random random = new Random();
		Calendar alarmCal = Calendar.getInstance();

		long currentTime = System.currentTimeMillis();
		alarmCal.setTimeInMillis(currentTime);
		// The timestamp is saved before the alarm is set, so any further call today returns early
		// at the day check above.
		prefs.putLong("sticker_record_alarm_timestamp", currentTime);
		alarmCal.add(Calendar.HOUR,24); // 24小时 1次

		// Keeps the date from 24 hours ahead but replaces hour, minute and second with random
		// values, so a call at 09:00 might yield 14:07:33 the next day.
		alarmCal.set(alarmCal.get(Calendar.YEAR),
			alarmCal.get(Calendar.MONTH),
			alarmCal.get(Calendar.DAY_OF_MONTH),
			random.nextInt(24),
			random.nextInt(60),
			random.nextInt(60));

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
			2000,
			new Intent("com.valvovex.mojisms.receiver.StickerRecordReceiver"),
			BufferSizes.getBufferSize());

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// set schedules a single alarm, and RTC_WAKEUP wakes the device for it; a later alarm
		// needs another call to scheduleRecordAlarm.
		alarmManager.set(AlarmManager.RTC_WAKEUP, alarmCal.getTimeInMillis(), pendingIntent);
	}
}
