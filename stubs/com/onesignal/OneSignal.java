// Stand-in for OneSignal's com.onesignal.OneSignal (push service not rebuilt here): subscribes nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private Builder() {
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public void init() {
        }
    }
}
