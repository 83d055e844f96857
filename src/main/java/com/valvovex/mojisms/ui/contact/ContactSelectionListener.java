package com.valvovex.mojisms.ui.contact;

/**
 * Implementers get only bare onStart and onStop calls, with no data attached.
 */
public interface ContactSelectionListener {
    void onStart();

    void onStop();
}
