// Stand-in for the app's MoPub adapter com.mopub.nativeads.MojiAdRecyclerAdapter (not in the sources; ad service not rebuilt here).
package com.mopub.nativeads;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Wraps a list adapter to place ads at the positioning's positions. No ad ever loads here, so
 * it shows the wrapped adapter's items as they are.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class MojiAdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter originalAdapter;

    public MojiAdRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter,
            MoPubNativeAdPositioning.MoPubClientPositioning positioning) {
        this.originalAdapter = originalAdapter;
        setHasStableIds(originalAdapter.hasStableIds());
        originalAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() {
                notifyDataSetChanged();
            }

            @Override public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return originalAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        originalAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return originalAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return originalAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return originalAdapter.getItemId(position);
    }
}
