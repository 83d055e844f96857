/*
 * Rx map function for the create request. It casts the raw API result and returns the Boolean from
 * CreateEventActivity.onCreateResult.
 */
package com.valvovex.mojisms.ui.event;

import com.valvovex.mojisms.backend.mojisms.model.ApiResult;
import com.valvovex.mojisms.backend.mojisms.model.CreateActivityData;
import com.valvovex.mojisms.backend.mojisms.model.PartyActivity;

/**
 * Maps the create result to success, recording the event when it succeeded.
 */
final class SaveEventCallback implements rx.functions.Func1 {
    private final CreateEventActivity activity;
    private final PartyActivity partyActivity;

    private SaveEventCallback(CreateEventActivity activity, PartyActivity partyActivity) {
        this.activity = activity;
        this.partyActivity = partyActivity;
    }

    public static rx.functions.Func1 create(CreateEventActivity activity, PartyActivity partyActivity) {
        return new SaveEventCallback(activity, partyActivity);
    }

    @Override
    public Object call(Object o) {
        // The unchecked cast relies on createActivity emitting ApiResult values. partyActivity is
        // the same object that was sent, so onCreateResult can write the returned id into it.
        return activity.onCreateResult(partyActivity, (ApiResult<CreateActivityData>) o);
    }
}
