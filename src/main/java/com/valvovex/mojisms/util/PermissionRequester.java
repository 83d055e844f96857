package com.valvovex.mojisms.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.valvovex.mojisms.ui.Navigator;

/**
 * Asks the user to make this app the default SMS app and runs the matching action when the
 * answer comes back through handleActivityResult.
 */
public class PermissionRequester {
    private static final int REQUEST_DEFAULT_SMS_APP = 0x5e7;

    private Runnable onGranted;
    private Runnable onDenied;

    /**
     * Opens the system prompt, from the fragment when one is given, else from the activity.
     *
     * @param immediate open it now; otherwise once the view is laid out
     * @param onGranted run when the app became the default SMS app
     * @param onDenied run when it did not; may be null
     */
    public void requestDefaultSmsApp(final boolean immediate, final Runnable onGranted,
            final Runnable onDenied, final View view, final Activity activity,
            final Fragment fragment) {
        this.onGranted = onGranted;
        this.onDenied = onDenied;
        final Runnable prompt = new Runnable() {
            @Override
            public void run() {
                final Intent intent = Navigator.getInstance().createDefaultSmsAppIntent(activity);
                if (fragment != null) {
                    fragment.startActivityForResult(intent, REQUEST_DEFAULT_SMS_APP);
                } else {
                    activity.startActivityForResult(intent, REQUEST_DEFAULT_SMS_APP);
                }
            }
        };
        if (immediate) {
            prompt.run();
        } else {
            view.post(prompt);
        }
    }

    /**
     * Runs the action for the answer to the prompt; results of other requests are ignored.
     */
    public void handleActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        if (requestCode != REQUEST_DEFAULT_SMS_APP) {
            return;
        }
        final Runnable action = AppSettings.getInstance().isDefaultSmsApp() ? onGranted : onDenied;
        onGranted = null;
        onDenied = null;
        if (action != null) {
            action.run();
        }
    }
}
