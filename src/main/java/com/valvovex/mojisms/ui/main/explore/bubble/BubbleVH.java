/*
 * Holds one grid cell of the bubble list. bind resets the cell and shows the check mark for the
 * selected bubble, then either draws the default bubble for id -1 or downloads the bubble image,
 * turns it into a NinePatchDrawable and hands it to showNinePatch. The downloaded file is kept
 * only after its drawable reaches the holder, and onBubbleClick passes it as the image URI when it
 * opens the preview. cancelPendingLoad drops an earlier download so its result cannot land on a
 * rebound cell.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.model.BubbleData;
import com.valvovex.mojisms.datamodel.image.ImageFileFetcher;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.theme.BubbleTheme;
import com.valvovex.mojisms.util.BitmapUtils;
import com.valvovex.mojisms.util.Preconditions;
import com.valvovex.mojisms.util.SchedulerProvider;

import java.io.File;

public class BubbleVH extends RecyclerView.ViewHolder {

    @BindView(R.id.hi) TextView mBubbleTv;
    @BindView(R.id.aw) View mBubbleContainerBg;
    @BindView(R.id.ha) View mCheckMark;
    /**
     * The current download; each bind replaces it.
     */
    private rx.Subscription subscription;
    /**
     * File from the last delivered download; null until then and after each bind.
     */
    private File cachedFile;
    private Activity activity;
    private BubbleData data;

    BubbleVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mBubbleContainerBg.setOnClickListener(BubbleVHClickListener.create(this));
    }

    /**
     * The file URI is attached only after the download for the bound bubble has been delivered.
     */
    void onBubbleClick(View view) {
        BubbleInfo info = new BubbleInfo(data);
        if (cachedFile != null) {
            info.imageUri = Uri.fromFile(cachedFile).toString();
        }
        // The adapter sets activity right after creating the holder, so it must be set before any
        // click.
        Preconditions.checkNotNull(activity);
        Navigator.getInstance().openBubblePreview(activity, info);
    }

    void bind(BubbleData data, String bgColor, int layoutDirection, boolean selected) {
        // Cancelling before the reset stops the old download from setting cachedFile or the
        // background afterwards.
        cancelPendingLoad();
        cachedFile = null;
        this.data = data;
        mBubbleContainerBg.setBackgroundResource(layoutDirection);
        mBubbleTv.setText("");
        mBubbleTv.setBackground(null);

        if (selected) {
            mCheckMark.setVisibility(View.VISIBLE);
        } else {
            mCheckMark.setVisibility(View.GONE);
        }
        if (data.id == -1) {
            mBubbleTv.setBackground(BubbleTheme.getInstance().getDefaultBubble(false));
            mBubbleTv.setTextColor(BubbleTheme.getInstance().getDefaultPrimaryColor());
            mBubbleTv.setText(bgColor);
        } else {
            mBubbleTv.setTextColor(Color.parseColor(data.getFormattedTextColor()));
            // A one-slot array lets the anonymous actions pass the file from the download step to
            // the later delivery step.
            final File[] loaded = new File[1];
            subscription = ImageFileFetcher.downloadFile(data.bubbleUrl)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnNext(new rx.functions.Action1<File>() {
                        @Override
                        public void call(File file) {
                            // Recorded as soon as the file arrives, before it is mapped.
                            loaded[0] = file;
                        }
                    })
                    .map(BubbleVHFileMapper.create(this))
                    .compose(SchedulerProvider.applySchedulers())
                    .doOnNext(new rx.functions.Action1<NinePatchDrawable>() {
                        @Override
                        public void call(NinePatchDrawable drawable) {
                            // cachedFile is set only when a drawable gets this far, so if mapping
                            // fails it stays null and a click opens the preview without an image
                            // URI.
                            cachedFile = loaded[0];
                        }
                    })
                    .subscribe(BubbleVHDrawableConsumer.create(this, bgColor),
                            BubbleVHErrorConsumer.create(this));
        }
    }

    /**
     * Builds the nine-patch from the downloaded file.
     */
    NinePatchDrawable loadNinePatch(File file) {
        // Uses the same arguments as the outgoing bubble in the preview screen.
        return BitmapUtils.createNinePatch(file, false, true);
    }

    void showNinePatch(String bgColor, NinePatchDrawable errorBackground) {
        // A null drawable is only logged, and the cell stays blank.
        if (errorBackground != null) {
            mBubbleTv.setBackground(errorBackground);
            mBubbleTv.setText(bgColor);
        } else {
            timber.log.Timber.e("load nine drawable error:%s", data.bubbleUrl);
        }
    }

    void logLoadError(Throwable error) {
        timber.log.Timber.e(error, "load nine drawable error:%s", data.bubbleUrl);
    }

    void cancelPendingLoad() {
        // A finished or already cancelled subscription is left alone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
