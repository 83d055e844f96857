/*
 * Shows the GIF explore front page with paging. Rows come from MojismsApiClient ten at a time, and
 * showData either installs the first page in the adapter or appends later ones, then sets the
 * empty image, spinner and load-more state. The page object and hasMoreData are saved across
 * recreation, so a restored fragment shows them again without a request. Pull-to-refresh is off,
 * and only load-more triggers further requests, through onLoadMore.
 */
package com.valvovex.mojisms.ui.main.explore.gif;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.ApiResultSubscriber;
import com.valvovex.mojisms.backend.mojisms.ErrorLogger;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.GifFrontPageData;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.SchedulerProvider;

public class ExploreGifFragment extends MojiFragment implements OnLoadMoreListener {
  ImageView emptyView;
  ProgressBar progressBar;
  SwipeToLoadLayout swipeLayout;
  RecyclerView recyclerView;

  private ExploreGifAdapter adapter;
  private GifFrontPageData frontPageData;
  /**
   * Starts true so the first load can enable load-more; it turns false once a response comes back
   * short.
   */
  private boolean hasMoreData = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      // Restored before the views exist; onCreateView checks it to decide between loading and
      // showing the saved data.
      frontPageData = savedInstanceState.getParcelable("front_page_data");
      hasMoreData = savedInstanceState.getBoolean("has_more_data", true);
    }
    adapter = new ExploreGifAdapter();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putParcelable("front_page_data", frontPageData);
    outState.putBoolean("has_more_data", hasMoreData);
    super.onSaveInstanceState(outState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.e9, container, false);
    recyclerView = (RecyclerView) root.findViewById(R.id.fd);
    swipeLayout = (SwipeToLoadLayout) root.findViewById(R.id.fc);
    emptyView = (ImageView) root.findViewById(R.id.r4);
    progressBar = (ProgressBar) root.findViewById(R.id.fe);

    swipeLayout.setRefreshEnabled(false);
    swipeLayout.setOnLoadMoreListener(this);

    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));

    // No data yet: hide the empty image, show a spinner tinted with the accent color, and request
    // the first page.
    if (frontPageData == null) {
      emptyView.setVisibility(View.GONE);

      progressBar.setVisibility(View.VISIBLE);
      progressBar.getIndeterminateDrawable().setColorFilter(ThemeManager.getInstance()
          .getAccentColor(), PorterDuff.Mode.SRC_ATOP);

      loadPage(0);
    } else {
      adapter.setPageData(frontPageData);
      // Passing null makes showData leave the adapter unchanged and only update the views.
      showData(null);
    }
    return root;
  }

  private void loadPage(final int page) {
    // The cache flag is set only for the first page, and only while nothing has been loaded.
    boolean fromCache = page == 0 && frontPageData == null;

    MojismsApiClient.getInstance()
        .getGifFrontPageData(page, 10, fromCache)
        .compose(SchedulerProvider.applySchedulers(this))
        .subscribe(new ApiResultSubscriber<GifFrontPageData>() {
          @Override protected void onSuccess(GifFrontPageData frontData) {
            // Clearing the field makes showData replace the adapter's page instead of appending to
            // it.
            if (page == 0) {
              frontPageData = null;
            }
            // Load-more stays on only after a full page of 10; a response of 7 rows, or a null
            // response, turns it off.
            hasMoreData = frontData != null && frontData.list.size() == 10;
            if (!isDetached()) {
              showData(frontData);
            }
          }
        }, new ErrorLogger() {
          @Override public void logError(Throwable e) {
            super.logError(e);
            // On failure the loaded data stays; showData(null) hides the spinner and stops the
            // load-more indicator.
            if (!isDetached()) {
              showData(null);
            }
          }
        });
  }

  void showData(GifFrontPageData responseData) {
    if (responseData != null) {
      if (frontPageData == null) {
        adapter.setPageData(responseData);
      } else {
        adapter.appendPage(responseData);
      }
    }

    // Re-syncs the field with the adapter; because appendPage extends the same object, the field
    // stays on that page after appends.
    frontPageData = adapter.getPageData();

    if (frontPageData != null) {
      emptyView.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
    } else {
      // The empty image replaces the list only when no page has arrived at all.
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setImageResource(R.drawable.a0i);
      recyclerView.setVisibility(View.GONE);
    }

    if (progressBar.getVisibility() == View.VISIBLE) {
      progressBar.setVisibility(View.GONE);
    }

    swipeLayout.setLoadingMore(false);
    swipeLayout.setLoadMoreEnabled(hasMoreData);
  }

  @Override
  public void onLoadMore() {
    // The number of rows already loaded is passed as the page argument, so after 20 rows this
    // requests 20; with no data it requests 0.
    int nextPage = frontPageData == null ? 0 : frontPageData.list.size();
    loadPage(nextPage);
    Analytics.getInstance().onLoadMoreGifs();
  }
}
