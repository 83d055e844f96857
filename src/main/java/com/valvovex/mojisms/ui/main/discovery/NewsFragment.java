/*
 * Loads news for the topic given in the arguments into a two-column grid, driven by the swipe
 * layout's refresh and load-more callbacks. Every request goes through loadNews; fetched lists are
 * converted by toNewsItems, which also advances loadedCount, and are shown by onNewsLoaded.
 * loadedCount counts every item received since the last refresh and is sent as the request's page
 * value, so it works as a running offset, while hasMore turns load-more off after an empty result.
 * The list and loadedCount survive recreation through the saved instance state.
 */
package com.valvovex.mojisms.ui.main.discovery;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.hubii.HubiiApi;
import com.valvovex.mojisms.backend.hubii.model.HubiiNewsItem;
import com.valvovex.mojisms.datamodel.data.NewsItem;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.SpacingItemDecoration;
import com.valvovex.mojisms.util.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment showing news about a specific topic. Supports pull to refresh
 * and loading more.
 */
public class NewsFragment extends MojiFragment implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
  com.aspsine.swipetoloadlayout.OnRefreshListener {

  private String topic;
  private RecyclerView recyclerView;
  private NewsItemAdapter newsAdapter;
  private SwipeToLoadLayout swipeLayout;
  private DiscoveryRefreshHeaderView refreshHeader;
  private View emptyView;
  TextView emptyText;
  private boolean hasMore = true;
  /**
   * True until the first loadNews call; it is not saved in instance state, so a recreated fragment
   * starts with true again.
   */
  private boolean firstPage = true;
  /**
   * Raw number of items received since the last refresh, counted before image filtering and used
   * as the page value of the next request.
   */
  private int loadedCount = 0;

  /**
   * Passes the topic through the arguments Bundle so it is still there when the fragment is
   * recreated.
   */
  public static NewsFragment newInstance(String topic) {
    Bundle arguments = new Bundle();
    arguments.putString("topic", topic);
    NewsFragment fragment = new NewsFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @SuppressWarnings("unchecked")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    topic = getArguments().getString("topic");
    // A saved list means the fragment is being recreated; it is shown again without a network
    // request.
    ArrayList<NewsItem> savedNewsItems =
      savedInstanceState != null ?
        savedInstanceState.getParcelableArrayList("news") : null;
    final View view = inflater.inflate(R.layout.i2, container, false);

    recyclerView = (RecyclerView) view.findViewById(R.id.vp);
    swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.fc);
    refreshHeader =
      (DiscoveryRefreshHeaderView) view.findViewById(R.id.m);
    emptyView = view.findViewById(R.id.r4);
    emptyText = (TextView) view.findViewById(R.id.a15);

    swipeLayout.setRefreshEnabled(true);
    swipeLayout.setOnRefreshListener(this);
    swipeLayout.setOnLoadMoreListener(this);

    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    recyclerView.addItemDecoration(new SpacingItemDecoration(16));
    newsAdapter = new NewsItemAdapter(
      savedNewsItems != null ? savedNewsItems : new ArrayList<NewsItem>());
    recyclerView.setAdapter(newsAdapter);
    // No load is started directly here; loadNews is reached only from onRefresh and onLoadMore, so
    // the first request depends on the refresh callback.
    if (savedNewsItems == null) swipeLayout.setRefreshing(true);
    else {
      // Restoring loadedCount makes the next load-more continue after the items already shown;
      // onNewsLoaded with page 0 reuses the saved list, and an empty saved list turns load-more
      // off.
      loadedCount = savedInstanceState.getInt("loadedCount", 0);
      onNewsLoaded(0, savedNewsItems);
    }
    return view;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    if (newsAdapter != null) outState.putParcelableArrayList("news",
      (ArrayList<NewsItem>) newsAdapter.getItems());
    outState.putInt("loadedCount", loadedCount);
    super.onSaveInstanceState(outState);
  }

  private void loadNews(final int page) {
    // Only the first request of this fragment instance, and only at page 0, is flagged as a
    // refresh. Example: the initial load sends true, while a later pull-to-refresh also sends page
    // 0 but with false.
    final boolean isRefresh = page == 0 && firstPage;
    firstPage = false;
    HubiiApi.getInstance().fetchNews(topic, 100, page, isRefresh)
      .map(NewsListMapper.of(this))
      .compose(SchedulerProvider.applySchedulers(this))
      .subscribe(NewsListLoadAction.of(this, page),
        NewsListErrorAction.of(this));
  }

  /**
   * Convert hubii news to standard {@link NewsItem}s. Items with empty
   * image will be ignored.
   */
  ArrayList<NewsItem> toNewsItems(List<HubiiNewsItem> hubiiNewsItems) {
    ArrayList<NewsItem> newsItems = null;
    if (hubiiNewsItems != null) {
      newsItems = new ArrayList<>();
      // Counted before filtering so the offset follows the raw server list. Example: 100 items
      // received with 7 lacking an image URL leave 93 shown, while loadedCount grows by 100.
      loadedCount += hubiiNewsItems.size();
      for (HubiiNewsItem hubiiItem : hubiiNewsItems)
        if (!TextUtils.isEmpty(hubiiItem.image.url))
          newsItems.add(NewsItem.fromItem(hubiiItem));
    }

    // Null input yields null, which onNewsLoaded treats like an empty result.
    return newsItems;
  }

  void onNewsResult(int page, ArrayList<NewsItem> newsItems) {
    // Results arriving while the fragment is not resumed are dropped without touching the list.
    if (isResumed()) onNewsLoaded(page, newsItems);
  }

  void onNewsError(Throwable error) {
    timber.log.Timber.e(error, "get news failed");
    // The error text replaces the list area only when nothing has been shown yet; both loading
    // indicators stop in every case.
    if (newsAdapter.getItems().size() == 0 && isResumed()) {
      emptyText.setVisibility(View.VISIBLE);
      emptyText.setText(R.string.su);
      emptyView.setVisibility(View.GONE);
    }
    swipeLayout.setLoadingMore(false);
    swipeLayout.setRefreshing(false);
  }

  void onNewsLoaded(int page, List<NewsItem> newsItems) {
    // An empty or null result stops further load-more but keeps the items already shown, even on a
    // refresh.
    if (newsItems == null || newsItems.size() == 0) hasMore = false;
    else {
      // Page 0 replaces the list (a refresh or a restore), and any other page appends to it.
      if (page == 0)
        newsAdapter.setItems(newsItems);
      else
        newsAdapter.addItems(newsItems);
      emptyView.setVisibility(View.GONE);
      emptyText.setVisibility(View.GONE);
    }
    swipeLayout.setLoadMoreEnabled(hasMore);
    swipeLayout.setLoadingMore(false);
    swipeLayout.setRefreshing(false);
  }

  @Override public void onRefresh() {
    // A refresh starts over from offset 0 and allows load-more again.
    loadedCount = 0;
    hasMore = true;
    loadNews(loadedCount);
  }

  @Override public void onLoadMore() {
    // Continues from the number of raw items received so far.
    loadNews(loadedCount);
  }
}
