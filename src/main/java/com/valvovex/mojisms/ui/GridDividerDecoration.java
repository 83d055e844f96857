/*
 * RecyclerView decoration that reserves space around grid items and paints a divider drawable into
 * it. getItemOffsets asks the layout manager for the span count and classifies the item's position
 * as first or last row and column. It then sizes each side of the offset rectangle from that
 * result and the four edge flags. onDraw paints a strip below and to the right of every attached
 * child. Nothing is drawn until setDividerColor supplies the drawable, and the thickness comes
 * from a dimension resource.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.valvovex.mojisms.R;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
	private static final int[] ATTRS = new int[] {android.R.attr.listDivider};

	private final Context context;
	private final Resources resources;

	/**
	 * Null until setDividerColor is called, and onDraw returns early while it is null.
	 */
	private Drawable divider;
	private boolean drawTop;
	private boolean drawBottom;
	private boolean drawLeft;
	private boolean drawRight;
	/**
	 * Thickness in pixels of every divider strip and every offset side, truncated from a dimension
	 * resource.
	 */
	private int dividerSize;
	private boolean allEdges = true;

	public GridDividerDecoration(Context context) {
		this.context = context;
		resources = this.context.getResources();
		// Default thickness. setAllEdges(true) then turns on all four outer edges.
		dividerSize = (int) resources.getDimension(R.dimen.fo);
		setAllEdges(allEdges);
	}

	public void setDividerColor(int color) {
		// color is a color resource id, not a packed color value.
		divider = new ColorDrawable(resources.getColor(color));
	}

	public void setDividerSize(int size) {
		// size is a dimension resource id, and the pixel value is truncated to int.
		dividerSize = (int) context.getResources().getDimension(size);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (divider == null) {
			return;
		}
		drawHorizontalDividers(c, parent);
		drawVerticalDividers(c, parent);
	}

	/**
	 * Returns the span count for a GridLayoutManager or StaggeredGridLayoutManager, and -1 for any
	 * other layout manager.
	 */
	private int getSpanCount2(RecyclerView parent) {
		int spanCount = -1;
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

		if (layoutManager instanceof GridLayoutManager) {
			spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
		}

		return spanCount;
	}

	/**
	 * Paints one strip of dividerSize height just below each attached child's bottom margin. It
	 * spans the child's side margins and is extended right by dividerSize, so it also covers the
	 * corner below the vertical strip.
	 */
	public void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int left = child.getLeft() - params.leftMargin;
			final int right = child.getRight() + params.rightMargin + dividerSize;
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + dividerSize;
			divider.setBounds(left, top, right, bottom);
			divider.draw(canvas);
		}
	}

	/**
	 * Paints one strip of dividerSize width just right of each attached child's right margin,
	 * spanning the child's height including its top and bottom margins.
	 */
	public void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int top = child.getTop() - params.topMargin;
			final int bottom = child.getBottom() + params.bottomMargin;
			final int left = child.getRight() + params.rightMargin;
			final int right = left + dividerSize;
			divider.setBounds(left, top, right, bottom);
			divider.draw(canvas);
		}
	}

	/**
	 * For a grid or a vertical staggered grid, an item is in the last column when position + 1 is
	 * a multiple of spanCount: with 3 spans that is positions 2, 5 and 8. For a horizontal
	 * staggered grid, the items of the final, possibly partial group count instead: 7 items with 3
	 * spans gives 7 - (6 % 3 + 1) = 6, so only position 6 qualifies.
	 */
	private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
		int mSpanCount = spanCount;
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

		if (layoutManager instanceof GridLayoutManager) {

			// If iterated item is in last column return true
			if ((pos + 1) % mSpanCount == 0) {
				return true;
			}
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {

			// True if orientation is vertical
			boolean orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL;

			if (orientation) {

				// If orientation is VERTICAL and iterated item is in last column return true
				if ((pos + 1) % mSpanCount == 0) {
					return true;
				}
			} else if (pos >= childCount - ((childCount - 1) % mSpanCount + 1)) {

				// If orientation is HORIZONTAL and iterated item is in last row return true
				return true;
			}
		}
		return false;
	}

	/**
	 * For a grid, rows = ceil(childCount / spanCount), and items at or after the first index of
	 * the last row qualify: 7 items with 3 spans gives 3 rows and last row index 2, so positions 6
	 * and up. A vertical staggered grid uses the size of the final partial group the same way. A
	 * horizontal staggered grid uses the multiple-of-spanCount test instead.
	 */
	private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
		int mSpanCount = spanCount;
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

		if (layoutManager instanceof GridLayoutManager) {

			// Number of rows, reduced below to the index of the last row
			int lastRow = childCount / mSpanCount + (childCount % mSpanCount == 0 ? 0 : 1);
			lastRow--;
			if (pos >= lastRow * mSpanCount) {
				// if item is in last row then return true
				return true;
			}
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			// True if orientation is vertical
			boolean orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL;

			if (orientation) {
				// childCount is reused as the index of the first item in the last group: 7 items
				// with 3 spans gives 7 - 1 = 6, and 9 items gives 9 - 3 = 6.
				childCount = childCount - ((childCount - 1) % mSpanCount + 1);
				if (pos >= childCount) {
					// if item is in last row then return true
					return true;
				}
			} else {
				return (pos + 1) % mSpanCount == 0;
			}
		}
		return false;
	}

	/**
	 * An item is in the first row when its position is below spanCount. With spanCount -1, no
	 * position qualifies.
	 */
	private boolean isFirstRow(int pos, int spanCount) {
		int mSpanCount = spanCount;
		if (pos < mSpanCount) {
			return true;
		}
		return false;
	}

	/**
	 * An item is in the first column when its position is a multiple of spanCount. With spanCount
	 * -1, every position qualifies because pos % -1 is 0.
	 */
	private boolean isFirstColumn(int pos, int spanCount) {
		int mSpanCount = spanCount;
		if (pos % mSpanCount == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Uses the adapter's total item count, not the attached children, so last row and last column
	 * are judged against the whole data set.
	 */
	@Override
	public void getItemOffsets(Rect outRect, int pos, RecyclerView parent) {
		int spanCount = getSpanCount2(parent);
		int childCount = parent.getAdapter().getItemCount();

		final boolean lastRow = isLastRow(parent, pos, spanCount, childCount);
		final boolean lastColumn = isLastColumn(parent, pos, spanCount, childCount);
		final boolean firstRow = isFirstRow(pos, spanCount);
		final boolean firstColumn = isFirstColumn(pos, spanCount);

		final int horizontalDividerSize = dividerSize;
		final int verticalDividerSize = dividerSize;

		// Outer left and top edges are padded only when their flags are set. Right and bottom
		// always get dividerSize between items, and at the last column or row only when drawRight
		// or drawBottom is set. Example with all flags off, 3 spans and 7 items: position 5 gets
		// (0,0,0,size) and position 6 gets (0,0,size,0).
		outRect.set(drawLeft && firstColumn ? dividerSize : 0, drawTop && firstRow ? dividerSize : 0,
				drawRight || !lastColumn ? horizontalDividerSize : 0, drawBottom || !lastRow ? verticalDividerSize : 0);
	}

	public void setDrawTop(boolean drawTop) {
		this.drawTop = drawTop;
	}

	public void setDrawBottom(boolean drawBottom) {
		this.drawBottom = drawBottom;
	}

	public void setDrawLeft(boolean drawLeft) {
		this.drawLeft = drawLeft;
	}

	public void setDrawRight(boolean drawRight) {
		this.drawRight = drawRight;
	}

	/**
	 * Sets the left and right outer edges together.
	 */
	public void setHorizontalEdges(boolean drawEdges) {
		setDrawLeft(drawEdges);
		setDrawRight(drawEdges);
	}

	/**
	 * Sets the top and bottom outer edges together.
	 */
	public void setVerticalEdges(boolean drawEdges) {
		setDrawTop(drawEdges);
		setDrawBottom(drawEdges);
	}

	/**
	 * Also records the choice in allEdges before setting all four flags.
	 */
	public void setAllEdges(boolean drawEdges) {
		this.allEdges = drawEdges;
		setHorizontalEdges(drawEdges);
		setVerticalEdges(drawEdges);
	}
}
