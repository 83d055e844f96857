/*
 * A compound view that inflates its own layout, binds an image and two text views through
 * ButterKnife, and fills them from a PicTitleDescMessagePart, launching the part's intent when the
 * view is clicked.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.PicTitleDescMessagePart;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.Preconditions;

/**
 * A view that pairs a small image with a title and description.
 */
public class PicTitleDescView extends LinearLayout {

    @BindView(R.id.dz)
    AsyncImageView mImageView;

    @BindView(R.id.ce)
    TextView mTitle;

    @BindView(R.id.wo)
    TextView mDesc;

    public PicTitleDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so the ButterKnife bind in onFinishInflate finds
        // the child views within it.
        LayoutInflater.from(context).inflate(R.layout.iw, this, true);
    }

    @Override
    protected void onFinishInflate() {
        ButterKnife.bind(this);
    }

    public void bind(ImageData imageData) {
        // A null argument leaves the view unchanged, and any other ImageData that is not a
        // PicTitleDescMessagePart fails the precondition check.
        if (imageData != null) {
            Preconditions.checkArgument(imageData instanceof PicTitleDescMessagePart);
            PicTitleDescMessagePart message = (PicTitleDescMessagePart) imageData;
            mImageView.loadUriString(message.getUrl());
            mTitle.setText(message.getTitle());
            mDesc.setText(message.getDescription());
            setOnClickListener(PicTitleDescClickListener.create(this, message));
        }
    }

    void onItemClicked(PicTitleDescMessagePart message, View view) {
        // The click is logged before the message's intent is launched with this view's context.
        Analytics.getInstance().logEvent("click_pic_title_desc_view");
        message.getIntentData().launchIntent(getContext());
    }
}
