/*
 * A list row with title, avatar, subtitle and icon views, looked up once inflation finishes.
 * `setAvatar` resolves a thumbnail Uri from the message's sender photo, name, destination and
 * lookup key, then hands it to the ContactIconView along with the sender's contact id, lookup key
 * and destination. Only the avatar is filled by this class, and the row must finish inflating
 * before `setAvatar` is called, or `avatarView` is still null.
 */
package com.valvovex.mojisms.ui.quickreply;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.Message2;
import com.valvovex.mojisms.ui.ContactIconView;
import com.valvovex.mojisms.util.AvatarUris;

public class QuickReplyMessageView extends LinearLayout {

    private TextView titleView;
    private ContactIconView avatarView;
    private TextView subtitleView;
    private ImageView iconView;

    public QuickReplyMessageView(Context context) {
        super(context);
    }

    public QuickReplyMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickReplyMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.og);
        avatarView = findViewById(R.id.avatar);
        subtitleView = findViewById(R.id.pc);
        iconView = findViewById(R.id.a40);
    }

    public void setAvatar(final Message2 contact) {
        Uri userThumbnail = AvatarUris.resolve(
                contact.getSenderPhotoUri(), contact.getSenderName(), contact.getSenderDestination(), contact.getSenderLookupKey()
        );
        avatarView.setContact(
                userThumbnail,
                contact.getSenderContactId(),
                contact.getSenderLookupKey(),
                contact.getSenderDestination()
        );
    }
}
