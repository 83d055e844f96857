/*
 * Shows every sticker package in a three-column grid under a rotating poster banner, and pages in
 * more packages when the user pulls past the end. onCreateView reads the posters stored by
 * newInstance, sets up the grid and starts the first request. loadPackages fetches from offset 0
 * and loadMorePackages fetches from the running offset; both update hasMore, offset and the swipe
 * layout's load-more state when a page arrives. The adapter puts the banner at position 0, so
 * package i sits at position i + 1. The banner's ViewFlipper is started and stopped along with the
 * fragment's onStart and onStop.
 */
package com.valvovex.mojisms.ui.emoji;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.ApiResultSubscriber;
import com.valvovex.mojisms.backend.mojisms.ErrorLogger;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.StickerPackage;
import com.valvovex.mojisms.backend.mojisms.model.StickerPoster;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.RecyclerItemHolder;
import com.valvovex.mojisms.ui.ItemActionListener;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.ui.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class StickerMoreFragment extends MojiFragment implements OnLoadMoreListener {

    View rootView;
    RecyclerView recyclerView;
    ViewFlipper flipper;
    /**
     * Banner posters, read from the arguments in onCreateView and used when the banner cell is
     * created.
     */
    List<StickerPoster> posters;
    /**
     * Stays null until a non-empty page arrives, so the grid has no adapter before then.
     */
    StickerPackageAdapter adapter;
    SwipeToLoadLayout swipeLayout;

    /**
     * Cleared when a request returns a null or empty page, which also turns pull-to-load-more off.
     */
    boolean hasMore = true;
    /**
     * This counts the packages received so far and is the start index for the next request; for
     * example, after pages of 20 and 15 it is 35.
     */
    int offset = 0;

    public static StickerMoreFragment newInstance(ArrayList<StickerPoster> posters) {
        Bundle args = new Bundle();
        // The key must match the one onCreateView reads back.
        args.putParcelableArrayList("index_data", posters);
        StickerMoreFragment fragment = new StickerMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.f0, container, false);
        // Requires the arguments set by newInstance; the stored list comes back through a raw
        // cast.
        posters = (List) getArguments().get("index_data");
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fd);

        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.pu);
        progressBar.getIndeterminateDrawable().setColorFilter(ThemeManager.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP);

        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.fc);
        // Pulling past the end of the grid calls onLoadMore, which requests the next page.
        swipeLayout.setOnLoadMoreListener(this);

        GridLayoutManager glm = new GridLayoutManager(getActivity(), 3);
        // The poster header takes the full row; packages fill three columns.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                return position == 0 ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(glm);
        // The grid stays empty until this request returns.
        loadPackages();
        return rootView;
    }

    private void loadPackages() {
        // First page, requested from offset 0.
        MojismsApiClient.getInstance().getStickerList("all", 0, true)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(new ApiResultSubscriber<List<StickerPackage>>() {
                    @Override protected void onSuccess(List<StickerPackage> dataList) {
                        // An empty first page leaves the adapter null and disables load-more, so
                        // the grid shows nothing.
                        if (dataList == null || dataList.size() == 0) {
                            hasMore = false;
                        } else {
                            // A fresh adapter is made, and offset is set to this page's size
                            // rather than added to it.
                            adapter = new StickerPackageAdapter();
                            adapter.setPackages(dataList);
                            recyclerView.setAdapter(adapter);
                            offset = dataList.size();
                        }
                        // Stops the loading indicator and keeps load-more enabled only while
                        // hasMore is still true.
                        swipeLayout.setLoadingMore(false);
                        swipeLayout.setLoadMoreEnabled(hasMore);
                    }
                }, new ErrorLogger() {
                    @Override public void call(Object throwable) {
                        logError((Throwable)throwable);
                    }

                    // On failure only the loading indicator is cleared; hasMore and offset stay as
                    // they were, so the next pull asks for the same page again.
                    @Override public void logError(Throwable throwable) {
                        super.logError(throwable);
                        swipeLayout.setLoadingMore(false);
                    }
                });
    }

    /**
     * Fetches the page that starts at the current offset.
     */
    private void loadMorePackages() {
        MojismsApiClient.getInstance().getStickerList("all", offset, false)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(new ApiResultSubscriber<List<StickerPackage>>() {
                    @Override protected void onSuccess(List<StickerPackage> dataList) {
                        if (dataList == null || dataList.size() == 0) {
                            hasMore = false;
                        } else {
                            // No adapter exists yet if the first request failed, so the first page
                            // that arrives later creates it here.
                            if (adapter == null) {
                                adapter = new StickerPackageAdapter();
                                adapter.setPackages(dataList);
                                recyclerView.setAdapter(adapter);
                            } else {
                                // The new items are appended to the list the adapter already holds
                                // (the first page's list, which must be mutable), and then every
                                // cell is redrawn.
                                adapter.appendPackages(dataList);
                                adapter.notifyDataSetChanged();
                            }
                            // Advances by this page's size; for example, an offset of 20 plus a
                            // page of 15 gives 35 for the next request.
                            offset += dataList.size();
                        }
                        swipeLayout.setLoadingMore(false);
                        swipeLayout.setLoadMoreEnabled(hasMore);
                    }
                }, new ErrorLogger() {
                    @Override public void call(Object throwable) {
                        logError((Throwable)throwable);
                    }

                    @Override public void logError(Throwable throwable) {
                        super.logError(throwable);
                        swipeLayout.setLoadingMore(false);
                    }
                });
    }

    /**
     * SwipeToLoadLayout calls this when the user pulls past the end of the grid.
     */
    @Override public void onLoadMore() {
        loadMorePackages();
    }

    @Override
    public void onStart() {
        super.onStart();
        // flipper is set only once the banner cell has been created, so it can still be null here.
        if (flipper != null) {
            flipper.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (flipper != null) {
            flipper.stopFlipping();
        }
    }

    /**
     * Serves a banner cell followed by one cell per package: getItemCount returns packages.size()
     * + 1, and bindHolder reads packages.get(position - 1). setPackages must be called before the
     * adapter is attached, because getItemCount reads the list.
     */
    private class StickerPackageAdapter extends RecyclerView.Adapter implements ItemActionListener {

        private List<StickerPackage> packages;

        public void setPackages(List<StickerPackage> packages) {
            this.packages = packages;
        }

        public void appendPackages(List<StickerPackage> items) {
            packages.addAll(items);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is the banner and type 2 is a package cell; createHolder switches on these
            // values.
            return position == 0 ? 1 : 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((StickerPackageViewHolder)holder, position);
        }

        @Override
        public void onItemClick(Object item, View view) {
            previewPackage((StickerPackage)item, view);
        }

        @Override
        public void onItemLongClick(Object item, View view) {
            // A long press opens the package details through openPackage.
            openPackage((StickerPackage)item, view);
        }

        public StickerPackageViewHolder createHolder(ViewGroup parent, int viewType) {
            StickerPackageViewHolder holder;
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kt, parent, false);
                // The flipper is stored on the fragment so onStart and onStop can control it; a
                // recreated banner cell replaces the reference.
                flipper = (ViewFlipper) view.findViewById(R.id.a66);
                flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.w));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.x));

                // Adds one image per poster, and each click listener keeps its own index so a tap
                // opens that poster's package.
                for (int i = 0; i < posters.size(); i++) {
                    AsyncImageView imageView = new AsyncImageView(getActivity(), null);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.loadUriString(posters.get(i).posterUrl);
                    flipper.addView(imageView);

                    final int index = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            int packageId = posters.get(index).packageId;
                            // When a poster's packageId is 0, tapping it does nothing.
                            if (packageId != 0) {
                                Analytics.getInstance().logPosterClick(String.valueOf(packageId));
                                Navigator.getInstance().openStickerDetails(getActivity(), packageId);
                            }
                        }
                    });
                }
                // Starts rotating at once, without waiting for the next onStart.
                flipper.startFlipping();

                holder = new StickerPackageViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fy, parent, false);
                holder = new StickerPackageViewHolder(view);
                // Only package cells get the item callback; the banner handles clicks on its own
                // images.
                holder.setCallback(this);
            }
            return holder;
        }

        public void bindHolder(StickerPackageViewHolder holder, int position) {
            // Position 0 is the banner and needs no binding; package i is shown at position i + 1.
            if (position != 0) {
                holder.setData(packages.get(position - 1));
                holder.iconView.loadUriString(packages.get(position - 1).icon);
                holder.nameView.setText(packages.get(position - 1).name);
            }
        }

        @Override
        public int getItemCount() {
            return packages.size() + 1;
        }

        public void openPackage(StickerPackage sp, View view) {
            // Logs the click, then opens details for that package id; a null package is ignored.
            if (sp != null) {
                Analytics.getInstance().logPackageClick(String.valueOf(sp.id));
                Navigator.getInstance().openStickerDetails(getActivity(), sp.id);
            }
        }

        public void previewPackage(StickerPackage sp, View view) {

        }

    }

    /**
     * This holder is used for both cell types, but only package cells have their iconView and
     * nameView written, in bindHolder.
     */
    private class StickerPackageViewHolder extends RecyclerItemHolder<StickerPackage> {

        private TextView nameView;
        private AsyncImageView iconView;

        public StickerPackageViewHolder(View itemView) {
            super(itemView);
            iconView = (AsyncImageView) itemView.findViewById(R.id.e2);
            nameView = (TextView) itemView.findViewById(R.id.ko);
        }

    }

}
