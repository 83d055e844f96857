package com.valvovex.mojisms.huanxin;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.valvovex.mojisms.activity.CodedException;

import g.e_2;
import g.k;

import h.a.a_2;

/**
 * Each call starts one login. Success emits true and completes; failure becomes one CodedException
 * carrying the SDK code and message. Progress is only logged.
 */
final class LoginAction implements e_2.a_2<Boolean> {

    private final String userName;
    private final String token;

    private LoginAction(String userName, String token) {
        this.userName = userName;
        this.token = token;
    }

    public static e_2.a_2<Boolean> create(String userName, String token){
        return new LoginAction(userName,token);
    }

    @Override
    public void call(final k<? super Boolean> subscriber) {
        EMClient.getInstance().login(userName, token, new EMCallBack() {

            @Override
            public void onSuccess() {
                a_2.a("login huanxin succ");
                // Registered before onNext, so the online receiver exists when subscribers react.
                HuanxinManager.registerOnlineReporter();

                subscriber.onNext(true);
                subscriber.onCompleted();
            }

            @Override
            public void onProgress(int progress, String status) {
                a_2.a("login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                a_2.a("login: onError: " + code);

                CodedException ce = new CodedException(code, message);
                subscriber.onError(ce);
            }
        });
    }
}
