package com.valvovex.mojisms.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stateless, so one shared instance forwards every item click to the dialog's static handler.
 */
final class ColorPickerItemClickListener implements AdapterView.OnItemClickListener {

    private static final ColorPickerItemClickListener instance = new ColorPickerItemClickListener();

    private ColorPickerItemClickListener() {
    }

    public static AdapterView.OnItemClickListener getInstance() {
        return instance;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ColorPickerDialog.onColorItemClick(parent, view, position, id);
    }
}
