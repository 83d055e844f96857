/*
 * Stateless, shared Rx error action. The single instance returned by get() casts each value to
 * Throwable for MeFragment.onNicknameUpdateError.
 */
package com.valvovex.mojisms.ui.main.me;

final class MeErrorAction implements rx.functions.Action1 {
    private static final MeErrorAction INSTANCE = new MeErrorAction();

    private MeErrorAction() {

    }

    public static rx.functions.Action1 get() {
        return INSTANCE;
    }


    @Override
    public void call(Object o) {
        MeFragment.onNicknameUpdateError((Throwable) o);
    }
}
