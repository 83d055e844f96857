/*
 * Previews one wallpaper and lets the user make it the global conversation background. onCreate
 * reads the url and id from the intent, sets the button label from whether this id is already the
 * global wallpaper, and saves the image through WallpaperHelper inside a callable. The saved path
 * that comes back is stored in appliedUrl and loaded into the preview. Once the image loads, a
 * white overlay is laid on top at the opacity stored in preferences. Apply writes the path, the id
 * and the enabled flag to WallpaperHelper, reports the usage, and finishes with the path as result
 * data.
 */
package com.valvovex.mojisms.ui.main.explore.wallpaper;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.MojiActivity;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.Preconditions;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.ToastUtils;
import com.valvovex.mojisms.util.WallpaperHelper;

import rx.Observable;
import rx.functions.Action1;
import timber.log.Timber;

public class WallpaperPreviewActivity extends MojiActivity {

	@BindView(R.id.fg)
	AsyncImageView mWallpaperPreview;
	@BindView(R.id.ff)
	FrameLayout mWallpaperPreviewContainer;
	@BindView(R.id.fj)
	TextView mApplyBtn;

	/**
	 * Remote url from the wallpaper_url extra. It is required, and saveWallpaper and analytics use
	 * it.
	 */
	private String wallpaperUrl;
	/**
	 * Taken from the wallpaper_id extra, or -1 when absent. It is compared with the global
	 * wallpaper id to choose the button behaviour.
	 */
	private int wallpaperId;
	/**
	 * Set only when saving returns a non-null path. Until then it is null, and apply shows a toast
	 * instead of applying.
	 */
	private String appliedUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b4);
		ButterKnife.bind(this);

		wallpaperUrl = getIntent().getStringExtra("wallpaper_url");
		wallpaperId = getIntent().getIntExtra("wallpaper_id", -1);

		// Fails fast when the caller left out the url, because there would be nothing to save or
		// show.
		Preconditions.checkNotNull(wallpaperUrl);

		mWallpaperPreview.setImageLoadListener(new AsyncImageView.ImageLoadListener() {
			@Override
			public void onLoadSuccess() {
				// The overlay copies the stored conversation background opacity, with the resource
				// integer as the default, so the preview matches how the background will look.
				int defaultOpacity = getResources().getInteger(R.integer.j);
				int opacity = PrefStore.getDefault().getInt("pref_key_conversation_background_opacity", defaultOpacity);
				// Alpha is the stored opacity on pure white. For example, 128 gives roughly a
				// half-transparent white veil over the image.
				mWallpaperPreviewContainer.setForeground(new ColorDrawable(Color.argb(opacity, 255, 255, 255)));
			}

			@Override
			public void onLoadFailure() {
			}
		});

		// When this wallpaper is already the global one, the button shows another label, and a tap
		// on it only closes the screen.
		if (wallpaperId == WallpaperHelper.getGlobalWallpaperId()) {
			mApplyBtn.setText(R.string.ma);
		} else {
			mApplyBtn.setText(R.string.n1);
		}

		// saveWallpaper runs inside the callable at subscription time. Its path goes to
		// showWallpaper, and a failure is only logged, which leaves appliedUrl unset.
		Observable.fromCallable(WallpaperPreviewLoadCallable.create(this))
				.compose(SchedulerProvider.applySchedulers(this))
				.subscribe(WallpaperPreviewUrlAction.create(this), new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						Timber.e(throwable, "save wallpaper failed");
					}
				});
	}

	String resolveWallpaperPath() throws Exception {
		return WallpaperHelper.saveWallpaper(wallpaperUrl);
	}

	void showWallpaper(String url) {
		// A null path leaves appliedUrl unset, so apply keeps showing the not-ready toast.
		if (url != null) {
			appliedUrl = url;
			mWallpaperPreview.loadUriString(url);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.getInstance().onScreenResume(getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.getInstance().onScreenPause(getClass().getName());
	}

	@OnClick({R.id.fj, R.id.fk})
	public void onApplyClick(View view) {
		switch (view.getId()) {
			case R.id.fj:
				// Applying the wallpaper that is already global has nothing to change, so the
				// screen just closes with no result set.
				if (wallpaperId == WallpaperHelper.getGlobalWallpaperId()) {
					finish();
				} else if (TextUtils.isEmpty(appliedUrl)) {
					ToastUtils.show(R.string.n5);
				} else {
					Timber.d("set global conversation bg:%s", appliedUrl);
					// The path, the id and the enabled flag are all written before the button
					// label changes, so the helper's state is complete by the time the screen
					// reports success.
					WallpaperHelper.setWallpaperPath(appliedUrl);
					WallpaperHelper.setGlobalWallpaperId(wallpaperId);
					WallpaperHelper.setWallpaperEnabled(true);
					ToastUtils.show(R.string.n3);
					mApplyBtn.setText(R.string.ma);
					Analytics.getInstance().trackWallpaperApplied(wallpaperUrl);
					MojismsApiClient.getInstance().reportWallpaperUsage(wallpaperId);
					// The saved path is returned as the result data. WallpaperListActivity's
					// onActivityResult passes an OK result on to its own caller.
					setResult(RESULT_OK, new Intent().setData(Uri.parse(appliedUrl)));
					finish();
				}
				break;
			case R.id.fk:
				// The second bound view acts as back and goes through the normal back handling.
				onBackPressed();
				break;
		}
	}

}
