/*
 * Verifies a phone number with a four-digit SMS code. A 60-second countdown in the wait hint runs
 * once per second and then reveals the resend button. Resending goes through SMSSDK with an event
 * listener that is registered while the fragment is started and removed when its result arrives.
 * Four characters in the code field, whether typed or supplied through setVerificationCode, start
 * verification through LoginHelper. Success opens profile input; errors show a dialog and
 * re-enable the buttons.
 */
package com.valvovex.mojisms.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.model.VerificationResult;
import com.valvovex.mojisms.ui.MojiDialog;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.MojiTextView;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.DrawableUtils;
import com.valvovex.mojisms.util.KeyboardHelper;
import com.valvovex.mojisms.util.MainThreadHandler;

public class VerifySmsCodeFragment extends MojiFragment {
	private static final int COUNTDOWN_SECONDS = 60;

	@BindView(R.id.si) MojiTextView mSubmitBtn;
	@BindView(R.id.sf) TextView     mVerificationCodeView;
	@BindView(R.id.sh) TextView     mVerificationHint;
	@BindView(R.id.sj) TextView     mResendCodeView;
	@BindView(R.id.sl) TextView     mWaitForSmsHintView;
	@BindView(R.id.sg) TextView     mPhoneNumberView;
	private Unbinder                unbinder;
	private String                  countryCode;
	private String                  phoneNumber;
	private String                  deviceUuid;
	/**
	 * Kept across onStop and onStart, so a restarted fragment resumes from the remaining seconds.
	 */
	private int                     countdown             = COUNTDOWN_SECONDS;
	private rx.Subscription                     subscription;
	private Runnable                countdownRunnable     = new Runnable() {
		@Override
		public void run() {
			tickCountdown();
		}
	};
	/**
	 * Non-null only while a code request is waiting for its result, so onStart and onStop
	 * re-register and unregister just that pending listener.
	 */
	private cn.smssdk.EventHandler  smsListener;
	/**
	 * Holds a code delivered before the view exists; onCreateView applies it.
	 */
	private String                  verificationCode;

	public static VerifySmsCodeFragment newInstance(String countryCode, String phoneNumber) {
		Bundle args = new Bundle();
		args.putString("countryCode", countryCode);
		args.putString("phoneNumber", phoneNumber);
		VerifySmsCodeFragment fragment = new VerifySmsCodeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();
		countryCode = arguments.getString("countryCode");
		phoneNumber = arguments.getString("phoneNumber");

		deviceUuid = new DeviceUuidFactory(getActivity()).getDeviceUuid().toString();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		activity.setTitle(R.string.yz);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.et, container, false);
		unbinder = ButterKnife.bind(this, view);

		Resources resources = getResources();
		int radius = resources.getDimensionPixelOffset(R.dimen.id);
		Drawable dr = DrawableUtils.createRoundRectDrawable(ThemeManager.getInstance().getThemeColor(), radius);
		mResendCodeView.setBackground(dr);
		mResendCodeView.setTextColor(ThemeManager.getInstance().getPrimaryTextColor());
		mSubmitBtn.setTextColor(resources.getColor(R.color.gp));
		mVerificationHint.setText(Html.fromHtml(getString(R.string.yw)));

		// The displayed number puts a space between country code and number.
		String phone = countryCode + " " + phoneNumber;
		mPhoneNumberView.setText(phone);
		mVerificationCodeView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String code = s.toString().trim();
				// Exactly four trimmed characters start verification without a tap.
				if (code.length() == 4) {
					verifyCode(code);
					mSubmitBtn.setEnabled(true);
				} else {
					mSubmitBtn.setEnabled(false);
				}
			}
		});
		// This is set after the watcher is attached, so a held four-digit code starts verification
		// as soon as the view is built.
		if (verificationCode != null) {
			mVerificationCodeView.setText(verificationCode);
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		tickCountdown();
		if (smsListener != null) {
			cn.smssdk.SMSSDK.registerEventHandler(smsListener);
		}
	}

	/**
	 * Each call shows the remaining seconds, decrements, and reposts itself one second later.
	 * Starting from 60, calls show 60 down to 1, and the 61st hides the hint and shows resend.
	 */
	private void tickCountdown() {
		final int endHintVisibility = View.INVISIBLE;

		if (countdown > 0) {
			if (mWaitForSmsHintView.getVisibility() == endHintVisibility) {
				mWaitForSmsHintView.setVisibility(View.VISIBLE);
				mResendCodeView.setEnabled(false);
			}
			String remain = getResources().getQuantityString(R.plurals.a0, countdown, countdown);
			mWaitForSmsHintView.setText(remain);
			countdown--;
			mWaitForSmsHintView.postDelayed(countdownRunnable, 1000);
		} else {
			// The guard makes the hide-and-enable step run only once after the countdown ends.
			if (mWaitForSmsHintView.getVisibility() != endHintVisibility) {
				mWaitForSmsHintView.setVisibility(endHintVisibility);
				mResendCodeView.setVisibility(View.VISIBLE);
				mResendCodeView.setEnabled(true);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops the countdown while stopped; onStart resumes it.
		mWaitForSmsHintView.removeCallbacks(countdownRunnable);

		if (smsListener != null) {
			cn.smssdk.SMSSDK.unregisterEventHandler(smsListener);
		}
	}

	@Override
	public void onDestroyView() {
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
		if (unbinder != null) {
			unbinder.unbind();
		}
		super.onDestroyView();
	}

	@OnClick({R.id.si, R.id.sj})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.si:
				// Submitting sends the trimmed text without a length check.
				CharSequence code = mVerificationCodeView.getText();
				verifyCode(code.toString().trim());
				break;
			case R.id.sj:
				requestCode(true);   // resend
				break;
		}
	}

	/**
	 * The listener of one code request; onResult handles its result on the main thread.
	 */
	abstract static class SmsListener extends cn.smssdk.EventHandler {
		abstract void onResult(boolean showProgress, ProgressDialog progressDialog, int result, int requestedEvent, Object data);
	}

	/**
	 * The dialog is always created but shown only when showProgress is true, and onResult
	 * dismisses it only in that case.
	 */
	private void requestCode(final boolean showProgress) {
		timber.log.Timber.d("requireVerificationCode");

		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		if (showProgress) {
			progressDialog.setMessage(getString(R.string.o2));
			progressDialog.show();
		}

		smsListener = new SmsListener() {
			@Override
			public void afterEvent(final int requestedEvent, final int result, final Object data) {
				// The result is handed to the main thread so onResult can touch views and dialogs
				// there.
				MainThreadHandler.getInstance().post(new Runnable() {
					@Override
					public void run() {
						onResult(showProgress, progressDialog, result, requestedEvent, data);
					}
				});
			}

			void onResult(boolean showProgress, ProgressDialog progressDialog, int result, int requestedEvent, Object data) {
				if (showProgress) {
					progressDialog.dismiss();
				}
				// The listener handles one result and removes itself. It clears smsListener only
				// if a newer request has not already replaced it.
				cn.smssdk.SMSSDK.unregisterEventHandler(this);
				if (smsListener == this) {
					smsListener = null;
				}

				timber.log.Timber.d("result=%d", result);
				// Result -1 needs no action. Result 0 treats data as a Throwable, logs it and
				// offers a resend.
				switch (result) {
					case -1:
						break;
					case 0:
						timber.log.Timber.d((Throwable) data, "get verification code failed");
						showTimeoutDialog();
						Analytics.getInstance().logEvent("verify_failed");
						break;
					default:
						break;
				}
			}
		};
		// Registering before the request starts means its result cannot arrive unheard.
		cn.smssdk.SMSSDK.registerEventHandler(smsListener);

		// start async task to get verification code
		timber.log.Timber.d("countryCode=%s, phoneNumber=%s", countryCode, phoneNumber);
		// The first character of countryCode is dropped, so "+86" becomes "86".
		cn.smssdk.SMSSDK.getVerificationCode(countryCode.substring(1), phoneNumber);
		Analytics.getInstance().logEvent("verify_phone_number");
		// A new request restarts the full 60-second countdown.
		countdown = COUNTDOWN_SECONDS;
		tickCountdown();
	}

	private void showTimeoutDialog() {
		// The countdown stops and the hint hides so the dialog's resend choice is the only way
		// forward.
		mWaitForSmsHintView.removeCallbacks(countdownRunnable);
		mWaitForSmsHintView.setVisibility(View.INVISIBLE);
		new MojiDialog()
				.withContext(getActivity())
				.setMessage(getString(R.string.x1))
				.setFirstButton(getString(R.string.wk), this::onResendClicked)
				.setThirdButton(R.string.ne, null)
				.showDialog();
	}

	void onResendClicked(View v) {
		requestCode(true);
	}

	private void verifyCode(String code) {
		// Stops the countdown and locks both buttons while the request runs.
		mWaitForSmsHintView.removeCallbacks(countdownRunnable);
		mWaitForSmsHintView.setVisibility(View.INVISIBLE);
		mSubmitBtn.setEnabled(false);
		mResendCodeView.setEnabled(false);
		KeyboardHelper.hideKeyboardNow(getActivity(), mVerificationCodeView);
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.z1));
		// The dialog cannot be cancelled by the user, so only the result or error handlers close
		// it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		subscription = LoginHelper.requestVerificationCode(countryCode, phoneNumber, deviceUuid, code)
				.subscribe(result -> onVerifyResult(progressDialog, result), error -> onVerifyError(progressDialog, error));

		// This runs after every dismissal, including those in onVerifyResult and onVerifyError. It
		// drops the subscription and restores both buttons each time.
		progressDialog.setOnDismissListener(this::onVerifyCancelled);
	}

	void onVerifyResult(ProgressDialog progressDialog, VerificationResult result) {
		progressDialog.dismiss();

		String phone;
		// Codes -10003 and -10002 show their own error text, and 0 opens profile input. Any other
		// code only dismisses the dialog.
		switch (result.code) {
			case -10003:
				phone = getString(R.string.yv);
				showError(phone);
				break;
			case -10002:
				phone = getString(R.string.rh);
				showError(phone);
				break;
			case 0:
				// Country code and number are joined with no separator, unlike the displayed text.
				phone = countryCode + phoneNumber;
				LoginHelper.showProfileInput(getFragmentManager(), phone);
				break;
		}
	}

	void onVerifyError(ProgressDialog progressDialog, Throwable error) {
		timber.log.Timber.e(error, "verify phone error");
		progressDialog.dismiss();

		String errorHint = getString(R.string.ym);
		showError(errorHint);
	}

	// progress dialog dismiss listener
	void onVerifyCancelled(DialogInterface dialog) {
		if (!subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
		mSubmitBtn.setVisibility(View.VISIBLE);
		mResendCodeView.setVisibility(View.VISIBLE);
		mResendCodeView.setEnabled(true);
		mSubmitBtn.setEnabled(true);
	}

	private void showError(String error) {
		// Makes both buttons visible and enabled so the user can retry or resend after closing the
		// dialog.
		mSubmitBtn.setVisibility(View.VISIBLE);
		mResendCodeView.setVisibility(View.VISIBLE);
		mResendCodeView.setEnabled(true);
		mSubmitBtn.setEnabled(true);

		new MojiDialog()
				.withContext(getActivity())
				.setTitle(R.string.q1)
				.setMessage(error)
				.setDismissable(true)
				.setFirstButton(R.string.t4, null)
				.showDialog();
		Analytics.getInstance().logEvent("verify_failed");
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
		// If the view is already built, setting the text goes through the watcher, so a four-digit
		// code starts verification at once.
		if (mVerificationCodeView != null) {
			mVerificationCodeView.setText(verificationCode);
		}
	}

}
