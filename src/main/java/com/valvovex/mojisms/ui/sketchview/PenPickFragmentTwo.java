/*
 * Shows four pen views and marks the chosen one by tinting it with a color filter instead of using
 * the selected state. After the view is created, the views are keyed by pen numbers 4–7,
 * continuing after PenPickFragmentOne's pens 0–4. A click turns the view's id into a position 0–3
 * and maps it through penIds to a pen number. That pen is then highlighted, and the listener is
 * told when one is present.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;

import java.util.HashMap;
import java.util.Map;

/**
 * @see PenPickFragmentOne
 */
public class PenPickFragmentTwo extends Fragment {

    @BindView(R.id.a1v)
    ImageView mPen_0;
    @BindView(R.id.a1w)
    ImageView mPen_1;
    @BindView(R.id.a1x)
    ImageView mPen_2;
    @BindView(R.id.a1y)
    ImageView mPen_3;

    /**
     * Maps a click position 0–3 to the pen number 4–7 that keys penViews.
     */
    private int[] penIds;

    /**
     * Pen number 4–7 that is currently tinted, or -1 before any selection.
     */
    private int selectedIndex = -1;
    private Map<Integer, ImageView> penViews;

    private PenPicker.PenSelectionListener pickerListener;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ik, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        penViews = new HashMap<>();
        penViews.put(4, mPen_0);
        penViews.put(5, mPen_1);
        penViews.put(6, mPen_2);
        penViews.put(7, mPen_3);
        penIds = new int[] {
                4,
                5,
                6,
                7
        };
    }

    @OnClick public void onPenClick(View v) {
        // An unmatched id leaves position 0, which penIds maps to pen 4; for example, the view
        // bound as mPen_2 gives position 2 and then pen 6.
        int which = 0;
        switch (v.getId()) {
            case R.id.a1y:
                which = 3;
                break;
            case R.id.a1x:
                which = 2;
                break;
            case R.id.a1w:
                which = 1;
                break;
        }
        selectPen(penIds[which]);
        if (pickerListener != null) {
            pickerListener.onPenSelected(penIds[which]);
        }
    }

    public void selectPen(int which) {
        // A repeat selection is ignored. Unlike PenPickFragmentOne, a number with no view is
        // tolerated: the missing entry just skips the tint or untint, while selectedIndex is still
        // updated.
        if (which != selectedIndex) {
            if (selectedIndex != -1) {
                final ImageView previous = penViews.get(selectedIndex);
                if (previous != null) {
                    previous.clearColorFilter();
                }
            }

            selectedIndex = which;

            final ImageView selected = penViews.get(which);
            if (selected != null) {
                // Tint the selected pen red.
                selected.setColorFilter(0xffff0000, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

}
