/*
 * A shared, stateless RxJava error action that logs the incoming Throwable through Timber with a
 * fixed setThemeAsDayMode failure message.
 */
package com.valvovex.mojisms.ui.appsettings;

final class SettingsErrorAction implements rx.functions.Action1 {

	private static final SettingsErrorAction INSTANCE = new SettingsErrorAction();

	private SettingsErrorAction() {
	}

	public static rx.functions.Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object o) {
		timber.log.Timber.e((Throwable) o, "setThemeAsDayMode failed");
	}
}
