/*
 * Shows the conversation cursor in a RecyclerView, with an optional extra header row at position 0
 * that rotates between a weather card and news items. When the header is on, every adapter
 * position is shifted down by one before it reaches the cursor-based base class. The header holder
 * loads its own data: it gets a location, then weather, and separately fetches a news page, all
 * through Rx subscriptions that are dropped when its flipper detaches and restarted when it
 * reattaches. Both loads end in scheduleFlip. That call starts the ViewFlipper after a delay, and
 * each finished out-animation posts a step that retires the weather card or rebinds the departing
 * news view to the next item.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.hubii.HubiiApi;
import com.valvovex.mojisms.backend.hubii.model.HubiiNewsItem;
import com.valvovex.mojisms.datamodel.data.Emoji;
import com.valvovex.mojisms.datamodel.data.NewsItem;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.CursorRecyclerAdapter;
import com.valvovex.mojisms.util.PrefStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConversationListAdapter extends CursorRecyclerAdapter {
    private final ConversationListItemView.ConversationItemListener conversationItemListener;
    private AsyncImageView.ImageLoadPauser imageViewDelayLoader;
    /**
     * -1 means no header row; resetHeader sets it to 0, and any other value turns the header on in
     * the count and position maths.
     */
    private int headerPosition = -1;

    public ConversationListAdapter(Context context, Cursor cursor,
                                   ConversationListItemView.ConversationItemListener listener, AsyncImageView.ImageLoadPauser delayLoader) {
        super(context, cursor, 0);
        conversationItemListener = listener;
        imageViewDelayLoader = delayLoader;
        subscriptions = new rx.subscriptions.CompositeSubscription();
        setHasStableIds(true);
    }

    /**
     * Turns the header on and redraws every row; the header still appears only while the cursor
     * has at least one row.
     */
    public void resetHeader() {
        headerPosition = 0;
        notifyDataSetChanged();
    }

    public void bindConversation(ConversationViewHolder conversationHolder, Context context, Cursor cursor) {
        ConversationListItemView headerView = (ConversationListItemView) conversationHolder.itemView;
        headerView.bind(cursor, conversationItemListener);
    }

    public ConversationViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        ConversationViewHolder viewHolder;
        // Type 1 is what getItemViewType reports for the header row, so it gets the flipper layout
        // instead of a conversation row.
        if (viewType == 1) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.cw, parent, false);
            viewHolder = new WeatherHeaderViewHolder(headerView);
        } else {
            ConversationListItemView headerView = (ConversationListItemView) LayoutInflater.from(context).inflate(R.layout.cu, parent, false);
            headerView.setImageViewDelayLoader(imageViewDelayLoader);
            viewHolder = new ConversationViewHolder(headerView);
        }
        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final Context context, final ViewGroup viewGroup, final int viewType) {
        return createViewHolder(context, viewGroup, viewType);
    }

    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        // With no cursor rows the header is hidden as well; otherwise it adds one row, e.g. 10
        // conversations give 11 items.
        return size == 0 ? 0 : (headerPosition == -1 ? size : size + 1);
    }

    @Override
    public long getItemId(int position) {
        int size = super.getItemCount();
        // getItemCount() - size is 1 with the header and 0 without, so with the header on,
        // position 0 maps to -1 and position 3 to cursor row 2. The header gets Long.MAX_VALUE as
        // a fixed id, which stable ids require.
        int index = position - (getItemCount() - size);
        return index >= 0 ? super.getItemId(index) : Long.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        int size = super.getItemCount();
        int index = position - (getItemCount() - size);
        // Same shift as getItemId: the header position reports type 1 and every other position
        // takes its type from the cursor row.
        return index >= 0 ? super.getItemViewType(index) : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final Context context, final Cursor cursor) {
        bindConversation((ConversationViewHolder) viewHolder, context, cursor);
    }

    public void bindViewHolderAt(ConversationViewHolder viewHolder, int position) {
        int size = super.getItemCount();
        int index = position - (getItemCount() - size);
        // The header (negative index) is never rebound here; its holder fills itself from its own
        // loads, and only cursor rows go to the base class with the shifted index.
        if (index >= 0) {
            super.onBindViewHolder(viewHolder, index);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        bindViewHolderAt((ConversationViewHolder) viewHolder, position);
    }

    private rx.subscriptions.CompositeSubscription subscriptions;

    public static class ConversationViewHolder extends RecyclerView.ViewHolder {

        public ConversationViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Header view holder that flips between weather info and news
     */
    class WeatherHeaderViewHolder extends ConversationViewHolder {
        ViewFlipper flipper;
        Animation inAnimation;
        Animation outAnimation;
        DateHeaderView weatherView;
        ConversationItemView firstNewsView;
        ConversationItemView newsView;

        /**
         * Index into newsItems of the item last bound to a news view; each rebind advances it
         * modulo the list size.
         */
        int newsIndex = 0;
        /**
         * Time of the last news request start, kept in PrefStore so the 20-minute reuse window
         * uses a stored value across holders.
         */
        long lastNewsLoadTime = 0;

        Location location;
        Emoji weather;
        List<NewsItem> newsItems;
        Handler handler = new Handler();
        boolean newsLoading = true;
        View currentView;
        rx.subscriptions.CompositeSubscription subscriptions;

        WeatherHeaderViewHolder(View itemView) {
            super(itemView);

            flipper = (ViewFlipper) itemView.findViewById(R.id.ni);

            lastNewsLoadTime = PrefStore.getDefault().getLong(
                    "main_conversation_list_load_breaking_news_ts", 0);

            Context context = itemView.getContext();
            weatherView = new DateHeaderView(context);
            // The weather card is always the first flipper child; news views are appended after it
            // once news arrives.
            flipper.addView(weatherView);

            inAnimation = AnimationUtils.loadAnimation(context, R.anim.w);
            outAnimation = AnimationUtils.loadAnimation(context, R.anim.x);
            // Only the out animation has a listener, so each flip step runs when the departing
            // view finishes animating out.
            outAnimation.setAnimationListener(flipAnimationListener);

            flipper.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // A detach unsubscribes the composite, so a reattach finds it unsubscribed and
                    // needs a fresh one before restarting both loads; an unsubscribed
                    // CompositeSubscription would cancel anything added to it.
                    if (subscriptions.isUnsubscribed()) {
                        subscriptions = new rx.subscriptions.CompositeSubscription();
                        loadWeather();
                        loadNews(0);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Pending flip steps are removed here, but currentView and the flipper's
                    // children stay as they are for a later reattach.
                    cancelFlipCallbacks();
                    subscriptions.unsubscribe();
                }
            });

            // Both loads start as soon as the holder is built, before any attach event.
            subscriptions = new rx.subscriptions.CompositeSubscription();
            loadWeather();
            loadNews(0);
        }

        private void loadWeather() {
            timber.log.Timber.d("start to get weather");
            final AppComponents appComponents = AppComponents.getInstance();
            Context context = appComponents.getContext();

            // The location is fetched on the io scheduler and fed into the weather request, and
            // the result is delivered on the main thread because showWeather touches views. The
            // error handler swallows failures, so a failed lookup simply leaves the weather card
            // as it was.
            rx.Subscription sub = appComponents.getBillingState().getLocation(context)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .flatMap(location -> fetchWeather(appComponents, location))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::showWeather,
                            throwable -> {
                                // errors are ignored
                            });

            subscriptions.add(sub);
        }

        rx.Observable<Emoji> fetchWeather(AppComponents appComponents, Location location) {
            // The location is stored on the holder as a side effect, and cache() lets later
            // subscribers replay the weather result without another request.
            this.location = location;

            return appComponents.getWeatherProvider().fetchWeather(this.location)
                    .cache().subscribeOn(rx.schedulers.Schedulers.io());
        }

        void showWeather(Emoji weather) {
            if (weather != null) {
                this.weather = weather;
                weatherView.setWeather(weather);
                timber.log.Timber.d("get weather succ");
                // A null weather value is ignored and does not schedule a flip.
                scheduleFlip();
            }
        }

        /**
         * Within 20 minutes of the last request, items already held are shown again; newsItems is
         * null in a new holder, so that holder always requests even when the stored timestamp is
         * recent.
         */
        private void loadNews(int offset) {
            long currentTs = System.currentTimeMillis();
            // cached news are reused for 20 minutes
            if (currentTs - lastNewsLoadTime < 20 * 60000L
                    && newsItems != null) {
                showNews(newsItems);
            } else {
                // The timestamp is written before the request runs, so it marks when loading
                // started, not when it succeeded.
                lastNewsLoadTime = currentTs;
                PrefStore.getDefault().putLong("main_conversation_list_load_breaking_news_ts", lastNewsLoadTime);

                boolean firstLoad = false;
                newsLoading = firstLoad;
                int pageSize = 50;

                // The filter drops null or empty results, so showNews never receives an empty list
                // and its modulo by size() cannot divide by zero.
                rx.Subscription newsSub = HubiiApi.getInstance().fetchNews(HubiiApi.CATEGORY_NEWS, pageSize, offset, firstLoad)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .map(this::buildNewsItems)
                        .filter(newsItems -> newsItems != null && !newsItems.isEmpty())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::showNews,
                                throwable -> {
                                    // errors are ignored
                                });
                subscriptions.add(newsSub);
            }
        }

        /**
         * Items whose image URL is empty are removed from the passed list itself, and the rest are
         * converted in order, keeping at most the first 20. A null input returns null, which the
         * filter in loadNews discards.
         */
        List<NewsItem> buildNewsItems(List<HubiiNewsItem> newsItems) {
            if (newsItems != null) {
                Iterator<HubiiNewsItem> iterator = newsItems.iterator();
                while (iterator.hasNext()) {
                    HubiiNewsItem newsItem = iterator.next();
                    if (TextUtils.isEmpty(newsItem.image.url)) {
                        iterator.remove();
                    }
                }

                List<NewsItem> list = new ArrayList<>(newsItems.size());
                int i = 0;
                for (HubiiNewsItem item : newsItems) {
                    NewsItem newsItem = NewsItem.from(item);
                    list.add(newsItem);
                    i++;
                    // With 50 fetched and 45 having images, 20 are converted and the log reports
                    // 20 of 45.
                    if (i == 20) {
                        break;
                    }
                }

                timber.log.Timber.d("header news size: %d, totalSize: %d", list.size(), newsItems.size());
                return list;
            }

            return null;
        }

        void showNews(List<NewsItem> newsItems) {
            this.newsItems = newsItems;
            Context context = itemView.getContext();

            // The two news views are created once and reused on later loads; only their bound
            // items change.
            if (firstNewsView == null) {
                firstNewsView = new ConversationItemView(context);
                flipper.addView(firstNewsView);
            }

            newsIndex = 0;
            firstNewsView.bind(this.newsItems.get(newsIndex));

            if (newsView == null) {
                newsView = new ConversationItemView(context);
                flipper.addView(newsView);
            }

            // The second view gets the next item: with 20 items it shows item 1 and newsIndex
            // stays 1. With one item it shows item 0 again.
            newsIndex = (newsIndex + 1) % this.newsItems.size();
            newsView.bind(this.newsItems.get(newsIndex));
            scheduleFlip();
        }

        Animation.AnimationListener flipAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flip step is queued on the handler instead of run inside the animation
                // callback.
                handler.post(flipToNextRunnable);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        Runnable flipToNextRunnable = new Runnable() {
            @Override
            public void run() {
                // currentView is the view that was on screen before this flip, recorded at the end
                // of the previous step. It starts as null, so the first step after starting only
                // records the view.
                if (currentView == weatherView) {
                    // The weather card is removed once it has been displayed, so the rotation then
                    // cycles only through the news views.
                    if (weatherView.getWeatherShownTime() > 0) {
                        removeFlipView(currentView);
                    }
                } else if (currentView instanceof ConversationItemView) {
                    // the view that just left the screen gets the next news item
                    ConversationItemView itemView = (ConversationItemView) currentView;
                    // Trace with 3 items: the views show 0 and 1 with newsIndex 1; the departing
                    // one is rebound to item 2, and the next departing one to item 0.
                    newsIndex = (newsIndex + 1) % newsItems.size();
                    itemView.bind(newsItems.get(newsIndex));
                }

                // With only one child left, flipping would just redisplay the same view, so the
                // rotation stops.
                if (flipper.getChildCount() <= 1) {
                    flipper.stopFlipping();
                }

                currentView = flipper.getCurrentView();
            }
        };

        Runnable startFlippingRunnable = new Runnable() {
            @Override
            public void run() {
                // Animations are cleared so that removing the weather card swaps views instantly.
                // Otherwise the out animation would play and its end would queue an extra flip
                // step.
                flipper.setInAnimation(null);
                flipper.setOutAnimation(null);

                if (flipper.getCurrentView() == weatherView) {
                    if (weatherView.getWeatherShownTime() > 0) {
                        flipper.removeView(weatherView);
                    }
                }

                flipper.setInAnimation(inAnimation);
                flipper.setOutAnimation(outAnimation);

                // After the first delayed start, the flipper advances every 5000 ms on its own.
                flipper.setFlipInterval(5000);
                flipper.startFlipping();
            }
        };

        void scheduleFlip() {
            // Weather and news both call this, and a flipper that is already running is left
            // alone.
            if (!flipper.isFlipping()) {
                if (flipper.getChildCount() <= 1) {
                    stopFlipping();
                } else {
                    long delay = 0;
                    if (flipper.getCurrentView() == weatherView) {
                        // The weather card gets 5000 ms in total: if it has already been shown for
                        // 3200 ms, flipping starts after 1800 ms, and an overdue card gives 0.
                        delay = 5000 - weatherView.getWeatherShownTime();
                        if (delay < 0) delay = 0;
                    } else {
                        delay = 5000;
                    }

                    handler.postDelayed(startFlippingRunnable, delay);
                }
            }
        }

        void stopFlipping() {
            flipper.stopFlipping();
            handler.removeCallbacks(startFlippingRunnable);
            handler.removeCallbacks(flipToNextRunnable);

            // Clearing currentView makes the next flip step after a restart only record the view,
            // as on the first start.
            currentView = null;
        }

        void cancelFlipCallbacks() {
            handler.removeCallbacks(startFlippingRunnable);
            handler.removeCallbacks(flipToNextRunnable);
        }

        void removeFlipView(View view) {
            if (view != null) {
                // Animations are off during removal for the same reason as in
                // startFlippingRunnable, then restored for normal flips.
                flipper.setInAnimation(null);
                flipper.setOutAnimation(null);

                flipper.removeView(view);

                flipper.setInAnimation(inAnimation);
                flipper.setOutAnimation(outAnimation);
            }
        }

    }
}
