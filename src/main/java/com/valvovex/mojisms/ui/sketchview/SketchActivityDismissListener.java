/*
 * PopupWindow dismiss callback that calls the activity's commitTextInput, so the text-commit step
 * runs however the popup is dismissed.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.widget.PopupWindow;

final class SketchActivityDismissListener implements PopupWindow.OnDismissListener {
    private final SketchActivity activity;

    private SketchActivityDismissListener(SketchActivity activity) {
        this.activity = activity;
    }

    public static PopupWindow.OnDismissListener create(SketchActivity activity) {
        return new SketchActivityDismissListener(activity);
    }

    @Override
    public void onDismiss() {
        this.activity.commitTextInput();
    }
}
