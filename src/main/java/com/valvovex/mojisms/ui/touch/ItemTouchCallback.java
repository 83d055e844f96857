/*
 * Sets up ItemTouchHelper for reordering by drag only. Drag directions come from the
 * RecyclerView's layout manager, and swipes are off unless a subclass overrides getSwipeFlags.
 * Long-press dragging is disabled, so a drag starts only from an explicit startDrag call. Moves
 * are accepted only between items of the same view type and are passed to an adapter that
 * implements ItemMoveListener. View holders that implement DragStateListener are told when a drag
 * starts and ends.
 */
package com.valvovex.mojisms.ui.touch;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Callback invoked when a list item is touched
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback
{
  @Override public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
  {
    int dragFlags, swipeFlags;

    RecyclerView.LayoutManager lman = recyclerView.getLayoutManager();
    if (lman instanceof GridLayoutManager || lman instanceof StaggeredGridLayoutManager)
    {
      dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    }
    else
    {
      // Any layout manager that is not a grid type is cast to LinearLayoutManager, so other
      // managers throw ClassCastException; a horizontal list drags left and right, and a vertical
      // list drags up and down.
      LinearLayoutManager llman = (LinearLayoutManager)lman;
      dragFlags = llman.getOrientation() == LinearLayoutManager.HORIZONTAL
        ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
        : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    }
    swipeFlags = getSwipeFlags(recyclerView, viewHolder);

    return makeMovementFlags(dragFlags, swipeFlags);
  }

  protected int getSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
  {return 0;}

  @Override public boolean isLongPressDragEnabled()
  {return false;}

  @Override public boolean isItemViewSwipeEnabled()
  {return false;}

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target)
  {
    boolean result;

    // Returning false refuses the move, so items never swap across view types.
    if (source.getItemViewType() != target.getItemViewType())
      result = false;
    else
    {
      result = true;
      if (recyclerView.getAdapter() instanceof ItemMoveListener)
        ((ItemMoveListener)recyclerView.getAdapter()).onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    return result;
  }

  @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {}

  @Override public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
  {
    // Any non-idle state counts as a drag start, and the matching end is reported from clearView.
    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
    {
      if (viewHolder instanceof DragStateListener)
        ((DragStateListener)viewHolder).onDragStarted();
    }
    super.onSelectedChanged(viewHolder, actionState);
  }

  @Override public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
  {
    if (viewHolder instanceof DragStateListener)
      ((DragStateListener)viewHolder).onDragEnded();
    super.clearView(recyclerView, viewHolder);
  }
}
