/*
 * Single shared BlockAction callback that holds no state: each result, with its block, isBlocked
 * and phone arguments unchanged, goes to the static ContactProfileActivity.onBlockResult, so the
 * callback references no activity instance.
 */
package com.valvovex.mojisms.ui.contact;

import com.valvovex.mojisms.datamodel.action.BlockAction;

/**
 * Hands the action result to the profile activity.
 */
final class ContactProfileActionCallback implements BlockAction.BlockCallback {

    private static final ContactProfileActionCallback INSTANCE = new ContactProfileActionCallback();

    public static BlockAction.BlockCallback getInstance() {
        return INSTANCE;
    }

    private ContactProfileActionCallback() {

    }

    @Override
    public void onResult(final BlockAction action, final boolean block,
                         final boolean isBlocked, final String phone) {
        ContactProfileActivity.onBlockResult(action, block, isBlocked, phone);
    }
}
