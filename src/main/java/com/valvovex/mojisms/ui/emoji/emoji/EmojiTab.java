package com.valvovex.mojisms.ui.emoji.emoji;

/**
 * define the tab icon
 */
public class EmojiTab {

  /**
   * Resource id of the tab icon.
   */
  public int iconRes;

  public int index = 0;

  public boolean selected = false;

  public String title;
}
