/*
 * Renders one event-style message row in a conversation: a status line, an EventBubbleView and an
 * optional sender or self avatar. Binding from a cursor row or a Message2 ends in updateViews.
 * That method derives selection from the search query, hands the message to BubbleLayoutHelper,
 * decides avatar visibility from two preferences, toggles the status text and aligns the bubble by
 * message direction. Measuring and layout are delegated entirely to the helper created in
 * onFinishInflate, so inflation must finish before any bind, setHost or measure call. The self
 * avatar is loaded asynchronously through an rx Observable.
 */
package com.valvovex.mojisms.ui.conversation;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.data.Message2;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.ContactIconView;
import com.valvovex.mojisms.util.AvatarUris;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.SchedulerProvider;

public class ConversationMessageEvent extends FrameLayout implements ConversationBubble {

    private ContactIconView contactIcon;
    private ConversationMessageMetadataView metadataView;
    private TextView statusText;

    private LinearLayout bubbleContainer;
    private EventBubbleView bubbleView;

    /**
     * Starts as an empty Message2 so getData is non-null before binding; bindCursor fills this
     * instance, while bindData replaces it.
     */
    private Message2 data = new Message2();

    private BubbleLayoutHelper layoutHelper;
    private ConversationHost host;

    private boolean isLastInGroup;

    private Drawable defaultAvatar;

    public ConversationMessageEvent(Context context, AttributeSet attrs) {
        super(context, attrs);

        defaultAvatar = context.getResources().getDrawable(R.drawable.nn);
    }

    @Override
    public Message2 getData() {
        return this.data;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.contactIcon = (ContactIconView) findViewById(R.id.n8);
        // A long press on the avatar is forwarded to the whole row's long-click handling, and
        // returning true consumes the icon's own press.
        this.contactIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View view) {
                performLongClick();
                return true;
            }
        });
        this.bubbleContainer = (LinearLayout) findViewById(R.id.nl);
        this.metadataView = (ConversationMessageMetadataView) findViewById(R.id.no);
        this.statusText = (TextView) findViewById(R.id.nk);
        // The helper is handed the child views it lays out, so it must be built after the view
        // lookups above.
        this.layoutHelper = new BubbleLayoutHelper(this, this.contactIcon,
                this.metadataView, this.bubbleContainer, this.statusText);
        this.bubbleView = (EventBubbleView) findViewById(R.id.nm);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        this.layoutHelper.measure(widthMeasureSpec, heightMeasureSpec);
        // The helper's computed size becomes this view's measured size.
        setMeasuredDimension(
                this.layoutHelper.getMeasuredWidth(), this.layoutHelper.getMeasuredHeight());
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top,
                            final int right, final int bottom) {
        this.layoutHelper.layout(changed, left, top, right, bottom);
    }

    @Override
    public void setSelected2(final boolean selected) {
    }

    @Override
    public void bindCursor(final Cursor cursor, final boolean timestampForSmsMessagesEnabled, final String currentSearchQuery) {
        this.data.bind(cursor);
        // True only on the cursor's final row: with 5 rows, only position 4.
        this.isLastInGroup = cursor.getPosition() == cursor.getCount() - 1;
        updateViews(timestampForSmsMessagesEnabled, currentSearchQuery);
    }

    private void updateViews(final boolean timestampForSmsMessagesEnabled, final String currentSearchQuery) {

        setSelected(TextUtils.equals(this.data.getId(), currentSearchQuery));
        // Update selected state.
        this.layoutHelper.updateSelection(isSelected());

        this.layoutHelper.bind(this.data, timestampForSmsMessagesEnabled);

        updateAvatarVisibility();

        // The same shouldHideDetails condition also suppresses the avatar in
        // updateAvatarVisibility.
        if (!shouldHideStatusText()) {
            this.statusText.setText(data.getDisplayText());
            this.statusText.setVisibility(View.VISIBLE);
        } else {
            this.statusText.setVisibility(View.GONE);
        }

        this.bubbleView.setData(data);
        // Incoming bubbles align to the start and outgoing ones to the end, both vertically
        // centred.
        final int gravity = this.data.isIncoming() ? (Gravity.START | Gravity.CENTER_VERTICAL)
                : (Gravity.END | Gravity.CENTER_VERTICAL);
        this.bubbleContainer.setGravity(gravity);
    }

    @Override
    public void bindData(final Message2 message, final boolean timestampForSmsMessagesEnabled, final String currentSearchQuery) {
        this.data = message;
        // A message bound directly is always treated as the last one in its group.
        this.isLastInGroup = true;
        updateViews(timestampForSmsMessagesEnabled, currentSearchQuery);
    }

    @Override
    public void setHost(final ConversationHost host) {
        this.host = host;
        // Forwarding to layoutHelper needs onFinishInflate to have run already.
        this.layoutHelper.setHost(host);
    }

    @Override
    public void setImageViewDelayLoader(AsyncImageView.ImageLoadPauser imageViewDelayLoader) {
    }

    private boolean shouldHideStatusText() {
        return this.data.shouldHideDetails();
    }

    private void updateAvatarVisibility() {
        final PrefStore prefStores = PrefStore.getDefault();
        // Both preferences default to true, so avatars show unless they are turned off.
        final boolean remoteAvatarEnabled =
                prefStores.getBoolean("pref_key_show_contact_avatar_in_chat",
                        true);
        final boolean myAvatarEnabled =
                prefStores.getBoolean("pref_key_show_my_avatar_in_chat",
                        true);
        timber.log.Timber.d("show contact/my avatar:%b,%b", remoteAvatarEnabled, myAvatarEnabled);
        boolean avatarEnabled;
        // Incoming messages follow the contact-avatar preference and outgoing ones follow the
        // own-avatar preference; the helper is told the result in both cases.
        if (this.data.isIncoming()) {
            avatarEnabled = remoteAvatarEnabled;
            this.layoutHelper.setAvatarVisible(remoteAvatarEnabled);
        } else {
            this.layoutHelper.setAvatarVisible(myAvatarEnabled);
            avatarEnabled = myAvatarEnabled;
        }
        if (avatarEnabled && !shouldHideStatusText()) {
            this.contactIcon.setVisibility(VISIBLE);
            loadAvatar();
        } else {
            // Hide the contact icon view.
            this.contactIcon.setVisibility(GONE);
            // Clearing the image means the hidden icon keeps no previously bound avatar.
            this.contactIcon.setImageResourceUri(null);
        }
    }

    private void loadAvatar() {
        if (this.data.isIncoming()) {
            // load remote avatar
            final Uri contactLookupUri = AvatarUris.resolve(
                    this.data.getSenderAvatar(),
                    this.data.getSenderName(),
                    this.data.getSenderDestination(),
                    this.data.getSenderLookupKey());
            // The icon gets the resolved Uri together with the sender's contact id, lookup key and
            // destination.
            this.contactIcon.setContact(contactLookupUri, this.data.getSenderContactId(),
                    this.data.getSenderLookupKey(), this.data.getSenderDestination());
        } else {
            // load personal avatar
            loadAvatarImage(this.contactIcon);
        }
    }

    private void loadAvatarImage(final ContactIconView imageView) {
        // SelfParticipantLoader's callable runs on the schedulers from SchedulerProvider, and its
        // result goes to a ViewBinder2 built for this row and its icon.
        rx.Observable
                .fromCallable(SelfParticipantLoader.create())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(ViewBinder2.create(this, imageView));
    }

    // Loads the self participant; requests its creation when it is missing.
    static Participant loadSelfParticipant() throws Exception {
        final DataModel database = DataManager.getInstance().getDatabase();
        final Participant participant = ConversationDao.getSelfParticipant(database);
        // When no self participant exists, one is created with -1, yet this call still returns
        // null.
        if (participant == null) {
            ConversationDao.createSelfParticipant(database, -1);
        }
        return participant;
    }

    void bindAvatar(final ContactIconView imageView, final Participant participant) {
        // A participant without an avatar Uri gets the app's default avatar Uri.
        if (participant.getAvatarUri() != null) {
            imageView.loadUriString(participant.getAvatarUri());
        } else {
            imageView.loadUriString(AvatarUris.getDefaultAvatarUri(getContext()));
        }
    }

    @Override
    public View getMessageBubble() {
        // The bubble container, not the inner EventBubbleView, is reported as this row's message
        // bubble.
        return this.bubbleContainer;
    }
}
