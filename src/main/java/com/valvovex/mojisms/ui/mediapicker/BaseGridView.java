package com.valvovex.mojisms.ui.mediapicker;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid of media that hears when its adapter's data changes.
 */
public class BaseGridView extends GridView {
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataSetChanged();
        }
    };

    public BaseGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        final ListAdapter old = getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(dataSetObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
    }

    /**
     * The adapter's data changed.
     */
    public void onDataSetChanged() {
    }
}
