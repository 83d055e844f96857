package com.valvovex.mojisms.util;

import android.app.Activity;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The thread hand-off every screen uses: the work is subscribed on the io scheduler and its
 * results are delivered on the main thread. The variants for a screen also stop the delivery
 * when the screen is gone, so no result reaches a destroyed screen.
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
     * As applySchedulers(), bound to the fragment's lifecycle: delivery stops once the fragment's
     * view is destroyed or it is detached. (Taken from the lifecycle events directly, because the
     * served rxlifecycle 0.6.1 bindToLifecycle needs an RxJava 1.1 class that 1.3 lacks.)
     */
    public static <T> Observable.Transformer<T, T> applySchedulers(
            final FragmentLifecycleProvider fragment) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(final Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .takeUntil(fragment.lifecycle().filter(new Func1<FragmentEvent, Boolean>() {
                            @Override
                            public Boolean call(final FragmentEvent event) {
                                return event == FragmentEvent.DESTROY_VIEW
                                        || event == FragmentEvent.DETACH;
                            }
                        }));
            }
        };
    }

    /**
     * As applySchedulers(), for an activity: results that arrive once the activity is destroyed
     * are dropped.
     */
    public static <T> Observable.Transformer<T, T> applySchedulers(final Activity activity) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(final Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(new Func1<T, Boolean>() {
                            @Override
                            public Boolean call(final T item) {
                                return !activity.isDestroyed();
                            }
                        });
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
