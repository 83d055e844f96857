package com.valvovex.mojisms.ui.conversationlist;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.text.BidiFormatter;
import android.support.v4.text.TextDirectionHeuristicsCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.format.LabelFormatter;
import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.datamodel.data.Conversation;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.ContactIconView;
import com.valvovex.mojisms.ui.MojiSwipeLayout;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.PreferenceObservers;
import com.valvovex.mojisms.ui.emoji.EmojiTextView;
import com.valvovex.mojisms.ui.theme.ThemeColors;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.ui.theme.ThemeTypefaces;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.AvatarUris;
import com.valvovex.mojisms.util.MimeTypes;
import com.valvovex.mojisms.util.PermissionUtils;
import com.valvovex.mojisms.util.Preconditions;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.ToastUtils;

public class ConversationListItemView extends LinearLayout implements
        View.OnClickListener, View.OnLongClickListener, View.OnLayoutChangeListener{

    // Indexed by [group][pending or draft][message kind]
    private static final int[][][] summaryFormatIds = {
            {
                    {R.string.iw, R.string.ix},
                    {R.string.iz, R.string.j1, R.string.iy, R.string.j0}
            },
            {
                    {R.string.fw, R.string.fx},
                    {R.string.g1, R.string.g3, R.string.g0, R.string.g2}
            }
    };

    private Conversation conversation;
    private ConversationItemListener listener;

    private boolean deleteConfirmed;
    private ImageView deleteIcon;
    private MojiSwipeLayout swipeLayout;
    private View leftMenuView;
    private View rightMenuView;

    private int animatingCount;
    private int normalTextColor;
    private int normalBackgroundColor;
    private Typeface normalTypeface;
    private Typeface boldTypeface;

    private ViewGroup contentContainer;
    private TextView titleView;
    private EmojiTextView snippetView;
    private TextView draftLabelView;
    private TextView statusView;
    private ContactIconView avatarView;
    private ImageView checkmarkView;
    private ImageView statusIconView;
    private ImageView errorIconView;
    private ImageView pinnedIconView;
    private TextView unreadBadgeView;


    private static String plusOneString;
    private static String plusNString;
    static Drawable unreadIndicatorBackground;

    private View dividerView;
    private TextView moreCountView;

    /**
     * The Conversation is created once and refilled from the cursor on every bind, so a recycled
     * row never keeps a stale reference.
     */
    public ConversationListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        conversation = new Conversation();
    }

    @Override
    protected void onFinishInflate() {
        // Child lookups and theme subscriptions are skipped in the layout editor.
        if (!isInEditMode()) {
            contentContainer = (ViewGroup) findViewById(R.id.mz);
            titleView = (TextView) findViewById(R.id.nc);
            snippetView = (EmojiTextView) findViewById(R.id.nf);
            draftLabelView = (TextView) findViewById(R.id.nh);
            statusView = (TextView) findViewById(R.id.ng);
            avatarView = (ContactIconView) findViewById(R.id.n8);
            checkmarkView = (ImageView) findViewById(R.id.n9);
            statusIconView = (ImageView) findViewById(R.id.nb);
            errorIconView = (ImageView) findViewById(R.id.n_);
            unreadBadgeView = (TextView) findViewById(R.id.ne);
            pinnedIconView = (ImageView) findViewById(R.id.na);
            dividerView = findViewById(R.id.n0);
            moreCountView = (TextView) findViewById(R.id.nd);
            // Binds the swipe menu before the click listeners and theme below are set up.
            bindViews();

            titleView.addOnLayoutChangeListener(this);
            snippetView.addOnLayoutChangeListener(this);

            View content = findViewById(R.id.n5);
            content.setOnClickListener(ItemViewClickListener.create(this));
            content.setOnLongClickListener(ItemLongClickListener.create(this));

            // Every row shares one static badge drawable, so tinting it changes all badges at
            // once.
            unreadBadgeView.setBackground(getUnreadIndicatorBackground());

            // setTransitionGroup exists only on API 21 and later.
            if (PermissionUtils.isAtLeastLollipop()) {
                setTransitionGroup(true);
            }

            applyTheme();
        }
    }

    void onContentClick(View view) {
        listener.onItemAction(conversation, false);
    }

    @SuppressWarnings("UnusedParameters")
    boolean onContentLongClick(View view) {
        listener.onItemAction(conversation, true);
        return true;
    }

    private void bindViews() {
        swipeLayout = (MojiSwipeLayout) findViewById(R.id.fc);
        leftMenuView = findViewById(R.id.n1);
        rightMenuView = findViewById(R.id.n3);
        int menuWidth = (int) getResources().getDimension(R.dimen.ez);
        swipeLayout.setLeftMenu(leftMenuView, menuWidth);
        swipeLayout.setRightMenu(rightMenuView, menuWidth);
        swipeLayout.setContentLayout(findViewById(R.id.n5));
        swipeLayout.setHostInterface(SwipeListener.create(this));

        findViewById(R.id.n2).setOnClickListener(ItemCallClickListener.create(this));

        deleteIcon = (ImageView) findViewById(R.id.n4);
        deleteIcon.setOnClickListener(ItemDeleteClickListener.create(this));
    }

    /**
     * Closing the menu disarms a pending delete, so a later delete tap needs confirming again.
     */
    void onSwipeStateChanged(MojiSwipeLayout layout) {
        listener.onSwipeLayoutOpened(layout);

        if (!layout.isMenuOpen()) {
            deleteConfirmed = false;
            deleteIcon.setImageResource(R.drawable.xf);
        } else {
            Analytics.getInstance().logEvent("conversation_item_swipe_menu_open");
        }
    }

    void onCallButtonClick(View view) {
        // A call is only launched for a one-person conversation, but the click is logged either
        // way. bind enables the left menu only in that same case.
        if (conversation.getParticipantCount() == 1) {
            Navigator.getInstance().dialCall(getContext(), conversation.getParticipantDestination(),
                    new Point((int) view.getX(), (int) view.getY()));
        }

        Analytics.getInstance().logEvent("conversation_item_swipe_menu_call");
    }

    /**
     * Delete takes two taps. The first arms it and plays the icon animation, and the second
     * deletes. R.drawable.u must be an AnimationDrawable, or the cast fails.
     */
    void onDeleteButtonClick(View view) {
        PrefStore prefs;

        if (!deleteConfirmed) {
            deleteConfirmed = true;
            deleteIcon.setImageResource(R.drawable.u);
            AnimationDrawable animationDrawable = (AnimationDrawable) deleteIcon.getDrawable();
            animationDrawable.start();

            Analytics.getInstance().logEvent("conversation_item_swipe_menu_delete_1");

            prefs = PrefStore.getDefault();
            // The hint toast appears once per install, because the flag is saved right after it is
            // shown.
            boolean hasShowedHint = prefs.getBoolean("conversation_item_swipe_menu_delete_hint_showed", false);
            if (!hasShowedHint) {
                ToastUtils.show(R.string.a0b);
                prefs.putBoolean("conversation_item_swipe_menu_delete_hint_showed", true);
            }
        } else {
            listener.onDeleteConversation(conversation);

            Analytics.getInstance().logEvent("conversation_item_swipe_menu_delete_2");
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscriptions are removed in onDetachedFromWindow, so they are made again on every
        // attach.
        applyTheme();
    }

    private void applyTheme() {
        PreferenceObservers.subscribe(ThemeType.THEME, this, ItemThemeColorsCallback.create(this));
        PreferenceObservers.subscribe(ItemTypefacesCallback.create(this), ThemeType.FONT_FAMILY, ThemeType.FONT_WEIGHT);
    }

    void applyThemeColors(String str) {
        int conversationListTextColor = getContext().getResources().getColor(R.color.cp);
        normalTextColor = conversationListTextColor;
        normalBackgroundColor = conversationListTextColor;
    }

    void applyThemeTypefaces(String str) {
        // The regular and bold typefaces share the same weight index and differ only in the bold
        // flag of getTextStyle.
        int weightIndex = ThemeColors.getTypefaceIndex(1);
        int res = ThemeColors.getTextStyle(1, false);
        normalTypeface = ThemeTypefaces.getTypeface(weightIndex, res);

        res = ThemeColors.getTextStyle(1, true);
        boldTypeface = ThemeTypefaces.getTypeface(weightIndex, res);

        dividerView.setBackgroundColor(ThemeManager.getInstance().getIconTextItemViewDividerColor());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PreferenceObservers.unsubscribe(ThemeType.THEME, this);

        PreferenceObservers.unsubscribe(ThemeType.FONT_FAMILY, this);
        PreferenceObservers.unsubscribe(ThemeType.FONT_WEIGHT, this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }

    private void bindTitle() {
        String titleText = conversation.getName();
        // The name is cut down to the title's measured width, with the plus-one/plus-N suffixes
        // standing for the names dropped. It is then wrapped as left-to-right so bidirectional
        // names do not reorder.
        CharSequence titleDisplayString = !TextUtils.isEmpty(titleText) ?
                TextUtils.commaEllipsize(titleText, titleView.getPaint(), titleView.getMeasuredWidth(),
                        getPlusOneString(), getPlusNString()) : "null";
        String title = BidiFormatter.getInstance().unicodeWrap(titleDisplayString.toString(),
                TextDirectionHeuristicsCompat.LTR);
        // A private conversation with a draft present shows its private name in place of the
        // formatted title.
        if (hasDraft() && conversation.isPrivate && !TextUtils.isEmpty(conversation.privateName)) {
            title = conversation.privateName;
            titleView.setText(title);
        } else {
            titleView.setText(title);
        }
        // The extra-count label appears only when more than one conversation is merged into this
        // row.
        if (conversation.getMergedCount() > 1) {
            String str = getContext().getResources().getString(R.string.a0c,
                    conversation.getParticipantDestination());
            moreCountView.setText(str);
            moreCountView.setVisibility(VISIBLE);
        } else {
            moreCountView.setVisibility(GONE);
        }
    }

    private static String getPlusOneString() {
        // Loaded once from the application context and kept for the process lifetime.
        if (plusOneString == null) {
            plusOneString = AppComponents.getInstance().getContext().getResources().getString(R.string.jb);
        }
        return plusOneString;
    }

    private static String getPlusNString() {
        if (plusNString == null) {
            plusNString = AppComponents.getInstance().getContext().getResources().getString(R.string.ja);
        }
        return plusNString;
    }

    private static Drawable getUnreadIndicatorBackground() {
        // Created and subscribed to theme changes only once, on first use. All later calls return
        // the same instance.
        if (unreadIndicatorBackground == null) {
            unreadIndicatorBackground = AppComponents.getInstance().getContext().getResources().getDrawable(R.drawable.q1);
            PreferenceObservers.subscribe(ThemeType.THEME, unreadIndicatorBackground, UnreadIndicatorTintCallback.getInstance());
        }
        return unreadIndicatorBackground;
    }

    static void applyUnreadIndicatorTint(String str) {
        int color = AppComponents.getInstance().getContext().getResources().getColor(R.color.ba);
        unreadIndicatorBackground.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    private void bindDraftLabel() {
        CharSequence str;
        String draftPrefix;

        // A shown draft uses its own label. Otherwise the conversation label is formatted. When
        // the text is empty the view is hidden, not left blank.
        if (conversation.getShowDraft()) {
            str = conversation.getDraftLabel();
        } else {
            str = LabelFormatter.format(getContext().getResources(),
                    conversation.getLabel());
        }

        if (!TextUtils.isEmpty(str)) {
            draftPrefix = getResources().getString(R.string.l6);
            draftLabelView.setText(TextUtils.concat(draftPrefix, str));
            draftLabelView.setVisibility(View.VISIBLE);
        } else {
            draftLabelView.setVisibility(View.GONE);
        }
    }

    private void applySnippetStyle(Typeface typeface, int color, int style) {
        snippetView.setTextColor(color);
        snippetView.setTypeface(typeface, style);
        draftLabelView.setTextColor(color);
        draftLabelView.setTypeface(typeface, style);

        // The snippet draws emoji at a fixed list size instead of their original size.
        snippetView.setIsUseOriginalSize(false);
        int emojiSize = getResources().getDimensionPixelOffset(R.dimen.ep);
        snippetView.setEmojiSize(emojiSize);
        snippetView.setText(getSnippetText());
    }

    /**
     * Builds the accessibility text. The format gets the name, the snippet (null becomes ""), the
     * timestamp, and the name again.
     */
    public static String buildContentDescription(Resources resources, Conversation conversation, TextPaint textPaint) {
        int summaryFormat;
        boolean isDraft = conversation.hasPendingMessage() || conversation.getShowDraft();
        int draftType;
        if (isDraft) {
            // A shown draft wins over the failed and outgoing checks, so draft kind 3 is reached
            // only for pending messages that are not shown as drafts.
            if (conversation.getShowDraft()) {
                draftType = 2;
            } else if (conversation.isFailed()) {
                draftType = 3;
            } else if (conversation.isOutgoing()) {
                draftType = 0;
            } else {
                draftType = 1;
            }
        } else {
            draftType = conversation.isOutgoing() ? 0 : 1;
        }
        summaryFormat = summaryFormatIds[conversation.isGroup() ? 1 : 0][isDraft ? 1 : 0][draftType];

        final String contentText;
        if (conversation.getShowDraft()) {
            contentText = conversation.getDraftSnippetText();
        } else {
            contentText = conversation.getSnippetText();
        }

        final String title = conversation.getName();
        String titleString = resources.getString(summaryFormat, title,
                contentText == null ? "" : contentText, conversation.getFormattedTimestamp(), title);

        // Only outgoing conversations with a shown draft get the extra suffix.
        if (isDraft && conversation.getShowDraft()) {
            if (conversation.isOutgoing()) {
                titleString += " " + resources.getString(R.string.fo);
            }
        }

        return titleString;
    }

    public void bind(Cursor cursor, ConversationItemListener listener) {
        this.listener = listener;

        // The conversation must be refilled from the cursor first, because every step below reads
        // it.
        conversation.bind(cursor);
        // A recycled row can carry a nonzero animation count from its last use, so it is cleared
        // here.
        resetAnimating();
        contentContainer.setOnClickListener(this);
        contentContainer.setOnLongClickListener(this);

        // Set up the style for the snippet and the draft.
        final Resources resources = getContext().getResources();
        int typefaceStyle = Typeface.NORMAL;
        final int textColor;
        final Typeface typeface;

        // Drafts are italic unless the source type is 2.
        if (conversation.getShowDraft() && !isSpecialMode()) {
            typefaceStyle |= Typeface.ITALIC;
        }

        // Read, draft and source-type-2 rows use the normal style. Any other row uses the bold
        // typeface.
        if (conversation.isRead() || conversation.getShowDraft() || isSpecialMode()){
            textColor = normalTextColor;
            typeface = normalTypeface;
        } else {
            textColor = normalBackgroundColor;
            typeface = boldTypeface;
        }

        applySnippetStyle(typeface, textColor, typefaceStyle);

        // Title/name
        bindTitle();

        // Draft label
        bindDraftLabel();

        setContentDescription(buildContentDescription(resources, conversation, titleView.getPaint()));
        bindStatus(resources, typefaceStyle);

        bindAvatar();

        statusIconView.setVisibility(conversation.isNotificationEnabled() ? View.GONE : View.VISIBLE);

        bindUnreadState(conversation.isPrivate);

        // Recycled rows must not keep an open swipe menu. Passing false closes it without
        // animation.
        swipeLayout.closeMenu(false);
        swipeLayout.setLeftMenuEnable(conversation.getParticipantCount() == 1);
    }

    private void bindStatus(Resources resources, int typefaceStyle) {
        // The draft check runs first, so a draft that also failed still shows the draft text.
        // Source type 2 later replaces any of these with the timestamp.
        if (conversation.getShowDraft() ||
                conversation.getMessageStatus() == 3 ||
                conversation.getMessageStatus() == 0) {
            statusView.setTextColor(normalTextColor);
            statusView.setTypeface(normalTypeface, typefaceStyle);
            statusView.setText(resources.getString(R.string.e2));
        } else if (conversation.isFailed()) {
            statusView.setTextColor(normalTextColor);
            statusView.setTypeface(normalTypeface, typefaceStyle);
            statusView.setText(R.string.hk);
        } else {
            statusView.setTextColor(normalTextColor);
            statusView.setTypeface(normalTypeface, typefaceStyle);
            statusView.setText(conversation.getFormattedTimestamp());
        }

        if (isSpecialMode()) {
            statusView.setText(conversation.getFormattedTimestamp());
        }
    }

    private void bindAvatar() {
        int checkVisibility;
        int avatarVisibility;
        int errorVisibility;
        // A selected row shows the checkmark in place of the avatar and never shows the error
        // icon.
        final boolean isSelected = listener.isAddressSelected(conversation.getConversationId());
        setSelected(isSelected);
        if (isSelected) {
            errorVisibility = View.GONE;
            checkVisibility = View.VISIBLE;
            avatarVisibility = View.GONE;
        } else {
            checkVisibility = View.GONE;
            avatarVisibility = View.VISIBLE;
            if (conversation.isOutgoing() && !conversation.isGroup() && listener.canLongPress()) {
                errorVisibility = View.VISIBLE;
            } else {
                errorVisibility = View.GONE;
            }
        }

        final Uri avatarUri;
        // A private conversation with its own icon URI overrides the participant icon.
        if (conversation.isPrivate && !TextUtils.isEmpty(conversation.privateIconUri)) {
            avatarUri = Uri.parse(conversation.privateIconUri);
        } else {
            avatarUri = Uri.parse(conversation.getIcon());
        }

        avatarView.setVisibility(avatarVisibility);
        avatarView.setImageClickHandlerDisabled(true);
        avatarView.setOnClickListener(this);
        avatarView.setOnLongClickListener(this);
        // Whether the avatar is clickable in the sense it will respond to single/long touch.
        avatarView.setClickable(!listener.canSwipe());
        avatarView.setLongClickable(!listener.canSwipe());
        checkmarkView.setVisibility(checkVisibility);
        errorIconView.setVisibility(errorVisibility);

        Drawable avatarDrawable = ThemeManager.getInstance().getThemeDrawable();
        avatarView.setPlaceholderDrawable(avatarDrawable);
        avatarView.setContact(avatarUri, conversation.getParticipantContactId(),
                conversation.getParticipantLookupKey(), conversation.getParticipantDestination());

        // Avatars of type "d" turn animation off with -1. All others use style 2.
        if ("d".equals(AvatarUris.getKind(avatarUri))) {
            avatarView.setAnimationStyle(-1);
        } else {
            avatarView.setAnimationStyle(2);
        }
    }

    private long getCurTime() {
        return System.currentTimeMillis() % 100000;
    }

    public void bindUnreadState(boolean isUnread) {
        final Context context = getContext();
        boolean unreadDraft = isUnread && hasDraft();

        // When the flag is set and a draft preference exists, the row uses the private background
        // and hides the status. The snippet is made INVISIBLE rather than GONE, so its space is
        // kept.
        if (unreadDraft) {
            contentContainer.setBackground(ThemeManager.getInstance().getPrivateItemBackground());

            statusView.setVisibility(GONE);
            snippetView.setVisibility(INVISIBLE);
            pinnedIconView.setVisibility(View.VISIBLE);
        } else {
            contentContainer.setBackgroundResource(getBackgroundResId(context));
            statusView.setVisibility(VISIBLE);
            snippetView.setVisibility(View.VISIBLE);
            pinnedIconView.setVisibility(GONE);
        }

        // The badge is capped at 9. For example, 12 unread shows "9".
        final int unreadCount = 9;
        unreadBadgeView.setGravity(Gravity.CENTER);

        Drawable drawable = getUnreadIndicatorBackground();

        if (conversation.unreadCount > 0) {
            unreadBadgeView.setVisibility(View.VISIBLE);
            unreadBadgeView.setText(String.valueOf(conversation.unreadCount > unreadCount
                    ? unreadCount : conversation.unreadCount));
            unreadBadgeView.setBackground(drawable);
        } else {
            // INVISIBLE keeps the badge's space, so row layout does not shift between read and
            // unread.
            unreadBadgeView.setVisibility(INVISIBLE);
        }
    }

    private boolean hasDraft() {
        String draft = PrefStore.getDefault().getString(getContext().getString(R.string.a2g), "");
        return !TextUtils.isEmpty(draft);
    }

    private int getBackgroundResId(Context context) {
        // Resolves a theme attribute to a resource id, which is 0 if the theme does not define it.
        // The TypedArray must be recycled after use.
        TypedArray a = context.obtainStyledAttributes(new int[]
                {
                        R.attr.c3
                });
        int backgroundResId = a.getResourceId(0, 0);
        a.recycle();
        return backgroundResId;
    }

    private void setShortAndLongClickable(boolean enable) {
        setClickable(enable);
        setLongClickable(enable);
    }

    private void resetAnimating() {
        animatingCount = 0;
        setShortAndLongClickable(true);
    }

    /**
     * Overlapping animations are counted. Clicks are turned off when the count leaves 0 and turned
     * back on only when it returns to 0. For example, start, start, end, end goes 0→1 (off), 2, 1,
     * 0 (on).
     */
    public final void setAnimating(boolean animating) {
        final int prevAnimatingCount = animatingCount;
        if (animating) {
            ++animatingCount;
        } else {
            --animatingCount;
            if (animatingCount < 0) {
                animatingCount = 0; // Guard against unbalanced calls
            }
        }

        if (animatingCount == 0) {
            // All animations finished
            setShortAndLongClickable(true);
        } else if (prevAnimatingCount == 0) {
            // First animation started
            setShortAndLongClickable(false);
        }
    }

    @Override
    public void onClick(View view) {
        dispatchClick(view, false);
    }

    @Override
    public boolean onLongClick(View view) {
        return dispatchClick(view, true);
    }

    /**
     * Only the content container and the avatar route here. Returns false when no listener is set,
     * so a long click is not consumed.
     */
    private boolean dispatchClick(View view, boolean isLongClick) {
        Preconditions.checkArgument(view == contentContainer || view == avatarView);
        Preconditions.checkNotNull(conversation.getName());
        if (listener != null) {
            if (view == avatarView) {
                listener.onAvatarAction(conversation, isLongClick);
            } else {
                listener.onItemAction(conversation, isLongClick);
            }
            return true;
        }
        return false;
    }

    private String getSnippetText() {
        String snippetText;
        if (conversation.getShowDraft()) {
            snippetText = conversation.getDraftSnippetText();
        } else {
            snippetText = conversation.getSnippetText();
        }

        String mimeType;
        if (conversation.getShowDraft()) {
            mimeType = conversation.getDraftSnippetContentType();
        } else {
            mimeType = conversation.getSnippetContentType();
        }

        // Source type 2 always shows the message snippet, even when a draft is shown, and skips
        // the media fallbacks.
        if (isSpecialMode()) {
            snippetText = conversation.getSnippetText();
        } else if (TextUtils.isEmpty(snippetText)) {
            final Resources res = getResources();
            if (MimeTypes.isImageType(mimeType)) {
                snippetText = res.getString(R.string.e5);
            } else if (MimeTypes.isAudioType(mimeType)) {
                snippetText = res.getString(R.string.e6);
            } else if (MimeTypes.isVideoType(mimeType)) {
                snippetText = res.getString(R.string.e8);
            } else if (MimeTypes.isVCardType(mimeType)) {
                snippetText = res.getString(R.string.e7);
            } else if (MimeTypes.isStickerType(mimeType)) {
                snippetText = getContext().getString(R.string.of);
            } else if (MimeTypes.isLocationType(mimeType)) {
                snippetText = getContext().getString(R.string.s0);
            } else if (MimeTypes.isGifType(mimeType)) {
                snippetText = getContext().getString(R.string.snippet_gif);
            }
        }

        return snippetText;
    }

    private boolean isSpecialMode() {
        return conversation.getSourceType() == 2;
    }

    public void setImageViewDelayLoader(AsyncImageView.ImageLoadPauser delayLoader) {
        avatarView.setDelayLoader(delayLoader);
    }

    /**
     * Callbacks from a conversation list item to its host.
     */
    public interface ConversationItemListener {
        /**
         * @param conversation the conversation which was clicked
         * @param longClick    if the click is a long-click
         */
        void onItemAction(Conversation conversation, boolean longClick);

        void onAvatarAction(Conversation conversation, boolean longClick);

        void onDeleteConversation(Conversation conversation);

        void onSwipeLayoutOpened(MojiSwipeLayout swipeLayout);

        boolean canSwipe();

        boolean canLongPress();

        boolean isAddressSelected(String address);
    }
}
