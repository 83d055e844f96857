/*
 * ViewHolder for a news row that routes taps on four child views to one onClick, which switches on
 * the tapped view's id. Each case logs a "news_list" analytics event or a news-open event. The
 * constructor registers the holder on three child views, and bind registers it on the row view as
 * well.
 */
package com.valvovex.mojisms.ui.main.discovery;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.NewsItem;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.card.NewsCardContent;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.ToastUtils;

public class NewsItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private NewsItemView newsItemView;
    private NewsItem newsItem;

    public NewsItemViewHolder(View itemView) {
        super(itemView);

        newsItemView = (NewsItemView) itemView.findViewById(R.id.a16);

        itemView.findViewById(R.id.md).setOnClickListener(this);
        itemView.findViewById(R.id.a12).setOnClickListener(this);
        itemView.findViewById(R.id.a10).setOnClickListener(this);
    }

    public void bind(NewsItem newsItem) {
        // bind must run before any tap, because the share case builds its card from newsItem.
        this.newsItem = newsItem;
        newsItemView.bind(newsItem);
        // This replaces the listener NewsItemView set on itself, so row taps come here and are
        // logged.
        newsItemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Analytics analytics = Analytics.getInstance();
        switch (v.getId()) {
            case R.id.md:
                NewsCardContent content = new NewsCardContent(newsItem);
                Navigator.getInstance().shareCard(itemView.getContext(), content);
                analytics.logShare("news_list");
                break;
            case R.id.a12:
                analytics.logTimelineShare("news_list");
                break;
            case R.id.a10:
                ToastUtils.show(R.string.o0);
                analytics.logCopyLink("news_list");
                break;
            // The row view carries this id because it was found by it in the constructor.
            case R.id.a16:
                newsItemView.openItem();
                analytics.logNewsOpen();
                break;
        }
    }
}
