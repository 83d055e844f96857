package com.valvovex.mojisms.ui.touch;

/**
 * Implemented by the adapter. Positions are adapter positions of the swapped holders.
 */
public interface ItemMoveListener
{
  /**
   * Called when an item is moved from one position to another during a drag operation.
   * @param source The source position
   * @param target The target position
   */
  void onItemMove(int source, int target);
}
