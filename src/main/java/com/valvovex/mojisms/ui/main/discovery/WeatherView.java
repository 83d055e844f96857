/*
 * Relative layout that finds a text view and an icon view among its children once inflation ends.
 * A static table, filled once when the class loads, maps the integer codes 0 through 5 to drawable
 * resources.
 */
package com.valvovex.mojisms.ui.main.discovery;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovex.mojisms.R;

public class WeatherView extends RelativeLayout {

    /**
     * A capacity of 6 matches the six keys put below; a plain get of any other code returns 0.
     */
    private static SparseIntArray weatherIcons = new SparseIntArray(6);

    static {
        weatherIcons.put(0, R.drawable.a_k);
        weatherIcons.put(1, R.drawable.a_g);
        weatherIcons.put(2, R.drawable.a_h);
        weatherIcons.put(3, R.drawable.a_i);
        weatherIcons.put(4, R.drawable.a_j);
        weatherIcons.put(5, R.drawable.a_l);
    }

    private TextView textView;
    private ImageView iconView;

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        textView = (TextView) findViewById(R.id.q6);
        iconView = (ImageView) findViewById(R.id.q5);
    }
}
