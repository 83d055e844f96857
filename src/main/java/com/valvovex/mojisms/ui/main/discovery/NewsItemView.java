/*
 * Layout for one news row that shows the item's title and image and opens the item's detail screen
 * when tapped. Child views are found in onFinishInflate, so bind must not run before inflation
 * ends. bind stores the item that openItem later passes to Navigator; tapping before any bind
 * passes null.
 */
package com.valvovex.mojisms.ui.main.discovery;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.NewsItem;
import com.valvovex.mojisms.datamodel.image.ImageDescriptor;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.Navigator;

public class NewsItemView extends LinearLayout implements View.OnClickListener {

    private TextView titleView;
    private AsyncImageView imageView;
    private NewsItem newsItem;

    public NewsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = (TextView) findViewById(R.id.ce);
        imageView = (AsyncImageView) findViewById(R.id.dz);
        setOnClickListener(this);
    }

    public void bind(NewsItem newsItem) {
        this.newsItem = newsItem;

        titleView.setText(newsItem.title);

        // With no image object or an empty URL, a fixed drawable is shown. Otherwise the URL and
        // the item's width and height go into an ImageDescriptor, which the async image view
        // loads.
        if (newsItem.image == null || TextUtils.isEmpty(newsItem.image.url)) {
            imageView.setImageResource(R.drawable.xc);
        } else {
            ImageDescriptor imageDescriptor = new ImageDescriptor(
                    Uri.parse(newsItem.image.url), newsItem.image.width, newsItem.image.height);
            imageView.setImageDescriptor(imageDescriptor);
        }
    }

    @Override
    public void onClick(View v) {
        openItem();
    }

    public void openItem() {
        Navigator.getInstance().openNewsDetail(getContext(), newsItem);
    }
}
