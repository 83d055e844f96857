package com.valvovex.mojisms.d;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.mms.CarrierConfigValuesLoader;
import android.telephony.CarrierConfigManager;
import android.util.SparseArray;

/**
 * The carrier's SMS/MMS config values per subscription, read from the system's carrier config and
 * kept until reload.
 */
public class SmsSettings implements CarrierConfigValuesLoader {
    private static final String[] BOOLEAN_KEYS = {
            "enableMultipartSMS", "sendMultipartSMSAsSeparateMessages"};
    private static final String[] INT_KEYS = {
            "smsToMmsTextThreshold", "smsToMmsTextLengthThreshold"};

    private final Context context;
    private final SparseArray<Bundle> valuesBySubId = new SparseArray<>();

    public SmsSettings(final Context context) {
        this.context = context;
    }

    @Override
    public Bundle get(final int subId) {
        synchronized (valuesBySubId) {
            Bundle values = valuesBySubId.get(subId);
            if (values == null) {
                values = load(subId);
                valuesBySubId.put(subId, values);
            }
            return values;
        }
    }

    public void reload() {
        synchronized (valuesBySubId) {
            valuesBySubId.clear();
        }
    }

    private Bundle load(final int subId) {
        final Bundle values = new Bundle();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return values;
        }
        final CarrierConfigManager manager =
                (CarrierConfigManager) context.getSystemService(Context.CARRIER_CONFIG_SERVICE);
        final PersistableBundle config = manager == null ? null : manager.getConfigForSubId(subId);
        if (config == null) {
            return values;
        }
        for (String key : BOOLEAN_KEYS) {
            if (config.containsKey(key)) {
                values.putBoolean(key, config.getBoolean(key));
            }
        }
        for (String key : INT_KEYS) {
            if (config.containsKey(key)) {
                values.putInt(key, config.getInt(key));
            }
        }
        return values;
    }
}
