/*
 * Turns one Hyphenate login into an RxJava source. Each subscription starts a login with the
 * captured user name and token. The SDK callback either emits true and completes, or fails the
 * subscriber with a CodedException carrying the SDK error code and message.
 */
package com.valvovex.mojisms.huanxin;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.valvovex.mojisms.activity.CodedException;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

final class LoginAction implements Observable.OnSubscribe<Boolean> {

    private final String userName;
    private final String token;

    private LoginAction(String userName, String token) {
        this.userName = userName;
        this.token = token;
    }

    public static Observable.OnSubscribe<Boolean> create(String userName, String token){
        return new LoginAction(userName,token);
    }

    @Override
    public void call(final Subscriber<? super Boolean> subscriber) {
        EMClient.getInstance().login(userName, token, new EMCallBack() {

            @Override
            public void onSuccess() {
                Timber.d("login huanxin succ");
                // The online-status receiver is set up before the subscriber sees the result, so
                // observers of the login run after registration.
                HuanxinManager.registerOnlineReporter();

                subscriber.onNext(true);
                subscriber.onCompleted();
            }

            @Override
            public void onProgress(int progress, String status) {
                // Progress reports are only logged; the subscriber receives nothing until success
                // or error.
                Timber.d("login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                Timber.d("login: onError: " + code);

                // This path ends the stream without onNext, so blocking callers such as
                // syncContacts' toBlocking().single() rethrow the error.
                CodedException ce = new CodedException(code, message);
                subscriber.onError(ce);
            }
        });
    }
}
