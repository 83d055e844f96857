package com.valvovex.mojisms.ui;

import butterknife.Unbinder;

/**
 * Binds the views of a VCardVH holder and returns its unbinder.
 */
public final class AttachmentPreview$VCardVH_ViewBinder
        implements butterknife.a.c_2<AttachmentPreview.VCardVH> {
    @Override
    public Unbinder a(final butterknife.a.b_2 finder, final AttachmentPreview.VCardVH target, Object source) {
        return new VCardVHUnbinder<>(target, finder, source);
    }
}
