/*
 * Lists the invitees of one locally stored event who are in one reply state. onCreate reads the
 * event id and a mode from the intent. loadInvitees then fetches the event by id, picks the
 * accepted, not-replied or refused numbers by mode, resolves each to contact info and shows the
 * results in a vertical RecyclerView. setupActionBar titles the screen from the same mode.
 */
package com.valvovex.mojisms.ui.event.detail;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.EventEntity;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.ItemActionListener;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.AvatarUris;
import com.valvovex.mojisms.util.ContactLoaderProvider;

import java.util.ArrayList;
import java.util.List;

public class InviteeListActivity extends BackableActivity {

    /**
     * Intent keys read in onCreate; a missing id becomes -1 and a missing mode becomes
     * not-replied.
     */
    public static final String KEY_EVENT_ID = "activity_id";
    public static final String KEY_INVITEE_MODE = "mode";

    /**
     * Mode values; the same constant chooses both the screen title and the list shown.
     */
    public static final int INVITEE_MODE_NOT_REPLIED = 1;
    public static final int INVITEE_MODE_ACCPTED = 2;
    public static final int INVITEE_MODE_REFUSED = 3;

    @BindView(R.id.ho)
    RecyclerView mRecyclerView;
    @BindView(R.id.hp)
    TextView mInviteesNumber;

    /**
     * Boxed Long that always comes from getLongExtra, so it is never null; comparing it with -1
     * unboxes it.
     */
    private Long activityId;
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityId = getIntent().getLongExtra(KEY_EVENT_ID, -1);
        mode = getIntent().getIntExtra(KEY_INVITEE_MODE, INVITEE_MODE_NOT_REPLIED);
        setContentView(R.layout.al);
        ButterKnife.bind(this);
        loadInvitees();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().trackPageStart(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().trackPageEnd(getClass().getName());
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        super.setupActionBar(actionBar);
        int titleId = 0;
        // Each of the three modes maps to its own string resource for the title.
        switch (mode) {
            case INVITEE_MODE_ACCPTED:
                titleId = R.string.me;
                break;
            case INVITEE_MODE_NOT_REPLIED:
                titleId = R.string.t1;
                break;
            case INVITEE_MODE_REFUSED:
                titleId = R.string.w6;
                break;
        }
        actionBar.setTitle(titleId);
    }

    private void loadInvitees() {
        // Without an id or a stored event, nothing is bound and the list stays empty.
        if (activityId == -1) {
            return;
        }
        EventEntity event = DataRepository.getInstance().getActivityById(activityId);
        if (event == null) {
            timber.log.Timber.d("activity not found. Id:%d", activityId);
            return;
        }

        List<String> inviteeNumbers;
        // An unknown mode throws here rather than showing a list.
        switch (mode) {
            case INVITEE_MODE_ACCPTED:
                inviteeNumbers = event.getInviteesAccepted();
                break;
            case INVITEE_MODE_NOT_REPLIED:
                inviteeNumbers = event.getInviteesNotReplied();
                break;
            case INVITEE_MODE_REFUSED:
                inviteeNumbers = event.getInviteesRefused();
                break;
            default:
                throw new RuntimeException("invalid mode");
        }
        // A null list from the entity also leaves the screen empty.
        if (inviteeNumbers == null) {
            return;
        }
        List<EventInfo> infos = new ArrayList<>();
        // Numbers that findContactInfo cannot resolve are dropped: for three numbers with one
        // unknown, two rows appear.
        for (String number : inviteeNumbers) {
            EventInfo info = ContactLoaderProvider.findContactInfo(this, number);
            if (info != null) {
                infos.add(info);
            }
        }
        // The list is built once, in onCreate, so the screen does not follow later changes to the
        // stored event.
        InviteeAdapter adapter = new InviteeAdapter(infos);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Binds each EventInfo to a SimpleContactViewHolder and registers itself as the row callback.
     */
    private class InviteeAdapter extends RecyclerView.Adapter<SimpleContactViewHolder> implements ItemActionListener {
        List<EventInfo> invitees;
        private Context context;

        public InviteeAdapter(List<EventInfo> invitees) {
            this.invitees = invitees;
        }

        @Override
        public SimpleContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each new holder takes its context from the parent, which is used to inflate row
            // layout ge.
            context = parent.getContext();
            View v = LayoutInflater.from(context).inflate(R.layout.ge, parent, false);
            return new SimpleContactViewHolder(v);
        }

        @Override
        public void onBindViewHolder(SimpleContactViewHolder holder, int position) {
            EventInfo info = invitees.get(position);
            // The avatar URI is built from info.address when present, together with info.title,
            // the fallback label Stranger and info.notes; a null address is passed on as a null
            // Uri rather than parsed.
            Uri avatarUri = AvatarUris.resolve(info.address == null ? null : Uri.parse(info.address), info.title,
                    "Stranger", info.notes);

            holder.mContactIconView.setContact(avatarUri, info.id, info.notes, info.time);
            // The icon view is made visible explicitly after it receives its contact.
            holder.mContactIconView.setVisibility(View.VISIBLE);
            holder.mContactName.setText(info.title);
            holder.setData(info);
            holder.setCallback(this);
        }

        @Override
        public void onItemClick(Object data, View view) {

        }

        @Override
        public void onItemLongClick(Object data, View view) {

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return invitees == null ? 0 : invitees.size();
        }


    }
}
