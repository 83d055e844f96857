// Stand-in for the platform MMS library's android.support.v7.mms.MmsManager (not published): keeps the settings it is given.
package android.support.v7.mms;

/** Holds the loaders and flags the MMS library's send/download code would read. */
public class MmsManager {

    private static volatile ApnSettingsLoader sApnSettingsLoader;
    private static volatile CarrierConfigValuesLoader sCarrierConfigValuesLoader;
    private static volatile UserAgentInfoLoader sUserAgentInfoLoader;
    private static volatile boolean sUseWakeLock;
    private static volatile boolean sForceLegacyMms;

    public static void setApnSettingsLoader(ApnSettingsLoader loader) {
        sApnSettingsLoader = loader;
    }

    public static void setCarrierConfigValuesLoader(CarrierConfigValuesLoader loader) {
        sCarrierConfigValuesLoader = loader;
    }

    public static void setUserAgentInfoLoader(UserAgentInfoLoader loader) {
        sUserAgentInfoLoader = loader;
    }

    public static void setUseWakeLock(boolean useWakeLock) {
        sUseWakeLock = useWakeLock;
    }

    public static void setForceLegacyMms(boolean forceLegacyMms) {
        sForceLegacyMms = forceLegacyMms;
    }
}
