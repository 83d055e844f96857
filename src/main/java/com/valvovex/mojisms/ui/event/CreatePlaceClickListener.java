/*
 * Click listener for the confirm button of the manual place dialog. It passes the dialog's
 * EditText and the clicked view to CreateEventActivity.onPlaceNameConfirmed, which ignores empty
 * text.
 */
package com.valvovex.mojisms.ui.event;

import android.view.View;
import android.widget.EditText;

/**
 * Confirms the place name typed into the dialog.
 */
final class CreatePlaceClickListener implements View.OnClickListener {
    private final CreateEventActivity activity;
    private final EditText placeInput;

    private CreatePlaceClickListener(CreateEventActivity activity, EditText placeInput) {
        this.activity = activity;
        this.placeInput = placeInput;
    }

    public static View.OnClickListener create(CreateEventActivity activity, EditText placeInput) {
        return new CreatePlaceClickListener(activity, placeInput);
    }

    @Override
    public void onClick(View v) {
        activity.onPlaceNameConfirmed(placeInput, v);
    }
}
