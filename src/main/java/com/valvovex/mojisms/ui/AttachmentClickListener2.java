/*
 * Click listener that binds one Uri to an AttachmentPreview.AttachmentAdapter; on a click, the
 * adapter's openFile receives that Uri together with the clicked view.
 */
package com.valvovex.mojisms.ui;

import android.net.Uri;
import android.view.View;

final class AttachmentClickListener2 implements View.OnClickListener {
    private final AttachmentPreview.AttachmentAdapter handler;
    /**
     * Set once at creation and never reassigned, so every click on the same listener opens the
     * same Uri.
     */
    private final Uri uri;

    private AttachmentClickListener2(AttachmentPreview.AttachmentAdapter handler, Uri uri) {
        this.handler = handler;
        this.uri = uri;
    }

    public static View.OnClickListener create(AttachmentPreview.AttachmentAdapter handler, Uri uri) {
        return new AttachmentClickListener2(handler, uri);
    }

    @Override
    public void onClick(View v) {
        this.handler.openFile(this.uri, v);
    }
}
