package com.valvovex.mojisms.ui.event;

final class ResultCallback implements g.c.b_2 {
    private final CreateEventActivity activity;

    private ResultCallback(CreateEventActivity activity) {
        this.activity = activity;
    }

    public static g.c.b_2 create(CreateEventActivity activity) {
        return new ResultCallback(activity);
    }

    /**
     * Expects the Boolean made by onCreateResult and shows the matching toast.
     */
    @Override
    public void call(Object o) {
        activity.showCreateResult((Boolean) o);
    }
}
