/*
 * Push target that opens the news detail screen for the news id in id. It does this either
 * directly through Navigator or as an Intent for NewsDetailActivity carrying the id extra.
 */
package com.valvovex.mojisms.push.data.intent;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;

import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.main.discovery.NewsDetailActivity;

@Keep
public class NewsDetailIntentData extends PushIntentData {

    /**
     * Filled from the pair's JSON string by PushIntentData.createFromPair, and passed on as a
     * String extra.
     */
    public String id;

    @Override
    public void launchIntent(Context context) {
        Navigator.getInstance().openNewsDetailById(context, id);
    }

    @Override
    public int getType() {
        return DATA_TYPE_NEWS_DETAIL;
    }

    @Override
    public Intent getIntent(Context context) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra(NewsDetailActivity.newsIdExtra, id);
        return intent;
    }
}
