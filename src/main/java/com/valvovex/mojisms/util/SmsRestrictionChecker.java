package com.valvovex.mojisms.util;

import android.app.Activity;
import android.content.Context;
import android.os.UserManager;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.ui.MojiDialog;

/**
 * Convenience class for checking if Moji can send and receive (read and write) SMS in a
 * multi-user environment.
 *
 * This class detects if Moji can receive/send SMS by checking the NO_SMS user restriction
 * for secondary users. If the restriction is set, a dialog informs the user and exits the app.
 */
public class SmsRestrictionChecker {

    /**
     * Checks whether Moji can send/receive SMS. If user is a secondary user, and the NO_SMS
     * restriction is set, then they will see a dialog.
     *
     * @return true if Moji can send/receive SMS, false otherwise
     */
    public static boolean checkSmsAllowed(Context context, Activity activity) {
        // The refresh and the cleanup run on every call, before the check and whatever its result.
        DataManager.getInstance().refreshIfNeeded();

        AppComponents.getInstance().onTrimCleanup();

        return showRestrictionIfBlocked(context, activity);
    }

    /**
     * Show restriction dialog as appropriate if the restriction is set
     */
    private static boolean showRestrictionIfBlocked(Context context, Activity activity) {

        // Only secondary users are checked, so the primary user always gets true.
        if (PermissionUtils.isSecondaryUser()
                && ((UserManager) context.getSystemService(Context.USER_SERVICE)).
                hasUserRestriction(UserManager.DISALLOW_SMS)) {
            // The only button ends the process. The dialog cannot be cancelled, so the user cannot
            // dismiss it and stay in the app.
            MojiDialog dialog = new MojiDialog().withContext(activity)
            .setMessage(R.string.jr)
            .setThirdButton(R.string.jq, ExitClickListener.getInstance());
            dialog.setCancelable(false);
            dialog.showDialog();
            // False tells the caller that SMS cannot be used.
            return false;
        }
        return true;
    }
}
