/*
 * Themed edit text that reads its text size and a theme flag from XML. While attached, it keeps
 * its typeface, its size and, when themed, its colors in step with preference changes.
 * Subscriptions are made in onAttachedToWindow and all four are removed in onDetachedFromWindow,
 * keyed by this view. setText wraps non-empty text in a SpannableStringBuilder, and the
 * constructors re-set the current text so that this wrapping also reaches text given in XML.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.ui.theme.ThemeColors;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.ui.theme.ThemeTypefaces;

/**
 * Extension of {@link AppCompatEditText} with some custom functionality, like {@link ThemeManager} integration
 */
public class MojiEditText extends AppCompatEditText {
    /**
     * Raw pixel size from android:textSize. It is -1 when the attribute is absent and 0 when the
     * view was built without attributes, and only a positive value is scaled by the font
     * preference.
     */
    private float customTextSize;
    /**
     * Defaults to true when attributes are read, but stays false for the code-only constructor, so
     * such a view never follows theme colors.
     */
    private boolean themed;

    private Context context;

    public MojiEditText(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public MojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Skipped in the layout editor preview, which leaves context null and both fields at their
        // defaults.
        if(!isInEditMode()) {
            this.context = context;

            if(attrs != null) {
                TypedArray a = context.obtainStyledAttributes(
                        attrs, new int[]{android.R.attr.textSize, R.attr.j6});

                customTextSize = a.getDimension(0, -1);
                themed = a.getBoolean(1, true);
                a.recycle();
            }

            // trigger updating span. This is needed on older API versions and for implicitly-set text.
            setText(getText());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if(!isInEditMode()) {
            PreferenceObservers.subscribe(ThemeType.FONT_FAMILY, this, this::applyTypeface);
            PreferenceObservers.subscribe(ThemeType.FONT_WEIGHT, this, this::applyTypeface);
            PreferenceObservers.subscribe(ThemeType.FONT_SIZE, this, this::applyTextSize);

            if(themed) {
                PreferenceObservers.subscribe(ThemeType.THEME, this, this::applyTextColors);
            }
        }
    }

    void applyTypeface(String apply) {
        this.setTypeface(ThemeTypefaces.getTypeface(
                ThemeColors.getFontFamily(1),
                ThemeColors.getFontWeight(1, false)));
    }

    void applyTextSize(String apply) {
        // A custom size is scaled in pixels, so 40 px with a font scale of 1.25 gives 50 px.
        // Otherwise the size preference is applied in sp.
        if(customTextSize > 0f) {
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeColors.getFontScale() * customTextSize);
        } else {
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeColors.getFontSize(context, 1));
        }
    }

    void applyTextColors(String apply) {
        this.setTextColor(ThemeManager.getInstance().getTextOnBackgroundPrimary());
        this.setHintTextColor(ThemeManager.getInstance().getTextOnBackgroundSecondary());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PreferenceObservers.unsubscribe(ThemeType.FONT_FAMILY, this);
        PreferenceObservers.unsubscribe(ThemeType.FONT_WEIGHT, this);
        PreferenceObservers.unsubscribe(ThemeType.FONT_SIZE, this);
        PreferenceObservers.unsubscribe(ThemeType.THEME, this);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Before KitKat, empty text, including null, becomes an empty SpannableStringBuilder. On
        // later versions empty text passes through unchanged. Non-empty text is always copied into
        // a new builder.
        if(TextUtils.isEmpty(text) && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            text = new SpannableStringBuilder("");
        } else if(!TextUtils.isEmpty(text)) {
            text = new SpannableStringBuilder(text);
        }

        super.setText(text, type);
    }
}
