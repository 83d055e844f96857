// Stand-in for SwipeToLoadLayout's com.aspsine.swipetoloadlayout.SwipeToLoadLayout (JitPack only, not served).
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds a scrolling target and an optional header (the child that is a SwipeTrigger). Pulling
 * down at the top refreshes, pulling up at the bottom loads more; setRefreshing(true) and
 * setLoadingMore(true) do the same from code.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private View mHeaderView;
    private View mTargetView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /** How far the header is pulled into view, in pixels. */
    private int mOffset;
    private final int mTouchSlop;
    private float mDownY;
    /** 1 while pulling down to refresh, -1 while pulling up to load more, 0 otherwise. */
    private int mDrag;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeTrigger && mHeaderView == null) {
                mHeaderView = child;
            } else if (mTargetView == null) {
                mTargetView = child;
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        mRefreshEnabled = enable;
    }

    public void setLoadMoreEnabled(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    /** true shows the header and calls onRefresh; false puts the header away. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!mRefreshEnabled || mRefreshing) {
                return;
            }
            mRefreshing = true;
            if (mDrag == 0) {
                trigger().onPrepare();
            }
            mOffset = mHeaderView != null ? mHeaderView.getMeasuredHeight() : 0;
            trigger().onMove(mOffset, false, mDrag == 0);
            trigger().onRelease();
            if (mHeaderView instanceof SwipeRefreshTrigger) {
                ((SwipeRefreshTrigger) mHeaderView).onRefresh();
            }
            requestLayout();
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        } else if (mRefreshing) {
            mRefreshing = false;
            trigger().onComplete();
            reset();
        }
    }

    /** true calls onLoadMore; false marks the load as done. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (!mLoadMoreEnabled || mLoadingMore) {
                return;
            }
            mLoadingMore = true;
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        } else {
            mLoadingMore = false;
        }
    }

    private void reset() {
        mOffset = 0;
        trigger().onReset();
        requestLayout();
    }

    private SwipeTrigger trigger() {
        return mHeaderView != null ? (SwipeTrigger) mHeaderView : NO_TRIGGER;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTargetView != null) {
            mTargetView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) {
            measureChild(mHeaderView, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            int headerTop = top + mOffset - mHeaderView.getMeasuredHeight();
            mHeaderView.layout(left, headerTop, left + mHeaderView.getMeasuredWidth(),
                    headerTop + mHeaderView.getMeasuredHeight());
        }
        if (mTargetView != null) {
            mTargetView.layout(left, top + mOffset, left + mTargetView.getMeasuredWidth(),
                    top + mOffset + mTargetView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mDrag == 0 && dy > mTouchSlop && mRefreshEnabled && !mRefreshing
                        && (mTargetView == null || !mTargetView.canScrollVertically(-1))) {
                    mDrag = 1;
                    trigger().onPrepare();
                } else if (mDrag == 0 && -dy > mTouchSlop && mLoadMoreEnabled && !mLoadingMore
                        && (mTargetView == null || !mTargetView.canScrollVertically(1))) {
                    mDrag = -1;
                }
                break;
            default:
                break;
        }
        return mDrag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == 1) {
                    mOffset = Math.max(0, (int) ((ev.getY() - mDownY) / 2));
                    trigger().onMove(mOffset, false, false);
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDrag == 1) {
                    int needed = mHeaderView != null ? mHeaderView.getMeasuredHeight() : 0;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mOffset >= needed) {
                        setRefreshing(true);
                    } else {
                        trigger().onRelease();
                        reset();
                    }
                } else if (mDrag == -1 && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setLoadingMore(true);
                }
                mDrag = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private static final SwipeTrigger NO_TRIGGER = new SwipeTrigger() {
        @Override public void onPrepare() {
        }

        @Override public void onMove(int y, boolean isComplete, boolean automatic) {
        }

        @Override public void onRelease() {
        }

        @Override public void onComplete() {
        }

        @Override public void onReset() {
        }
    };
}
