/*
 * A Toolbar that sends title text, color and appearance to a TextView among its own inflated
 * children instead of the built-in title, keeping that title to one line ellipsized at the end.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valvovex.mojisms.R;

public class MojiToolbar extends Toolbar {

    private TextView titleView;

    public MojiToolbar(Context context) {
        super(context);
    }

    public MojiToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MojiToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // titleView stays null until inflation finishes, so the title setters assume this toolbar
        // was inflated from a layout that contains that TextView.
        titleView = (TextView) findViewById(R.id.g0);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    @Override
    public void setTitleTextAppearance(Context context, int resId) {
        titleView.setTextAppearance(context, resId);
    }
}
