/*
 * Collects a country and phone number, checks them with libphonenumber, and asks the SMS SDK to
 * send a verification code. onCreate seeds the country, dial code and number from saved state or
 * from the phone stored in AppSettings, and onCreateView shows them. Each text change or country
 * pick re-runs updateNextButtonState, which rewrites the phoneNumber and dialCode fields and
 * enables Next only for a valid number. Next opens a confirmation dialog, then
 * requireVerificationCode sends the request. The SDK answers through verificationCallback, which
 * is registered only between onStart and onStop and either moves to VerifySmsCodeFragment or acts
 * on the error status, possibly with a fallback request through LoginHelper.
 */
package com.valvovex.mojisms.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hyphenate.util.DeviceUuidFactory;
import com.mukesh.countrypicker.fragments.CountryPicker;
import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.model.VerificationResult;
import com.valvovex.mojisms.ui.ClearableEditText;
import com.valvovex.mojisms.ui.MojiDialog;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.DrawableUtils;
import com.valvovex.mojisms.util.KeyboardHelper;
import com.valvovex.mojisms.util.MainThreadHandler;
import com.valvovex.mojisms.util.SchedulerProvider;

import java.util.Locale;

import org.json.JSONObject;

public class InputPhoneNumberFragment extends MojiFragment {

    @BindView(R.id.et_phone_number)
    ClearableEditText mPhoneNumberView;
    @BindView(R.id.text_country_code)
    TextView mCountryCodeView;
    @BindView(R.id.text_country_name)
    TextView mCountryNameView;
    @BindView(R.id.btn_next)
    View mNextBtn;

    private Unbinder unbinder;

    private AppCompatActivity activity;

    /**
     * Dial code text including its leading '+', e.g. "+44". updateNextButtonState and
     * requireVerificationCode drop the first character before use, so it is expected to start with
     * '+'.
     */
    private String dialCode = null;
    private String countryName = null;
    /**
     * Holds digits with separators stripped once updateNextButtonState has run. It is saved in
     * onSaveInstanceState and is the number sent to the SMS SDK and to the fallback request.
     */
    private String phoneNumber;

    /**
     * Created lazily on the first request and reused for later ones, so the SDK callback and the
     * fallback path dismiss the same dialog.
     */
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            countryName = savedInstanceState.getString("country_display_name", null);
            dialCode = savedInstanceState.getString("country_dial_code", null);
            phoneNumber = savedInstanceState.getString("phone_number", null);
        }

        // Only when no country was restored does it fall back to the number saved in AppSettings,
        // so restored state takes precedence over stored settings.
        if (countryName == null) {
            AppSettings appSettings = AppSettings.getInstance();
            if (appSettings.hasPhoneInfo()) {
                com.google.i18n.phonenumbers.PhoneNumberUtil phoneNumberUtil = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();
                try {
                    String oldPhoneNumber = appSettings.getPhoneNumber(true);
                    String countryIso = appSettings.getCountryIso();
                    // parse uses countryIso as the default region. A number with country code 44
                    // and national number 7911123456 yields dialCode "+44" and phoneNumber
                    // "7911123456".
                    com.google.i18n.phonenumbers.Phonenumber.PhoneNumber numberProto = phoneNumberUtil.parse(oldPhoneNumber, countryIso);
                    phoneNumber = Long.toString(numberProto.getNationalNumber());
                    // Locale.US keeps the digits ASCII whatever the device locale is.
                    dialCode = String.format(Locale.US, "+%d", numberProto.getCountryCode());
                    if (countryIso != null) {
                        countryName = new Locale("", countryIso.toUpperCase()).getDisplayCountry();
                    }
                } catch (Exception ignored) {
                    // On any failure no number is prefilled, and dialCode and countryName keep
                    // whatever was set before the failure.
                    phoneNumber = null;
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("country_display_name", countryName);
        outState.putString("country_dial_code", dialCode);
        outState.putString("phone_number", phoneNumber);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the support fragment manager that shows the country picker. The cast throws
        // ClassCastException if the host is not an AppCompatActivity.
        this.activity = (AppCompatActivity) activity;
        activity.setTitle(R.string.yy);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.es, container, false);
        unbinder = ButterKnife.bind(this, view);

        int accentColor = ThemeManager.getInstance().getAccentColor();
        mNextBtn.setBackground(DrawableUtils.createRoundRectDrawable(
                accentColor,
                getResources().getDimensionPixelOffset(R.dimen.id)));
        // Starts disabled; only updateNextButtonState can enable it.
        mNextBtn.setEnabled(false);

        // The formatter inserts separators as the user types, and updateNextButtonState strips
        // them again before parsing.
        mPhoneNumberView.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        mPhoneNumberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState();
            }
        });

        if (countryName != null) {
            mCountryNameView.setText(countryName);
        }
        if (dialCode != null) {
            mCountryCodeView.setText(dialCode);
        }

        // setText fires afterTextChanged, so a prefilled number is validated at once and Next may
        // start enabled. The cursor is then moved to the end.
        if (phoneNumber != null) {
            mPhoneNumberView.setText(phoneNumber);
            mPhoneNumberView.setSelection(mPhoneNumberView.length());
        }

        return view;
    }

    /**
     * Builds a PhoneNumber from the trimmed, separator-free digits and the dial code shown beside
     * them, then enables Next only if libphonenumber accepts it. For example, "(650) 253-0000"
     * with "+1" becomes national number 6502530000 with country code 1. Text that is not a plain
     * long, such as text containing '*' or '#', or more digits than a long holds, throws
     * NumberFormatException and keeps Next disabled. It also overwrites the phoneNumber and
     * dialCode fields used by the request.
     */
    private void updateNextButtonState() {
        phoneNumber = mPhoneNumberView.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            // empty phone number, disable the button.
            mNextBtn.setEnabled(false);
        } else {
            // validate the phone number.
            phoneNumber = PhoneNumberUtils.stripSeparators(phoneNumber); // remove separator if needed
            com.google.i18n.phonenumbers.Phonenumber.PhoneNumber builder = new com.google.i18n.phonenumbers.Phonenumber.PhoneNumber();
            try {
                builder.setNationalNumber(Long.parseLong(phoneNumber));
                dialCode = mCountryCodeView.getText().toString().trim(); //remember the dial code.
                builder.setCountryCode(Integer.parseInt(dialCode.substring(1))); // dial code starts with '+' char.
                mNextBtn.setEnabled(com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance().isValidNumber(builder));
            } catch (NumberFormatException e) {
                mNextBtn.setEnabled(false);
            }
        }
        // The keyboard is hidden on every edit that leaves the number valid.
        if (mNextBtn.isEnabled()) {
            KeyboardHelper.hideKeyboardNow(getActivity(), mPhoneNumberView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound view fields, which is why onCountrySelected null-checks the
        // views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick
    public void onSelectCountry(View view) {
        CountryPicker picker =
                CountryPicker.newInstance(getString(R.string.ov));

        picker.show(activity.getSupportFragmentManager(), "COUNTRY_PICKER");

        // The listener is attached after show. The picker is passed along so onCountrySelected can
        // dismiss it.
        picker.setListener((name, code, dialCode, flagDrawableResID) ->
                onCountrySelected(picker, name, code, dialCode, flagDrawableResID));
    }

    /**
     * Stores the picked country and dial code even if the views are already unbound. It then
     * re-validates the current number against the new dial code before closing the picker.
     */
    void onCountrySelected(CountryPicker picker,
                           String name, String code, String dialCode, int flagDrawableResID) {
        this.dialCode = dialCode;
        if (mCountryCodeView != null) {
            mCountryCodeView.setText(dialCode);
        }
        countryName = name;
        if (mCountryNameView != null) {
            mCountryNameView.setText(name);
        }
        updateNextButtonState();
        picker.dismiss();
    }

    @OnClick
    public void onClickNext(View view) {
        // This local text may still contain formatting separators and is only used in the
        // confirmation message. The request itself uses the phoneNumber field.
        String phoneNumber = mPhoneNumberView.getText().toString().trim();
        new MojiDialog().withContext(getActivity())
                .setTitle(getString(R.string.oa))
                .setMessage(getString(R.string.o_, dialCode, phoneNumber))
                .setFirstButton(R.string.t4, this::onVerifyClicked)
                .setThirdButton(R.string.ne, null)
                .showDialog();
    }

    void onVerifyClicked(View view) {
        requireVerificationCode(true);
    }

    /**
     * Sends the dial code without its '+', so "+44" becomes "44", together with the stripped
     * phoneNumber field. The answer arrives later through verificationCallback, which is
     * registered only while the fragment is started.
     */
    private void requireVerificationCode(boolean showProgressDialog) {
        timber.log.Timber.d("requireVerificationCode");
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        if (showProgressDialog) {
            progressDialog.setMessage(getString(R.string.o2));
            progressDialog.show();
        }
        String countryCode = dialCode.substring(1);
        timber.log.Timber.d("countryCode=%s, phoneNumber=%s", countryCode, phoneNumber);
        cn.smssdk.SMSSDK.getVerificationCode(countryCode, phoneNumber);
        Analytics.getInstance().logEvent("verify_phone_number");
    }

    /**
     * A single instance, so onStart and onStop register and unregister the same handler.
     */
    cn.smssdk.EventHandler verificationCallback = new VerificationCallback();

    /**
     * Receives the verification code request's outcome.
     */
    class VerificationCallback extends cn.smssdk.EventHandler {

        @Override
        public void afterEvent(int tag, int result, Object msg) {
            // Handling is posted through MainThreadHandler rather than run inside afterEvent.
            MainThreadHandler.getInstance().post(() -> handleResult(result, tag, msg));
        }

        /**
         * Branches only on the first argument. A value of -1 dismisses any showing progress
         * dialog, first moving to the code entry screen when the second argument is 2. A value of
         * 0 treats msg as a Throwable, and any other value is ignored.
         */
        void handleResult(int tag, int result, Object msg) {
            timber.log.Timber.d("result=%d", tag);
            if (tag == -1) {
                if (result == 2) {
                    navigateToVerifyCode();
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else if (tag == 0) {
                Throwable throwable = (Throwable) msg;
                timber.log.Timber.d(throwable, "get verification code failed");
                try {
                    // The throwable's message is parsed as a JSON object. optInt gives 0 when
                    // "status" is missing, which lands in the retry branch of
                    // handleVerificationError. A message that is not JSON only dismisses the
                    // progress dialog, with no retry offer.
                    JSONObject errorObj = new JSONObject(throwable.getMessage());
                    int status = errorObj.optInt("status");
                    handleVerificationError(status);
                } catch (Exception e) {
                    timber.log.Timber.e(e, "parse error response failed");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // Logged after both the parsed and the unparsable error cases.
                Analytics.getInstance().logEvent("verify_failed");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        cn.smssdk.SMSSDK.registerEventHandler(verificationCallback);
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, mirroring the registration in onStart.
        cn.smssdk.SMSSDK.unregisterEventHandler(verificationCallback);
        super.onStop();
    }

    /**
     * A status of 477 finishes the activity. A status of 408 starts a second request and reports
     * an exception. Any other status, including 0, dismisses the progress dialog and offers a
     * retry.
     */
    private void handleVerificationError(int status) {
        if (status == 477) {
            // give up and close the login screen.
            getActivity().finish();
        } else if (status == 408) {
            // fall back to requesting the verification through LoginHelper and report the failure.
            String myUUID = new DeviceUuidFactory(getActivity()).getDeviceUuid().toString();
            // The progress dialog stays up until this subscription ends, when doOnUnsubscribe
            // dismisses it. The outcome lands in onVerificationResult or onVerificationFailed.
            LoginHelper.requestVerificationCode(dialCode, phoneNumber, myUUID, "GOD")
                    .compose(SchedulerProvider.applySchedulers(this))
                    .doOnUnsubscribe(this::dismissProgressDialog)
                    .subscribe(this::onVerificationResult, this::onVerificationFailed);
            // The report message carries the dial code, the number and the current time in
            // milliseconds.
            AppComponents.getInstance().getTaskScheduler().reportException(
                    new Exception("get verification sms failed, code 408, country="
                            + dialCode + ", phoneNumber=" + phoneNumber + ", time="
                            + System.currentTimeMillis()));
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            showRetryDialog();
        }
    }

    /**
     * Unlike the other dismiss sites, this one does not check isShowing first.
     */
    void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only code 0 continues, with the joined number: "+44" and "7911123456" give "+447911123456".
     * Any other code does nothing here.
     */
    void onVerificationResult(VerificationResult result) {
        if (result.code == 0) {
            String phone = dialCode + phoneNumber;
            LoginHelper.showProfileInput(getFragmentManager(), phone);
        }
    }

    void onVerificationFailed(Throwable e) {
        timber.log.Timber.e(e, "verify phone error");
        new MojiDialog().withContext(getActivity())
                .setTitle(R.string.q1)
                .setMessage(R.string.ym)
                .setDismissable(true)
                .setFirstButton(R.string.t4, null)
                .showDialog();
    }

    private void showRetryDialog() {
        new MojiDialog().withContext(getActivity())
                .setMessage(getString(R.string.x1))
                .setFirstButton(getString(R.string.wk), this::onRetryClicked)
                .setThirdButton(R.string.ne, null)
                .showDialog();
    }

    /**
     * Repeats the same request with the current dialCode and phoneNumber fields.
     */
    void onRetryClicked(View view) {
        requireVerificationCode(true);
    }

    /**
     * Re-reads the number from the view instead of the field and strips separators before opening
     * the code screen. The back stack entry lets back return to this screen.
     */
    private void navigateToVerifyCode() {
        String phoneNumber = mPhoneNumberView.getText().toString().trim();
        phoneNumber = PhoneNumberUtils.stripSeparators(phoneNumber);

        VerifySmsCodeFragment fragment = VerifySmsCodeFragment.newInstance(dialCode, phoneNumber);

        getFragmentManager()
                .beginTransaction()
                .replace(R.id.fy, fragment)
                .addToBackStack("phoneNumber")
                .commit();

        Analytics.getInstance().logEvent("input_phone_number");
    }
}
