package com.valvovex.mojisms.ui.contact;

import com.valvovex.mojisms.datamodel.action.BlockAction;

/**
 * The profile activity ignores the block result: the toggle already shows the requested state.
 */
final class ContactProfileActionCallback implements BlockAction.BlockCallback {

    /**
     * Holds no state, so one shared instance serves every block action.
     */
    private static final ContactProfileActionCallback INSTANCE = new ContactProfileActionCallback();

    public static BlockAction.BlockCallback getInstance() {
        return INSTANCE;
    }

    private ContactProfileActionCallback() {

    }

    @Override
    public void onBlockResult(final BlockAction action, final boolean block,
                         final boolean isBlocked, final String phone) {
    }
}
