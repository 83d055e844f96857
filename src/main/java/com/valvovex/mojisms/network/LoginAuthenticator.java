/*
 * OkHttp calls authenticate when a response comes back 401. It logs in again with the stored IM
 * user's account, device and token, then asks for the same request to be retried, or returns null
 * to give up and let the 401 reach the caller.
 */
package com.valvovex.mojisms.network;

import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.ApiResult;
import com.valvovex.mojisms.backend.mojisms.model.ImUser;
import com.valvovex.mojisms.huanxin.HuanxinManager;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import java.io.IOException;

public class LoginAuthenticator implements okhttp3.Authenticator {
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        ImUser me = HuanxinManager.getImUser();

        if (me != null && me.accountId > 0 && me.accessToken != null) {
            // Log in again with the stored credentials, then retry the original request
            try {
                // Blocks the calling OkHttp thread until the first login result arrives; a code of
                // 0 counts as success.
                ApiResult apiResult = (ApiResult) MojismsApiClient.getInstance()
                        .login(me.accountId, me.deviceId, me.accessToken).toBlocking().first();
                if (apiResult != null && apiResult.code == 0) {
                    return response.request().newBuilder().build();
                }
            } catch (Exception e) {
                timber.log.Timber.d(e, "login failed");
            }
        }

        return null;
    }
}
