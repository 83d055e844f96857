/*
 * Rx subscriber action that casts the mapped value to Boolean and passes it to
 * CreateEventActivity.showCreateResult; in the create chain it runs after observeOn, on the main
 * thread.
 */
package com.valvovex.mojisms.ui.event;

final class ResultCallback implements rx.functions.Action1 {
    private final CreateEventActivity activity;

    private ResultCallback(CreateEventActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(CreateEventActivity activity) {
        return new ResultCallback(activity);
    }

    @Override
    public void call(Object o) {
        activity.showCreateResult((Boolean) o);
    }
}
