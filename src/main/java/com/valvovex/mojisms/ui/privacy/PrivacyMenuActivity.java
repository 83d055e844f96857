/*
 * Privacy settings screen for turning a passcode on or off and changing it, where a passcode
 * counts as set while the default PrefStore holds a non-empty string under the R.string.a2g key.
 * Every resume re-reads that state and refreshes the toggle label and the change row. Turning on
 * and changing open the password screen directly. Turning off first opens it in verify mode 6, and
 * the stored value is cleared only when that screen returns RESULT_OK.
 */
package com.valvovex.mojisms.ui.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.activity.ActivityResultStarter;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.PrefStore;

public class PrivacyMenuActivity extends BackableActivity implements ActivityResultStarter {
    private static int setPasscodeRequest = 100;
    /**
     * Request code for the verify step before turning the passcode off; onActivityResult acts only
     * on this code.
     */
    private static int verifyPasscodeRequest = 101;
    @BindView(R.id.hs)
    View mTurnPasscodeContainer;
    @BindView(R.id.hu)
    View mChangePasscodeContainer;
    @BindView(R.id.ht)
    TextView mTurnPasscodeTv;
    @BindView(R.id.hv)
    TextView mChangePasscodeTv;

    /**
     * Cached passcode state behind the UI, re-read on every resume and cleared after a verified
     * turn-off.
     */
    private boolean passcodeSet;
    private PrefStore passwordStore;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.ap);
        ButterKnife.bind(this);

        passwordStore = PrefStore.getDefault();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenStart(getClass().getName());
        // Re-read here rather than in onCreate so that a passcode set or changed on the password
        // screen shows once that screen closes.
        passcodeSet = hasPasscode();
        refreshPasscodeUi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().trackScreenEnd(getClass().getName());
    }

    /**
     * A missing key reads as the empty default, so absent and cleared both count as no passcode.
     */
    private boolean hasPasscode() {
        return !TextUtils.isEmpty(passwordStore.getString(getString(R.string.a2g), ""));
    }
    
    private void refreshPasscodeUi() {
        if (passcodeSet) {
            mTurnPasscodeTv.setText(R.string.yh);
            // The change row works only while a passcode exists; otherwise it ignores taps and its
            // label is drawn at half alpha.
            mChangePasscodeContainer.setClickable(true);
            mChangePasscodeTv.setAlpha(1f);
        } else {
            mTurnPasscodeTv.setText(R.string.yi);
            mChangePasscodeContainer.setClickable(false);
            mChangePasscodeTv.setAlpha(0.5f);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick
    public void onTurnPasswordClick(View v) {
        // Checks the store instead of passcodeSet. An empty value starts mode 1 to set a passcode,
        // and anything else starts mode 6 to verify before turning off.
        if (TextUtils.isEmpty(passwordStore.getString(getString(R.string.a2g), ""))) {
            // mode 1: set a new passcode
            Navigator.getInstance().openPrivacyPassword(this, this, 1, 0);
        } else {
            // mode 6: verify the passcode before turning it off
            Navigator.getInstance().openPrivacyPassword(this, this, 6,
                    verifyPasscodeRequest);
        }
    }

    @OnClick
    public void onChangePasswordClick(View v) {
        // mode 2: change the passcode
        Navigator.getInstance().openPrivacyPassword(this, this, 2, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Writing an empty string makes hasPasscode false, and the UI is refreshed here as well
        // because onResume may have run before this result arrives.
        if (requestCode == verifyPasscodeRequest && resultCode == RESULT_OK) {
            passcodeSet = false;
            passwordStore.putString(getString(R.string.a2g), "");
            refreshPasscodeUi();
        }
    }
}
