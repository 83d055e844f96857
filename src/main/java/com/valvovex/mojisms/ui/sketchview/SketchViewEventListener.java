/*
 * Bridges SketchView's text-window requests to the activity. When the sketch view asks for a text
 * window, the clicked view and the selected TextItem are forwarded unchanged to showTextWindowAt.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.view.View;

import com.yinghe.whiteboardlib.model.TextItem;
import com.yinghe.whiteboardlib.view.SketchView;

final class SketchViewEventListener implements SketchView.TextWindowListener {
    private final SketchActivity activity;

    private SketchViewEventListener(SketchActivity activity) {
        this.activity = activity;
    }

    public static SketchView.TextWindowListener create(SketchActivity activity) {
        return new SketchViewEventListener(activity);
    }

    @Override
    public void onShowTextWindow(View clicked, TextItem selected) {
        this.activity.showTextWindowAt(clicked, selected);
    }
}
