/*
 * Renders one message row made of optional text, a grid of image attachments, a metadata strip and
 * an avatar, inside a RelativeLayout that the list reuses across rows. A row is bound either from
 * a cursor through bindCursor or from a ready Message2 through bindData, and both lead into
 * bindMessage. bindMessage asks the host for a picker option, so setHost must run before any bind.
 * The avatar is either set straight from the message's contact fields or loaded asynchronously for
 * the self participant, and any pending load is cancelled on each rebind. Taps on gallery images
 * are forwarded to the host together with the tapped image's bounds.
 */
package com.valvovex.mojisms.ui.conversation;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.Message2;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.datamodel.data.PickerOptionList;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.ContactIconView;
import com.valvovex.mojisms.util.AvatarUris;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.datamodel.ConversationDao;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;

import java.util.List;

public class ConversationMessageGallery extends RelativeLayout implements GalleryBubbleView.AttachmentClickListener, ConversationBubble {

    /**
     * Starts as an empty message so getData does not return null before the first bind. bindCursor
     * refills this same object, while bindData replaces it with the caller's instance.
     */
    private Message2 data = new Message2();

    private ContactIconView contactIcon;
    private LinearLayout bubbleContainer;
    private TextView messageText;
    private ConversationMessageMetadataView metadataView;
    private GalleryBubbleView galleryBubble;

    private ConversationHost host;

    /**
     * Holds the in-flight self-avatar load, if there is one, so that a rebind can cancel it before
     * starting another.
     */
    private rx.Subscription avatarSubscription;

    public ConversationMessageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Message2 getData() {
        return data;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        contactIcon = (ContactIconView) findViewById(R.id.n8);
        // Long-pressing the avatar triggers the row's own long click, so the row's long-click
        // handling also applies to the avatar.
        contactIcon.setOnLongClickListener(this::onAvatarLongClick);
        bubbleContainer = (LinearLayout)findViewById(R.id.nl);
        metadataView = (ConversationMessageMetadataView)findViewById(R.id.no);
        messageText = (TextView)findViewById(R.id.nk);
        galleryBubble = (GalleryBubbleView) findViewById(R.id.nn);
        galleryBubble.setOnAttachmentClickListener(this);
    }

    boolean onAvatarLongClick(View view) {
        performLongClick();
        return true;
    }

    @Override
    public void setSelected2(boolean selected) {

    }

    @Override
    public void bindCursor(Cursor cursor, boolean lastItem, String selectedId) {
        // Reads the cursor's current row into the reused data object, so the cursor must already
        // be positioned on the wanted row.
        data.loadFromCursor(cursor);
        timber.log.Timber.d("cursor position:%d, count:%d, message id:%s",
                cursor.getPosition(), cursor.getCount(), data.getMessageId());
        bindMessage(lastItem, selectedId);
    }

    private void bindMessage(boolean lastItem, String selectedId) {
        // TextUtils.equals treats two nulls as equal, so a message with no id also counts as
        // selected when selectedId is null.
        final boolean isSelected = TextUtils.equals(data.getMessageId(), selectedId);
        setSelected(isSelected);

        updateAvatarVisibility();

        // A recalled message hides its text here, and updateAvatarVisibility hides its avatar as
        // well.
        if (!isRecalled()) {
            messageText.setText(data.getText());
            messageText.setVisibility(VISIBLE);
        } else {
            messageText.setVisibility(GONE);
        }

        // Needs host to be set already. The sender's picker option feeds the name label in the
        // metadata strip.
        final PickerOptionList.PickerOption pickerOption = host.getPickerOption(data.getSenderId(), true);
        metadataView.bindMetadata(data, lastItem, isSelected(), false, pickerOption);

        // Only attachments whose isImage returns true reach the gallery; other kinds of attachment
        // are left out here.
        final List<ImageData> images = data.getImages(image -> image.isImage());

        galleryBubble.setData(images);

        // Outgoing messages pack the bubble contents toward the start edge and other messages
        // toward the end edge, centred vertically in both cases.
        final int gravity = data.isOutgoing() ? (Gravity.START | Gravity.CENTER_VERTICAL) : (Gravity.END | Gravity.CENTER_VERTICAL);
        bubbleContainer.setGravity(gravity);

        // Checks the gallery bubble's own selected state, not this row's, to decide whether to
        // tint it with the overlay colour or clear the tint.
        if (galleryBubble.isSelected()) {
            galleryBubble.setColorFilter(getResources().getColor(R.color.f6));
        } else {
            galleryBubble.clearColorFilter();
        }
    }

    @Override
    public void bindData(Message2 data, boolean lastItem, String selectedId) {
        this.data = data;
        bindMessage(lastItem, selectedId);
    }

    @Override
    public void setHost(ConversationHost host) {
        this.host = host;
    }

    @Override
    public void setImageViewDelayLoader(AsyncImageView.ImageLoadPauser delayLoader) {
    }

    private boolean isRecalled() {
        return data.isRecalled();
    }

    private void updateAvatarVisibility() {
        final PrefStore prefStore = PrefStore.getDefault();
        // The view is recycled between rows, so an earlier asynchronous avatar load could finish
        // after this rebind and overwrite the icon. Unsubscribing first prevents that.
        if (avatarSubscription != null) {
            avatarSubscription.unsubscribe();
            avatarSubscription = null;
        }

        final boolean showContactAvatar = prefStore.getBoolean("pref_key_show_contact_avatar_in_chat", true);
        final boolean showMyAvatar = prefStore.getBoolean("pref_key_show_my_avatar_in_chat", true);
        timber.log.Timber.d("show contact/my avatar:%b,%b", showContactAvatar, showMyAvatar);
        // Outgoing messages follow the contact-avatar preference and other messages follow the
        // my-avatar preference. Both preferences default to shown when they are unset.
        final boolean show = data.isOutgoing() ? showContactAvatar : showMyAvatar;

        if (show && !isRecalled()) {
            contactIcon.setVisibility(VISIBLE);
            updateAvatarImage();

            // The layout params object carries over from the previous binding. The opposite
            // alignment rule is removed first (addRule with 0), so that start and end alignment
            // are not both left set.
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contactIcon.getLayoutParams();
            if (data.isOutgoing()) {
                layoutParams.addRule(ALIGN_PARENT_END, 0);
                layoutParams.addRule(ALIGN_PARENT_START);
            } else {
                layoutParams.addRule(ALIGN_PARENT_START, 0);
                layoutParams.addRule(ALIGN_PARENT_END);
            }
            contactIcon.setLayoutParams(layoutParams);
        } else {
            contactIcon.setVisibility(GONE);
            // Clearing the image means a hidden, recycled icon does not keep the previous row's
            // picture.
            contactIcon.setImageResourceUri(null);
        }
    }

    private void updateAvatarImage() {
        // Outgoing messages get an avatar resolved from the message's own contact fields. Other
        // messages load the self participant's avatar asynchronously.
        if (data.isOutgoing()) {
            final Uri avatarUri = AvatarUris.resolve(data.getAvatarUri(), data.getDisplayName(), data.getContactName(), data.getLookupKey());
            contactIcon.setContact(avatarUri, data.getContactId(), data.getLookupKey(), data.getContactName());
        } else {
            loadContactAvatar(contactIcon);
        }
    }

    private void loadContactAvatar(ContactIconView iconView) {
        // Loads the self participant off the main thread, then shows its avatar.
        avatarSubscription = rx.Observable.fromCallable(ConversationMessageGallery::loadSelfParticipant)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(participant -> applyAvatar(iconView, participant));
    }

    /**
     * Runs on the scheduler that SchedulerProvider picks. When no self participant exists, it
     * creates one but still returns null from this call. applyAvatar then shows the default avatar
     * until a later bind finds the new record.
     */
    private static Participant loadSelfParticipant() throws Exception {
        final DataModel db = DataManager.getInstance().getDatabase();
        final Participant participant = ConversationDao.getSelfParticipant(db);
        if (participant == null) {
            ConversationDao.createSelfParticipant(db, -1);
        }
        return participant;
    }

    /**
     * A null participant, or one without an avatar URI string, falls back to the app's default
     * avatar URI.
     */
    void applyAvatar(ContactIconView iconView, Participant participant) {
        if (participant != null && participant.getAvatarUri() != null) {
            iconView.loadUriString(participant.getAvatarUri());
        } else {
            iconView.loadUriString(AvatarUris.getDefaultAvatarUri(getContext()));
        }
    }

    @Override
    public View getMessageBubble() {
        return bubbleContainer;
    }

    /**
     * Forwards an image tap in the gallery to the host's attachment long-click handler, passing
     * this row, the image and its bounds. The host's return value becomes this listener's result.
     */
    @Override
    public boolean onAttachmentClick(ImageData imageData, Rect rect, boolean allowSaving) {
        return host.onAttachmentLongClick(this, imageData, rect, allowSaving);
    }
}
