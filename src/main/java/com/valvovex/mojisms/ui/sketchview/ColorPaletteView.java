/*
 * Inflates a row of seven color circles into this LinearLayout and binds them with ButterKnife.
 * setColors tints circle i with colors[i], and a click maps the tapped circle to its index and
 * passes that color to the listener set through setHost. The colors array and the seven circles
 * must line up by index.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;

/**
 * A row of selectable color circles.
 */
public class ColorPaletteView extends LinearLayout {
    private Context context;
    private View contentView;

    @BindView(R.id.a5c)
    ImageView mColorCircle0;
    @BindView(R.id.a5d)
    ImageView mColorCircle1;
    @BindView(R.id.a5e)
    ImageView mColorCircle2;
    @BindView(R.id.a5f)
    ImageView mColorCircle3;
    @BindView(R.id.a5g)
    ImageView mColorCircle4;
    @BindView(R.id.a5h)
    ImageView mColorCircle5;
    @BindView(R.id.a5i)
    ImageView mColorCircle6;

    /**
     * Used for clicks until setColors replaces it; the circles are not tinted with these values,
     * since only setColors applies filters.
     */
    private int[] colors = new int[] {
            Color.parseColor("#f02c2c"),
            Color.parseColor("#1dc8ed"),
            Color.parseColor("#ffe44c"),
            Color.parseColor("#1ede4c"),
            Color.parseColor("#ffffff"),
            Color.parseColor("#e938ef"),
            Color.parseColor("#000000")
    };

    private ColorSelectListener listener;

    public interface ColorSelectListener {
        void onColorSelected(int color);
    }

    public ColorPaletteView(Context context) {
        this(context, null);
    }

    public ColorPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initView() {
        // attachToRoot true puts the layout's views under this view, and binding then looks up the
        // circles in the inflated view.
        contentView = LayoutInflater.from(context).inflate(R.layout.kk, this, true);
        ButterKnife.bind(this, contentView);
    }

    /**
     * The array must hold at least seven entries, otherwise applyColorFilters throws; it is kept
     * by reference, so later changes by the caller alter click results.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
        applyColorFilters();
    }

    private void applyColorFilters() {
        mColorCircle0.setColorFilter(colors[0]);
        mColorCircle1.setColorFilter(colors[1]);
        mColorCircle2.setColorFilter(colors[2]);
        mColorCircle3.setColorFilter(colors[3]);
        mColorCircle4.setColorFilter(colors[4]);
        mColorCircle5.setColorFilter(colors[5]);
        mColorCircle6.setColorFilter(colors[6]);
    }

    @OnClick({R.id.a5c, R.id.a5d, R.id.a5e, R.id.a5f, R.id.a5g, R.id.a5h, R.id.a5i})
    public void onColorClick(View v) {
        // Circle ids map to indexes 0 through 6; the first circle falls to the default branch.
        int index = 0;
        switch (v.getId()) {
            case R.id.a5d:
                index = 1;
                break;
            case R.id.a5e:
                index = 2;
                break;
            case R.id.a5f:
                index = 3;
                break;
            case R.id.a5g:
                index = 4;
                break;
            case R.id.a5h:
                index = 5;
                break;
            case R.id.a5i:
                index = 6;
                break;
            default:
                index = 0;
                break;
        }
        int color = colors[index];
        // Without a host set through setHost, clicks are ignored.
        if (listener != null) {
            listener.onColorSelected(color);
        }
    }

    public void setHost(ColorSelectListener listener) {
        this.listener = listener;
    }
}
