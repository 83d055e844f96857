/*
 * Pairs saving a view's state into a Parcelable with restoring it from one.
 */
package com.valvovex.mojisms.ui;

import android.os.Parcelable;

public interface StatefulView {
    Parcelable saveState();

    void restoreState(Parcelable parcelable);
}
