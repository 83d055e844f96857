/*
 * Hosts the login flow in container fy, placing InputPhoneNumberFragment there only on a fresh
 * launch, since recreation restores fragments. The result is set to canceled up front, so leaving
 * without a later setResult reports cancellation. It initializes the SMS SDK and listens for
 * incoming SMS through a VerificationCodeReceiver from onCreate until onDestroy. Codes the SDK
 * reads go to VerifySmsCodeFragment at once if it is current, or when it attaches later.
 */
package com.valvovex.mojisms.ui.login;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Telephony;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.Toggleable;

public class LoginActivity extends BackableActivity implements cn.smssdk.SMSSDK.VerifyCodeReadListener {

    private String pendingPhoneNumber;
    private BroadcastReceiver smsReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);

        cn.smssdk.SMSSDK.initSDK(this, "YOUR_SMS_APP_KEY", "YOUR_SMS_APP_SECRET");

        setContentView(R.layout.ac);

        if (savedInstanceState == null) {
            // display input phone number view.
            InputPhoneNumberFragment fragment = new InputPhoneNumberFragment();
            getFragmentManager().beginTransaction().replace(R.id.fy, fragment).commit();
        }
        smsReceiver = new VerificationCodeReceiver(this);
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        registerReceiver(smsReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // let fragment to handle back press if possible.
        Fragment f = getFragmentManager().findFragmentById(R.id.fy);
        // If the current fragment is Toggleable and isOn returns true, the press is consumed and
        // the activity does not go back.
        if (f == null || !(f instanceof Toggleable) || !((Toggleable) f).isOn()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onReadVerifyCode(String code) {
        // Kept so that a VerifySmsCodeFragment attached after the code arrives still receives it.
        pendingPhoneNumber = code;
        dispatchToVerifyFragment(getFragmentManager().findFragmentById(R.id.fy), code);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Before any code has been read, this passes null to a newly attached
        // VerifySmsCodeFragment.
        dispatchToVerifyFragment(fragment, pendingPhoneNumber);
    }

    private void dispatchToVerifyFragment(Fragment fragment, String code) {
        if (fragment instanceof VerifySmsCodeFragment) {
            ((VerifySmsCodeFragment) fragment).setVerificationCode(code);
        }
    }
}
