package com.valvovex.mojisms.ui.event;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.JoinActivityRequest;
import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.EventEntity;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.MojiDialog;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.event.detail.EventDetailActivity;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.ToastUtils;

import rx.Observable;
import rx.Subscription;

/**
 * The events (activities) the user created or was invited to, by time. A row opens the event,
 * joins it, or is deleted on a long press; the menu creates a new event.
 */
public class EventListActivity extends BackableActivity {
    private static final int MENU_CREATE = 1;

    /**
     * What a row's buttons ask for.
     */
    public interface EventItemListener {
        void onViewClick(EventEntity event, View view);

        void onJoinClick(EventEntity event, View view);

        void onDeleteClick(EventEntity event, View view);
    }

    RecyclerView mRecyclerView;
    private EventAdapter adapter;
    private Subscription subscription;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_list_activity);
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EventAdapter(new EventActions());
        mRecyclerView.setAdapter(adapter);
        subscription = DataRepository.getInstance().observeActivities()
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(LoadCursorAction.create(this),
                        e -> timber.log.Timber.e(e, "load events failed"));
    }

    @Override
    protected void onDestroy() {
        SchedulerProvider.unsubscribe(subscription);
        adapter.swapCursor(null);
        super.onDestroy();
    }

    void onCursorLoaded(final Cursor cursor) {
        adapter.swapCursor(cursor);
        findViewById(R.id.event_list_empty).setVisibility(
                adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        menu.add(Menu.NONE, MENU_CREATE, Menu.NONE, R.string.new_event)
                .setIcon(android.R.drawable.ic_menu_add)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == MENU_CREATE) {
            Navigator.getInstance().openCreateEvent(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class EventActions implements EventItemListener {
        @Override
        public void onViewClick(final EventEntity event, final View view) {
            EventDetailActivity.start(EventListActivity.this, event);
        }

        /**
         * Answers the invitation with "join", under the user's number.
         */
        @Override
        public void onJoinClick(final EventEntity event, final View view) {
            final String invitee = AppSettings.getUserNumber(EventListActivity.this,
                    () -> onJoinClick(event, view));
            if (TextUtils.isEmpty(invitee)) {
                return;
            }
            final JoinActivityRequest request = new JoinActivityRequest();
            request.activityUrl = event.url;
            request.join = true;
            request.invitee = invitee;
            final ProgressDialog dialog = new ProgressDialog(EventListActivity.this);
            dialog.setMessage(getString(R.string.x2));
            dialog.show();
            MojismsApiClient.getInstance().joinActivity(request)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .map(result -> {
                        if (result.code != 0) {
                            return false;
                        }
                        event.isJoin = 1;
                        DataRepository.getInstance().saveActivity(event);
                        ConversationDao.updateConversation(event);
                        return true;
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doAfterTerminate(dialog::dismiss)
                    .subscribe(joined -> {
                        if (!joined) {
                            ToastUtils.show(R.string.ym);
                        }
                    }, e -> {
                        timber.log.Timber.e(e, "join event failed");
                        ToastUtils.show(R.string.ym);
                    });
        }

        @Override
        public void onDeleteClick(final EventEntity event, final View view) {
            new MojiDialog().withContext(EventListActivity.this)
                    .setMessage(R.string.delete_event_confirm)
                    .setFirstButton(R.string.o9, button ->
                            Observable.fromCallable(() -> {
                                DataRepository.getInstance().deleteActivity(event);
                                return true;
                            }).subscribeOn(rx.schedulers.Schedulers.io())
                                    .subscribe(done -> { },
                                            e -> timber.log.Timber.e(e, "delete event failed")))
                    .setThirdButton(R.string.ne, null)
                    .showDialog();
        }
    }

    /**
     * The events of the cursor; each row reports its buttons to the listener.
     */
    static class EventAdapter extends RecyclerView.Adapter<EventListViewHolder> {
        private final EventItemListener listener;
        private Cursor cursor;

        EventAdapter(final EventItemListener listener) {
            this.listener = listener;
        }

        void swapCursor(final Cursor newCursor) {
            if (cursor != null && cursor != newCursor) {
                cursor.close();
            }
            cursor = newCursor;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return cursor == null ? 0 : cursor.getCount();
        }

        @Override
        public EventListViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new EventListViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.event_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final EventListViewHolder holder, final int position) {
            cursor.moveToPosition(position);
            final EventEntity event = DataRepository.getInstance().activityFromCursor(cursor);
            holder.organizerName.setText(event.organizerNumber);
            holder.title.setText(event.title);
            holder.time.setText(event.time == null ? null : DateUtils.formatDateTime(
                    holder.itemView.getContext(), event.time,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
            holder.address.setText(event.addressName);
            holder.msgTime.setText(event.updateTime == null ? null
                    : DateUtils.getRelativeTimeSpanString(event.updateTime));
            final boolean answered = event.isJoin != null && event.isJoin != 0;
            final boolean organizer = event.isOrganizer != null && event.isOrganizer;
            holder.isJoin.setVisibility(event.isJoin != null && event.isJoin == 1
                    ? View.VISIBLE : View.GONE);
            holder.bottomContainer.setVisibility(answered || organizer ? View.GONE : View.VISIBLE);
            holder.littleViewMoreBtn.setVisibility(answered || organizer
                    ? View.VISIBLE : View.GONE);
            final View.OnClickListener view = ViewClickListener.create(listener, event);
            holder.viewMore.setOnClickListener(view);
            holder.littleViewMoreBtn.setOnClickListener(view);
            holder.contentContainer.setOnClickListener(view);
            holder.joinInBtn.setOnClickListener(JoinClickListener.create(listener, event));
            final View.OnClickListener delete = DeleteClickListener.create(listener, event);
            holder.itemView.setOnLongClickListener(v -> {
                delete.onClick(v);
                return true;
            });
        }
    }
}
