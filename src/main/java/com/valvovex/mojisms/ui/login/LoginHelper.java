/*
 * Holds the static steps of the phone login flow. requestVerificationCode sends the number, device
 * id and SMS code to the backend. For a successful reply it completes the returned user and signs
 * that user in to the IM service through loginIm, and the result then reaches the main thread. A
 * failed IM sign-in is reported by rewriting the result code. showProfileInput then swaps in the
 * profile entry screen, and showRetryDialog offers a way back to the login screen.
 */
package com.valvovex.mojisms.ui.login;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.activity.ActivityResultStarter;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.ImUser;
import com.valvovex.mojisms.backend.mojisms.model.VerificationResult;
import com.valvovex.mojisms.huanxin.AddressFormatter;
import com.valvovex.mojisms.huanxin.HuanxinManager;
import com.valvovex.mojisms.ui.MojiDialog;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.Preconditions;

import java.util.concurrent.TimeUnit;

public class LoginHelper {

    /**
     * Shows a dialog whose first button reopens login with the given starter and request code and
     * then dismisses the dialog. The third button is given no listener.
     */
    public static void showRetryDialog(final Activity activity,
                                       final ActivityResultStarter starter,
                                       final int requestCode) {

        final MojiDialog dialog = new MojiDialog();

        dialog.withContext(activity)
                .setMessage(R.string.s3)
                .setFirstButton(R.string.yx, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.getInstance().openLogin(activity, starter, requestCode);
                        dialog.dismiss();
                    }
                })
                .setThirdButton(R.string.rn, null)
                .showDialog();
    }

    /**
     * The returned observable errors if the backend gives no reply within two minutes. Otherwise
     * it emits one result on the main thread: code 0 means success, -3 means verification passed
     * but IM sign-in failed, and any other code is passed through from the backend unchanged.
     */
    static rx.Observable<VerificationResult> requestVerificationCode(final String countryCode,
                                                             final String phoneNumber,
                                                             final String deviceId,
                                                             final String smsCode) {

        return MojismsApiClient.getInstance()
                .verifyCode(countryCode, phoneNumber, deviceId, smsCode).timeout(2L, TimeUnit.MINUTES)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new rx.functions.Func1<VerificationResult, VerificationResult>() {
                    @Override
                    public VerificationResult call(VerificationResult verificationResult) {
                        timber.log.Timber.d("result=%s", verificationResult);
                        // Only a zero code carries a user to complete. This map runs on the io
                        // scheduler because of the observeOn above it, which matters because
                        // loginIm blocks until the IM login answers.
                        if (verificationResult.code == 0) {
                            final ImUser data = verificationResult.data;
                            data.deviceId = deviceId;
                            // Stored as the country code followed by the number, for example
                            // "+1" + "5551234" gives "+15551234".
                            data.phoneNumber = countryCode + phoneNumber;
                            //try to login huanxin server
                            final boolean loggedIn = loginIm(data);
                            // Verification itself passed, so -3 lets the subscriber tell an IM
                            // sign-in failure apart from a rejected code.
                            if (!loggedIn) {
                                //huanxin login failed
                                verificationResult.code = -3;
                            }
                        }

                        return verificationResult;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Saves the user first, so it is stored even if sign-in then fails. It then signs in with the
     * formatted phone number and the access token, blocking the calling thread, and returns true
     * only when the first emitted value is true.
     */
    static boolean loginIm(ImUser user) {
        Preconditions.checkNotMainThread();
        AppComponents appComponents = AppComponents.getInstance();
        HuanxinManager.saveImUser(appComponents.getContext(), user);

        String mobileNumber = user.phoneNumber;
        String accessToken = user.accessToken;

        final String to = AddressFormatter.format(mobileNumber);

        //try login to huanxin, blocking until the first result arrives
        boolean loggedIn = false;
        try {
            // toBlocking waits for the first item. If login2 completes without one, firstOrDefault
            // yields false. Any exception, including one from unboxing a null item in the
            // assignment below, is caught and leaves loggedIn false.
            final Boolean finished = (Boolean) HuanxinManager.login2(to, accessToken)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .toBlocking()
                    .firstOrDefault(Boolean.valueOf(false));
            loggedIn = finished;
        } catch (Exception e) {
            timber.log.Timber.e(e, "loginHuanxin failed");
        }

        return loggedIn;
    }

    /**
     * Replaces the content of container R.id.fy with a new profile fragment for this number. The
     * change goes on the back stack under the name phoneNumber, so Back returns to the previous
     * screen. A verify_success event is then tracked.
     */
    static void showProfileInput(FragmentManager fragmentManager, String phoneNumber) {
        //show profile info input fragment
        ProfileInfoInputFragment profileInputFragment = ProfileInfoInputFragment.newInstance(phoneNumber);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        //show new fragment
        String profileFragmentTag = "phoneNumber";
        transaction.replace(R.id.fy, profileInputFragment);
        transaction.addToBackStack(profileFragmentTag)
                .commit();

        Analytics.getInstance().track("verify_success");
    }
}
