/*
 * Subclasses the hellodaemon AbsWorkService with empty bodies: both Boolean queries return null,
 * the start, stop and killed hooks do nothing, and onBind returns no binder.
 */
package com.valvovex.mojisms.service;

import android.content.Intent;
import android.os.IBinder;

import com.xdandroid.hellodaemon.AbsWorkService;

public class AbsWorkServiceImpl  extends AbsWorkService {
	@Override
	public Boolean shouldStopService(Intent intent, int flags, int startId) { return null; }

	@Override
	public Boolean isWorkRunning(Intent intent, int flags, int startId) { return null; }

	@Override
	public void stopWork(Intent intent, int flags, int startId) { }

	@Override
	public void startWork(Intent intent, int flags, int startId) { }

	@Override
	public IBinder onBind(Intent intent, Void v) {
		return null;
	}

	@Override
	public void onServiceKilled(Intent intent) { }
}
