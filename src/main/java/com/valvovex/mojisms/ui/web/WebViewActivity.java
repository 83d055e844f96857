/*
 * Shows one web page in a WebView, taking its address from the launching intent's "url" extra and
 * closing the activity when that extra is null or empty. onCreate reads the address, inflates the
 * layout, colors the progress bar and hands the address to loadPage, which sets up settings,
 * clients and the key listener before loading. Links to http or https load in the same WebView,
 * tel: links open the dialer, and each received page title becomes the activity title. Back key
 * presses reach handleKey through WebViewKeyListener and step back through the WebView history
 * while it has entries. Screen time is reported to Analytics between onResume and onPause.
 */
package com.valvovex.mojisms.ui.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;

public class WebViewActivity extends BackableActivity {
    ProgressBar progressBar;
    WebView webView;
    private String pageUrl;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish() only asks for the activity to close and does not stop this method, so the steps
        // below still run even when pageUrl is null or empty.
        readUrlFromIntent();

        setContentView(R.layout.ky);

        progressBar = (ProgressBar) findViewById(R.id.pu);
        webView = (WebView) findViewById(R.id.a6a);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.sr);

        // WebChromeClient reports progress as 0 to 100, so a max of 100 lets that value be passed
        // straight to setProgress.
        progressBar.setMax(100);

        // Set progress bar color to text secondary color.
        int fgColor = ThemeManager.getInstance().getSecondaryTextColor();
        ColorDrawable colorDrawable = new ColorDrawable(fgColor);
        // A ClipDrawable reveals its inner drawable in proportion to the level the ProgressBar
        // sets, clipped horizontally from the start edge, so the plain color grows as a bar
        // instead of filling the whole track.
        ClipDrawable progressDrawable = new ClipDrawable(colorDrawable, Gravity.START,
                ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(progressDrawable);

        loadPage(pageUrl);
    }

    @Override protected void onResume() {
        super.onResume();
        // Paired with endScreen in onPause under the same class-name key, so each visible period
        // is reported as one screen session.
        Analytics.getInstance().startScreen(getClass().getName());
    }

    @Override protected void onPause() {
        super.onPause();
        Analytics.getInstance().endScreen(getClass().getName());
    }

    private void readUrlFromIntent() {
        pageUrl = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(pageUrl)) {
            finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadPage(String pageUrl) {
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setSaveFormData(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        // setFitsSystemWindows exists only from API 14, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 14) {
            webView.setFitsSystemWindows(true);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 8388608 bytes is 8 × 1024 × 1024, an 8 MiB application cache kept under the app's cache
        // directory.
        settings.setAppCacheMaxSize(8388608);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        // These two file-URL settings exist only from API 16, so older devices keep their
        // defaults.
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        webView.setKeepScreenOn(true);
        // shouldOverrideUrlLoading returns true for every URL, so the WebView never navigates by
        // itself: http and https links are loaded into this same view, tel: links go to the dialer
        // through ACTION_DIAL, and any other scheme is dropped.
        webView.setWebViewClient(new WebViewClient() {
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ((url.startsWith("http://") || url.startsWith("https://"))) {
                    view.loadUrl(url);
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            }
        });
        webView.setOnKeyListener(WebViewKeyListener.create(this));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override public void onProgressChanged(WebView view, int newProgress) {
                // Progress above 85 hides the bar. For example, 40 shows the bar at 40 of 100, and
                // 90 hides it. Any later report of 85 or below makes it visible again.
                if (newProgress > 85) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitle(title);
            }
        });

        // Enable remote debugging for debuggable builds.
        if (Build.VERSION.SDK_INT >= 19
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.loadUrl(pageUrl);
    }

    /**
     * Called by WebViewKeyListener for each key event on the WebView. Only an ACTION_DOWN of the
     * back key while the WebView has history is consumed, and that steps back one page. Everything
     * else returns false, so the key continues through normal dispatch and a back press with no
     * history reaches the activity.
     */
    boolean handleKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK: {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        handled = true;
                    }
                }
            }
        }
        return handled;
    }
}
