/*
 * Overlay for picking a SIM from a list: setSims fills the adapter, setExpanded shows or hides the
 * overlay and slides the list, and a row click reports the option to the SelectionListener and
 * collapses. Rows are SimSelectorItemView instances inflated from the layout set by
 * setItemLayoutId, with this view as their ItemListener. A click on the overlay itself collapses
 * it.
 */
package com.valvovex.mojisms.ui.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.PickerOptionList;
import com.valvovex.mojisms.datamodel.data.PickerOptionList.PickerOption;
import com.valvovex.mojisms.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SimSelectorView extends FrameLayout implements SimSelectorItemView.ItemListener {
    // Listener
    public interface SelectionListener {
        void onItemSelected(PickerOption option);
        void onExpandedChanged(boolean expanded);
    }

    // Adapter for choosing SIM.
    private final SimItemAdapter adapter = new SimItemAdapter(getContext());

    private ListView listView;
    /**
     * Must be set before rows are built; its root must be a SimSelectorItemView, or the cast in
     * getView fails.
     */
    private int itemLayoutId;
    private SelectionListener listener;
    private boolean expanded;

    public SimSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        listView = (ListView) findViewById(R.id.a46);
        // The adapter was created in a field initializer, which runs after the FrameLayout
        // constructor, so getContext() already worked there.
        listView.setAdapter(adapter);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(false, true /*animate*/);
            }
        });
    }

    public void setSims(PickerOptionList options) {
        // expanded is not recomputed here, so an open list that shrinks to one option stays open
        // until setExpanded runs again.
        adapter.replaceItems(options.getOptions());
    }

    public void setItemLayoutId(int id) {
        itemLayoutId = id;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setExpanded(boolean expanded, boolean animate) {
        // Old state; the listener and animations run only when the effective state changes.
        boolean toggled = this.expanded;
        // Opening needs at least two options; with one, expanded stays false.
        this.expanded = expanded && adapter.getCount() > 1;
        if (toggled != this.expanded) {
            if (listener != null) {
                listener.onExpandedChanged(this.expanded);
            }
            if (animate) {
                setVisibility(VISIBLE);
                // Fades in from 0 when opening, out from 1 when closing.
                setAlpha(this.expanded ? 0 : 1);
                animate().alpha(this.expanded ? 1 : 0)
                        .setDuration(ToastUtils.ANIMATION_DURATION)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                setAlpha(1);
                                // Reads the field when the fade ends, so a later call during the
                                // fade decides the final visibility.
                                setVisibility(SimSelectorView.this.expanded ? VISIBLE : GONE);
                            }
                        });
            } else {
                setVisibility(this.expanded ? VISIBLE : GONE);
            }

            listView.setVisibility(this.expanded ? VISIBLE : GONE);
            if (animate) {
                listView.clearAnimation();
                // Type 1 is Animation.RELATIVE_TO_SELF: the list slides up from one own height
                // below when opening and down by that height when closing.
                TranslateAnimation anim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1,
                        this.expanded ? 1.0f : 0.0f, 1, this.expanded ? 0.0f : 1.0f);
                anim.setInterpolator(ToastUtils.DEFAULT_INTERPOLATOR);
                anim.setDuration(ToastUtils.ANIMATION_DURATION);
                listView.startAnimation(anim);
            }
        }
    }

    @Override
    public void onItemClick(PickerOption item) {
        // listener must be set before any row click; the choice is reported before the collapse.
        listener.onItemSelected(item);
        setExpanded(false, true /*animate*/);
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    // Adapters to generate SIM items.
    private class SimItemAdapter extends ArrayAdapter<PickerOption> {
        public SimItemAdapter(Context context) {
            super(context, R.layout.jv, new ArrayList<PickerOption>());
        }

        public void replaceItems(List<PickerOption> options) {
            clear();
            addAll(options);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SimSelectorItemView view;
            if (convertView != null && convertView instanceof SimSelectorItemView) {
                // Reuse view.
                view = (SimSelectorItemView) convertView;
            } else {
                // Inflate view.
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                view = (SimSelectorItemView) inflater.inflate(
                        itemLayoutId,
                        parent,
                        false /*attachToRoot*/);
                // Attached once at inflation; recycled rows keep it.
                view.setHostInterface(SimSelectorView.this);
            }
            // Rebinds on every call so a recycled row shows this position's option.
            view.bind((PickerOption) getItem(position));
            return view;
        }
    }
}
