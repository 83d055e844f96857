package com.valvovex.mojisms.ui.touch;

/**
 * Callback interface for objects participating in drag movements
 */
public interface DragStateListener
{
  /**
   * Called when object is starting a drag
   */
  void onDragStarted();

  /**
   * Called when object is ending a drag
   */
  void onDragEnded();
}
