/*
 * Previews one bubble style, passed as the bubble_info parcelable, as an incoming and an outgoing
 * message over the current wallpaper, and lets the user apply it globally. For id -1 the default
 * bubbles and color from BubbleTheme are shown. Otherwise loadNinePatches runs inside an
 * Observable composed with SchedulerProvider's schedulers, and its result goes to showPreview or
 * its error to logPreviewError. Applying saves the id through BubbleHelper, sets the style on
 * BubbleTheme, logs it to Analytics and reports usage through MojismsApiClient.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.MojiActivity;
import com.valvovex.mojisms.ui.theme.BubbleTheme;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.BitmapUtils;
import com.valvovex.mojisms.util.Preconditions;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.ToastUtils;
import com.valvovex.mojisms.util.WallpaperHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BubblePreviewActivity extends MojiActivity {
    @BindView(R.id.bj) AsyncImageView mWallpaperPreview;
    @BindView(R.id.aw) FrameLayout mWallpaperPreviewContainer;
    @BindView(R.id.hf) TextView mBubbleIncoming;
    @BindView(R.id.hg) TextView mBubbleOutgoing;
    @BindView(R.id.fj) TextView mApplyBtn;
    @BindView(R.id.bk) ProgressBar mProgressBar;
    /**
     * Required: onCreate fails at checkNotNull when the extra is absent.
     */
    private BubbleInfo bubbleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);
        ButterKnife.bind(this);

        bubbleInfo = getIntent().getParcelableExtra("bubble_info");
        Preconditions.checkNotNull(bubbleInfo);
        // The button text shows whether this bubble is already the global one.
        if (bubbleInfo.id == BubbleHelper.loadGlobalBubbleId()) {
            mApplyBtn.setText(R.string.ma);
        } else {
            mApplyBtn.setText(R.string.n1);
        }

        if (bubbleInfo.id == -1) {
            mBubbleOutgoing.setBackground(BubbleTheme.getInstance().getDefaultBubble(false));
            mBubbleIncoming.setBackground(BubbleTheme.getInstance().getDefaultBubble(true));
            int primaryColor = BubbleTheme.getInstance().getDefaultPrimaryColor();
            mBubbleOutgoing.setTextColor(primaryColor);
            mBubbleIncoming.setTextColor(primaryColor);
        } else {
            rx.Observable.fromCallable(BubblePreviewLoadCallable.create(this))
                    .compose(SchedulerProvider.applySchedulers(this))
                    .subscribe(BubblePreviewSuccessAction.create(this),
                            BubblePreviewErrorAction.create(this));
        }
        // With no wallpaper path the progress bar is hidden here; when a path exists, this class
        // leaves the bar alone.
        String wallpaperPath = WallpaperHelper.getWallpaperPath();
        if (!TextUtils.isEmpty(wallpaperPath)) {
            mWallpaperPreview.loadUriString(wallpaperPath);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * imageUri must hold a file URI. Index 0 is outgoing and index 1 is incoming, the order
     * showPreview reads.
     */
    List<NinePatchDrawable> loadNinePatches() throws Exception {
        // Both drawables come from the same file and differ only in the second argument, which is
        // true for the incoming one.
        final File file = new File(Uri.parse(bubbleInfo.imageUri).getPath());
        final NinePatchDrawable outDrawable = BitmapUtils.createNinePatch(file, false, true);
        final NinePatchDrawable inDrawable = BitmapUtils.createNinePatch(file, true, true);
        List<NinePatchDrawable> drawables = new ArrayList<>();
        drawables.add(outDrawable);
        drawables.add(inDrawable);
        return drawables;
    }

    void showPreview(List<NinePatchDrawable> ninePatches) {
        if (ninePatches == null) {
            throw new RuntimeException();
        }
        mBubbleOutgoing.setBackground(ninePatches.get(0));
        mBubbleIncoming.setBackground(ninePatches.get(1));
        // textColor must be a string Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        mBubbleOutgoing.setTextColor(Color.parseColor(bubbleInfo.textColor));
        mBubbleIncoming.setTextColor(Color.parseColor(bubbleInfo.textColor));
    }

    void logPreviewError(Throwable error) {
        timber.log.Timber.e(error, "load nine drawable error:%s", bubbleInfo.bubbleUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().onPageStart(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().onPageEnd(getClass().getName());
    }

    @OnClick({R.id.fj, R.id.fk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fj:
                // Choosing the bubble that is already applied just closes the screen, without
                // saving, logging or reporting.
                if (bubbleInfo.id == BubbleHelper.loadGlobalBubbleId()) {
                    finish();
                    return;
                }

                BubbleHelper.saveGlobalBubbleId(bubbleInfo.id);
                if (bubbleInfo.id == -1) {
                    // The default id -1 passes null instead of bubbleInfo.
                    BubbleTheme.getInstance().applyBubbleStyle(null);

                } else {
                    BubbleTheme.getInstance().applyBubbleStyle(bubbleInfo);
                }
                // After applying, the screen stays open and the button shows the same text
                // onCreate uses for the current bubble.
                mApplyBtn.setText(R.string.ma);
                ToastUtils.show(R.string.n3);
                Analytics.getInstance().logBubbleApplied(String.valueOf(bubbleInfo.id));
                MojismsApiClient.getInstance().reportBubbleUsage(bubbleInfo.id);
                break;
            // The second bound view acts as back.
            case R.id.fk:
                onBackPressed();
                break;
        }
    }
}
