package com.valvovex.mojisms.ui.gif;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.ApiResult;
import com.valvovex.mojisms.backend.mojisms.model.GifBean;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * The GIFs of the category in the "category_id" argument, in a grid that loads the next page when
 * scrolled to its end. Subclasses make the adapter, which decides what a GIF does.
 */
public abstract class BaseGifListFragment extends Fragment {
    private static final int PAGE_SIZE = 30;

    private final List<GifBean> gifs = new ArrayList<>();
    private BaseGifAdapter adapter;
    private View emptyView;
    private int categoryId;
    private boolean loading;
    private boolean hasMore = true;
    private Subscription subscription;

    protected abstract BaseGifAdapter createAdapter(List<GifBean> gifs);

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.gif_list_fragment, container, false);
        categoryId = getArguments().getInt("category_id", -1);
        emptyView = view.findViewById(R.id.gif_list_empty);
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.gif_list);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        list.setLayoutManager(layoutManager);
        adapter = createAdapter(gifs);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                if (dy > 0 && layoutManager.findLastVisibleItemPosition()
                        >= adapter.getItemCount() - 1) {
                    Analytics.getInstance().onLoadMoreGifs();
                    loadNextPage();
                }
            }
        });
        loadNextPage();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SchedulerProvider.unsubscribe(subscription);
        loading = false;
    }

    private void loadNextPage() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        subscription = MojismsApiClient.getInstance().listGif(categoryId, gifs.size(), PAGE_SIZE, false)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::onPageLoaded, this::onLoadFailed);
    }

    void onPageLoaded(final ApiResult<List<GifBean>> result) {
        loading = false;
        if (result.code == 0 && result.data != null) {
            gifs.addAll(result.data);
            hasMore = result.data.size() >= PAGE_SIZE;
            adapter.setRecords(gifs);
        } else {
            hasMore = false;
        }
        emptyView.setVisibility(gifs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void onLoadFailed(final Throwable error) {
        loading = false;
        timber.log.Timber.e(error, "list gif failed");
        emptyView.setVisibility(gifs.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
