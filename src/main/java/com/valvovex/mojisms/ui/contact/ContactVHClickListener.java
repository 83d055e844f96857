/*
 * Click listener that forwards each click on a frequent-contact row to that row holder's
 * onRootClick, passing the clicked view along.
 */
package com.valvovex.mojisms.ui.contact;

import android.view.View;

final class ContactVHClickListener implements View.OnClickListener {
    private final SmallFrequentContactPickerFragment.ContactVH holder;

    private ContactVHClickListener(SmallFrequentContactPickerFragment.ContactVH holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(SmallFrequentContactPickerFragment.ContactVH holder) {
        return new ContactVHClickListener(holder);
    }

    @Override
    public void onClick(View v) {
        holder.onRootClick(v);
    }
}
