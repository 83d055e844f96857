/*
 * Shows a pager of color palettes, a mode button and a close button, and reports chosen colors to
 * the hosting activity through ColorPickerCallback. The mode button cycles through three modes: 0
 * shows only the palettes, 1 opens a color-wheel dialog, and 2 shows an eyedropper that samples
 * pixels from a target view under a draggable handle. Palette clicks, wheel changes and eyedropper
 * moves all end in applyColor, which stores the color, tints both buttons and notifies the
 * activity. The activity must supply the eyedropper views through setPickerTargets before any mode
 * is set, since setPaletteMode touches the handle and blocker even when hiding them.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.MojiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a color from palettes, a color wheel or the target view.
 */
public class ColorPickerFragment extends MojiFragment {
    /**
     * Serves as palette 0 of colorPalettes, and its entry 6 also tints both buttons at startup.
     */
    static final int[] defaultColors = new int[] {
        Color.parseColor("#f02c2c"),
        Color.parseColor("#1dc8ed"),
        Color.parseColor("#ffe44c"),
        Color.parseColor("#1ede4c"),
        Color.parseColor("#ffffff"),
        Color.parseColor("#e938ef"),
        Color.parseColor("#000000")
    };

    /**
     * Each row fills one ColorPaletteView page, so each needs seven colors; setupPager creates one
     * page per row.
     */
    static final int[][] colorPalettes = new int[][] {
            defaultColors,
            new int[] {
                    Color.parseColor("#f20101"),
                    Color.parseColor("#ff2424"),
                    Color.parseColor("#ff3f3f"),
                    Color.parseColor("#ff0f58"),
                    Color.parseColor("#fe3774"),
                    Color.parseColor("#ff4200"),
                    Color.parseColor("#ff6e1f")
            },
            new int[] {
                    Color.parseColor("#ff600a"),
                    Color.parseColor("#ff7403"),
                    Color.parseColor("#ffad1f"),
                    Color.parseColor("#ffe60f"),
                    Color.parseColor("#fff600"),
                    Color.parseColor("#dcff19"),
                    Color.parseColor("#a5ff16")
            },
            new int[] {
                    Color.parseColor("#a32af0"),
                    Color.parseColor("#5c44ef"),
                    Color.parseColor("#628ddb"),
                    Color.parseColor("#68aee3"),
                    Color.parseColor("#34c8f2"),
                    Color.parseColor("#4ef3e9"),
                    Color.parseColor("#3ffaa4")
            },
            new int[] {
                    Color.parseColor("#20eda2"),
                    Color.parseColor("#29d562"),
                    Color.parseColor("#31e246"),
                    Color.parseColor("#55dc26"),
                    Color.parseColor("#9ee927"),
                    Color.parseColor("#a3ff04"),
                    Color.parseColor("#ceff25")
            }
    };
    @BindView(R.id.ku)
    ImageView mColorBtn;
    @BindView(R.id.kv)
    ImageView mColorBtnCover;
    @BindView(R.id.kx)
    ImageView mCloseBtn;
    @BindView(R.id.kw)
    ViewPager mColorViewPager;
    private Context context;
    /**
     * 0 palettes, 1 dialog, 2 eyedropper; changed only through setPaletteMode.
     */
    private int paletteMode = 0;
    private ColorPickerCallback callback;
    private View pickerHandle;
    private View touchBlocker;
    private View targetView;
    private ImageView colorPreview;
    /**
     * Last color passed to applyColor, starting at 0; it seeds the wheel each time the dialog
     * opens.
     */
    private int pickedColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c8, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        // The activity must implement ColorPickerCallback, and it is handed this fragment at once
        // through bindPicker.
        callback = (ColorPickerCallback) getActivity();
        callback.bindPicker(this);

        initButtonColors();

        setupPager();
        return view;
    }

    private void setupPager() {
        ColorPagerAdapter adapter = new ColorPagerAdapter();
        List<View> palettes = new ArrayList<>();
        for (int i = 0; i < colorPalettes.length; i++) {
            // All pages are created up front and kept in the adapter, which only adds them to and
            // removes them from the pager.
            palettes.add(new ColorPaletteView(getActivity()));
        }
        adapter.setPages(palettes);
        mColorViewPager.setAdapter(adapter);
    }

    private void initButtonColors() {
        mColorBtn.setColorFilter(defaultColors[6]);
        mCloseBtn.setColorFilter(defaultColors[6]);
    }

    @OnClick(R.id.ku)
    public void onColorPickBtnClick(View v) {
        // Cycles 0, 1, 2 and back to 0 on each click.
        paletteMode++;
        paletteMode %= 3;
        setPaletteMode(paletteMode);
    }

    /**
     * Shows the eyedropper only in mode 2 and the dialog only in mode 1, and swaps the button
     * cover image to match. Mode 1 opens the dialog, whose dismissal calls back into this method.
     */
    public void setPaletteMode(int mode) {
        paletteMode = mode;
        setColorPickerVisible(mode == 2);
        showColorDialog(mode == 1);
        if (mode == 2) {
            mColorBtnCover.setImageResource(R.drawable.a6d);
        }
        else if (mode == 1) {
            mColorBtnCover.setImageResource(R.drawable.a6_);
        }
        else {
            mColorBtnCover.setImageResource(R.drawable.a6a);
        }
    }

    private AlertDialog colorDialog;
    private ColorPicker colorPicker;
    private boolean pickedInDialog;
    /**
     * Builds the wheel dialog on the first show and reuses it afterwards. pickedInDialog tells the
     * dismiss listener where to go: it is set true right after showing and cleared by any wheel
     * change, so closing with no change moves to mode 2, while closing after a change (already
     * applied) returns to mode 0.
     */
    private void showColorDialog(boolean show) {
        if (show && colorDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.g1, null);
            colorPicker = (ColorPicker) view.findViewById(R.id.wq);
            SaturationBar saturationBar = (SaturationBar) view.findViewById(R.id.wr);
            ValueBar valueBar = (ValueBar) view.findViewById(R.id.ws);
            colorPicker.addSaturationBar(saturationBar);
            colorPicker.addValueBar(valueBar);
            // The old center color is hidden, so only the current color shows in the wheel's
            // center.
            colorPicker.setShowOldCenterColor(false);
            colorPicker.setOldCenterColor(pickedColor);
            colorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    applyColor(color);
                    pickedInDialog = false;
                }
            });
            colorPicker.setOnColorSelectedListener(new ColorPicker.OnColorSelectedListener() {
                @Override
                public void onColorSelected(int color) {
                    // Selecting the center only closes the dialog; the color was already applied
                    // as it changed.
                    colorDialog.dismiss();
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            colorDialog = builder.create();
            // No dimming behind the dialog and a transparent window background leave only the
            // inflated picker visible.
            colorDialog.getWindow().setDimAmount(0);
            colorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (pickedInDialog) {
                        setPaletteMode(2);
                    }
                    else {
                        setPaletteMode(0);
                    }
                }
            });
        }
        if (show) {
            // Each show starts the wheel at the last applied color.
            colorPicker.setColor(pickedColor);
            colorDialog.show();
            pickedInDialog = true;
        }
        else if (colorDialog != null) {
            colorDialog.dismiss();
        }
    }

    private void setColorPickerVisible(boolean visible) {
        // Hiding also needs pickerHandle and touchBlocker to be set, just as showing does.
        if (!visible) {
            pickerHandle.setVisibility(View.GONE);
            touchBlocker.setOnTouchListener(null);
        }
        else {
            if (targetView == null) {
                // Showing the eyedropper needs setPickerTargets to have supplied a target view
                // first.
                throw new RuntimeException("must set color pick target before pick color");
            }
            pickerHandle.setVisibility(View.VISIBLE);
            // The blocker swallows every touch while the eyedropper is active; hiding removes this
            // listener.
            touchBlocker.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // downX and downY hold the touch point in the handle's own coordinates at ACTION_DOWN;
            // each move shifts the margins by the distance from that point, and because the handle
            // follows the finger the finger stays near that same local point.
            pickerHandle.setOnTouchListener(new View.OnTouchListener() {
                private int downX;
                private int downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int handleWidth = pickerHandle.getWidth();
                    int handleHeight = pickerHandle.getHeight();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            // Rebuilding the drawing cache on every move makes each sample reflect
                            // the target's current rendering.
                            targetView.destroyDrawingCache();
                            targetView.buildDrawingCache();
                            Bitmap bitmap = targetView.getDrawingCache();
                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();
                            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) pickerHandle.getLayoutParams();
                            // The handle's center in margin coordinates, taken after this move is
                            // applied. Example: leftMargin 100, width 40 and no drag give pickX 120.
                            int pickX = lp.leftMargin + (x - downX) + handleWidth / 2;
                            int pickY = lp.topMargin + (y - downY) + handleHeight / 2;
                            // Margins are used directly as bitmap coordinates; a move that would
                            // put the handle's center outside the bitmap is dropped, so the handle
                            // stays put and no color is applied.
                            if (pickX < 0 || pickX >= w || pickY < 0 || pickY >= h) {
                                return true;
                            }
                            int pixel = bitmap.getPixel(pickX, pickY);
                            colorPreview.setColorFilter(pixel, PorterDuff.Mode.SRC_ATOP);
                            // The handle moves only after a valid sample, by the same delta used
                            // for pickX and pickY.
                            lp.leftMargin += (x - downX);
                            lp.topMargin += (y - downY);
                            pickerHandle.setLayoutParams(lp);
                            applyColor(pixel);
                            break;
                        case MotionEvent.ACTION_DOWN:
                            downX = (int) event.getX();
                            downY = (int) event.getY();
                            break;
                    }
                    return true;
                }
            });
        }
    }

    @OnClick(R.id.kx)
    public void onCloseBtnClick(View v) {
        if (callback != null) {
            callback.onPickerClosed();
        }
    }

    class ColorPagerAdapter extends PagerAdapter {
        private List<View> pages;

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup parent, int pos) {
            // Pages are cast back to ColorPaletteView, so setPages must receive only those; the
            // palette colors are reapplied on each instantiation.
            ColorPaletteView v = (ColorPaletteView) pages.get(pos);
            parent.addView(v);
            v.setColors(colorPalettes[pos]);
            // Palette clicks go through forwardColor to applyColor, the same path as the wheel and
            // the eyedropper.
            v.setHost(color -> forwardColor(color));
            return v;
        }

        void forwardColor(int color) {
            applyColor(color);
        }

        @Override
        public void destroyItem(ViewGroup parent, int position, Object object) {
            // Removes the stored page for this position, which is the same view instantiateItem
            // returned.
            parent.removeView(pages.get(position));
        }

        public void setPages(List<View> views) {
            pages = views;
        }
    }

    /**
     * Must run before setPaletteMode is first called; the four views are kept for the eyedropper
     * and the touch blocker.
     */
    public void setPickerTargets(View targetView, View pickerHandle, ImageView colorPreview, View touchBlocker) {
        this.targetView = targetView;
        this.touchBlocker = touchBlocker;
        this.colorPreview = colorPreview;
        this.pickerHandle = pickerHandle;
    }

    /**
     * Relies on callback, set in onCreateView; the pickedColor it stores seeds the wheel dialog.
     */
    public void applyColor(int color) {
        pickedColor = color;
        mColorBtn.setColorFilter(color);
        mCloseBtn.setColorFilter(color);
        callback.onColorApplied(color);
    }

    public interface ColorPickerCallback {
        void onPickerClosed();
        void bindPicker(ColorPickerFragment fragment);
        void onColorApplied(int color);
    }
}
