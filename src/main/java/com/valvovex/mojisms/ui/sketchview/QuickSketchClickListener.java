/*
 * Click listener for one pattern row: it captures the adapter, the row position and its view
 * holder when created, and on click passes all three plus the clicked view to onPatternClick. The
 * position is fixed at creation, so it is the row's index at the time the listener was built.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.view.View;

final class QuickSketchClickListener implements View.OnClickListener {

    private final QuickSketchActivity.PatternAdapter adapter;

    private final int position;

    private final QuickSketchActivity.PatternViewHolder holder;

    private QuickSketchClickListener(QuickSketchActivity.PatternAdapter adapter, int position,
                              QuickSketchActivity.PatternViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public static View.OnClickListener create(QuickSketchActivity.PatternAdapter adapter,
                                        int position, QuickSketchActivity.PatternViewHolder holder) {
        return new QuickSketchClickListener(adapter, position, holder);
    }

    @Override
    public void onClick(View view) {
        adapter.onPatternClick(position, holder, view);
    }
}
