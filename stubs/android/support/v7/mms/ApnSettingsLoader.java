// Stand-in for the platform MMS library's android.support.v7.mms.ApnSettingsLoader (not published).
package android.support.v7.mms;

import java.util.List;

/** Gives the MMS APNs for an APN name. */
public interface ApnSettingsLoader {

    interface Apn {
        String getMmsc();

        String getMmsProxy();

        int getMmsProxyPort();

        void setSuccess();
    }

    List<Apn> get(String apnName);
}
