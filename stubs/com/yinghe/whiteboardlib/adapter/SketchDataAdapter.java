// Stand-in for the WhiteBoard library's (yinghe, not published) adapter.SketchDataAdapter.
package com.yinghe.whiteboardlib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yinghe.whiteboardlib.model.DrawingData;

import java.util.List;

/**
 * Thumbnails of the sketch pages plus a last "add" cell. A tap selects a page (or adds one), a
 * long press deletes it.
 */
public class SketchDataAdapter extends BaseAdapter {

    public interface ActionCallback {
        void onDeleteItem(int position);

        void onAddItem();

        void onItemSelected(DrawingData data);
    }

    private final Context context;
    private final List<DrawingData> data;
    private final ActionCallback callback;

    public SketchDataAdapter(Context context, List<DrawingData> data, ActionCallback callback) {
        this.context = context;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return data.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        if (position < data.size()) {
            view.setImageBitmap(data.get(position).thumbnail);
            view.setOnClickListener(v -> callback.onItemSelected(data.get(position)));
            view.setOnLongClickListener(v -> {
                callback.onDeleteItem(position);
                return true;
            });
        } else {
            view.setImageResource(android.R.drawable.ic_input_add);
            view.setOnClickListener(v -> callback.onAddItem());
            view.setOnLongClickListener(null);
        }
        return view;
    }
}
