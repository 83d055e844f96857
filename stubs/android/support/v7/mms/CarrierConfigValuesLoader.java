// Stand-in for the platform MMS library's android.support.v7.mms.CarrierConfigValuesLoader (not published).
package android.support.v7.mms;

import android.os.Bundle;

/** Gives the carrier's MMS config values for a subscription. */
public interface CarrierConfigValuesLoader {
    Bundle get(int subId);
}
