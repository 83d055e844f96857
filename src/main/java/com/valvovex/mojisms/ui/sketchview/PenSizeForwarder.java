/*
 * Adapts a PenPickerListener to PenPicker's PenSelectionListener, forwarding each selected pen id
 * unchanged; it holds no other state and does no checks on the id.
 */
package com.valvovex.mojisms.ui.sketchview;

final class PenSizeForwarder implements PenPicker.PenSelectionListener {

    private final PenPicker.PenPickerListener listener;

    private PenSizeForwarder(PenPicker.PenPickerListener listener) {
        this.listener = listener;
    }

    public static PenPicker.PenSelectionListener create(PenPicker.PenPickerListener listener) {
        return new PenSizeForwarder(listener);
    }

    @Override
    public void onPenSelected(int penId) {
        listener.onPenSelected(penId);
    }
}
