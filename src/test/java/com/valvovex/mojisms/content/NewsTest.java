package com.valvovex.mojisms.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.hubii.HubiiApi;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.server.ServerData;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.conversationlist.ShareIntentActivity;
import com.valvovex.mojisms.ui.main.discovery.NewsActivity;
import com.valvovex.mojisms.ui.main.discovery.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/** The news feed lists the server's articles by topic; an article opens in detail. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends ContentJobTest {

    @Test
    public void feedListsTopicAndOpensArticle() throws Exception {
        final List<ServerData.NewsArticle> topNews = onServer(data -> data.news.stream()
                .filter(a -> a.topics.contains(HubiiApi.CATEGORY_NEWS)).collect(Collectors.toList()));
        Navigator.getInstance().openNews(app);
        final NewsActivity news = startNext(NewsActivity.class);
        final RecyclerView list = (RecyclerView) news.findViewById(R.id.vp);
        waitFor("news of the first topic", () -> list.getAdapter().getItemCount() == topNews.size());
        waitFor("first article", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.a16).performClick();

        final ServerData.NewsArticle first = topNews.get(0);
        final NewsDetailActivity detail = startNext(NewsDetailActivity.class);
        assertEquals(first.header, ((TextView) detail.findViewById(R.id.a0u)).getText().toString());
        assertEquals("http://hubii.com/article/" + first.articleId + "?client=YOUR_CLIENT_ID",
                shadowOf((WebView) detail.findViewById(R.id.pz)).getLastLoadedUrl());

        // A pushed article comes as its id, and its detail is fetched.
        final ServerData.NewsArticle last = onServer(data -> data.news.get(data.news.size() - 1));
        Navigator.getInstance().openNewsDetailById(app, last.articleId);
        final NewsDetailActivity pushed = startNext(NewsDetailActivity.class);
        final TextView title = (TextView) pushed.findViewById(R.id.a0u);
        waitFor("fetched detail", () -> last.header.contentEquals(title.getText()));

        // Shared into a conversation, the article goes as the picture of its card.
        deliverSms("15557654321", "Any news?");
        pushed.findViewById(R.id.md).performClick();
        final ShareIntentActivity share = startNext(ShareIntentActivity.class);
        final ListView conversations = (ListView) share.findViewById(R.id.share_conversation_list);
        waitFor("conversations", () -> conversations.getAdapter().getCount() == 1);
        conversations.performItemClick(null, 0, 0);
        waitFor("card stored", () -> {
            try (Cursor card = DataManager.getInstance().getDatabase().rawQuery("SELECT 1 FROM "
                    + "parts WHERE content_type='image/png' AND conversation_id=(SELECT "
                    + "conversation_id FROM parts WHERE text='Any news?')", null)) {
                return card.moveToFirst();
            }
        });
    }
}
