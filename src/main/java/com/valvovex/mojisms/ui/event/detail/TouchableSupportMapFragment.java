/*
 * Map fragment that lays a transparent, full-size frame over the map view so that touches on the
 * map are reported to a TouchListener. onCreateView builds the map layout and then appends the
 * overlay as its last child. The overlay notifies the listener on each touch down and up, then
 * lets normal dispatch continue. setListener must be called before the first touch, because the
 * overlay calls the listener without a null check.
 */
package com.valvovex.mojisms.ui.event.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class TouchableSupportMapFragment extends SupportMapFragment {

    /**
     * Set through setListener and read by the overlay on every down and up event.
     */
    private TouchListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, parent, savedInstanceState);
        TouchableFrameLayout frameLayout = new TouchableFrameLayout(getActivity());

        // transparent background
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // Adding the TouchableFrameLayout to the layout containing the map.
        ((ViewGroup)layout).addView(frameLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return layout;
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    public interface TouchListener {

        void onTouch();

    }

    // Overlay on top of the map that reports touch down and up events to the listener.
    public class TouchableFrameLayout extends FrameLayout {

        public TouchableFrameLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {

            // Only ACTION_DOWN and ACTION_UP notify the listener; move and cancel events pass
            // through without a callback.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    listener.onTouch();
                    break;
                case MotionEvent.ACTION_UP:
                    listener.onTouch();
                    break;
            }

            // Returning the default dispatch result rather than true means the overlay does not
            // claim the gesture for itself.
            return super.dispatchTouchEvent(ev);
        }
    }
}
