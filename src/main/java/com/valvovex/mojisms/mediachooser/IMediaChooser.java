/*
 * Contract a media picker fulfils for its host: createView builds its UI and receives the host for
 * callbacks, destroyView tears it down, and the other methods pass in host state such as opened,
 * full-screen, theme colour, permission results and resume or pause.
 */
package com.valvovex.mojisms.mediachooser;

import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;

@Keep
public interface IMediaChooser {
    View createView(final LayoutInflater inflater, final MediaChooserHost host);

    void destroyView();

    void onOpenedChanged(final boolean opened);

    void setThemeColor(final int color);

    boolean canSwipeDown();

    void onFullScreenChanged(boolean isFullScreen);

    void onDataUpdated(Object data, int dataVersion);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    int getSupportedMediaTypes();

    boolean isHandlingTouch();

    void stopTouchHandling();

    void onResume();

    void onPause();
}
