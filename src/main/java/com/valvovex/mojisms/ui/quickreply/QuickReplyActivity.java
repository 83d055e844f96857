/*
 * An activity that shows a swipeable stack of cards, one per conversation that has quick-reply
 * messages, newest conversation first. Each time it resumes, it runs the quick-reply query through
 * an Rx observable on the main thread. Rows are grouped by conversation id into a map that lives
 * for the whole activity, sorted by latest timestamp, and handed to a QuickReplyAdapter on the
 * swipe view. While it is resumed, a broadcast receiver can finish it or trigger a reload. Swiping
 * left finishes the activity; swiping right marks the top conversation read and drops it from the
 * stack.
 */
package com.valvovex.mojisms.ui.quickreply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.action.ConversationActions;
import com.valvovex.mojisms.datamodel.data.ConversationRepository;
import com.valvovex.mojisms.datamodel.data.Message2;
import com.valvovex.mojisms.ui.swipefling.SwipeFlingAdapterView;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.PrefStore;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class QuickReplyActivity extends AppCompatActivity {

    /**
     * Process-wide flag read through `isRunning`; it is set true at the end of `onCreate` and
     * false in `onDestroy`.
     */
    private static boolean running = false;

    public static synchronized boolean isRunning() {
        return running;
    }

    private rx.Subscription loadSubscription;

    private SwipeFlingAdapterView swipeView;

    private List<ConversationRepository> conversations;
    /**
     * Keyed by conversation id and created lazily in `queryConversations`, then kept across
     * reloads, so a reload adds rows to existing repositories instead of building new ones;
     * `dismissTopCard` removes entries from it.
     */
    private Map<String, ConversationRepository> conversationsByKey;

    private QuickReplyAdapter adapter;

    /**
     * Registered in `onResume` and unregistered in `onPause`, so these broadcasts are acted on
     * only while the activity is in the foreground.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            timber.log.Timber.d("onReceive, action=%s", action);

            if ("com.valvovex.mojisms.dismiss_quick_reply".equals(action)) {
                finish();
            } else if ("com.valvovex.mojisms.update_quick_reply".equals(action)) {
                loadConversations();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features have to be requested before the content view is set, so this comes
        // before `super.onCreate` and `setContentView`.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // When the preference has never been stored, it defaults to true, so touching outside the
        // window finishes the activity.
        boolean shouldDismiss = PrefStore.getDefault().getBoolean(
                "pref_key_quickreply_dismiss", true
        );

        setFinishOnTouchOutside(shouldDismiss);
        setContentView(R.layout.aq);

        swipeView = (SwipeFlingAdapterView) findViewById(R.id.hx);
        swipeView.setFlingListener(new SwipeFlingAdapterView.OnFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
            }

            @Override
            public void onLeftCardExit(Object dataObject) {
                finish();
            }

            // Only a right swipe advances to the next card; a left swipe ends the whole
            // quick-reply session.
            @Override
            public void onRightCardExit(Object dataObject) {
                dismissTopCard();
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                // Finishes only when no items remain, not merely when few are left.
                if (itemsInAdapter == 0) {
                    finish();
                }
            }

            @Override
            public void onScroll(float scrollProgress) {
                timber.log.Timber.d("onScroll, v=%f", scrollProgress);
            }
        });
        running = true;

    }

    /**
     * Assumes the list is non-empty and that index 0 is the card that just left the screen. The
     * conversation is marked read, removed from both the map and the list, and the adapter is then
     * notified so the stack redraws.
     */
    void dismissTopCard() {
        // Dismiss first top card
        ConversationRepository conversation = conversations.get(0);

        ConversationActions.markAsRead(conversation.getThreadId(), true);
        conversationsByKey.remove(conversation.getThreadId());
        // Dismiss this conversation
        conversations.remove(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        running = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadConversations();
        registerReceiver2();
        Analytics.getInstance().onPageResume(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        unsubscribeLoad();
        unregisterReceiver(updateReceiver);
        Analytics.getInstance().onPagePause(getClass().getName());
    }

    /**
     * Any load still pending is cancelled first, so only the newest query result reaches
     * `onConversationsLoaded`.
     */
    private void loadConversations() {
        unsubscribeLoad();

        loadSubscription = createLoadObservable()
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        this::onConversationsLoaded,
                        this::onLoadError
                );
    }

    /**
     * Unsubscribing and clearing the field happen only while the subscription is still active.
     */
    private void unsubscribeLoad() {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
    }

    /**
     * A failed load closes the activity instead of showing an empty stack.
     */
    void onLoadError(Throwable t) {
        finish();
        timber.log.Timber.e(t, "load conversation messages failed");
    }

    private void registerReceiver2() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valvovex.mojisms.dismiss_quick_reply");
        intentFilter.addAction("com.valvovex.mojisms.update_quick_reply");
        registerReceiver(updateReceiver, intentFilter);
    }

    /**
     * A null or empty result finishes the activity. Otherwise the adapter is created once, reused
     * on later loads, given the new list, and set on the swipe view again.
     */
    void onConversationsLoaded(List<ConversationRepository> conversations) {
        if (conversations != null && conversations.size() != 0) {
            this.conversations = conversations;

            if (adapter == null)
                adapter = new QuickReplyAdapter(this);
            // Bind data to adapter
            adapter.setConversations(this.conversations);
            swipeView.setAdapter(adapter);
        } else {
            finish();
        }
    }

    /**
     * Passing 0 for both animations suppresses the window transition when the activity closes.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Activities started from here open with a custom enter animation and no exit animation.
        overridePendingTransition(R.anim.a, 0);
    }

    private rx.Observable<List<ConversationRepository>> createLoadObservable() {
        return rx.Observable.create(this::emitConversations);
    }

    /**
     * Emits the query result as a single `onNext` followed by `onCompleted`; a null list is turned
     * into an error.
     */
    void emitConversations(rx.Subscriber subscriber) {
        List<ConversationRepository> list = queryConversations();
        if (list == null) {
            subscriber.onError(new Exception("No message found for quick reply"));
        } else {
            subscriber.onNext(list);
            subscriber.onCompleted();
        }
    }

    /**
     * For each row of the quick-reply query, a Message2 is bound and added to the
     * ConversationRepository for its conversation id; a repository is created the first time an id
     * is seen. The cursor is closed in `finally`, even if binding a row throws.
     */
    List<ConversationRepository> queryConversations() {
        Cursor cursor = null;
        if (conversationsByKey == null) {
            conversationsByKey = new LinkedHashMap<>();
        }
        try {
            DataModel dataModel = DataManager.getInstance().getDatabase();
            cursor = dataModel.rawQuery(Message2.getQuickReplyQuery(), null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Message2 message = new Message2();
                    message.bind(cursor);
                    String conversationKey = message.getConversationId();

                    ConversationRepository conversation = conversationsByKey.get(conversationKey);
                    if (conversation == null) {
                        // We've never seen this message's conversation.
                        conversation = new ConversationRepository(
                                dataModel,
                                this,
                                conversationKey
                        );
                        // Update conversationsBykey hashtable
                        conversationsByKey.put(conversationKey, conversation);
                    }
                    conversation.addParticipant(message);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The map's values are copied into a new list and sorted by latest timestamp, newest
        // first; for example 100, 300, 200 becomes 300, 200, 100. Because `Collections.sort` is
        // stable, conversations with equal timestamps keep their map insertion order.
        List<ConversationRepository> unsortedList = new LinkedList<>();
        unsortedList.addAll(conversationsByKey.values());
        // Descending order
        Collections.sort(unsortedList, (first, second) ->
                first.getLatestTimestamp() > second.getLatestTimestamp() ? -1
                        : first.getLatestTimestamp() < second.getLatestTimestamp() ? 1 : 0);
        return unsortedList;
    }

    /**
     * The order of the list above, for ConversationComparator.
     */
    static int compareConversations(ConversationRepository first, ConversationRepository second) {
        // Returns -1 when `first` is newer, so newer conversations sort ahead; for example 500
        // against 400 gives -1, and equal timestamps give 0.
        return first.getLatestTimestamp() > second.getLatestTimestamp() ? -1
                : first.getLatestTimestamp() < second.getLatestTimestamp() ? 1 : 0;
    }

}
