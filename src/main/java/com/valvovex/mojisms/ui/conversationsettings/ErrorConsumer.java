package com.valvovex.mojisms.ui.conversationsettings;

/**
 * Handles participant load failures. It holds no state, so one shared instance serves every
 * fragment.
 */
final class ErrorConsumer implements g.c.b_2 {
	private static final ErrorConsumer instance = new ErrorConsumer();

	private ErrorConsumer() {
	}

	public static g.c.b_2 getInstance() {
		return instance;
	}

	@Override
	public void call(Object err) {
		h.a.a_2.c((Throwable) err, "get participant data failed");
	}
}
