/*
 * Shows five pen views and keeps at most one of them in the selected state. Once the view exists,
 * the views are mapped to indexes 0–4 and a starting pen is selected. A click turns the view's id
 * into an index and goes through selectPen. selectPen clears the old view's selected flag, sets
 * the new one, records the index and notifies the listener. The initial index and the listener
 * must be set before the view is created if they are to affect that first selection.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.MojiFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * @see PenPickFragmentTwo
 */
public class PenPickFragmentOne extends MojiFragment {

    @BindView(R.id.a1v)
    ImageView mPen_0;
    @BindView(R.id.a1w)
    ImageView mPen_1;
    @BindView(R.id.a1x)
    ImageView mPen_2;
    @BindView(R.id.a1y)
    ImageView mPen_3;
    @BindView(R.id.a1z)
    ImageView mPen_4;

    /**
     * Index-to-view lookup used by selectPen; it is null until onViewCreated, so selectPen must
     * not run before then.
     */
    private Map<Integer, ImageView> penViews;

    private PenPicker.PenSelectionListener pickerListener;

    /**
     * -1 means unset, and onViewCreated then falls back to pen 3.
     */
    private int initialIndex = -1;

    /**
     * Index of the highlighted pen, or -1 before the first selection; selectPen uses it to
     * unhighlight the old view and to ignore repeat selections.
     */
    private int selectedIndex = -1;
    private int[] penIds;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ij, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        penViews = new HashMap<>();
        penViews.put(0, mPen_0);
        penViews.put(1, mPen_1);
        penViews.put(2, mPen_2);
        penViews.put(3, mPen_3);
        penViews.put(4, mPen_4);

        penIds = new int[] {
                0,
                1,
                2,
                3,
                4
        };

        // The initial index starts selected, or pen 3 if none was set. A listener set before the
        // view is created is notified of it as well.
        selectPen(initialIndex != -1 ? initialIndex : 3);
    }

    @OnClick({R.id.a1v, R.id.a1w, R.id.a1x, R.id.a1y, R.id.a1z}) public void onPenClick(View v) {
        // Any id not matched below, including the first pen's, leaves which at 0; for example, a
        // click on the view bound as mPen_3 gives 3.
        int which = 0;
        switch (v.getId()) {
            case R.id.a1z:
                which = 4;
                break;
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
        selectPen(which);
    }

    public void selectPen(int which) {
        // Selecting the pen that is already selected does nothing, so the listener is not told
        // twice about the same pen.
        if (which != selectedIndex) {
            if (selectedIndex != -1) {
                final ImageView previous = penViews.get(selectedIndex);
                previous.setSelected(false);
            }

            // Precondition: which must be 0–4, because other values have no map entry and
            // setSelected would then be called on null.
            final ImageView selected = penViews.get(which);
            selected.setSelected(true);
            selectedIndex = which;

            if (pickerListener != null) {
                pickerListener.onPenSelected(which);
            }
        }
    }

    /**
     * Only read in onViewCreated, so calling this later does not change the selection.
     */
    public void setInitialIndex(int which) {
        this.initialIndex = which;
    }

    /**
     * The listener is not replayed: one set after the first selection only hears about later
     * changes.
     */
    public void setPickerListener(PenPicker.PenSelectionListener pickerListener) {
        this.pickerListener = pickerListener;
    }
}
