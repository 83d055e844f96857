/*
 * Shows one contact's profile: avatar, name, number, block and favorite toggles, and a list of the
 * participants matched to it. onCreate reads a contact id or phone number from the intent, and
 * each onResume hands an update task to TaskRunner. loadParticipants queries the database inside
 * one transaction and posts a refresh runnable to the main-thread handler. populateViews then
 * fills the header and builds a RecyclerView adapter whose rows can show a contact card or
 * get-or-create a conversation. Header clicks do nothing until participant has been loaded or
 * restored.
 */
package com.valvovex.mojisms.ui.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.activity.ActivityResultStarter;
import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.action.BlockAction;
import com.valvovex.mojisms.datamodel.action.ParticipantActions;
import com.valvovex.mojisms.datamodel.lease.DataLoader;
import com.valvovex.mojisms.datamodel.lease.Reference;
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.ConversationCreator;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.ContactIconView;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.AvatarUris;
import com.valvovex.mojisms.util.ContactLoaderProvider;
import com.valvovex.mojisms.util.MainThreadHandler;
import com.valvovex.mojisms.util.TaskRunner;
import com.valvovex.mojisms.util.ToastUtils;
import com.valvovex.mojisms.util.UriTimestamps;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人详情页面
 */
public class ContactProfileActivity extends BackableActivity implements ActivityResultStarter {
    /**
     * Id from the contact_id extra, or -1 when absent; loadParticipants looks up by id only when
     * it is above zero, and otherwise uses phoneNumber.
     */
    private long contactId;
    /**
     * Used for lookup when contactId is not positive, and as the fallback when no participant is
     * found.
     */
    private String phoneNumber;
    /**
     * Header participant: the first lookup match, a participant resolved by number, or one
     * restored from saved state; null until one of these happens.
     */
    private Participant participant;
    /**
     * Rows of the profile list, handed by reference to the adapter in populateViews.
     */
    private List<Participant> participants;
    /**
     * Computed in populateViews and marked with UriTimestamps when the contact card opens.
     */
    private Uri avatarUri;
    /**
     * Holds the ConversationCreator that openConversationWith registers with track and then
     * starts.
     */
    final DataLoader<ConversationCreator> dataLoader = Reference.fromValue(this);

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.g8) ContactIconView mContactAvatar;
    @BindView(R.id.g2) TextView mContactName;
    @BindView(R.id.g3) TextView mContactNumber;
    /**
     * Clicking this view opens a contact picker with request code 100, not a favorite toggle.
     */
    @BindView(R.id.g5) ImageView mFavoriteImg;
    @BindView(R.id.me) ImageView mBlockImg;
    @BindView(R.id.g4) RecyclerView mRecyclerView;
    @BindView(R.id.g9) ImageView mContactAvatarColorBg;
    @BindView(R.id.g1) View mTopContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a8);
        // Must run before the accent colors below are applied, since the bound views are null
        // until then.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        contactId = intent.getLongExtra("contact_id", -1);
        phoneNumber = intent.getStringExtra("phone_number");

        // A restored participant lets onClickView act before a fresh load completes.
        if (this.participant == null && savedInstanceState != null) {
            this.participant = savedInstanceState.getParcelable("participant_Data");
        }
        mTopContainer.setBackgroundColor(ThemeManager.getInstance().getAccentColor());
        mContactAvatarColorBg.setColorFilter(ThemeManager.getInstance().getAccentColor());
    }

    @Override
    protected void onResume() {
        super.onResume();

        Analytics.getInstance().startScreen(getClass().getName());
        // The update task is queued on every resume, not only the first, so data is fetched again
        // after returning from another screen.
        TaskRunner.execute(ContactProfileUpdateRunnable.create(this));
    }

    // 加载联系人信息
    void loadParticipants() {
        // endTransaction in finally closes the transaction even if a query throws; changes commit
        // only if setTransactionSuccessful was reached.
        final DataModel dataModel = DataManager.getInstance().getDatabase();

        dataModel.beginTransaction();

        try {
            // A positive id selects by contact id; 0 or the -1 default falls back to the phone
            // number.
            if (contactId > 0) {
                participants = Participant.findById(dataModel, contactId);
            } else {
                participants = Participant.findByNumber(dataModel, phoneNumber);
            }

            // Only the first match becomes participant. A null or empty result leaves participant
            // as it was, which may be a restored or earlier-loaded value.
            if (participants != null && participants.size() > 0) {
                participant = participants.get(0);
            }

            // With no participant, one is built from the number, its conversation id is looked up,
            // and the participant is reloaded by that id, then appended so the list shows it too.
            if (participant == null) {
                participant = Participant.fromNumber(phoneNumber);
                String conversationId = ConversationDao.findConversationId(dataModel, participant);
                participant = Participant.loadById(dataModel, conversationId);
                if (participants == null) {
                    participants = new ArrayList<>();
                }
                participants.add(participant);
            }

            // View work is handed to the main-thread handler instead of being done on the loading
            // thread.
            MainThreadHandler.getInstance().post(ContactProfileRefreshRunnable.create(this));
            dataModel.setTransactionSuccessful();
        } finally {
            dataModel.endTransaction();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().endScreen(getClass().getName());
    }

    /**
     * Requires participant to be non-null. Each call creates a new adapter and layout manager, so
     * every refresh rebuilds the list from scratch.
     */
    final void populateViews() {
        avatarUri = AvatarUris.forParticipant(participant);

        mContactAvatar.setImageResourceUri(avatarUri);
        mContactName.setText(participant.getDisplayName(true));
        mContactNumber.setText(participant.getPhoneNumber());

        refreshToggles();

        ContactProfileAdapter adapter = new ContactProfileAdapter();
        adapter.setParticipants(participants);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * The photo uri is parsed only when its string is non-empty; otherwise null is passed
     * alongside the contact id, avatar uri and phone number.
     */
    private void openContactCard(View view) {
        UriTimestamps.mark(avatarUri);

        Uri avatar = null;

        if (!TextUtils.isEmpty(participant.getPhotoUriString())) {
            avatar = Uri.parse(participant.getPhotoUriString());
        }

        ContactLoaderProvider.openContactCard(this, view, participant.getContactIdString(), participant.getAvatarUri(), avatar, participant.getPhoneNumber());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 is the picker started from the favorite view. A cancelled pick returns
        // unchanged; on success the returned data uri becomes the participant's avatar uri and is
        // saved through ParticipantActions.update.
        if (requestCode == 100) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            Uri uri = data.getData();
            participant.setAvatarUri(uri.toString());
            ParticipantActions.update(participant);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * SRC_ATOP colors only the icon's drawn pixels with the accent, so the icon shape is kept; an
     * unselected icon loses any filter.
     */
    private void tintIcon(ImageView imageView) {
        if (imageView.isSelected()) {
            imageView.setColorFilter(ThemeManager.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP);
        } else {
            imageView.clearColorFilter();
        }
    }

    /**
     * The toggle already shows the requested state; the user is told when it was not stored.
     */
    static void onBlockResult(final BlockAction action, final boolean block,
                              final boolean succeeded, final String phone) {
        // Only a failed store shows a toast; a success changes nothing further here.
        if (!succeeded) {
            ToastUtils.show(R.string.block_failed);
        }
    }

    /**
     * The selection state comes from participant's stored flags, and tinting runs afterwards so
     * the tint always matches it.
     */
    private void refreshToggles() {
        mBlockImg.setSelected(participant.isBlocked());
        mFavoriteImg.setSelected(participant.isFavorite());

        tintIcon(mBlockImg);
        tintIcon(mFavoriteImg);
    }

    /**
     * A single handler serves every header click, the back view included, and it returns early
     * while participant is null.
     */
    @OnClick({R.id.g6, R.id.g5, R.id.me, R.id.fk, R.id.mf, R.id.md})
    public void onClickView(View view) {
        if (this.participant == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.fk:
                super.onBackPressed();
                break;
            case R.id.g6:
                openContactCard(view);
                break;
            case R.id.g5:
                // Code 100 routes the picked result to the avatar branch of onActivityResult.
                startActivityForResult(Navigator.getInstance().createContactPickerIntent(this, null), 100);
                break;
            case R.id.me:
                // The view is flipped first, the new state is copied into participant, and the
                // toggles are redrawn from participant before BlockAction is asked to store the
                // block state for that number.
                mBlockImg.setSelected(!mBlockImg.isSelected());

                participant.setBlocked(mBlockImg.isSelected());

                refreshToggles();

                BlockAction.setBlocked(participant.getPhoneNumber(), participant.isBlocked(), null, ContactProfileActionCallback.getInstance());
                break;
            case R.id.mf:
                ToastUtils.show(R.string.o0);
                break;
            case R.id.md:
                ToastUtils.show(R.string.o0);
                break;
            default:
                break;
        }
    }

    /**
     * An inner class, so rows can reach the activity for the contact card and finish, and can use
     * the activity's dataLoader.
     */
    class ContactProfileAdapter extends RecyclerView.Adapter {
        private List<Participant> participants;

        public ContactProfileAdapter() {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because inflateViewHolder is the only source of holders and there is
            // a single view type.
            bindContact((ContactViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public ContactViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            View view = inflater.inflate(R.layout.gg, parent, false);

            return new ContactViewHolder(view);
        }

        /**
         * Listeners are recreated on every bind, so a recycled row never keeps the previous
         * participant's actions.
         */
        public void bindContact(ContactViewHolder holder, final int position) {
            final Participant participant = participants.get(position);

            holder.primaryAction.setOnClickListener(ContactProfileCardClickListener.create(this, participant));
            holder.secondaryAction.setOnClickListener(ContactProfileConversationClickListener.create(this, participant));
            holder.nameText.setText(participant.getName());
        }

        void showContactPopup(final Participant participant, View view) {
            // The anchor is the view's position within its parent, truncated to whole pixels; for
            // example, x 12.7 becomes 12.
            Point point = new Point((int) view.getX(), (int) view.getY());
            Navigator.getInstance().showContactCard(ContactProfileActivity.this, participant.getLookupKey(), point);
        }

        /**
         * Registers a new conversation creator with dataLoader, then starts a get-or-create for
         * the participant's single phone number. Success opens the conversation with the
         * application context and finishes this screen; failure shows a toast and stays.
         */
        void openConversationWith(final Participant participant, View view) {
            dataLoader.track(DataManager.getInstance().createConversationCreator(new ConversationCreator.ContactOperationCallback() {
                @Override
                public void onGetOrCreateSucceeded(String conversationId) {
                    Context context = AppComponents.getInstance().getContext();
                    Navigator.getInstance().openConversation(context, conversationId, (CardResult) null);
                    ContactProfileActivity.this.finish();
                }

                @Override
                public void onGetOrCreateFailed() {
                    ToastUtils.show(R.string.dy);
                }
            }));
            dataLoader.get().startGetOrCreate(dataLoader, new String[]{participant.getPhoneNumber()});
        }

        @Override
        public int getItemCount() {
            // A list that is not yet set counts as empty.
            return this.participants == null ? 0 : this.participants.size();
        }

        /**
         * Stores the caller's list without notifying; populateViews calls this before setAdapter,
         * so no notify is needed.
         */
        public void setParticipants(List<Participant> participants) {
            this.participants = participants;
        }
    }

    /**
     * Looks up the row's name text and its two action icons once, when the row is inflated.
     */
    static class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView primaryAction;
        public ImageView secondaryAction;

        public ContactViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.y2);
            primaryAction = (ImageView) itemView.findViewById(R.id.y4);
            secondaryAction = (ImageView) itemView.findViewById(R.id.y3);
        }
    }
}
