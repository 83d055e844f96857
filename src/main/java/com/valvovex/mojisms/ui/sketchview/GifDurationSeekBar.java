/*
 * Shows a SeekBar for picking a per-frame duration in 100 ms steps, with a text label that shows
 * the value in seconds and moves to sit over the thumb. The first layout pass and every progress
 * change both go through updateProgressLabel. getDuration turns the current progress into
 * milliseconds by the same rule the label uses.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovex.mojisms.R;

public class GifDurationSeekBar extends FrameLayout {
    /**
     * Step size in milliseconds: progress 0 means 100 ms and each step adds 100 ms. It is static,
     * so every instance shares it.
     */
    private static int mFrameDuration = 100;
    @BindView(R.id.a68)
    SeekBar mSeekBar;
    @BindView(R.id.a67)
    TextView mTextView;
    private Context mContext;
    public GifDurationSeekBar(Context paramContext) {
        this(paramContext, null);
    }

    public GifDurationSeekBar(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.mContext = paramContext;
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot set to true returns this FrameLayout, so the label and seek
        // bar are bound from its new children.
        ButterKnife.bind(LayoutInflater.from(this.mContext).inflate(R.layout.kv, this, true), this);
        // Widths are still zero before the first layout, so the label's first position is computed
        // only after layout has happened.
        this.mTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            public void onGlobalLayout()
            {
                // The listener removes itself first, so it runs once; later updates come from
                // progress changes.
                GifDurationSeekBar.this.mTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                GifDurationSeekBar.this.updateProgressLabel(GifDurationSeekBar.this.mSeekBar.getProgress());
            }
        });
        this.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            public void onProgressChanged(SeekBar paramAnonymousSeekBar, int paramAnonymousInt, boolean paramAnonymousBoolean)
            {
                GifDurationSeekBar.this.updateProgressLabel(paramAnonymousInt);
            }

            public void onStartTrackingTouch(SeekBar paramAnonymousSeekBar) {}

            public void onStopTrackingTouch(SeekBar paramAnonymousSeekBar) {}
        });
    }

    // Shows the duration for the given progress and keeps the label above the thumb
    private void updateProgressLabel(int paramInt) {
        // The int product is divided as a float: progress 4 gives 100 * 5 / 1000 = 0.5, shown as
        // "0.5s"; progress 0 gives "0.1s".
        String str = String.format("%.1f", new Object[]{Float.valueOf(mFrameDuration * (paramInt + 1) / 1000.0F)}) + "s";
        this.mTextView.setText(str);
        // Thumb offset along the track without padding: a 400 px wide bar with 20 px padding on
        // each side, max 9 and progress 3 gives 360 * 3 / 9 = 120.
        float f1 = (this.mSeekBar.getWidth() - this.mSeekBar.getPaddingLeft() - this.mSeekBar.getPaddingRight()) * ((float) paramInt / this.mSeekBar.getMax());
        float f2 = this.mSeekBar.getPaddingLeft() + f1;
        ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)this.mTextView.getLayoutParams();
        // In that example the thumb sits at 140 px; a 60 px wide label gets 140 - 30 + 0.5,
        // truncated to 110, which centres it over the thumb.
        localMarginLayoutParams.leftMargin = (int)(f2 - this.mTextView.getWidth() / 2 + 0.5F);
        this.mTextView.setLayoutParams(localMarginLayoutParams);
    }

    public int getDuration() {
        // Uses the same rule as the label: progress 4 returns 500 ms.
        return (1 + this.mSeekBar.getProgress()) * mFrameDuration;
    }
}
