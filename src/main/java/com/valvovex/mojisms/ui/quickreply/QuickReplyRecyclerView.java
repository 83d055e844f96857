/*
 * RecyclerView that, when it has more than one child, keeps its parent from intercepting touches
 * during a gesture and turns a tap whose up point equals its down point into performClick. With
 * zero or one child, touches go straight to the normal RecyclerView handling.
 */
package com.valvovex.mojisms.ui.quickreply;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class QuickReplyRecyclerView extends RecyclerView {

    /**
     * Where the current gesture started, compared exactly with currentPoint on ACTION_UP.
     */
    private PointF downPoint  = new PointF();
    private PointF currentPoint  = new PointF();


    public QuickReplyRecyclerView(final Context context) {
        super( context );
    }


    public QuickReplyRecyclerView(final Context context, @Nullable final AttributeSet attrs) {
        super( context, attrs );
    }


    public QuickReplyRecyclerView(final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
        super( context, attrs, defStyle );
    }


    @Override
    public boolean onTouchEvent(final MotionEvent pEvent) {
            // Stays true in the multi-child path, so this view claims the whole gesture whatever
            // super returns.
            boolean res = true;

            if (getChildCount() <= 1 ) {
                res = super.onTouchEvent( pEvent );
            } else {
                currentPoint.x = pEvent.getX();
                currentPoint.y = pEvent.getY();

                if (pEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    downPoint.x = pEvent.getX();
                    downPoint.y = pEvent.getY();
                    // Stops a scrolling parent from taking over a gesture that starts here.
                    getParent().requestDisallowInterceptTouchEvent( true );

                }

                if ((pEvent.getAction() == MotionEvent.ACTION_MOVE)) {
                    getParent().requestDisallowInterceptTouchEvent( true );
                }

                if ((pEvent.getAction() == MotionEvent.ACTION_UP) || (pEvent.getAction() == MotionEvent.ACTION_CANCEL)) {
                    // Lets the parent intercept again once the gesture ends.
                    getParent().requestDisallowInterceptTouchEvent( false );
                    // Exact float equality: down at (10,20) and up at (10,21) is passed to
                    // RecyclerView instead of counting as a click.
                    if ((pEvent.getAction() == MotionEvent.ACTION_UP) && (downPoint.x == currentPoint.x) && (downPoint.y == currentPoint.y)) {
                        // A matching tap is not passed to super, so RecyclerView never sees this
                        // ACTION_UP.
                        performClick();
                    } else {
                        super.onTouchEvent( pEvent );
                    }

                } else {
                    super.onTouchEvent( pEvent );
                }
            }

            return res;
    }
}
