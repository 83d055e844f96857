/*
 * Reads four-digit verification codes from incoming SMS and passes them to an SMSSDK
 * VerifyCodeReadListener.
 */
package com.valvovex.mojisms.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.valvovex.mojisms.receiver.SmsReceiver;

import java.util.regex.Pattern;

public class VerificationCodeReceiver extends BroadcastReceiver {
	/**
	 * Only one of the two patterns needs to match for a code to be read.
	 */
	private static final Pattern               pinPattern = Pattern.compile("Your pin is (\\d{4}). Use this pin for App MojiSMS");
	private static final Pattern chinesePattern = Pattern.compile("MojiSms的验证码：(\\d{4})");
	private              cn.smssdk.SMSSDK.VerifyCodeReadListener listener;

	public VerificationCodeReceiver(cn.smssdk.SMSSDK.VerifyCodeReadListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other broadcast actions are ignored.
		if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
			SmsMessage[] messages = SmsReceiver.getMessagesFromIntent(intent);
			if (messages == null) {
				return;
			}

			// A broadcast can carry several message parts. Each non-null part is parsed on its
			// own, so the listener may be called more than once.
			for (SmsMessage smsMessage : messages) {
				if (smsMessage == null) {
					continue;
				}

				String body = smsMessage.getMessageBody();
				parseCode(body, listener);
			}
		}
	}

	public static void parseCode(String body, cn.smssdk.SMSSDK.VerifyCodeReadListener listener) {
		// The code is taken from the text after the first "Your pin is ", not from the regex
		// group. For "Your pin is 1234. Use this pin for App MojiSMS", pinStart is 0 + 12 = 12,
		// and substring(12, 16) gives "1234".
		if (pinPattern.matcher(body).find()) {
			// comming message is verification code
			int pinStart = body.indexOf("Your pin is ") + "Your pin is ".length();
			String pin = body.substring(pinStart, pinStart + 4);
			listener.onReadVerifyCode(pin);
		} else if (chinesePattern.matcher(body).find()) {
			// Here the code is the four characters after the first full-width colon.
			int pinStart = body.indexOf("：") + 1;
			String pin = body.substring(pinStart, pinStart + 4);
			listener.onReadVerifyCode(pin);
		}
	}
}
