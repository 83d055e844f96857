/*
 * One shared error handler for the participant fetch. It logs the failure through Timber and does
 * nothing else.
 */
package com.valvovex.mojisms.ui.conversationsettings;

final class ErrorConsumer implements rx.functions.Action1 {
	/**
	 * The handler keeps no state, so one instance serves every subscription.
	 */
	private static final ErrorConsumer instance = new ErrorConsumer();

	private ErrorConsumer() {
	}

	public static rx.functions.Action1 getInstance() {
		return instance;
	}

	@Override
	public void call(Object err) {
		timber.log.Timber.e((Throwable) err, "get participant data failed");
	}
}
