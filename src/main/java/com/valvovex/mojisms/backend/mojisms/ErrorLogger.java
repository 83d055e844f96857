package com.valvovex.mojisms.backend.mojisms;

import h.a.a_2;

import g.c.b_2;

public class ErrorLogger implements b_2 {
    @Override
    public void call(Object t) {
        // Unchecked cast: a non-Throwable argument throws ClassCastException before anything is
        // logged.
        logError((Throwable) t);
    }

    public void logError(Throwable t){
        a_2.c(t, "web fail");
    }
}
