package com.valvovex.mojisms.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.action.BlockAction;
import com.valvovex.mojisms.util.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * Lists the blocked senders; tapping one offers to unblock it.
 */
public class BlockedParticipantsActivity extends BackableActivity
        implements BlockAction.BlockCallback {

    /**
     * One blocked participant: the destination the block applies to and the name to show.
     */
    private static final class BlockedParticipant {
        final String destination;
        final String label;

        BlockedParticipant(final String destination, final String label) {
            this.destination = destination;
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    private ListView listView;
    private View emptyView;
    private Subscription loadSubscription;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blocked_participants_activity);
        listView = (ListView) findViewById(R.id.blocked_participants_list);
        emptyView = findViewById(R.id.blocked_participants_empty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                confirmUnblock((BlockedParticipant) parent.getItemAtPosition(position));
            }
        });
        load();
    }

    @Override
    protected void setupActionBar(final ActionBar actionBar) {
        super.setupActionBar(actionBar);
        actionBar.setTitle(R.string.blocked_contacts);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SchedulerProvider.unsubscribe(loadSubscription);
    }

    private void load() {
        SchedulerProvider.unsubscribe(loadSubscription);
        loadSubscription = Observable.fromCallable(BlockedParticipantsActivity::queryBlocked)
                .compose(SchedulerProvider.<List<BlockedParticipant>>applySchedulers(this))
                .subscribe(this::showParticipants,
                        e -> timber.log.Timber.e(e, "loading blocked participants failed"));
    }

    private static List<BlockedParticipant> queryBlocked() {
        final List<BlockedParticipant> participants = new ArrayList<>();
        final Cursor cursor = DataManager.getInstance().getDatabase().query("participants",
                new String[]{"normalized_destination", "display_destination", "full_name"},
                "blocked=? AND sub_id=?", new String[]{"1", "-2"},
                "full_name, display_destination");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    final String destination = cursor.getString(0);
                    final String displayDestination = cursor.getString(1);
                    final String name = cursor.getString(2);
                    final String shown = !TextUtils.isEmpty(displayDestination)
                            ? displayDestination : destination;
                    participants.add(new BlockedParticipant(destination,
                            TextUtils.isEmpty(name) ? shown : name + "\n" + shown));
                }
            } finally {
                cursor.close();
            }
        }
        return participants;
    }

    private void showParticipants(final List<BlockedParticipant> participants) {
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                participants));
        emptyView.setVisibility(participants.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(participants.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void confirmUnblock(final BlockedParticipant participant) {
        new MojiDialog().withContext(this)
                .setMessage(getString(R.string.unblock_confirm, participant.label.replace('\n', ' ')))
                .setFirstButton(R.string.unblock, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BlockAction.setBlocked(participant.destination, false, null,
                                BlockedParticipantsActivity.this);
                    }
                })
                .setThirdButton(android.R.string.cancel, null)
                .showDialog();
    }

    @Override
    public void onBlockResult(final BlockAction action, final boolean block,
            final boolean succeeded, final String destination) {
        if (!isDestroyed()) {
            load();
        }
    }
}
