/*
 * Butter Knife view binder for ContactDialogVH. It returns a ContactDialogVHUnbinder built from
 * the target, finder and source, which the caller later unbinds.
 */
package com.valvovex.mojisms.ui.contact;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactListItemView$ContactDialogVH_ViewBinder
        implements ViewBinder<ContactListItemView.ContactDialogVH> {
    @Override
    public Unbinder bind(Finder finder,
                         ContactListItemView.ContactDialogVH target, Object source) {
        return new ContactDialogVHUnbinder<>(target, finder, source);
    }
}
