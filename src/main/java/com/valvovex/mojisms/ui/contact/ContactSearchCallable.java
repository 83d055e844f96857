/*
 * Callable that fixes a query at creation and, when called, returns the fragment's queryContacts
 * result for that query on the calling thread. Any exception from the query propagates to the
 * caller, and each new query needs a new instance.
 */
package com.valvovex.mojisms.ui.contact;

import java.util.concurrent.Callable;

/**
 * Contact search callable
 */
final class ContactSearchCallable implements Callable {

    private final ContactPickerFragmentV2 fragment;
    private final String query;

    private ContactSearchCallable(final ContactPickerFragmentV2 fragment,
                                  final String query) {
        this.fragment = fragment;
        this.query = query;
    }

    public static Callable create(final ContactPickerFragmentV2 fragment,
                                  final String query) {
        return new ContactSearchCallable(fragment, query);
    }

    @Override
    public Object call() throws Exception {
        return fragment.queryContacts(query);
    }
}
