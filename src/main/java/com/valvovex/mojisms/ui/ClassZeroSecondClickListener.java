/*
 * Forwards clicks on one view to ClassZeroActivity.onSecondButtonClick with the clicked view; the
 * private constructor leaves create as the only way to obtain an instance.
 */
package com.valvovex.mojisms.ui;

import android.view.View;

final class ClassZeroSecondClickListener implements View.OnClickListener {

    private final ClassZeroActivity activity;

    private ClassZeroSecondClickListener(ClassZeroActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ClassZeroActivity activity) {
        return new ClassZeroSecondClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSecondButtonClick(view);
    }

}
