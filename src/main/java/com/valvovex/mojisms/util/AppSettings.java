package com.valvovex.mojisms.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;

import java.util.List;
import java.util.Locale;

/**
 * Phone settings of one subscription: its numbers, carrier and country, and the app's role as
 * default SMS app. Instances come from AppComponents.getPhoneUtils: one per subscription from
 * Lollipop MR1 (SubIdSettings), one shared instance before (DefaultSettings).
 */
public abstract class AppSettings {
    /**
     * Visits the id of each active subscription.
     */
    public interface SettingsVisitor {
        void apply(int subId);
    }

    /**
     * Told when the user's own number became available after a prompt.
     */
    public interface SmsUtilsCallback {
        void onDefaultSmsGranted();
    }

    protected final Context context;
    protected final TelephonyManager telephonyManager;

    protected AppSettings() {
        context = AppComponents.getInstance().getContext();
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Settings of the default SMS subscription.
     */
    public static AppSettings getInstance() {
        return AppComponents.getInstance().getPhoneUtils(-1);
    }

    /**
     * Settings of the subscription in the given SIM slot, or the default one when the slot is
     * empty or the release has no subscriptions.
     */
    public static AppSettings forSimSlot(final int simSlot) {
        if (PermissionUtils.isLmr1Supported()) {
            final SubscriptionInfo info = SubscriptionManager.from(AppComponents.getInstance()
                    .getContext()).getActiveSubscriptionInfoForSimSlotIndex(simSlot);
            if (info != null) {
                return AppComponents.getInstance().getPhoneUtils(info.getSubscriptionId());
            }
        }
        return getInstance();
    }

    /**
     * Before Lollipop MR1 the visitor sees -1 once, the id of the only subscription.
     */
    public static void forEachSubscription(final SettingsVisitor visitor) {
        if (PermissionUtils.isLmr1Supported()) {
            final List<SubscriptionInfo> infos = SubscriptionManager.from(
                    AppComponents.getInstance().getContext()).getActiveSubscriptionInfoList();
            if (infos != null) {
                for (final SubscriptionInfo info : infos) {
                    visitor.apply(info.getSubscriptionId());
                }
            }
        } else {
            visitor.apply(-1);
        }
    }

    /**
     * The user's own number, or null when it is not known.
     */
    public static String getUserNumber(final Context context) {
        return getInstance().getPhoneNumber(true);
    }

    /**
     * The user's own number. When it is not known, the user is asked to enter it and the callback
     * runs once a number was saved; the result is then empty, so the caller stops and waits.
     */
    public static String getUserNumber(final Context context, final SmsUtilsCallback callback) {
        final String number = getUserNumber(context);
        if (TextUtils.isEmpty(number)) {
            final EditText input = (EditText) LayoutInflater.from(context)
                    .inflate(R.layout.e5, null, false);
            new AlertDialog.Builder(context)
                    .setTitle(R.string.fe)
                    .setMessage(R.string.fd)
                    .setView(input)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            final String entered = input.getText().toString();
                            if (!TextUtils.isEmpty(entered)) {
                                PrefStore.getInstanceAt(-1).putString(
                                        context.getString(R.string.a1v), entered);
                                callback.onDefaultSmsGranted();
                            }
                        }
                    })
                    .show();
        }
        return number;
    }

    /**
     * Whether the text can be messaged: an email address or a phone number.
     */
    public static boolean isValidDestination(final String destination) {
        return Patterns.EMAIL_ADDRESS.matcher(destination).matches()
                || PhoneNumberUtils.isWellFormedSmsAddress(destination);
    }

    /**
     * The id of the default SMS subscription, or -1 when there is none or no subscriptions.
     */
    public abstract int getDefaultSubId();

    /**
     * The subscription id that prefs and settings are kept under; -1 stands for the default one.
     */
    public abstract int toSubId(int subId);

    public abstract String getCarrierName();

    /**
     * The upper-case ISO country of the SIM, else of the device locale.
     */
    public abstract String getCountryIso();

    /**
     * The number the SIM reports for itself, or null.
     */
    protected abstract String getSimNumber();

    protected abstract int getSubId();

    public boolean isDefaultSmsApp() {
        return context.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context));
    }

    /**
     * The app's package name, which the device registration sends as "pn"; with qualified the
     * whole name, e.g. "com.valvovex.mojisms", else its last part.
     */
    public String getDeviceInfo(final boolean qualified) {
        final String packageName = context.getPackageName();
        return qualified ? packageName : packageName.substring(packageName.lastIndexOf('.') + 1);
    }

    /**
     * Message times show relative to now unless the user turned that off for this subscription.
     */
    public boolean isRelativeTime() {
        return PrefStore.getInstanceAt(getSubId()).getBoolean("pref_key_relative_time", true);
    }

    /**
     * With allowOverride, a number the user entered for this subscription comes first.
     */
    public String getPhoneNumber(final boolean allowOverride) {
        if (allowOverride) {
            final String entered = PrefStore.getInstanceAt(getSubId())
                    .getString(context.getString(R.string.a1v), null);
            if (!TextUtils.isEmpty(entered)) {
                return entered;
            }
        }
        return getSimNumber();
    }

    public boolean hasPhoneInfo() {
        return !TextUtils.isEmpty(getPhoneNumber(true));
    }

    /**
     * The carrier line is hidden when the carrier reports no name.
     */
    public boolean isCarrierHidden() {
        return TextUtils.isEmpty(getCarrierName());
    }

    /**
     * A debuggable build of the app.
     */
    public boolean isDevMode() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The number for display, formatted for the SIM's country; unchanged when it can't be.
     */
    public String formatNumber(final String number) {
        final String formatted = PhoneNumberUtils.formatNumber(number, getCountryIso());
        return formatted != null ? formatted : number;
    }

    /**
     * The number in E.164 form for sending and comparing, e.g. "+14155550100"; numbers that
     * can't be read that way keep only their digits and '+'.
     */
    public String normalizeNumber(final String number) {
        final String e164 = PhoneNumberUtils.formatNumberToE164(number, getCountryIso());
        return e164 != null ? e164 : PhoneNumberUtils.normalizeNumber(number);
    }

    /**
     * Email addresses are kept as they are, phone numbers are normalized.
     */
    public String normalizeDestination(final String destination) {
        return Patterns.EMAIL_ADDRESS.matcher(destination).matches()
                ? destination : normalizeNumber(destination);
    }

    /**
     * An address for display: empty and email addresses as they are, phone numbers formatted.
     */
    public String formatAddress(final String address) {
        if (TextUtils.isEmpty(address) || Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            return address;
        }
        return formatNumber(address);
    }

    protected String localeCountry() {
        return Locale.getDefault().getCountry().toUpperCase(Locale.US);
    }

    /**
     * Before Lollipop MR1: the device's only subscription.
     */
    public static class DefaultSettings extends AppSettings {
        @Override
        public int getDefaultSubId() {
            return -1;
        }

        @Override
        public int toSubId(final int subId) {
            return -1;
        }

        @Override
        protected int getSubId() {
            return -1;
        }

        @Override
        public String getCarrierName() {
            return telephonyManager.getNetworkOperatorName();
        }

        @Override
        public String getCountryIso() {
            final String iso = telephonyManager.getSimCountryIso();
            return TextUtils.isEmpty(iso) ? localeCountry() : iso.toUpperCase(Locale.US);
        }

        @Override
        protected String getSimNumber() {
            return telephonyManager.getLine1Number();
        }
    }

    /**
     * From Lollipop MR1: one subscription, by id.
     */
    public static class SubIdSettings extends AppSettings {
        private final int subId;
        private final SubscriptionManager subscriptionManager;

        public SubIdSettings(final int subId) {
            this.subId = subId;
            subscriptionManager = SubscriptionManager.from(context);
        }

        private SubscriptionInfo getInfo() {
            return subscriptionManager.getActiveSubscriptionInfo(subId);
        }

        @Override
        public int getDefaultSubId() {
            return SmsManager.getDefaultSmsSubscriptionId();
        }

        @Override
        public int toSubId(final int subId) {
            return subId == -1 ? getDefaultSubId() : subId;
        }

        @Override
        protected int getSubId() {
            return subId;
        }

        @Override
        public String getCarrierName() {
            final SubscriptionInfo info = getInfo();
            return info != null && info.getCarrierName() != null
                    ? info.getCarrierName().toString() : null;
        }

        @Override
        public String getCountryIso() {
            final SubscriptionInfo info = getInfo();
            return info == null || TextUtils.isEmpty(info.getCountryIso())
                    ? localeCountry() : info.getCountryIso().toUpperCase(Locale.US);
        }

        @Override
        protected String getSimNumber() {
            final SubscriptionInfo info = getInfo();
            return info != null ? info.getNumber() : null;
        }
    }
}
