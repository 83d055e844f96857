/*
 * Shows one news item as a card plus its article page in a WebView. The item comes from the
 * news_item extra, or else is fetched by the news_id extra; with neither, the activity closes. The
 * WebView starts at two thirds of the screen height, and showOriginalNews toggles it to full
 * height and back. A rightward horizontal swipe anywhere closes the screen, and scrolling the
 * content hides the back button when going down and shows it when going up.
 */
package com.valvovex.mojisms.ui.main.discovery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.hubii.HubiiApi;
import com.valvovex.mojisms.backend.hubii.model.HubiiNewsDetail;
import com.valvovex.mojisms.datamodel.data.NewsItem;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.card.NewsCardContent;
import com.valvovex.mojisms.ui.card.NewsCardView;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.DimenUtils;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.ToastUtils;

public class NewsDetailActivity extends BackableActivity
  implements NestedScrollView.OnScrollChangeListener {

  /**
   * Intent extra keys read by loadNews; a parcelable NewsItem under newsItemExtra takes precedence
   * over an id under newsIdExtra.
   */
  public static String newsIdExtra = "news_id";
  public static String newsItemExtra = "news_item";

  @BindView(R.id.pz) WebView mWebView;
  @BindView(R.id.q1) TextView mExpandTv;
  @BindView(R.id.a0t) NewsCardView mNewsCard;
  @BindView(R.id.q2) ImageView mBackImgBtn;

  /**
   * Folded WebView height, set in setupWebView and restored when the page is folded back.
   */
  private int webViewHeight;
  private NestedScrollView scrollView;
  NewsItem newsItem;
  private float touchDownX = 0, touchDownY = 0;
  /**
   * Minimum horizontal travel, in raw pixels of the touch coordinates, before a swipe closes the
   * screen.
   */
  private float swipeThreshold = 120f;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dy);
    // Binding must happen before loadNews, because bindNews writes to the bound card and WebView.
    ButterKnife.bind(this);
    scrollView = (NestedScrollView) this.findViewById(R.id.px);
    scrollView.setOnScrollChangeListener(this);
    findViewById(R.id.a14).setOnClickListener(
      NewsDetailClickListener.of(this));

    loadNews();
  }

  void openSideMenu(View v) {
    Navigator.getInstance().openNews(this);
  }

  private void loadNews() {
    final Intent intent = getIntent();
    newsItem = intent.getParcelableExtra(newsItemExtra);
    String detailId = intent.getStringExtra(newsIdExtra);

    if (newsItem != null) {
      // News item passed in, show it directly
      bindNews();
    } else if (!TextUtils.isEmpty(detailId)) {
      // Valid request, fetch data
      HubiiApi.getInstance().fetchNewsDetail(detailId)
        .compose(SchedulerProvider.applySchedulers(this)).subscribe(
        NewsDetailLoadAction.of(this), NewsDetailErrorAction.getInstance());
    } else finish();
  }

  void onDetailLoaded(HubiiNewsDetail detail) {
    // Converts the fetched detail into the same NewsItem form the extra would carry, so both paths
    // share bindNews and sharing works from newsItem.
    newsItem = NewsItem.fromDetail(detail);
    bindNews();
  }

  static void onDetailError(Throwable error) {
    // Only logs; the screen stays open with no card or page bound.
    timber.log.Timber.d("get news detail failed", error);
  }

  private void bindNews() {
    mNewsCard.bind(newsItem);
    setupWebView(newsItem.url);
  }

  @Override protected void onResume() {
    super.onResume();
    Analytics.getInstance().trackPageStart(getClass().getName());
  }

  @Override protected void onPause() {
    super.onPause();
    Analytics.getInstance().trackPageEnd(getClass().getName());
  }

  @SuppressLint("SetJavaScriptEnabled") private void setupWebView(String url) {
    // Multiplying before dividing makes the integer result lose less. Example: a screen 1001 px
    // tall gives 2002 / 3 = 667, where dividing first would give 666.
    webViewHeight =
      getResources().getDisplayMetrics().heightPixels * 2 / 3;
    ViewGroup.LayoutParams params = mWebView.getLayoutParams();
    params.height = webViewHeight;
    mWebView.setLayoutParams(params);

    WebSettings ws = mWebView.getSettings();
    ws.setSupportZoom(false);
    ws.setUseWideViewPort(true);
    ws.setSaveFormData(true);
    ws.setLoadsImagesAutomatically(true);
    ws.setBlockNetworkImage(false);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      mWebView.setFitsSystemWindows(true);

    ws.setJavaScriptCanOpenWindowsAutomatically(false);
    ws.setJavaScriptEnabled(true);
    ws.setDomStorageEnabled(true);
    // The app cache is capped at 8 MiB (8 * 1024 * 1024 = 8,388,608 bytes) and stored in the app's
    // cache directory.
    ws.setAppCacheMaxSize(8 * 1024 * 1024);
    ws.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
    ws.setAppCacheEnabled(true);
    ws.setCacheMode(WebSettings.LOAD_DEFAULT);
    ws.setAllowFileAccess(false);

    mWebView.setKeepScreenOn(true);
    mWebView.setWebViewClient(new WebViewClient() {
      @Override public boolean shouldOverrideUrlLoading(WebView view,
        String url) {
        // Web links open inside this WebView and tel: links open the dialer; any other scheme is
        // dropped, since true is returned for every URL.
        if (url.startsWith("http://") || url.startsWith("https://")) {
          view.loadUrl(url);
        } else if (url.startsWith("tel:")) {
          Intent intent =
            new Intent(Intent.ACTION_DIAL, Uri.parse(url));
          NewsDetailActivity.this.startActivity(intent);
        }
        return true;
      }
    });

    // Remote debugging of web content is turned on only for debuggable builds, and only from
    // KitKat, where the API exists.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
      && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
      WebView.setWebContentsDebuggingEnabled(true);

    mWebView.loadUrl(url);
    mWebView.setFocusable(false);
  }

  @OnClick public void showOriginalNews(View view) {
    // 通过变更WebView高度来展开和收起原新闻页面
    ViewGroup.LayoutParams params = mWebView.getLayoutParams();
    // The current height holds the state: MATCH_PARENT means expanded, so this branch folds back
    // to webViewHeight and puts the drawable below the text; otherwise the page expands and the
    // drawable goes above.
    if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
      params.height = webViewHeight;
      mExpandTv.setText(getResources().getString(R.string.xe));
      final Drawable drawable = getResources().getDrawable(R.drawable.y5);
      // setCompoundDrawables uses the drawable's own bounds, so they must be set or the drawable
      // is not drawn.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(),
        drawable.getMinimumHeight());
      mExpandTv.setPadding(0, 0, 0,
        DimenUtils.dpToPx(getApplicationContext(), 6));
      mExpandTv.setCompoundDrawables(null, null, null, drawable);
    } else {
      params.height = ViewGroup.LayoutParams.MATCH_PARENT;
      mExpandTv.setText(getResources().getString(R.string.xd));
      final Drawable drawable = getResources().getDrawable(R.drawable.y6);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(),
        drawable.getMinimumHeight());
      mExpandTv.setPadding(0,
        DimenUtils.dpToPx(getApplicationContext(), 6), 0, 0);
      mExpandTv.setCompoundDrawables(null, drawable, null, null);
    }

    mWebView.setLayoutParams(params);
    mWebView.requestLayout();
  }

  @OnClick public void onClickShare(View view) {
    NewsCardContent content = new NewsCardContent(newsItem);
    Navigator.getInstance().shareCard(this, content);
  }

  @OnClick public void onClickSave(View view) {
  ToastUtils.show(R.string.o0);
  }

  @OnClick public void back(View v) {
    finish();
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    boolean isHandler = false;
    // The event always goes to the views first; the swipe check below only adds to that, and the
    // return value reflects the swipe alone.
    super.dispatchTouchEvent(ev);
    final float currentX, currentY, deltaX, deltaY;
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchDownX = ev.getX();
        touchDownY = ev.getY();
        isHandler = false;
        break;
      case MotionEvent.ACTION_MOVE:
        currentX = ev.getX();
        currentY = ev.getY();
        deltaX = Math.abs(currentX - touchDownX);
        deltaY = Math.abs(currentY - touchDownY);
        // Example: down at (100, 500) and a move to (250, 540) give deltaX 150, which beats deltaY
        // 40 and the 120 threshold, and the finger moved right, so the screen closes; the same
        // move leftward does nothing.
        if (deltaX > deltaY && deltaX > swipeThreshold) {
          // 横向滑动, 且滑动距离大于阈值, 关闭activity
          if (currentX > touchDownX) {
            finish();
            // No enter animation is set for the screen underneath, and this one leaves with the a1
            // exit animation.
            overridePendingTransition(0, R.anim.a1);
            isHandler = true;
          }
        }
        break;
      case MotionEvent.ACTION_UP:
      default:
        isHandler = false;
        break;
    }

    return isHandler;
  }

  @Override
  public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
    int oldScrollX, int oldScrollY) {
    final float deltaY = Math.abs(oldScrollY - scrollY);
    final float deltaX = Math.abs(oldScrollX - scrollX);
    // Scrolling further down by more than 1 px, mostly vertically, hides the back button, and
    // scrolling back up shows it again; the isShown checks avoid repeated visibility changes, and
    // INVISIBLE keeps the button's space in the layout.
    if (deltaY > deltaX && scrollY > oldScrollY && deltaY > 1f
      && mBackImgBtn.isShown()) {
      mBackImgBtn.setVisibility(View.INVISIBLE);
    } else if (deltaY > deltaX && scrollY < oldScrollY && deltaY > 1f
      && !mBackImgBtn.isShown()) {
      mBackImgBtn.setVisibility(View.VISIBLE);
    }
  }

}
