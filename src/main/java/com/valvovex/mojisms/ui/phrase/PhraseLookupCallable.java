/*
 * Callable that deletes the phrase with the stored id through DataRepository. It returns the
 * deleted-row count that deletePhrase reports, which QuickTextActivity uses to decide whether to
 * reload.
 */
package com.valvovex.mojisms.ui.phrase;

import com.valvovex.mojisms.datamodel.DataRepository;

import java.util.concurrent.Callable;

final class PhraseLookupCallable implements Callable {
    private final int phraseId;

    private PhraseLookupCallable(int phraseId) {
        this.phraseId = phraseId;
    }

    public static Callable create(int phraseId) {
        return new PhraseLookupCallable(phraseId);
    }

    @Override
    public Object call() throws Exception {
        return DataRepository.getInstance().deletePhrase(phraseId).numberOfRowsDeleted();
    }
}
