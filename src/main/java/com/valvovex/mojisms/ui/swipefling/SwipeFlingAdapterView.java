package com.valvovex.mojisms.ui.swipefling;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A stack of cards, one per adapter item, the first item on top. The top card can be dragged
 * sideways; let go far enough, it flies out to that side and the listener hears which side,
 * otherwise it springs back.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {
    private static final int MAX_VISIBLE = 4;
    private static final float ROTATION_DEGREES = 15f;

    /**
     * Hears of the top card's moves.
     */
    public interface OnFlingListener {
        /**
         * The top card left; the adapter should drop its first item.
         */
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        /**
         * The stack was laid out with this few items.
         */
        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * How far the top card is dragged, from -1 (left) to 1 (right).
         */
        void onScroll(float scrollProgress);
    }

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    private final int touchSlop;
    private Adapter adapter;
    private OnFlingListener flingListener;
    private View topCard;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean flying;

    public SwipeFlingAdapterView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFlingListener(final OnFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(final Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return topCard;
    }

    @Override
    public void setSelection(final int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right,
                            final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null || flying) {
            return;
        }
        removeAllViewsInLayout();
        topCard = null;
        final int count = adapter.getCount();
        final int visible = Math.min(count, MAX_VISIBLE);
        // The last card is added first, so the first item is drawn on top.
        for (int position = visible - 1; position >= 0; position--) {
            final View card = adapter.getView(position, null, this);
            LayoutParams params = card.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(card, -1, params, true);
            final int width = right - left - getPaddingLeft() - getPaddingRight();
            final int height = bottom - top - getPaddingTop() - getPaddingBottom();
            card.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            card.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width,
                    getPaddingTop() + height);
            topCard = card;
        }
        if (flingListener != null) {
            flingListener.onAdapterAboutToEmpty(count);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                final float dx = event.getX() - downX;
                final float dy = event.getY() - downY;
                dragging = topCard != null && !flying && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(dy);
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (topCard == null || flying) {
            return false;
        }
        final float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                topCard.setTranslationX(dx);
                topCard.setRotation(ROTATION_DEGREES * dx / getWidth());
                if (flingListener != null) {
                    flingListener.onScroll(Math.max(-1f, Math.min(1f, 2 * dx / getWidth())));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(dx) > getWidth() / 4f) {
                    flyOut(dx < 0);
                } else {
                    topCard.animate().translationX(0).rotation(0).setDuration(200);
                    if (flingListener != null) {
                        flingListener.onScroll(0);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private void flyOut(final boolean left) {
        flying = true;
        final View card = topCard;
        final Object item = adapter.getItem(0);
        card.animate()
                .translationX(left ? -2f * getWidth() : 2f * getWidth())
                .rotation(left ? -ROTATION_DEGREES : ROTATION_DEGREES)
                .setDuration(200)
                .withEndAction(() -> {
                    flying = false;
                    if (flingListener != null) {
                        flingListener.removeFirstObjectInAdapter();
                        if (left) {
                            flingListener.onLeftCardExit(item);
                        } else {
                            flingListener.onRightCardExit(item);
                        }
                    }
                    requestLayout();
                });
    }
}
