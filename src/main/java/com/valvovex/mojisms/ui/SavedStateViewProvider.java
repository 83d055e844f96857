/*
 * Keeps a lazily built view and that view's Parcelable state, so a page can be torn down and
 * rebuilt without losing the state. createView builds the view once and restores any saved state
 * into it. getView saves the state, hands the view over and forgets it, so the next createView
 * builds a fresh view and restores the state. Only views implementing StatefulView take part in
 * saving.
 */
package com.valvovex.mojisms.ui;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class SavedStateViewProvider implements ViewProvider {

    @SuppressWarnings({"WeakerAccess", "CanBeFinal"})
    protected View     view;
    @SuppressWarnings({"WeakerAccess", "CanBeFinal"})
    protected Parcelable savedState;

    @Override
    public Parcelable saveState() {
        saveViewState();
        return savedState;
    }

    @Override
    public void restoreState(Parcelable savedState) {
        // A null state is ignored, keeping whatever was saved before.
        if (savedState != null) {
            this.savedState = savedState;
            restoreViewState();
        }
    }

    @Override
    public View getView() {
        saveViewState();
        View result = view;
        view = null;
        return result;
    }

    @Override
    public View createView(ViewGroup container) {
        if (view == null) {
            view = onCreateView(container);
            restoreViewState();
        }

        return view;
    }

    @SuppressWarnings("WeakerAccess")
    protected abstract View onCreateView(ViewGroup container);

    private void saveViewState() {
        if (view != null && view instanceof StatefulView) {
            StatefulView statefulView = (StatefulView) view;
            savedState = statefulView.saveState();
        }
    }

    private void restoreViewState() {
        if (view != null && view instanceof StatefulView && savedState != null) {
            StatefulView statefulView = (StatefulView) view;
            statefulView.restoreState(savedState);
        }
    }
}
