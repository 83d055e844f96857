/*
 * Forwards clicks on one view to ClassZeroActivity.onFirstButtonClick, passing the clicked view
 * through; the private constructor leaves create as the only way to get an instance.
 */
package com.valvovex.mojisms.ui;

import android.view.View;

final class ClassZeroFirstClickListener implements View.OnClickListener {

    private final ClassZeroActivity activity;

    private ClassZeroFirstClickListener(ClassZeroActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ClassZeroActivity activity) {
        return new ClassZeroFirstClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onFirstButtonClick(view);
    }
}
