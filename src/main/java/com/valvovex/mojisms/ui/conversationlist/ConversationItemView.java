/*
 * Shows one news entry as a row with a title and an optional image, and opens its detail screen on
 * click. init inflates the layout, looks up the child views and installs the click listener. bind
 * stores the NewsItem and fills those views. Clicks come back through
 * ConversationItemClickListener into onItemClick, which does nothing until an item has been bound.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.NewsItem;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.util.Analytics;

public class ConversationItemView extends LinearLayout {
    AsyncImageView avatar;
    TextView title;

    Drawable defaultDrawable;
    NewsItem conversation;

    int padding;
    public ConversationItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        padding = context.getResources().getDimensionPixelOffset(R.dimen.er);

        LayoutInflater.from(context).inflate(R.layout.cv, this);
        title = (TextView) findViewById(R.id.ce);
        avatar = (AsyncImageView) findViewById(R.id.dz);
        defaultDrawable = ContextCompat.getDrawable(getContext(), R.drawable.xc);
        setOnClickListener(
                ConversationItemClickListener.create(this, context));
        if (conversation != null) {
            bind(conversation);
        }
    }

    /**
     * The null check matters because a click can arrive before bind. Only a bound item is opened
     * and counted in analytics.
     */
    void onItemClick(Context context, View view) {
        if (conversation != null) {
            Navigator.getInstance().openNewsDetail(context, conversation);
            Analytics.getInstance().trackConversationClick();
        }
    }

    public void bind(final NewsItem data) {
        conversation = data;
        if (title != null) {
            title.setText(data.title);
            // data.image must be non-null. A null url hides the image view, so an image from an
            // earlier bind does not stay on screen.
            if (data.image.url != null) {
                avatar.setVisibility(VISIBLE);
                avatar.loadUriString(data.image.url);
            } else {
                avatar.setVisibility(GONE);
            }
        }
    }
}
