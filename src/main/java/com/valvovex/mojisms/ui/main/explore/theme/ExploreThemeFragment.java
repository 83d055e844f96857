/*
 * Shows a three-column grid of themes fetched from the backend for the device's country and
 * language. setupViews builds the adapter and then starts loadThemes. The Rx chain takes the list
 * out of the API result, drops a null or empty list and puts a new empty list in its place.
 * ThemeListConsumer then passes the list to onThemesLoaded, which stores it in the themes field
 * that the adapter reads and puts the built-in default theme first. Tapping a cover opens the
 * theme details screen and records an analytics event.
 */
package com.valvovex.mojisms.ui.main.explore.theme;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.ErrorLogger;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.Theme;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.SpacingItemDecoration;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExploreThemeFragment extends MojiFragment {
    @BindView(R.id.td)
    RecyclerView mRecyclerView;

    @BindView(R.id.fc)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @BindView(R.id.fe)
    ProgressBar mProgressbar;

    ThemeAdapter adapter;
    /**
     * Null until the first load finishes; getItemCount counts null as zero items, so the grid
     * stays empty until data arrives.
     */
    List<Theme> themes;

    public ExploreThemeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f2, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        adapter = new ThemeAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(16));

        // Both swipe gestures are off, so the list loads only once each time the view is created.
        mSwipeToLoadLayout.setRefreshEnabled(false);
        mSwipeToLoadLayout.setLoadMoreEnabled(false);

        // Tints the loading spinner with the current theme's accent colour.
        mProgressbar.getIndeterminateDrawable().setColorFilter(ThemeManager.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP);

        loadThemes();
    }

    private void loadThemes() {
        Locale locale = Locale.getDefault();
        // Both codes are lowercased; for example, a US English locale sends region "us" and
        // language "en".
        String region = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();

        MojismsApiClient.getInstance().getThemeList(region, language, true)
                .compose(SchedulerProvider.applySchedulers(this))
                .map(ThemeListExtractor.getInstance())
                .filter(NonEmptyListCheck.getInstance())
                .defaultIfEmpty(new ArrayList<Theme>())
                .subscribe(ThemeListConsumer.create(ExploreThemeFragment.this), new ErrorLogger() {
                    @Override
                    public void call(Object throwable) {
                        // After the base logger handles the error, the spinner is hidden so that
                        // it does not keep spinning over an empty grid.
                        super.call(throwable);
                        mProgressbar.setVisibility(View.GONE);
                        timber.log.Timber.d("get theme list failed");
                    }
                });
    }

    void onThemesLoaded(List<Theme> themes) {
        mProgressbar.setVisibility(View.GONE);
        this.themes = themes;
        // The default theme takes index 0, so every server theme is shown one position later than
        // its place in the response.
        this.themes.add(0, Theme.newDefaultTheme());
        adapter.notifyDataSetChanged();
    }

    class ThemeAdapter extends RecyclerView.Adapter {
        @Override
        public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createThemeViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindThemeViewHolder((ThemeViewHolder) holder, position);
        }

        public ThemeViewHolder createThemeViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gk, parent, false);
            return new ThemeViewHolder(itemView);
        }

        public void bindThemeViewHolder(ThemeViewHolder holder, int position) {
            // Position indexes the combined list, so position 0 is always the default theme once
            // loading has finished.
            Theme theme = themes.get(position);
            holder.nameText.setText(theme.name);
            // A theme with no cover URL gets the placeholder drawable instead of an image load.
            if (!TextUtils.isEmpty(theme.cover)) {
                holder.coverImage.loadUriString(themes.get(position).cover);
            } else {
                holder.coverImage.setBackgroundResource(R.drawable.lv);
            }
            // A new listener is created on each bind so that it captures the position this holder
            // currently shows.
            holder.coverImage.setOnClickListener(ThemeItemClickListener.create(this, position));
        }

        void onThemeClicked(int position, @SuppressWarnings("UnusedParameters") View view) {
            // Passes the Theme object to the details screen and records its name for analytics.
            Navigator.getInstance().openThemeDetails(getActivity(), themes.get(position));
            Analytics.getInstance().trackThemeClick(themes.get(position).name);
        }

        @Override
        public int getItemCount() {
            return themes != null ? themes.size() : 0;
        }
    }

    /**
     * Looks up the name and cover views once per inflated cell, so binds do not repeat
     * findViewById.
     */
    class ThemeViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private AsyncImageView coverImage;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.jj);
            coverImage = (AsyncImageView) itemView.findViewById(R.id.y_);
        }
    }
}
