/*
 * Binds AttachmentPreview.NormalAttachViewHolder for ButterKnife by returning a
 * NormalAttachViewHolderUnbinder built from the target, finder and source.
 */
package com.valvovex.mojisms.ui;

import butterknife.Unbinder;

public final class AttachmentPreview$NormalAttachViewHolder_ViewBinder
        implements butterknife.internal.ViewBinder<AttachmentPreview.NormalAttachViewHolder> {
    @Override
    public Unbinder bind(final butterknife.internal.Finder finder, final AttachmentPreview.NormalAttachViewHolder target, Object source) {
        return new NormalAttachViewHolderUnbinder<>(target, finder, source);
    }
}
