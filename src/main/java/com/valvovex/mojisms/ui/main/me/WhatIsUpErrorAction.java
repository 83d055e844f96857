/*
 * Shared stateless error callback for the status update call; it casts the error to Throwable and
 * hands it to MeFragment.onWhatIsUpUpdateError.
 */
package com.valvovex.mojisms.ui.main.me;

import rx.functions.Action1;

final class WhatIsUpErrorAction implements Action1 {

    private final static WhatIsUpErrorAction INSTANCE = new WhatIsUpErrorAction();

    private WhatIsUpErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        MeFragment.onWhatIsUpUpdateError((Throwable) o);
    }
}
