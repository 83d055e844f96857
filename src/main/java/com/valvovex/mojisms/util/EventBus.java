package com.valvovex.mojisms.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.valvovex.mojisms.AppComponents;

/**
 * Announces app events inside the process. An event is a marker object whose class says what
 * happened; it is posted as a local broadcast whose action is that class's name, so any
 * receiver registered with LocalBroadcastManager for the name hears of it.
 */
public final class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(final Object event) {
        LocalBroadcastManager.getInstance(AppComponents.getInstance().getContext())
                .sendBroadcast(new Intent(event.getClass().getName()));
    }
}
