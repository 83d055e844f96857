// Stand-in for MobTech SMSSDK's cn.smssdk.SMSSDK (SDK not on any registry; service not rebuilt here): the SMS service can't be reached.
package cn.smssdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends no code: every code request fails as a request to the unreachable MobTech server would,
 * with status 408 (timeout) in the error's JSON message.
 */
public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    /** Told a code read from an incoming SMS. */
    public interface VerifyCodeReadListener {
        void onReadVerifyCode(String verifyCode);
    }

    private static final List<EventHandler> HANDLERS = new ArrayList<>();

    public static void initSDK(Context context, String appkey, String appSecrete) {
    }

    public static void registerEventHandler(EventHandler handler) {
        synchronized (HANDLERS) {
            HANDLERS.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (HANDLERS) {
            HANDLERS.remove(handler);
        }
    }

    public static void getVerificationCode(String country, String phone) {
        List<EventHandler> handlers;
        synchronized (HANDLERS) {
            handlers = new ArrayList<>(HANDLERS);
        }
        Throwable error = new Throwable(
                "{\"status\":408,\"detail\":\"the SMS verification service can't be reached\"}");
        for (EventHandler handler : handlers) {
            handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error);
        }
    }
}
