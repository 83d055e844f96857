/*
 * Connects a ColorPickerBar to QuickSketchActivity: each picked color int is passed unchanged to
 * the activity's setBackgroundColor method.
 */
package com.valvovex.mojisms.ui.sketchview;

final class QuickSketchColorListener implements ColorPickerBar.ColorBarListener {

    private final QuickSketchActivity activity;

    private QuickSketchColorListener(QuickSketchActivity activity) {
        this.activity = activity;
    }

    public static ColorPickerBar.ColorBarListener create(QuickSketchActivity activity) {
        return new QuickSketchColorListener(activity);
    }

    @Override
    public void onColorPicked(int color) {
        activity.setBackgroundColor(color);
    }
}
