package com.valvovex.mojisms.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.DimenUtils;

/**
 * What a list shows instead of its rows when it has none: a picture above a line of text.
 */
public class ListEmptyView extends LinearLayout {

    private final ImageView imageHintView;
    private final TextView textHintView;

    public ListEmptyView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        imageHintView = new ImageView(context);
        addView(imageHintView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        textHintView = new TextView(context);
        textHintView.setGravity(Gravity.CENTER);
        textHintView.setTextColor(ThemeManager.getInstance().getSecondaryTextColor());
        final LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DimenUtils.dpToPx(context, 16);
        addView(textHintView, textParams);
    }

    public void setImageHint(final int imageResId) {
        imageHintView.setImageResource(imageResId);
    }

    public void setTextHint(final int textResId) {
        textHintView.setText(textResId);
    }
}
