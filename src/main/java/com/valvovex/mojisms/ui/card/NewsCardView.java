package com.valvovex.mojisms.ui.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.NewsItem;
import com.valvovex.mojisms.datamodel.data.RemoteImage;
import com.valvovex.mojisms.datamodel.image.ImageDescriptor;
import com.valvovex.mojisms.ui.AsyncImageView;

import java.text.BreakIterator;

/**
 * Card view that shows news items
 */
public class NewsCardView extends RelativeLayout
{
  private NewsItem newsItem;

  private TextView titleView;
  private AsyncImageView imageView;
  private TextView bodyView;
  private HangingIndentSpan indentSpan;
  /** label for the expand link. */
  private String expandLabel;
  /** label for the collapse link. */
  private String collapseLabel;

  private BreakIterator sentenceIterator;

  /**
   * Long clicks on inner views are consumed here and sent on to the card itself.
   */
  private OnLongClickListener longClickListener = new OnLongClickListener()
  {
    @Override public boolean onLongClick(View v)
    {performLongClick(); return true;}
  };
  private OnClickListener clickListener = new OnClickListener()
  {
    @Override public void onClick(View v)
    {performClick();}
  };

  public NewsCardView(Context context, AttributeSet attrs)
  {super(context, attrs);}

  /**
   * Views, the indent span, labels and iterator are set up once here; bind and the show methods
   * rely on them.
   */
  @Override protected void onFinishInflate()
  {
    super.onFinishInflate();

    titleView = (TextView)findViewById(R.id.a0u);
    imageView = (AsyncImageView)findViewById(R.id.a0x);
    bodyView = (TextView)findViewById(R.id.a0w);

    // Make sure inner views use our click and longclick listeners
    titleView.setOnClickListener(clickListener);
    imageView.setOnClickListener(clickListener);
    bodyView.setOnClickListener(clickListener);

    titleView.setOnLongClickListener(longClickListener);
    imageView.setOnLongClickListener(longClickListener);
    bodyView.setOnLongClickListener(longClickListener);

    // Setup click handlers for info and help buttons
    findViewById(R.id.a10).setOnClickListener(InfoClickListener.getInstance());
    findViewById(R.id.a12).setOnClickListener(HelpClickListener.getInstance());

    // determine the indent of the first body line to make room for the image
    RelativeLayout.LayoutParams ilp = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
    // The image's layout width and height must be fixed pixel sizes, because they are added to the
    // margins as-is.
    int indentWidth = ilp.width + ilp.getMarginEnd();
    int indentHeight = ilp.height + ilp.bottomMargin;
    int lineHeight = bodyView.getLineHeight();
    // Rounds up so the indent covers the whole image. For example, 100 px over 40 px lines gives 2
    // remainder 20, so 3 lines.
    int heightLines = indentHeight / lineHeight;
    if (indentHeight % lineHeight > 0)
      heightLines++;
    indentSpan = new HangingIndentSpan(indentWidth, heightLines);

    // We want to make the expand/collapse link clickable
    bodyView.setMovementMethod(LinkMovementMethod.getInstance());

    // instantiate the labels and breakiterator once here
    expandLabel = getResources().getString(R.string.xe);
    collapseLabel = getResources().getString(R.string.xd);
    sentenceIterator = BreakIterator.getSentenceInstance();

    // Layout previews never call bind, so the indent is applied to the placeholder text here.
    if (isInEditMode())
    {
      SpannableString ss = new SpannableString(bodyView.getText());
      ss.setSpan(indentSpan, 0, ss.length(), 0);
      bodyView.setText(ss);
    }
  }

  public void bind(NewsItem item)
  {
    // Resets the body to the summary for every newly bound item.
    newsItem = item;
    titleView.setText(newsItem.title);
    showSummary();
    if (newsItem.image == null || TextUtils.isEmpty(newsItem.image.url))
      imageView.setImageResource(R.drawable.xc);
    else
    {
      RemoteImage img = newsItem.image;
      Uri uri = Uri.parse(img.url);
      ImageDescriptor descriptor = new ImageDescriptor(uri, img.width, img.height);
      imageView.setImageDescriptor(descriptor);
    }
  }

  /**
   * Expands the bodyview to show the full text
   */
  public void showFullText()
  {
    String body = newsItem.body;
    // An empty or null body leaves whatever text the view already shows.
    if (!TextUtils.isEmpty(body))
    {
      SpannableStringBuilder ssb = new SpannableStringBuilder(body);
      // Recorded before the label is appended, so the link covers exactly the label.
      int link_index = ssb.length();

      // Indent the first line to appear next to the image
      ssb.setSpan(indentSpan, 0, ssb.length(), 0);

      // append the collapse label
      ssb.append(collapseLabel);

      // Make a clickable link
      ClickableSpan link = new ClickableSpan()
      {
        @Override public void onClick(View widget)
        {showSummary();}
      };
      ssb.setSpan(link, link_index, link_index + collapseLabel.length(), 0);

      bodyView.setText(ssb);
    }
  }

  /**
   * Shrinks the body view to show a summary
   */
  public void showSummary()
  {
    String body = newsItem.body;

    if (!TextUtils.isEmpty(body))
    {
      sentenceIterator.setText(body);

      SpannableStringBuilder ssb = new SpannableStringBuilder();
      // Keeps at most the first 4 sentences. A 6-sentence body shows sentences 1 to 4 followed by
      // the expand link.
      int prev_index = 0, cur_index = sentenceIterator.next(), index = cur_index, sentence_count = 0;
      while (index != BreakIterator.DONE)
      {
        CharSequence sentence = body.substring(prev_index, index);
        ssb.append(sentence);
        if (++sentence_count == 4)
          break;
        prev_index = cur_index;
        index = cur_index = sentenceIterator.next();
      }
      cur_index = ssb.length();

      // Indent the first line to appear next to the image
      ssb.setSpan(indentSpan, 0, cur_index, 0);

      // A body of 4 or fewer sentences is shown whole and gets no expand link.
      if (cur_index < body.length())
      {
        // append the expand label
        ssb.append(expandLabel);

        // Make a clickable link
        ClickableSpan link = new ClickableSpan()
        {
          @Override public void onClick(View widget)
          {showFullText();}
        };
        ssb.setSpan(link, cur_index, cur_index + expandLabel.length(), 0);
      }

      bodyView.setText(ssb);
    }
  }

  public void setImageViewDelayLoader(AsyncImageView.ImageLoadPauser delayLoader)
  {imageView.setDelayLoader(delayLoader);}

  /**
   * LeadingMarginSpan2 implementation that indents any line that falls within a constant space at the top of its containing view.
   * For example: where a portion of text should wrap around an object that does not fill the entire area.
   */
  static class HangingIndentSpan implements LeadingMarginSpan.LeadingMarginSpan2
  {
    /** width of the indent. */
    private int width;
    /** number of TextView lines to indent */
    private int lineCount;

    HangingIndentSpan(int width, int lineCount)
    {
      this.width = width;
      this.lineCount = lineCount;
    }

    /**
     * Only the first lineCount lines of the paragraph get the indent; later lines start at the
     * left edge.
     */
    @Override public int getLeadingMarginLineCount()
    {return lineCount;}

    @Override public int getLeadingMargin(boolean first)
    {return first ? width : 0;}

    @Override public void drawLeadingMargin(Canvas canvas, Paint paint,
                                            int x, int dir,
                                            int top, int baseline, int bottom,
                                            CharSequence text, int start, int end,
                                            boolean first, Layout layout)
    {/* ignore */}
  }
}
