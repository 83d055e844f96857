/*
 * Card content for a NewsItem, built from JSON, from an object or from a Parcel. It supplies the
 * news layouts and, when a card is rendered, binds the item to a NewsCardView, shows view a13,
 * hides a12 and a10, and expands the body to its full text. Parcelling writes only the NewsItem,
 * so writeToParcel and the Parcel constructor must stay in step.
 */
package com.valvovex.mojisms.ui.card;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.NewsItem;

public class NewsCardContent extends CardContent<NewsItem>
{
  public static final Parcelable.Creator<NewsCardContent> CREATOR = new Parcelable.Creator<NewsCardContent>()
  {
    @Override public NewsCardContent createFromParcel(Parcel source)
    {return new NewsCardContent(source);}

    @Override public NewsCardContent[] newArray(int size)
    {return new NewsCardContent[size];}
  };

  public NewsCardContent()
  {}

  public NewsCardContent(String json)
  {super(json);}

  public NewsCardContent(NewsItem content)
  {super(content);}

  @Override protected Class<NewsItem> getContentClass()
  {return NewsItem.class;}

  @Override public int getLayoutId()
  {return R.layout.i1;}

  @Override public int getCompactLayoutId()
  {return R.layout.d0;}

  /**
   * This throws NullPointerException when content was never set, for example after the no-argument
   * constructor.
   */
  @Override protected String getContentId()
  {return content.id;}

  @Override protected void bindView(View cardView)
  {
    // The cast requires the root of layout i1 to be a NewsCardView.
    NewsCardView ui = (NewsCardView)cardView;
    ui.bind(content);
    ui.findViewById(R.id.a13).setVisibility(View.VISIBLE);
    ui.findViewById(R.id.a12).setVisibility(View.GONE);
    ui.findViewById(R.id.a10).setVisibility(View.GONE);
    ui.showFullText();
  }

  @Override public int describeContents()
  {return 0;}

  @Override public void writeToParcel(Parcel dest, int flags)
  {dest.writeParcelable(this.content, flags);}

  protected NewsCardContent(Parcel in)
  {this.content = in.readParcelable(NewsItem.class.getClassLoader());}
}
