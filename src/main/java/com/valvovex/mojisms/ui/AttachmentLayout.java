package com.valvovex.mojisms.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.valvovex.mojisms.datamodel.data.ImageData;

/**
 * A container of a message's attachments; taps on an attachment go to an
 * {@link OnAttachmentClickListener}.
 */
public class AttachmentLayout extends FrameLayout {

    /**
     * Told when an attachment is tapped or long-pressed.
     */
    public interface OnAttachmentClickListener {
        /**
         * @param bounds     the attachment's bounds on screen
         * @param longClick  whether it was a long press
         * @return whether the click was handled
         */
        boolean handleAttachmentClick(ImageData attachment, Rect bounds, boolean longClick);
    }

    public AttachmentLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
