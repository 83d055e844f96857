/*
 * Rx callback that hands each emitted Cursor to onCursorLoaded of the EventListActivity given to
 * create; it holds that activity for its whole lifetime.
 */
package com.valvovex.mojisms.ui.event;

import android.database.Cursor;

import rx.functions.Action1;

final class LoadCursorAction implements Action1<Cursor> {
    private final EventListActivity activity;

    private LoadCursorAction(EventListActivity activity) {
        this.activity = activity;
    }

    public static Action1<Cursor> create(EventListActivity activity) {
        return new LoadCursorAction(activity);

    }

    @Override
    public void call(Cursor cursor) {
        activity.onCursorLoaded(cursor);
    }
}
