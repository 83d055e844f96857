/*
 * Base for a page that collects an email address, sends it as feedback and then shows a Play
 * testing page in an embedded WebView. Subclasses supply the message resource, read once in
 * onCreate, and the onSubmitRequested hook. onCreateView binds the views and restores any email
 * saved under "feedback_email" in PrefStore; that saved value decides whether the input field or
 * the saved address is shown. A valid submission is saved and sent through MojismsApiClient behind
 * a progress dialog. On success the scrolling form is replaced by a stub-inflated WebView whose
 * back key walks its own history.
 */
package com.valvovex.mojisms.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.SimpleApiResult;
import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.ToastUtils;
import com.valvovex.mojisms.validation.EmailValidator;

public abstract class DevelopingPageFragment extends MojiFragment {

    @BindView(R.id.m4)
    View mRateTv;
    @BindView(R.id.gg)
    FrameLayout mDevelopContainer;
    @BindView(R.id.m0)
    EditText mEmailEt;
    @BindView(R.id.m3)
    View mIWantItBtn;
    @BindView(R.id.m5)
    View mScrollView;
    @BindView(R.id.m1)
    TextView mEmailTv;
    @BindView(R.id.m2)
    View mEmailTvContainer;
    @BindView(R.id.ec)
    AsyncImageView mBackgroundImageView;
    @BindView(R.id.me)
    ViewStub mViewStub;
    /**
     * Cached in onCreate because getString needs it each time the email state is restored.
     */
    private int messageResId;
    WebView webView;
    ProgressBar progressBar;
    /**
     * Text of messageResId, refreshed on every restore and inserted into the feedback message.
     */
    private String emailHint;

    public abstract void onSubmitRequested();

    public abstract int getMessageResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageResId = getMessageResId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.en, container, false);
        ButterKnife.bind(this, rootView);
        mBackgroundImageView.setImageResource(R.drawable.vn);
        refreshEmailState();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops the THEME observer keyed on mIWantItBtn before the fragment's views go away.
        PreferenceObservers.unsubscribe(ThemeType.THEME, mIWantItBtn);
        super.onDestroyView();
    }

    private void refreshEmailState() {
        restoreSavedEmail(false);
    }

    /**
     * With force false the input field shows only when no email is saved. With force true it shows
     * anyway, prefilled with the saved address, so the user can edit it.
     */
    private void restoreSavedEmail(boolean force) {
        String savedEmail = PrefStore.getDefault().getString("feedback_email", null);
        final boolean hasEmail = !TextUtils.isEmpty(savedEmail);
        emailHint = getString(messageResId);
        if (hasEmail) {
            mEmailTv.setText(savedEmail);
            mEmailEt.setText(savedEmail);
        }
        setFeedbackViewsVisible(force || !hasEmail);
    }

    private void setFeedbackViewsVisible(boolean visible) {
        mIWantItBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        mEmailEt.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The saved-address container takes the opposite visibility of the input views, so only
        // one of the two is shown.
        mEmailTvContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f7:
                Analytics.getInstance().logEvent("event_launch_app_market_from_developing_page");
                openPlayStore();
                break;
            case R.id.rv:
                // Reopens the input for editing without clearing the saved address.
                restoreSavedEmail(true);
                break;
            case R.id.ry:
                // The hook runs before validation, so it is called even when the email turns out
                // empty or invalid.
                onSubmitRequested();
                String fEmail = mEmailEt.getText().toString();
                if (TextUtils.isEmpty(fEmail)) {
                    ToastUtils.show(R.string.ra);
                    return;
                }
                if (!EmailValidator.isValidEmail(fEmail)) {
                    ToastUtils.show(R.string.r8);
                    return;
                }
                // Saving before the refresh means the refresh finds an email and swaps the input
                // for the saved address.
                PrefStore.getDefault().putString("feedback_email", fEmail);
                refreshEmailState();
                submitFeedback(fEmail);
                break;
        }
    }

    private void submitFeedback(String feedbackEmail) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.o2));
        // Touching outside dismisses the dialog, and the dismiss listener below then cancels the
        // request.
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        /* send feedback */
        String message = getString(R.string.r4, emailHint);
        final rx.Subscription subscription = MojismsApiClient.getInstance().sendFeedback(message, feedbackEmail)
                .compose(SchedulerProvider.applySchedulers(this))
                .doAfterTerminate(progressDialog::dismiss)
                .subscribe(this::onFeedbackSubmitted,
                        e -> timber.log.Timber.e(e, "submit feedback failed"));
        // Cancel the pending request when the progress dialog goes away.
        progressDialog.setOnDismissListener(dialogInterface -> {
            // The check skips the call when the subscription has already ended.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        });
    }

    void onFeedbackSubmitted(SimpleApiResult result) {
        ToastUtils.show(R.string.q9);
        timber.log.Timber.d("submit feedback result: %d", result.code);
        // The form's scroll view is removed and the stub inflated. The lookups below go through
        // the activity, so they find the WebView and progress bar only after this inflation.
        mDevelopContainer.removeView(mScrollView);
        mViewStub.inflate();
        webView = (WebView) getActivity().findViewById(R.id.pz);
        progressBar = (ProgressBar) getActivity().findViewById(R.id.pu);
        // Tints the loading spinner with the theme's current accent color.
        progressBar.getIndeterminateDrawable().setColorFilter(ThemeManager.getInstance().getAccentColor(),
                PorterDuff.Mode.SRC_ATOP);
        String testUrl = "https://play.google.com/apps/testing/com.valvovex.mojisms";
        setupWebView(testUrl);
    }

    private void openPlayStore() {
        final String appPackageName = getActivity().getPackageName();
        final Uri intentUri;
        intentUri = Uri
                .parse("market://details?id=" + appPackageName);
        final Intent intent = new Intent(Intent.ACTION_VIEW,
                intentUri);
        // Tries the market: scheme first; if no app handles it, retries with the web store page,
        // and if that also fails the click does nothing.
        try {
            startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            try {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + appPackageName)));
            } catch (final Exception e1) {
                // Oh well, can't open it.
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(String url) {
        WebSettings webSettings;
        webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSaveFormData(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 14) {
            webView.setFitsSystemWindows(true);
        }
        //不打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        //是否允许脚本支持 默认不允许
        webSettings.setJavaScriptEnabled(true);
        //是否开启DOM存储 默认不开启
        //支持DOM storage
        webSettings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 is 8,388,608 bytes of application cache, kept under the activity's cache
        // directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(false); // 不允许访问文件
        webView.setKeepScreenOn(true);
        webView.setWebViewClient(new WebViewClient() {
            // 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load in this same WebView and tel: links open the dialer;
                // any other scheme loads nothing, since true is always returned.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            }
        });
        webView.setOnKeyListener(this::handleBackKey);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                // Progress above 85 hides the bar early: at 90 it is gone, while at 40 it shows
                // with value 40.
                if (newProgress > 85) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });
        // Remote debugging of page contents is turned on only for debuggable builds on KitKat or
        // later, where this API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.loadUrl(url);
    }

    /**
     * Consumes only a back key press-down while the WebView has history, stepping back one page.
     * Key-up events, and a back press with no history, return false so the host handles them.
     */
    boolean handleBackKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
        }
        return false;
    }

}
