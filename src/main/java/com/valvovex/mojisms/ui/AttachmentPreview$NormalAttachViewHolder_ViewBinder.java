package com.valvovex.mojisms.ui;

import butterknife.Unbinder;

/**
 * Binds the views of a NormalAttachViewHolder and returns the unbinder for that target.
 */
public final class AttachmentPreview$NormalAttachViewHolder_ViewBinder
        implements butterknife.a.c_2<AttachmentPreview.NormalAttachViewHolder> {
    @Override
    public Unbinder a(final butterknife.a.b_2 finder, final AttachmentPreview.NormalAttachViewHolder target, Object source) {
        return new NormalAttachViewHolderUnbinder<>(target, finder, source);
    }
}
