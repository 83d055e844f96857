/*
 * Ties a fixed list position to a ThemeDetailsActivity. Each emitted item is cast to ThemeRecord
 * and passed to onThemeRecordLoaded together with that position, so one instance serves one
 * position. Any other type fails the cast.
 */
package com.valvovex.mojisms.ui.main.explore.theme;

import com.valvovex.mojisms.datamodel.data.ThemeRecord;
import rx.functions.Action1;

final class ThemeItemAction implements Action1 {

    private final ThemeDetailsActivity activity;
    private final int position;

    private ThemeItemAction(ThemeDetailsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static Action1 create(ThemeDetailsActivity activity, int position) {
        return new ThemeItemAction(activity, position);
    }

    @Override
    public void call(Object o) {
        activity.onThemeRecordLoaded(position, (ThemeRecord)o);
    }
}
