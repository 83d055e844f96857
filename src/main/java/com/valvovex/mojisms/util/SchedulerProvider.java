package com.valvovex.mojisms.util;

import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The thread hand-off every screen uses: the work is subscribed on the io scheduler and its
 * results are delivered on the main thread. The lifecycle variants also stop the delivery when
 * the screen's lifecycle ends, so no callback reaches a destroyed screen.
 */
public final class SchedulerProvider {
    private SchedulerProvider() {
    }

    /**
     * For use with compose: subscribe on io, observe on the main thread.
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(final Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * As applySchedulers(), bound to the fragment's lifecycle.
     */
    public static <T> Observable.Transformer<T, T> applySchedulers(
            final FragmentLifecycleProvider fragment) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(final Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(fragment.<T>bindToLifecycle());
            }
        };
    }

    /**
     * As applySchedulers(), bound to the activity's lifecycle.
     */
    public static <T> Observable.Transformer<T, T> applySchedulers(
            final ActivityLifecycleProvider activity) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(final Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(activity.<T>bindToLifecycle());
            }
        };
    }

    /**
     * Unsubscribes a pending subscription; a null one is ignored.
     */
    public static void unsubscribe(final Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
