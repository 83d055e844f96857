/*
 * One row of the main contact list, bound from a cursor row into a reused ConversationParticipant.
 * bind() loads the participant, fills the icon, name and number, then looks at the neighbouring
 * cursor rows. A repeat of the previous row's contact is collapsed to zero height, and a row
 * followed by the same contact gets a different click handler. Icon clicks and some row clicks go
 * to the HostInterface, other row clicks go to the ItemActionListener, and the divider colour
 * follows theme changes while the view is attached.
 */
package com.valvovex.mojisms.ui.contact;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.datamodel.data.ChipEntry;
import com.valvovex.mojisms.datamodel.data.ConversationParticipant;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.ContactIconView;
import com.valvovex.mojisms.ui.ItemActionListener;
import com.valvovex.mojisms.ui.PreferenceObservers;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.AvatarUris;

import java.lang.ref.WeakReference;

/**
 * ItemView for the main contact list view.
 */
public class MainContactListItemView extends LinearLayout {

    private ContactIconView iconView;
    private TextView nameView;
    private TextView numberView;
    private View divider;

    private ConversationParticipant contact;

    /**
     * Whether or not the divider between this entry and the next should be shown.
     */
    private boolean showDivider;

    private HostInterface host;
    private ItemActionListener<ConversationParticipant> selectionListener;

    public MainContactListItemView(Context c, AttributeSet attrs) {
        super(c, attrs);
        // In edit mode (layout preview) no participant is created, so contact stays null and bind
        // must not be called.
        if (!isInEditMode()) {
            contact = DataManager.getInstance().createParticipant();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (ContactIconView) findViewById(R.id.jv);
        nameView = (TextView) findViewById(R.id.lr);
        numberView = (TextView) findViewById(R.id.ls);
        divider = findViewById(R.id.lt);
        PreferenceObservers.subscribe(ThemeType.THEME, this, this::onThemeChanged);
        // The icon's own click handling is turned off so a tap reaches onIconClicked and is
        // reported to the host.
        iconView.setImageClickHandlerDisabled(true);
        iconView.setOnClickListener(this::onIconClicked);
    }

    void onThemeChanged(String value) {
        divider.setBackgroundColor(ThemeManager.getInstance().getIconTextItemViewDividerColor());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes while attached and unsubscribes on detach, keyed by this view, so a detached
        // row gets no theme callbacks.
        PreferenceObservers.subscribe(ThemeType.THEME, this, this::onThemeChanged);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PreferenceObservers.unsubscribe(ThemeType.THEME, this);
    }

    void onIconClicked(View view) {
        if (host != null) {
            host.onItemClicked(contact);
        }
    }

    /**
     * Refreshes the row when the participant finishes loading. It holds the view only weakly, so a
     * pending load does not keep the view reachable.
     */
    static class WeakItemListener implements ConversationParticipant.ParticipantListener {
        final WeakReference<MainContactListItemView> viewRef;
        final long position;

        WeakItemListener(MainContactListItemView view, long position) {
            this.viewRef = new WeakReference<MainContactListItemView>(view);
            this.position = position;
        }

        @Override
        public void onParticipantLoaded(ConversationParticipant updatedContact) {
            // If the view has already been collected, the load result is simply dropped.
            if (viewRef.get() != null) {
                viewRef.get().updateViews();
            }
        }
    }

    public void bind(Cursor cursor, boolean showDivider, ItemActionListener<ConversationParticipant> selectionListener) {
        this.showDivider = showDivider;
        this.selectionListener = selectionListener;
        // Detaches the listener of the previous binding before loading the new row, since both
        // this view and its participant are reused.
        contact.clearListener();
        // Loading may call updateViews again later through WeakItemListener; the call below shows
        // whatever is available now.
        contact.loadFromCursor(cursor, new WeakItemListener(this, cursor.getPosition()));
        updateViews();

        updateDividers(cursor);
    }

    private void updateDividers(Cursor cursor) {
        // A row that repeats the previous row's contact is collapsed; a row followed by
        // the same contact opens that contact instead of the conversation.
        ChipEntry previous = new ChipEntry();
        ChipEntry next = DataManager.getInstance().createChipEntry();
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Height and click handler are reset on every bind because a recycled row may still be
        // collapsed or may still carry onRowClicked from an earlier row.
        layoutParams.height = (int)getContext().getResources().getDimension(R.dimen.eb);

        setOnClickListener(this::onSelectionClicked);

        // Example: rows for contact ids 5, 5, 8. Row 1 finds id 5 before it and collapses to
        // height 0. Row 0 finds id 5 after it and uses onRowClicked. Row 2 matches neither, so it
        // keeps full height and onSelectionClicked.
        if (cursor.getPosition() > 0 && cursor.moveToPrevious()) {
            previous.bindCursor(cursor);
            if (contact.getContactId() == previous.getEntryId()) {
                layoutParams.height = 0;
            }
            // Steps back so the cursor is on this row again for the look-ahead.
            cursor.moveToNext();
        }

        if (cursor.moveToNext()) {
            next.bindCursor(cursor);
            if (contact.getContactId() == next.getEntryId()) {
                setOnClickListener(this::onRowClicked);
            }
            // Moves back to this row after reading the next one.
            cursor.moveToPrevious();
        }

        setLayoutParams(layoutParams);
    }

    void onSelectionClicked(View view) {
        if (selectionListener != null) {
            // A row click is reported to the selection listener as a long click.
            selectionListener.onItemLongClick(contact, this);
        }
    }

    void onRowClicked(View view) {
        if (host != null) {
            host.onItemClicked(contact);
        }
    }

    void updateViews() {
        final String displayName = contact.getDisplayName();
        // The avatar is resolved from the participant's uri, name, display name and lookup key,
        // while the name view shows getName() rather than the display name.
        final Uri avatarUri = AvatarUris.resolve(contact.getUri(), contact.getName(),
                displayName, contact.getLookupKey());
        iconView.setPlaceholderDrawable(ThemeManager.getInstance().getThemeDrawable());
        iconView.setContact(avatarUri, contact.getContactId(), contact.getLookupKey(), displayName);
        nameView.setText(contact.getName());
        // The number line is hidden for participants without a contact.
        if (contact.hasContact()) {
            numberView.setVisibility(View.VISIBLE);
            numberView.setText(contact.getContactKey());
        } else {
            numberView.setVisibility(View.GONE);
        }
        divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }

    public void setDelayLoader(AsyncImageView.ImageLoadPauser imagePauser) {
        iconView.setDelayLoader(imagePauser);
    }

    public void setHost(HostInterface host) {
        this.host = host;
    }

    /**
     * Implemented by the hosting list. It receives icon clicks and clicks on rows followed by the
     * same contact.
     */
    public interface HostInterface {
        void onItemClicked(ConversationParticipant contact);
    }
}
