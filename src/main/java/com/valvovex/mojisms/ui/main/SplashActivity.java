/*
 * Shows the splash screen and routes the user on to MainActivity. On a start where the
 * "splash_has_shown" flag in PrefStore is still false, it shows a loading view and after 2000 ms
 * swaps it for a prompt to make the app the default SMS app; once the flag is set it hides both
 * containers and calls launchPendingPush after 500 ms. The prompt's button asks for the switch
 * through startActivityForResult, and onActivityResult either moves on or reveals the skip button.
 * Views are filled by ButterKnife in onCreate, so onStart relies on bind having run.
 */
package com.valvovex.mojisms.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.BugleApplication;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.push.PushHandler;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.util.PrefStore;

public class SplashActivity extends AppCompatActivity {
  @BindView(R.id.he)
  TextView mOptimizingTv;
  @BindView(R.id.ha)
  TextView mSetDefaultMsAppTv;
  @BindView(R.id.h_)
  View mSetDefaultContainer;
  @BindView(R.id.hd)
  View mLoadingContainer;
  @BindView(R.id.fe)
  ProgressBar mProgressBar;
  @BindView(R.id.hc)
  View mSkipBtn;

  @BindView(R.id.h8)
  View mRootView;
  @BindView(R.id.h9)
  View mLogo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ai);
    ButterKnife.bind(this);
  }

  @Override
  protected void onStart() {
    super.onStart();

      // When ToastUtils reports the activity invalid, nothing below runs and the flag is not
      // written.
      if (!com.valvovex.mojisms.util.ToastUtils.isActivityInvalid(this)) {
          final PrefStore prefStore = com.valvovex.mojisms.util.PrefStore.getDefault();

          // The flag defaults to false, so a fresh install takes this branch.
          if (!prefStore.getBoolean("splash_has_shown", false)) {
              mRootView.setBackgroundResource(R.drawable.a2h);
              // SRC_ATOP tints the spinner's drawable white while keeping its shape.
              mProgressBar.getIndeterminateDrawable().setColorFilter(
                      Color.WHITE, PorterDuff.Mode.SRC_ATOP);
              mLoadingContainer.setVisibility(View.VISIBLE);
              // After 2000 ms SplashShowSetDefaultRunnable replaces the loading view with the
              // set-default prompt.
              mRootView.postDelayed(SplashShowSetDefaultRunnable.create(this), 2000);
          } else {
              // Splash was shown before: hide both containers and continue shortly
              mLoadingContainer.setVisibility(View.GONE);
              mSetDefaultContainer.setVisibility(View.GONE);
              mRootView.postDelayed(SplashLaunchPendingRunnable.create(this), 500);

              // The cast needs the logo's parent to supply MarginLayoutParams; only the top margin
              // is changed, to 132 dp converted to pixels.
              final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLogo.getLayoutParams();
              params.topMargin = com.valvovex.mojisms.util.DimenUtils.dpToPx(this, 132);
              mLogo.setLayoutParams(params);
          }

          // Stored on every valid start, so any later onStart, even in this same activity
          // instance, takes the second branch.
          prefStore.putBoolean("splash_has_shown", true);
      }
  }

  /**
   * Runs once the 2000 ms delay posted in onStart has passed.
   */
  void showSetDefaultContainer() {
    mLoadingContainer.setVisibility(View.GONE);
    mSetDefaultContainer.setVisibility(View.VISIBLE);
  }

    /**
     * Opens MainActivity first, then, if BugleApplication holds a pendingPayload, hands it to
     * PushHandler and clears it so it is handled at most once.
     */
    final void launchPendingPush() {
        final BugleApplication application = (BugleApplication) getApplication();
        navigateToMain();
        if (application.pendingPayload == null) {
            return;
        }
        PushHandler.onNotificationClick(this, application.pendingPayload);
        application.pendingPayload = null;
    }

  @Override
  protected void onResume() {
    super.onResume();
    // Page start here and page end in onPause are both reported under the class name, so each
    // visible period is paired.
    com.valvovex.mojisms.util.Analytics.getInstance().onPageStart(getClass().getName());
  }

  @Override
  protected void onPause() {
    super.onPause();
    com.valvovex.mojisms.util.Analytics.getInstance().onPageEnd(getClass().getName());
  }

  @OnClick({R.id.hb, R.id.hc})
  public void onBtnClick(final View view) {
    // R.id.hb asks to become the default SMS app unless it already is; R.id.hc skips straight to
    // MainActivity.
    switch (view.getId()) {
      case R.id.hb:
        if (!com.valvovex.mojisms.util.AppSettings.getInstance().isDefaultSmsApp()) {
          // Request code 1 is not checked later; onActivityResult reacts to any result.
          startActivityForResult(Navigator.getInstance().createDefaultSmsAppIntent(this), 1);
          com.valvovex.mojisms.util.Analytics.getInstance().logEvent("event_change_default_sms_app_from_splash");
        } else {
          navigateToMain();
        }
        break;
      case R.id.hc:
        navigateToMain();
        break;
    }
  }

  /**
   * finish removes the splash from the back stack, so Back from MainActivity does not return here.
   */
  void navigateToMain() {
      final Intent intent = new Intent(this, MainActivity.class);
      startActivity(intent);
      finish();
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // The outcome comes from AppSettings, not from resultCode or data, so it reflects the actual
    // default-app state; on failure the skip button appears so the user can still continue.
    final boolean success = com.valvovex.mojisms.util.AppSettings.getInstance().isDefaultSmsApp();
    if (success) {
      navigateToMain();
      com.valvovex.mojisms.util.Analytics.getInstance().logEvent("event_change_default_sms_app_from_splash_success");
    } else {
      mSkipBtn.setVisibility(View.VISIBLE);
      com.valvovex.mojisms.util.Analytics.getInstance().logEvent("event_change_default_sms_app_from_splash_failed");
    }
  }
}
