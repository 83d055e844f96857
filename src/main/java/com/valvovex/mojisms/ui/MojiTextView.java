/*
 * A theme-aware text view in which an integer type read from XML selects the theme text color,
 * font, weight and size. setType registers observers for the theme, font and font-size
 * preferences. Values captured in applyAttributes (type, custom-color flag, XML text size and
 * color) are read later by the update methods and by setOnColorBackground. setText optionally
 * uppercases the text and renders it as Markdown, depending on a stored preference, before passing
 * it to the base class.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.valvovex.mojisms.ResourceIds;
import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.ui.theme.ThemeColors;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.ui.theme.ThemeTypefaces;
import com.valvovex.mojisms.util.MarkdownUtil;
import com.valvovex.mojisms.util.PrefStore;

public class MojiTextView extends AppCompatTextView {
    private int type = 1;
    private float textSize;
    private boolean onColorBackground = false;
    private Context context;
    private int textColor;
    private boolean customColor = false;

    public MojiTextView(final Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public MojiTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public MojiTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(final Context context, final AttributeSet attrs) {
        // In the layout editor nothing is read or registered, so the view keeps its field
        // defaults.
        if (isInEditMode()) {
            return;
        }

        this.context = context;

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ArcMenuStyleable.MojiTextView);
            // Index 0 of the styleable is the type (default 1), and index 1 is the custom-color
            // flag (default false).
            type = a.getInt(0, 1);
            customColor = a.getBoolean(1, false);
            a.recycle();

            final TypedArray ta = context.obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.textSize, android.R.attr.textColor});
            // A textSize of -1 marks no size set in XML, and a textColor of 0 marks no color
            // given, so an explicit fully transparent color of 0 looks the same as none.
            textSize = ta.getDimension(0, -1);
            textColor = ta.getColor(1, 0);
            ta.recycle();
        }

        setType(type);
        // getDimension already returns pixels, so the size is applied in px and not converted
        // again.
        if (textSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setType(int type) {
        this.type = type;

        if (this.type == 4) {
                // Monitor theme color changes
                PreferenceObservers.subscribe(ThemeType.THEME, MojiTextView.this, TextViewThemeColorSink.create(this));
            }

        // Every type gets font and font-size subscriptions, and only type 4 also gets the extra
        // theme color subscription above.
        PreferenceObservers.subscribe(TextViewTypefaceSink.create(this), MojiTextView.this, ThemeType.FONT_FAMILY,
                ThemeType.FONT_WEIGHT);
        PreferenceObservers.subscribe(ThemeType.FONT_SIZE, MojiTextView.this,
                TextViewTextSizeSink.create(this));
        PreferenceObservers.subscribe(ThemeType.THEME, MojiTextView.this, TextViewTextSink.create(this));

        // Set the text again so the current formatting applies.
        setText(getText());
    }

    /**
     * Each update method ignores its key argument and recomputes the value from the fields.
     */
    void applyThemeTextColor(String key) {
        setTextColor(ThemeColors.getTextColor(context, type));
    }

    void updateTypeface(final String key) {
        setTypeface(ThemeTypefaces.getTypeface(ThemeColors.getFontFamily(type),
                ThemeColors.getFontWeight(type, ThemeColors.getDefaultFontWeight(type))));
    }

    void updateTextSize(final String key) {
            // An XML size is scaled by the global text scale, so 42 px at a scale of 1.2 becomes
            // 50.4 px; without an XML size, the type's size is set in sp.
            if (textSize > 0) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeColors.getTextScale() * textSize);
            } else {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeColors.getTextSize(context, type));
            }
        }

    void applyTextColor(final String key) {
        final boolean nightMode = ThemeManager.getInstance().isNightMode();
        // The theme color is used only without customColor, and then only in night mode or when
        // XML gave no color; with customColor, the XML value is always used.
        if (!customColor && (nightMode || textColor == 0)) {
            setTextColor(ThemeColors.getTextColor(context, type));
        } else {
            setTextColor(textColor);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An exact width was fixed by the parent, so only non-exact specs are narrowed.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            final Layout layout = getLayout();
            final int lineCount = layout.getLineCount();
            if (lineCount > 1) {
                float textRealMaxWidth = 0;
                for (int n = 0; n < lineCount;
                        n++) {
                    textRealMaxWidth = Math.max(textRealMaxWidth, layout.getLineWidth(n));
                }
                final int w = Math.round(textRealMaxWidth);
                // For example, lines of 180.4 and 240.6 px in a 300 px measure give w = 241, and
                // the view is measured again with AT_MOST 241, which drops the blank right edge.
                if (w < getMeasuredWidth()) {
                    super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST), heightMeasureSpec);
                }
            }
        }
    }

    /**
     * Set whether this text view is on a color background to set the text color accordingly.
     */
    public void setOnColorBackground(final boolean onColorBkg) {
        // Repeating the current value does nothing, so colors set elsewhere in the meantime stay
        // as they are.
        if (onColorBkg == onColorBackground) {
            return;
        }

        onColorBackground = onColorBkg;

        // Only types 1, 2 and 3 change color, and type 1 also recolors links.
        if (onColorBkg) {
            if (type == 1) {
                setTextColor(ThemeManager.getInstance().getPrimaryTextColor());
                setLinkTextColor(ThemeManager.getInstance().getPrimaryTextColor());
            } else if (type == 2 || type == 3) {
                setTextColor(ThemeManager.getInstance().getSecondaryTextColor());
            }
        } else {
            if (type == 1) {
                setTextColor(ThemeManager.getInstance().getTextOnBackgroundPrimary());
                setLinkTextColor(ThemeManager.getInstance().getAccentColor());
            } else if (type == 2 || type == 3) {
                setTextColor(ThemeManager.getInstance().getTextOnBackgroundSecondary());
            }
        }
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {

        if (isInEditMode()) {
            super.setText(text, type);
        } else {
            PrefStore prefs = PrefStore.getDefault();
            // The parameter type shadows the field, so this.type is the view's type, and type 7
            // shows its text uppercased; outside edit mode the requested BufferType is not used.
            final CharSequence displayText = this.type == 7 ? text.toString().toUpperCase() : text;
            if (prefs.getBoolean("pref_key_markdown_enabled", false)) {
                final CharSequence converted = MarkdownUtil.parse(displayText);
                // Both branches set the Markdown result as EDITABLE, and a null or empty result
                // takes the second branch.
                if (converted != null && converted.length() > 0 && Build.VERSION.SDK_INT < 19) {
                    // On older platforms the converted text is copied into a new SpannableStringBuilder.
                    super.setText(new SpannableStringBuilder(converted), BufferType.EDITABLE);
                } else {
                    super.setText(converted, BufferType.EDITABLE);
                }
            } else {
                super.setText(displayText, BufferType.NORMAL);
            }
        }
    }
}
