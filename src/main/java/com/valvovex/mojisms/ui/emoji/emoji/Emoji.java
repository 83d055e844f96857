package com.valvovex.mojisms.ui.emoji.emoji;

import java.io.Serializable;

/**
 * One emoji made of a leading char and a code point; its text is the two joined.
 */
public final class Emoji implements Serializable {

  private final int firstChar;
  private final String firstCharText;

  private final int codePoint;
  private final String codePointText;

  public Emoji(int firstChar, int codePoint) {
    this.firstChar = firstChar;
    this.codePoint = codePoint;

    // firstChar is cast to a single UTF-16 unit, while codePoint may need a surrogate pair. A
    // plain emoji has firstChar 0 and no lead char.
    this.firstCharText = firstChar == 0 ? "" : Character.toString((char) firstChar);
    this.codePointText = new String(Character.toChars(codePoint));
  }

  public String getText() {
    return firstCharText + codePointText;
  }

  public int getCodePoint() {
    return codePoint;
  }

  public int getFirstChar() {
    return firstChar;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Emoji emoji = (Emoji) o;

    return firstCharText.equals(emoji.firstCharText) && codePointText.equals(emoji.codePointText);
  }

  @Override public int hashCode() {
    // The sum of both hashes, which agrees with equals comparing the same two strings.
    return firstCharText.hashCode() + codePointText.hashCode();
  }
}
