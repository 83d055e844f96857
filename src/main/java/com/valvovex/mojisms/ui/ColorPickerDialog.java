/*
 * Shows a dialog whose colors sit in a scrolling cover-flow carousel, and reports the color that
 * scrolling brings to rest. newInstance stores the color array and the default color in the
 * fragment arguments. onCreateDialog reads them back, builds a ColorAdapter over the array and
 * scrolls to the default. Each settled scroll position updates selectedColor and, if a listener is
 * set, calls it, so getSelectedColor follows the carousel rather than taps.
 */
package com.valvovex.mojisms.ui;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvovex.mojisms.R;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

public class ColorPickerDialog extends MojiDialog {

    public boolean enabled;
    private FeatureCoverFlow coverFlow;
    private OnColorSelectedListener listener;
    private int selectedColor;
    private ColorAdapter adapter;

    /**
     * onCreateDialog reads this arguments bundle, so colors must not be null, since
     * ColorAdapter.getCount reads its length.
     */
    public static ColorPickerDialog newInstance(int[] colors, int defaultColor) {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
        Bundle args = new Bundle();
        args.putIntArray("colors", colors);
        args.putInt("default_color", defaultColor);
        colorPickerDialog.setArguments(args);
        return colorPickerDialog;
    }

    /**
     * Returns this so the call can be chained after newInstance; with no listener set, scrolling
     * still updates selectedColor.
     */
    public ColorPickerDialog setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Holds 0 until the carousel reports a settled position.
     */
    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.c7, null);
        coverFlow = (FeatureCoverFlow) contentView.findViewById(R.id.kt);
        int[] colors = getArguments().getIntArray("colors");
        adapter = new ColorAdapter(colors);
        coverFlow.setAdapter(adapter);
        // Item clicks do nothing; the selection follows the scroll position.
        coverFlow.setOnItemClickListener((parent, view, position, id) -> { });
        coverFlow.setOnScrollPositionListener(new FeatureCoverFlow.OnScrollPositionListener() {
            @Override
            public void onScrolledToPosition(int i) {
                // The position indexes the same array given to newInstance, so the reported color
                // is the one drawn at that slot.
                selectedColor = adapter.getColor(i);
                if (listener != null) {
                    listener.onColorSelected(selectedColor);
                }
            }

            @Override
            public void onScrolling() {

            }
        });
        setContent(contentView);
        // Scans for the first slot equal to defaultColor: for three colors with the default equal
        // to the second, the loop stops at i = 1 and scrolls there. With no match the carousel is
        // left where it starts.
        int defaultColor = getArguments().getInt("default_color");
        for (int i = 0; i < adapter.getCount(); i++) {
            if (defaultColor == adapter.getColor(i)) {
                coverFlow.scrollToPosition(i);
                break;
            }
        }
        return super.onCreateDialog(savedInstanceState);
    }

    static class ColorViewHolder {
        ImageView swatch;
    }

    static class ColorAdapter extends BaseAdapter {
        private int[] colors;

        ColorAdapter(int[] colors) {
            this.colors = colors;
        }

        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int position) {
            return colors[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view keeps its ColorViewHolder in the tag, so the swatch lookup runs only
            // when a view is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gd, parent, false);
                ColorViewHolder viewHolder = new ColorViewHolder();
                viewHolder.swatch = (ImageView) convertView.findViewById(R.id.dz);
                convertView.setTag(viewHolder);
            }
            ((ColorViewHolder) convertView.getTag()).swatch.setColorFilter(colors[position], PorterDuff.Mode.SRC_ATOP);
            return convertView;
        }

        public int getColor(int position) {
            return colors[position];
        }
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
