package com.valvovex.mojisms.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stateless, so one shared instance serves every item click; as in the dialog, clicks do nothing.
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
        // Item clicks do nothing; the selection follows the scroll position.
    }
}
