package com.valvovex.mojisms.ui.sketchview;

/**
 * Holds no state, so one shared instance serves every subscriber; the value must be a Throwable.
 */
final class PickerErrorAction implements rx.functions.Action1 {
    private static final PickerErrorAction instance = new PickerErrorAction();

    private PickerErrorAction() {}

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        // Logs the error as the picker's own resource-loading error handler does.
        timber.log.Timber.d((Throwable) o, "init image resource exception");
    }
}
