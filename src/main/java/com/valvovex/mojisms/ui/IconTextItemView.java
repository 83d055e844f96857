/*
 * Row layout with an icon, a label, and a theme-tinted divider and arrow. The constructor inflates
 * the layout, applies android:src and android:text from XML, and registers applyTheme with
 * PreferenceObservers for THEME changes, keyed on the background view. Attaching re-registers and
 * detaching unregisters, so the colors track the theme only while the view is in a window.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.ui.theme.ThemeManager;

public class IconTextItemView extends RelativeLayout {

    private CharSequence text;
    private Drawable iconDrawable;
    private ImageView iconView;

    private TextView textView;
    private ImageView themeIconView;
    private View background;

    public IconTextItemView(Context context) {
        this(context, null, 0);
    }

    public IconTextItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.fj, this, true);
        iconView = (ImageView) findViewById(R.id.e2);
        textView = (TextView) findViewById(R.id.w7);
        background = findViewById(R.id.js);
        themeIconView = (ImageView) findViewById(R.id.w6);
        if (attrs != null) {
            // Indexes in the TypedArray follow this array's order: 0 is src and 1 is text.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {
                    android.R.attr.src, android.R.attr.text
            });

            iconDrawable = a.getDrawable(0);
            text = a.getText(1);
            a.recycle();

            // Attributes left out of the XML come back null, and the inflated layout's own content
            // is kept.
            if (iconDrawable != null) {
                iconView.setImageDrawable(iconDrawable);
            }
            if (text != null) {
                textView.setText(text);
            }
        }
        PreferenceObservers.subscribe(ThemeType.THEME, background, this::applyTheme);
    }

    /**
     * Reads the current divider and arrow colors from ThemeManager, whatever key triggered the
     * call.
     */
    void applyTheme(String key) {

        background.setBackgroundColor(ThemeManager.getInstance().getIconTextItemViewDividerColor());
        themeIconView.setColorFilter(ThemeManager.getInstance().getIconTextItemViewArrowImgColor(), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers because onDetachedFromWindow removes the subscription, so a view attached
        // again later still follows the theme.
        PreferenceObservers.subscribe(ThemeType.THEME, background, this::applyTheme);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PreferenceObservers.unsubscribe(ThemeType.THEME, background);
    }

    public void setText(int resourceId) {
        textView.setText(resourceId);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setImageResource(int resourceId) {
        // The resource id is stored as the icon's tag, letting callers find which image is set.
        iconView.setTag(resourceId);
        iconView.setImageResource(resourceId);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setArrowVisible(boolean show) {
        // 0 means no drawable, so passing false clears the end-side arrow. Relative placement puts
        // the arrow on the right in left-to-right layouts and on the left in right-to-left ones.
        int drawableId = show ? R.drawable.ce : 0;
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableId, 0);
    }

    public void setDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }
}
