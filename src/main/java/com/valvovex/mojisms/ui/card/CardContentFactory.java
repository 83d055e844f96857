/*
 * Maps a card MIME type to a CardContent parsed from the JSON string; only "card/news" is
 * recognised, and any other type returns null.
 */
package com.valvovex.mojisms.ui.card;

public class CardContentFactory
{
  public static CardContent create(String content, String mimeType)
  {
    CardContent cardContent;
    switch (mimeType)
    {
      case "card/news":
        cardContent = new NewsCardContent(content);
        break;
      default:
        cardContent = null;
        break;
    }

    return cardContent;
  }
}
