/*
 * Binds AttachmentPreview.VCardVH for ButterKnife by returning a VCardVHUnbinder built from the
 * target, finder and source.
 */
package com.valvovex.mojisms.ui;

import butterknife.Unbinder;

public final class AttachmentPreview$VCardVH_ViewBinder
        implements butterknife.internal.ViewBinder<AttachmentPreview.VCardVH> {
    @Override
    public Unbinder bind(final butterknife.internal.Finder finder, final AttachmentPreview.VCardVH target, Object source) {
        return new VCardVHUnbinder<>(target, finder, source);
    }
}
