// Stand-in for the platform MMS library's android.support.v7.mms.MmsManager (not published): hands MMS on to SmsManager with the carrier config it is given.
package android.support.v7.mms;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;

/**
 * Hands each MMS on to the phone's SmsManager with the carrier's config values; SmsManager does
 * its own APN, user agent and wake lock handling, so the other settings are not kept.
 */
public class MmsManager {

    private static volatile CarrierConfigValuesLoader sCarrierConfigValuesLoader;

    public static void setApnSettingsLoader(ApnSettingsLoader loader) {
    }

    public static void setCarrierConfigValuesLoader(CarrierConfigValuesLoader loader) {
        sCarrierConfigValuesLoader = loader;
    }

    public static void setUserAgentInfoLoader(UserAgentInfoLoader loader) {
    }

    public static void setUseWakeLock(boolean useWakeLock) {
    }

    public static void setForceLegacyMms(boolean forceLegacyMms) {
    }

    /** Sends the m-send-req PDU held at contentUri; sentIntent reports the outcome. */
    public static void sendMultimediaMessage(final int subId, final Context context,
                                             final Uri contentUri, final String locationUrl,
                                             final PendingIntent sentIntent) {
        getSmsManager(subId).sendMultimediaMessage(context, contentUri, locationUrl,
                getConfigOverrides(subId),
                sentIntent);
    }

    /** Downloads the MMS at locationUrl into contentUri; downloadedIntent reports the outcome. */
    public static void downloadMultimediaMessage(final int subId, final Context context,
                                                 final String locationUrl, final Uri contentUri,
                                                 final PendingIntent downloadedIntent) {
        getSmsManager(subId).downloadMultimediaMessage(context, locationUrl, contentUri,
                getConfigOverrides(subId),
                downloadedIntent);
    }

    private static Bundle getConfigOverrides(final int subId) {
        return sCarrierConfigValuesLoader == null ? null : sCarrierConfigValuesLoader.get(subId);
    }

    private static SmsManager getSmsManager(final int subId) {
        return subId >= 0 ? SmsManager.getSmsManagerForSubscriptionId(subId)
                : SmsManager.getDefault();
    }
}
