package com.valvovex.mojisms.ui.card;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.util.AssetUris;
import com.valvovex.mojisms.util.BitmapUtils;
import com.valvovex.mojisms.util.JsonUtil;

import timber.log.Timber;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Base class for card contents
 */
public abstract class CardContent<T> implements Parcelable
{
  /** The object containing the card data */
  protected T content;

  public CardContent()
  {}

  public CardContent(String json)
  {content = JsonUtil.fromJson(json, getContentClass());}

  public CardContent(T content)
  {this.content = content;}

  /** @return the resource id for the full card layout */
  public abstract int getLayoutId();

  /** @return the resource id for the compact card layout */
  public abstract int getCompactLayoutId();

  /** @return the id of the card content. */
  protected abstract String getContentId();

  /** Binds this card data to the view. */
  protected abstract void bindView(View cardView);

  /**
   * Actually renders the card into an png, updates the specified CardResult instance, and returns it.
   * @param cardResult the card result to update with the final values.
   * @return CardResult filled with the info about the newly created image, or null on failure.
   */
  public CardResult renderCard(Activity context, CardResult cardResult)
  {
    // Any failure during inflating, drawing or writing returns null instead of throwing.
    try
    {
      LayoutInflater inflater = LayoutInflater.from(context);
      ViewGroup parent = (ViewGroup)context.findViewById(android.R.id.content);

      View cardView = inflater.inflate(getLayoutId(), parent, false);
      bindView(cardView);

      DisplayMetrics dm = context.getResources().getDisplayMetrics();
      // Width is capped at the screen width, and height at four screen heights. A 1080x1920
      // display allows up to 7680 px.
      int w = View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST);
      int h = View.MeasureSpec.makeMeasureSpec(dm.heightPixels * 4, View.MeasureSpec.AT_MOST);
      cardView.measure(w, h);
      Timber.d("card.width=%d, height=%d", cardView.getMeasuredWidth(), cardView.getMeasuredHeight());
      // The view needs a layout pass before it can be drawn into a bitmap.
      cardView.layout(0, 0, cardView.getMeasuredWidth(), cardView.getMeasuredHeight());

      Bitmap b = BitmapUtils.fromView(cardView);
      byte[] bytes = BitmapUtils.compress(b, 90, Bitmap.CompressFormat.PNG);
      BitmapUtils.decodeStream(new ByteArrayInputStream(bytes));

      int width = b.getWidth(), height = b.getHeight();
      // The PNG goes to a new temp file in the cache directory, and this method never deletes it.
      File tmp_file = File.createTempFile("card_", ".png", context.getCacheDir());
      OutputStream os = new FileOutputStream(tmp_file);
      try
      {
        os.write(bytes);
      }
      finally
      {
        os.close();
      }
      Uri uri = Uri.fromFile(tmp_file);

      // The text part with the content id is added before the image part.
      cardResult.addPart(ImageData.fromText(getContentId()));
      cardResult.addPart(ImageData.fromMedia("image/png", uri, width, height));
    }
    catch (Exception e)
    {
      cardResult = null;
    }

    return cardResult;
  }

  /** @return the card contents */
  public T getContent()
  {return content;}

  /**
   * The "card/news" type is what CardContentFactory maps back to NewsCardContent.
   */
  public ImageData toCardItem()
  {return ImageData.fromContent(serializeContent(), "card/news", AssetUris.CARD_IMAGE, -1, -1);}

  public String serializeContent()
  {return JsonUtil.toJson(content);}

  /** @return the runtime class of T */
  protected abstract Class<T> getContentClass();
}
