// Stand-in for FeatureCoverFlow's it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow (JCenter only, not served).
package it.moondroid.coverflow.components.ui.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/** A horizontal flow of the adapter's items centred on one, built on Android's Gallery. */
@SuppressWarnings("deprecation")
public class FeatureCoverFlow extends Gallery {

    public interface OnScrollPositionListener {
        void onScrolledToPosition(int position);

        void onScrolling();
    }

    private OnScrollPositionListener mOnScrollPositionListener;

    public FeatureCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mOnScrollPositionListener != null) {
                    mOnScrollPositionListener.onScrolledToPosition(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setOnScrollPositionListener(OnScrollPositionListener listener) {
        mOnScrollPositionListener = listener;
    }

    /** Brings the item at position to the centre. */
    public void scrollToPosition(int position) {
        setSelection(position, true);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mOnScrollPositionListener != null) {
            mOnScrollPositionListener.onScrolling();
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
