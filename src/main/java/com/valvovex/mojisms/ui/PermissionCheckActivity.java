/*
 * A gate screen shown until the required runtime permissions are held. When they already are,
 * onCreate and onResume go straight on to the splash screen. Otherwise it shows a button that
 * requests the missing permissions and, after a denial that comes back almost at once, a button
 * that opens the app's system settings page. Every route into the app goes through openSplash,
 * which initializes the app components, starts SplashActivity and finishes this activity.
 */
package com.valvovex.mojisms.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.PermissionUtils;
import com.valvovex.mojisms.util.ToastUtils;
import com.valvovex.mojisms.ui.main.SplashActivity;

public class PermissionCheckActivity extends Activity {
    private long permissionRequestTime;
    private TextView requestButton;
    private TextView settingsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and buttons are only set up when not redirecting, so the button fields stay
        // null if the activity has already finished.
        if (!redirectIfGranted()) {
            setContentView(R.layout.ir);
            ToastUtils.setStatusBarColor(PermissionCheckActivity.this, getColor(R.color.fn));
            findViewById(R.id.a2j).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            requestButton = (TextView) findViewById(R.id.sd);
            requestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    askForPermissions();
                }
            });

            settingsButton = (TextView) findViewById(R.id.su);
            settingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens this package's details page in system settings, where permissions can
                    // be granted by hand, and onResume then notices the change.
                    final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().onPageStart(getClass().getName());
        // Checking again on each resume covers the return from the settings page.
        if (redirectIfGranted()) {
            // Proceeds to the app if the permissions are now granted.
            return;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().onPageEnd(getClass().getName());
    }

    private void askForPermissions() {
        final String[] permissionsToBeAsked = PermissionUtils.getMissingPermissions();
        if (permissionsToBeAsked.length == 0) {
            // Nothing left to ask for.
            openSplash();
        } else {
            // The request time is kept so the result callback can measure how quickly the answer
            // arrived.
            permissionRequestTime = SystemClock.elapsedRealtime();
            requestPermissions(permissionsToBeAsked, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled, matching the code passed by askForPermissions.
        switch (requestCode) {
            case 1:
                if (PermissionUtils.hasRequiredPermissions()) {
                    AppComponents.getInstance().initialize();
                    openSplash();
                } else if (SystemClock.elapsedRealtime() - permissionRequestTime < 250) {
                    // If permission was denied without showing the dialog, show button to open settings
                    requestButton.setVisibility(View.GONE);
                    // For example, a request at 10,000 ms answered at 10,120 ms took 120 ms, under
                    // 250, and is treated as denied with no dialog; a slower denial leaves the
                    // request button in place.
                    settingsButton.setVisibility(View.VISIBLE);
                    findViewById(R.id.a2i).setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * If the permissions have already been granted we automatically flow through
     *
     * @return true if granted and we proceed to the app
     */
    private boolean redirectIfGranted() {
        boolean granted = false;
        if (PermissionUtils.hasRequiredPermissions()) {
            openSplash();
            granted = true;
        }

        return granted;
    }

    private void openSplash() {
        AppComponents.getInstance().initialize();
        startActivity(new Intent(this, SplashActivity.class));
        // Finishing removes this gate from the back stack, so pressing back in the app does not
        // return here.
        finish();
    }
}
