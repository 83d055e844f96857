package com.valvovex.mojisms.backend.hubii;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.hubii.model.HubiiNewsDetail;
import com.valvovex.mojisms.backend.hubii.model.HubiiNewsItem;
import com.valvovex.mojisms.network.OkHttpClientProvider;
import com.valvovex.mojisms.network.RetrofitFactory;
import com.valvovex.mojisms.ui.main.discovery.NewsCategory;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Lazily created singleton wrapping the Retrofit news api: the topics shown as tabs, one page of
 * a topic's news, and the details of one article.
 */
public class HubiiApi {
    /**
     * The topic of general news, also shown in the conversation list header.
     */
    public static final String CATEGORY_NEWS = "news";

    private NewsApi api;
    private static volatile HubiiApi instance;

    private HubiiApi() {
        api = RetrofitFactory
                .createRetrofit(OkHttpClientProvider.getClient(), "https://api.hubii.example")
                .create(NewsApi.class);
    }

    public static HubiiApi getInstance() {
        if (instance == null) {
            synchronized (HubiiApi.class) {
                if (instance == null) {
                    instance = new HubiiApi();
                }
            }
        }
        return instance;
    }

    /**
     * One tab per topic, in this order; the argument is the topic sent to fetchNews.
     */
    public List<NewsCategory> getTopics() {
        List<NewsCategory> topics = new ArrayList<>();
        topics.add(new NewsCategory(R.string.news_topic_news, CATEGORY_NEWS));
        topics.add(new NewsCategory(R.string.news_topic_sports, "sports"));
        topics.add(new NewsCategory(R.string.news_topic_technology, "technology"));
        topics.add(new NewsCategory(R.string.news_topic_entertainment, "entertainment"));
        return topics;
    }

    /**
     * Page page of the topic's news, count items a page. A refresh asks past the HTTP cache for
     * the newest items; otherwise a cached page may answer.
     */
    public Observable<List<HubiiNewsItem>> fetchNews(String topic, int count, int page, boolean refresh) {
        return api.getNews(topic, count, page, refresh ? "no-cache" : null);
    }

    public Observable<HubiiNewsDetail> fetchNewsDetail(String articleId) {
        return api.getNewsDetail(articleId);
    }

    interface NewsApi {
        @GET("/articles")
        Observable<List<HubiiNewsItem>> getNews(@Query("topic") String topic,
                                                @Query("count") int count,
                                                @Query("page") int page,
                                                @Header("Cache-Control") String cacheControl);

        @GET("/articles/{id}")
        Observable<HubiiNewsDetail> getNewsDetail(@Path("id") String articleId);
    }
}
