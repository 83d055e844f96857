/*
 * Stateless RxJava action shared as a single instance; it casts each value to Throwable and passes
 * it to the picker fragment's static logQueryError, so it holds no reference to a fragment.
 */
package com.valvovex.mojisms.ui.contact;

/**
 * Hands an error to the contact picker.
 */
final class ContactErrorAction implements rx.functions.Action1 {

    private static final ContactErrorAction INSTANCE = new ContactErrorAction();

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    private ContactErrorAction() {

    }

    @Override
    public void call(final Object value) {
        ContactPickerFragmentV2.logQueryError((Throwable) value);
    }
}
