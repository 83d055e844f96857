/*
 * Shows a message whose card content is a news item: an avatar, the news card, optional text and
 * the metadata strip, placed by a BubbleLayoutHelper. Binding goes through bindCard, which hands
 * the message to the helper, sets selection and then binds the card and the avatar. setHost passes
 * the host on to the helper as well. onMeasure sizes the avatar to a fixed square and lets the
 * bubble take the rest of the width, while onLayout leaves positioning to the helper. Tapping the
 * card opens its news detail, and a long press reports the first attachment to the host.
 */
package com.valvovex.mojisms.ui.conversation;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.Message2;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.ContactIconView;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.card.NewsCardContent;
import com.valvovex.mojisms.ui.card.NewsCardView;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.AvatarUris;
import com.valvovex.mojisms.util.BitmapUtils;
import com.valvovex.mojisms.util.ColorUtils;
import com.valvovex.mojisms.util.ToastUtils;

public class ConversationMessageNewsCard extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, ConversationBubble {

    private Message2 data = new Message2();
    private ContactIconView avatar;
    private BubbleLayoutHelper layoutHelper;
    private ConversationMessageMetadataView metadataView;
    private TextView messageText;
    private NewsCardView newsCard;
    private View bubbleView;

    private boolean isLastItem;

    private ConversationHost host;

    private Drawable placeholderDrawable;

    public ConversationMessageNewsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loaded once per view and reused as the card background, tinted when the row is selected.
        placeholderDrawable = context.getResources().getDrawable(R.drawable.x8);
    }

    @Override
    public Message2 getData() {
        return data;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatar = (ContactIconView)findViewById(R.id.n8);
        avatar.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                performLongClick();
                return true;
            }
        });
        bubbleView = findViewById(R.id.nl);
        newsCard = (NewsCardView)findViewById(R.id.nt);
        newsCard.setOnClickListener(this);
        newsCard.setOnLongClickListener(this);
        metadataView = (ConversationMessageMetadataView)findViewById(R.id.no);
        messageText = (TextView)findViewById(R.id.nk);

        // Needs every child looked up above, so it is created last. setHost and onLayout both use
        // it, so they depend on inflation having finished.
        layoutHelper = new BubbleLayoutHelper(this, avatar, metadataView, bubbleView, messageText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int contactIconSize = getResources().getDimensionPixelSize(R.dimen.f4);

        final int unspecifiedHeightMeasureSpec =  MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        final int exactContactIconWidthMeasureSpec =  MeasureSpec.makeMeasureSpec(contactIconSize, MeasureSpec.EXACTLY);

        // The avatar is measured as an exact square of the dimension size, whatever the parent
        // offers.
        avatar.measure(exactContactIconWidthMeasureSpec, exactContactIconWidthMeasureSpec);

        // For a 1080 px width, a 120 px avatar and 24 px padding on each side, the bubble may use
        // at most 1080 - 120 - 24 - 24 = 912 px, and its height is left unconstrained.
        int childAvailableWidth = width - avatar.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        final int childWidthMeasureSpec;
        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childAvailableWidth, MeasureSpec.AT_MOST);
        bubbleView.measure(childWidthMeasureSpec, unspecifiedHeightMeasureSpec);

        // The height is the taller of the avatar and the bubble, plus top and bottom padding. The
        // width is the size given in the incoming spec.
        setMeasuredDimension(width, Math.max(avatar.getMeasuredHeight(), bubbleView.getMeasuredHeight()) + getPaddingBottom() + getPaddingTop());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutHelper.layout(changed, l, t, r, b);
    }

    @Override
    public void setSelected2(boolean selected) {

    }

    @Override
    public void bindCursor(Cursor cursor, boolean lastItem, String selectedMessageId) {
        data.loadFromCursor(cursor);
        // Derived from the cursor: position 9 of a 10-row cursor gives true. bindCard still
        // receives the caller's lastItem flag.
        isLastItem = cursor.getPosition() == cursor.getCount() - 1;
        timber.log.Timber.d("cursor position:%d, count:%d, message id:%s",
                cursor.getPosition(), cursor.getCount(), data.getMessageId());
        bindCard(lastItem, selectedMessageId);
    }

    private void bindCard(boolean lastItem, String selectedId) {
        layoutHelper.bind(data, lastItem);

        final boolean isSelected = TextUtils.equals(data.getMessageId(), selectedId);
        setSelected(isSelected);

        bindCardContent();
    }

    @Override
    public void bindData(Message2 data, boolean isLastItem, String selectedId) {
        this.data = data;
        this.isLastItem = isLastItem;
        bindCard(isLastItem, selectedId);
    }

    @Override
    public void setHost(ConversationHost host) {
        this.host = host;
        layoutHelper.setHost(host);
    }

    @Override
    public void setImageViewDelayLoader(AsyncImageView.ImageLoadPauser delayLoader) {
        newsCard.setImageViewDelayLoader(delayLoader);
    }

    @Override
    public View getMessageBubble() {
        return bubbleView;
    }

    private void bindCardContent() {
        // Assumes the message's card content is a NewsCardContent; any other type fails this cast.
        NewsCardContent content = (NewsCardContent)data.getCardContent();
        newsCard.bind(content.getContent());

        // Runs after setSelected in bindCard, so isSelected reflects the row that is being bound.
        layoutHelper.setSelectedState(isSelected());

        // A recalled message hides the avatar and clears its image so that a recycled view shows
        // nothing stale.
        if (isRecalled()) {
            avatar.setVisibility(GONE);
            avatar.setImageResourceUri(null);
        } else {
            avatar.setVisibility(VISIBLE);
            final Uri avatarUri = AvatarUris.resolve(data.getAvatarUri(), data.getDisplayName(), data.getContactName(), data.getLookupKey());
            avatar.setContact(avatarUri, data.getContactId(), data.getLookupKey(), data.getContactName());
        }

        final Drawable curDrawable;

        // Selected rows tint the placeholder with the theme accent colour at 0.2 alpha, and other
        // rows use the placeholder as it is.
        if (isSelected()) {
            final int adjustedColor = ColorUtils.withAlpha(ThemeManager.getInstance().getAccentColor(), 0.2);
            curDrawable = BitmapUtils.tint(getContext(), placeholderDrawable, adjustedColor);
        } else {
            curDrawable = placeholderDrawable;
        }

        newsCard.setBackground(curDrawable);
    }

    private boolean isRecalled() {
        return data.isRecalled();
    }

    @Override
    public boolean onLongClick(View v) {
        timber.log.Timber.d("onLongClick, v=%s", v.getClass().getSimpleName());
        final Rect rect = ToastUtils.getBounds(v);
        // Expects at least one attachment. The first one is reported to the host with the pressed
        // view's bounds, and saving is allowed.
        ImageData image = data.getAttachments().get(0);
        return host.onAttachmentLongClick(this, image, rect, true);
    }

    @Override
    public void onClick(View v) {
        timber.log.Timber.d("onClick, v=%s", v.getClass().getSimpleName());
        // Uses the same cast as bindCardContent, so it relies on the same news-content
        // precondition.
        final NewsCardContent content = (NewsCardContent)data.getCardContent();
        Navigator.getInstance().openNewsDetail(getContext(), content.getContent());
    }
}
