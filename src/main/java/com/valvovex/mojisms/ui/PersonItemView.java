package com.valvovex.mojisms.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovex.mojisms.datamodel.data.DataItem;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.DimenUtils;

/**
 * One row that shows a person or one of their details: an avatar, a title and, when there is one,
 * a subtitle, all read from a {@link DataItem}.
 */
public class PersonItemView extends LinearLayout {

    /**
     * Told about clicks on the row; without a listener the row leaves clicks to its list.
     */
    public interface Listener {
        void onAvatarClick(DataItem dataItem);

        boolean onAvatarLongClick(DataItem dataItem);
    }

    private final ContactIconView avatarView;
    private final TextView titleView;
    private final TextView subtitleView;

    private DataItem dataItem;
    private Listener listener;

    public PersonItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        avatarView = new ContactIconView(context, null);
        final int avatarSize = DimenUtils.dpToPx(context, 40);
        addView(avatarView, new LayoutParams(avatarSize, avatarSize));

        final LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        final LayoutParams textsParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        textsParams.leftMargin = DimenUtils.dpToPx(context, 16);
        addView(texts, textsParams);

        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(ThemeManager.getInstance().getPrimaryTextColor());
        texts.addView(titleView);

        subtitleView = new TextView(context);
        subtitleView.setSingleLine();
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setTextColor(ThemeManager.getInstance().getSecondaryTextColor());
        texts.addView(subtitleView);
    }

    public void setDataItem(final DataItem dataItem) {
        this.dataItem = dataItem;
        avatarView.setContact(dataItem.getUri(), dataItem.getTimestamp(), dataItem.getSender(),
                dataItem.getPreview());
        titleView.setText(dataItem.getTitle());
        final String subtitle = dataItem.getSubtitle();
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    public void setListener(final Listener listener) {
        this.listener = listener;
        final OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PersonItemView.this.listener != null && dataItem != null) {
                    PersonItemView.this.listener.onAvatarClick(dataItem);
                }
            }
        };
        final OnLongClickListener longClickListener = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return PersonItemView.this.listener != null && dataItem != null
                        && PersonItemView.this.listener.onAvatarLongClick(dataItem);
            }
        };
        setOnClickListener(clickListener);
        setOnLongClickListener(longClickListener);
        avatarView.setOnClickListener(clickListener);
        avatarView.setOnLongClickListener(longClickListener);
    }

    /**
     * What a tap on this row opens (dial a number, write a mail, ...), or null.
     */
    public Intent getClickIntent() {
        return dataItem == null ? null : dataItem.getIntent();
    }
}
