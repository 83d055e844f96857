package com.valvovex.mojisms.service;

import android.content.Intent;
import android.os.IBinder;

import com.xdandroid.hellodaemon.AbsWorkService;

/**
 * Every override is empty: the Boolean methods and the IBinder method return null, the void
 * methods do nothing.
 */
public class AbsWorkServiceImpl  extends AbsWorkService {
	@Override
	public Boolean a(Intent intent, int flags, int startId) { return null; }

	@Override
	public Boolean d(Intent intent, int flags, int startId) { return null; }

	@Override
	public void c(Intent intent, int flags, int startId) { }

	@Override
	public void b(Intent intent, int flags, int startId) { }

	@Override
	public IBinder a(Intent intent, Void v) {
		return null;
	}

	@Override
	public void a(Intent intent) { }
}
