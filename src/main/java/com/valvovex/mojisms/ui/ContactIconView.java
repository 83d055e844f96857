/*
 * Displays an avatar image and decides how it is loaded and cached. setContact picks the source:
 * nothing for a null URI, a fixed drawable when AvatarUris reports kind "g", and otherwise the URI
 * itself. It then stores the contact fields and resets click handling. loadImage is the hook where
 * contact URIs get disk cache strategy 1 and all others 3, and where a contact URI that
 * UriTimestamps reports as unmarked skips the memory cache before being unmarked.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.styleable.ArcMenuStyleable;
import com.valvovex.mojisms.util.AvatarUris;
import com.valvovex.mojisms.util.UriTimestamps;

/**
 * Contact icon view used for contact and group avatars.
 */
public class ContactIconView extends AsyncImageView {
    private final int placeholderColor;

    private long contactId;
    private String contactName;
    private String lookupKey;

    /**
     * Set by setImageClickHandlerDisabled; while true, updateClickHandler leaves the click
     * listener alone.
     */
    private boolean imageClickHandlerDisabled;

    public ContactIconView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final Resources res = context.getResources();
        final TypedArray a = context.obtainStyledAttributes(attrs,
                ArcMenuStyleable.ContactIconView);
        a.getInt(0, 0);
        placeholderColor = res.getColor(R.color.c9);
        a.recycle();
    }

    /**
     * Also clears any current listener and makes the view non-clickable right away.
     */
    public void setImageClickHandlerDisabled(final boolean disabled) {
        imageClickHandlerDisabled = disabled;
        setOnClickListener(null);
        setClickable(false);
    }

    public void setImageResourceUri(final Uri avatarUri) {
        // Passes contact id 0 and a null name and lookup key, so updateClickHandler takes its else
        // branch.
        setContact(avatarUri, 0L, null, null);
    }

    /**
     * set the display to be this contact
     */
    public void setContact(final Uri avatarUri, final long contactId,
                           final String contactName, final String lookupKey) {
        if (avatarUri == null) {
            setImageDescriptor(null);
        } else if ("g".equals(AvatarUris.getKind(avatarUri))) {
            loadResource(R.drawable.a1f);
        } else {
            loadUri(avatarUri);
        }

        this.contactId = contactId;
        this.contactName = contactName;
        this.lookupKey = lookupKey;

        updateClickHandler();
    }

    protected void updateClickHandler() {
        if ((contactId > -1 && !TextUtils.isEmpty(contactName))
                || !TextUtils.isEmpty(lookupKey)) {
            if (!imageClickHandlerDisabled) {
                setOnClickListener(null);
            }
        } else if (!imageClickHandlerDisabled) {
            setOnClickListener(null);
        }
    }

    @Override
    protected void loadImage(Uri uri) {
        boolean isContactUri = AvatarUris.isContactUri(uri);
        setDiskCacheStrategy(isContactUri ? 1 : 3);
        // The unmark call comes after the check, so this load is the one that sees the unmarked
        // state.
        if (isContactUri && UriTimestamps.isUnmarked(uri)) {
            setSkipMemoryCache(true);
            UriTimestamps.unmark(uri);
        }else {
            // Reset explicitly so that a skip set for an earlier load is not left in place.
            setSkipMemoryCache(false);
        }
        super.loadImage(uri);
    }
}
