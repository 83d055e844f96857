/*
 * Adapts an RxJava error callback so that each Throwable it receives is passed, with the
 * preferences captured at creation, to OnlineStatusReporter.handleApiError.
 */
package com.valvovex.mojisms.receiver;

import com.valvovex.mojisms.util.PrefStore;

import rx.functions.Action1;

final class ApiErrorCallback implements Action1<Throwable> {
	private final PrefStore prefs;

	public static Action1<Throwable> create(PrefStore prefs) {
		return new ApiErrorCallback(prefs);
	}

	private ApiErrorCallback(PrefStore prefs) {
		this.prefs = prefs;
	}

	@Override
	public void call(Throwable error) {
		OnlineStatusReporter.handleApiError(prefs, error);
	}
}
