/*
 * Butter Knife view binder for ContactPickerActivityV2. It returns a ContactPickerActivityUnbinder
 * built from the activity, finder and source.
 */
package com.valvovex.mojisms.ui.contact;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactPickerActivityV2_ViewBinder
        implements ViewBinder<ContactPickerActivityV2> {
    @Override
    public Unbinder bind(Finder finder, ContactPickerActivityV2 target, Object source) {
        return new ContactPickerActivityUnbinder<>(target, finder, source);
    }
}
