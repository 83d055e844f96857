/*
 * PopupWindow dismiss callback bound to one TextItem: when the popup closes, applyTextInput
 * receives the item captured at creation. Each popup therefore needs its own listener instance so
 * the input is applied to the right item.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.widget.PopupWindow;

import com.yinghe.whiteboardlib.model.TextItem;

final class SketchItemDismissListener implements PopupWindow.OnDismissListener {
    private final SketchActivity activity;
    private final TextItem pendingItem;

    private SketchItemDismissListener(SketchActivity activity, TextItem pendingItem) {
        this.activity = activity;
        this.pendingItem = pendingItem;
    }

    public static PopupWindow.OnDismissListener create(SketchActivity activity, TextItem pendingItem) {
        return new SketchItemDismissListener(activity, pendingItem);
    }

    @Override
    public void onDismiss() {
        this.activity.applyTextInput(this.pendingItem);
    }
}
