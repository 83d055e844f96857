/*
 * A StatefulView that also supplies its View and can build one under a parent.
 */
package com.valvovex.mojisms.ui;

import android.view.View;
import android.view.ViewGroup;

public interface ViewProvider extends StatefulView {
    View getView();

    View createView(ViewGroup parent);
}
