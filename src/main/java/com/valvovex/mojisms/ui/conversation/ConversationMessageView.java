package com.valvovex.mojisms.ui.conversation;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.Message2;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.ContactIconView;
import com.valvovex.mojisms.ui.FileItemView;
import com.valvovex.mojisms.ui.LocationItemView;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.VCardItemView;
import com.valvovex.mojisms.ui.messageeffect.MessageEffectAnimator;
import com.valvovex.mojisms.ui.theme.BubbleTheme;
import com.valvovex.mojisms.util.AvatarUris;
import com.valvovex.mojisms.util.MimeTypes;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.SchedulerProvider;

/**
 * Row of a text message: the sender's avatar beside a bubble with the text and the metadata line,
 * and a contact card, file or location the message holds. In quick reply the avatar is left out,
 * the card shows the contact already.
 */
public class ConversationMessageView extends FrameLayout implements ConversationBubble {
    private Message2 data = new Message2();
    private ContactIconView contactIcon;
    private ConversationMessageBubbleView bubbleView;
    private LinearLayout bubbleContent;
    private TextView messageText;
    private ImageView effectImage;
    private ConversationMessageMetadataView metadataView;
    private VCardItemView vCardView;
    private FileItemView fileView;
    private LocationItemView locationView;
    private BubbleLayoutHelper layoutHelper;
    private ConversationHost host;
    private boolean quickReply;
    private rx.Subscription selfAvatarSubscription;

    public ConversationMessageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contactIcon = (ContactIconView) findViewById(R.id.n8);
        contactIcon.setOnLongClickListener(view -> {
            performLongClick();
            return true;
        });
        bubbleView = (ConversationMessageBubbleView) findViewById(R.id.nl);
        bubbleContent = (LinearLayout) findViewById(R.id.ny);
        messageText = (TextView) findViewById(R.id.nk);
        effectImage = (ImageView) findViewById(R.id.message_effect_image);
        metadataView = (ConversationMessageMetadataView) findViewById(R.id.no);
        vCardView = (VCardItemView) findViewById(R.id.message_vcard);
        fileView = (FileItemView) findViewById(R.id.message_file);
        locationView = (LocationItemView) findViewById(R.id.message_location);
        layoutHelper = new BubbleLayoutHelper(this, contactIcon, metadataView, bubbleView,
                messageText);
        bubbleView.setOnClickListener(view -> {
            if (host != null) {
                host.onMessageClick(data);
            }
        });
        bubbleView.setOnLongClickListener(view -> performLongClick());
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        layoutHelper.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(layoutHelper.getMeasuredWidth(), layoutHelper.getMeasuredHeight());
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top,
                            final int right, final int bottom) {
        layoutHelper.layout(changed, left, top, right, bottom);
    }

    /**
     * In quick reply the row shows no avatar.
     */
    public void setQuickReply(final boolean quickReply) {
        this.quickReply = quickReply;
    }

    @Override
    public Message2 getData() {
        return data;
    }

    @Override
    public View getMessageBubble() {
        return bubbleView;
    }

    @Override
    public void bindData(final Message2 data, final boolean isLastItem, final String selectedId) {
        this.data = data;
        bindMessage(isLastItem, selectedId);
    }

    @Override
    public void bindCursor(final Cursor cursor, final boolean isLastItem,
                           final String selectedId) {
        data.bind(cursor);
        bindMessage(isLastItem, selectedId);
    }

    private void bindMessage(final boolean isLastItem, final String selectedId) {
        final boolean selected = !TextUtils.isEmpty(selectedId)
                && TextUtils.equals(data.getMessageId(), selectedId);
        setSelected(selected);
        layoutHelper.setSelectedState(selected);
        messageText.setVisibility(VISIBLE);
        layoutHelper.bind(data, isLastItem);
        messageText.setText(data.getText());
        final Drawable bubble = BubbleTheme.getInstance().getBubbleBackground(data.isIncoming(),
                false);
        bubbleContent.setBackground(bubble == null ? null
                : bubble.getConstantState().newDrawable(getResources()));
        messageText.setTextColor(BubbleTheme.getInstance().getBubbleColor(data.isIncoming()));
        bubbleContent.setGravity(data.isIncoming() ? Gravity.START : Gravity.END);
        bindAttachments();
        updateAvatar();
        requestLayout();
    }

    /**
     * A contact card opens its details when tapped; a file opens in an app that views it.
     */
    private void bindAttachments() {
        vCardView.setVisibility(GONE);
        fileView.setVisibility(GONE);
        locationView.setVisibility(GONE);
        for (final ImageData part : data.getAttachments()) {
            if (part.isVCard()) {
                vCardView.setVisibility(VISIBLE);
                vCardView.setVCard(DataManager.getInstance().getImageSource(getContext(), part));
                vCardView.setOnClickListener(view ->
                        Navigator.get().openVCardDetail(getContext(), part.getUri()));
            } else if (MimeTypes.isLocationType(part.getContentType())) {
                locationView.setVisibility(VISIBLE);
                locationView.setLocation(part);
            } else if (!part.isImage()) {
                fileView.setVisibility(VISIBLE);
                fileView.setFileItem(part);
            }
        }
    }

    /**
     * Incoming rows follow the contact-avatar setting, outgoing ones the own-avatar setting; both
     * default to shown.
     */
    private void updateAvatar() {
        if (selfAvatarSubscription != null) {
            selfAvatarSubscription.unsubscribe();
            selfAvatarSubscription = null;
        }
        final PrefStore prefs = PrefStore.getDefault();
        final boolean show = !quickReply && !data.isRecalled() && (data.isIncoming()
                ? prefs.getBoolean("pref_key_show_contact_avatar_in_chat", true)
                : prefs.getBoolean("pref_key_show_my_avatar_in_chat", true));
        layoutHelper.setAvatarVisible(show);
        if (!show) {
            contactIcon.setVisibility(GONE);
            contactIcon.setImageResourceUri(null);
            return;
        }
        contactIcon.setVisibility(VISIBLE);
        if (data.isIncoming()) {
            contactIcon.setContact(AvatarUris.resolve(data.getSenderAvatar(),
                    data.getSenderName(), data.getSenderDestination(),
                    data.getSenderLookupKey()), data.getSenderContactId(),
                    data.getSenderLookupKey(), data.getSenderDestination());
        } else {
            selfAvatarSubscription = rx.Observable.fromCallable(ConversationMessageView::loadSelfParticipant)
                    .compose(SchedulerProvider.applySchedulers())
                    .subscribe(this::bindSelfAvatar,
                            e -> timber.log.Timber.e(e, "load self avatar failed"));
        }
    }

    private static Participant loadSelfParticipant() {
        return ConversationDao.getOrCreateSelf(DataManager.getInstance().getDatabase(), -1);
    }

    private void bindSelfAvatar(final Participant participant) {
        if (participant != null && participant.getAvatarUri() != null) {
            contactIcon.loadUriString(participant.getAvatarUri());
        } else {
            contactIcon.loadUriString(AvatarUris.getDefaultAvatarUri(getContext()));
        }
    }

    /**
     * Plays a bubble effect of the message effect screen (slam, wobble, grow) on this row.
     */
    void playEffect(final MessageEffectAnimator animator, final int effect) {
        animator.playEffect(effect, bubbleContent, messageText, effectImage);
    }

    @Override
    public void setSelected2(final boolean selected) {
        setSelected(selected);
        layoutHelper.setSelectedState(selected);
    }

    @Override
    public void setHost(final ConversationHost host) {
        this.host = host;
        layoutHelper.setHost(host);
    }

    @Override
    public void setImageViewDelayLoader(final AsyncImageView.ImageLoadPauser delayLoader) {
        contactIcon.setDelayLoader(delayLoader);
    }
}
