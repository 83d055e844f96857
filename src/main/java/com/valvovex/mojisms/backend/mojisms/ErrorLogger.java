package com.valvovex.mojisms.backend.mojisms;

import timber.log.Timber;

import rx.functions.Action1;

public class ErrorLogger implements Action1 {
    @Override
    public void call(Object t) {
        // Unchecked cast: a non-Throwable argument throws ClassCastException before anything is
        // logged.
        logError((Throwable) t);
    }

    public void logError(Throwable t){
        Timber.e(t, "web fail");
    }
}
