package com.valvovex.mojisms.ui.mediapicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the {@link MediaPicker} (gallery, emoji and stickers, GIFs, more options). The
 * picker creates the page's view when the page is first selected and tells it when it is
 * selected, shown or hidden, opened, paused or resumed, and of permission results.
 */
public abstract class BaseMediaChooser {
    /**
     * The picker this page belongs to (both names are in use).
     */
    protected final MediaPicker mediaPicker;
    protected final MediaPicker picker;
    private View view;
    private boolean selected;

    public BaseMediaChooser(final MediaPicker mediaPicker) {
        this.mediaPicker = mediaPicker;
        this.picker = mediaPicker;
    }

    protected Context getContext() {
        return mediaPicker.getActivity();
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(getContext());
    }

    protected abstract View createView(ViewGroup container);

    /**
     * The page's view, created on first use.
     */
    public View getView(final ViewGroup container) {
        if (view == null) {
            view = createView(container);
        }
        return view;
    }

    /**
     * Drops the page's view.
     *
     * @return the view dropped, null when there was none
     */
    public View destroyView() {
        final View destroyed = view;
        view = null;
        return destroyed;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
        if (selected) {
            onSelected();
        }
        onVisibilityChanged(selected);
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The user picked this page.
     */
    public void onSelected() {
    }

    protected void onVisibilityChanged(final boolean visible) {
    }

    public void onOpenedChanged(final boolean opened) {
    }

    public void onFullScreenChanged(final boolean fullScreen) {
    }

    public int getOrder() {
        return 0;
    }

    public int getTitleRes() {
        return 0;
    }

    public boolean isEnabledByDefault() {
        return true;
    }

    public boolean supportsFullScreen() {
        return true;
    }

    public boolean allowsMultiple() {
        return true;
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    public boolean canSwipeDown() {
        return false;
    }

    public boolean isHandlingTouch() {
        return false;
    }

    public void stopTouchHandling() {
    }

    public int getSupportedMediaTypes() {
        return 0;
    }

    public void setThemeColor(final int color) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    protected void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                              final int[] grantResults) {
        onPermissionResult(requestCode, permissions, grantResults);
    }

    protected void onPermissionResult(final int requestCode, final String[] permissions,
                                      final int[] grantResults) {
    }
}
