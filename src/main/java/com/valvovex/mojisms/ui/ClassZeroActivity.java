package com.valvovex.mojisms.ui;

import android.content.ContentValues;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.action.ReceiveSmsMessageAction;

/**
 * Shows a class 0 ("flash") SMS, which the phone displays at once instead of storing it. The
 * message comes as extra "message_values" (Telephony.Sms columns: address, body, date_sent,
 * sub_id). The first button keeps it in its conversation like any received SMS; the second
 * drops it.
 */
public class ClassZeroActivity extends AppCompatActivity {

    private ContentValues messageValues;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageValues = getIntent().getParcelableExtra("message_values");
        if (messageValues == null) {
            finish();
            return;
        }
        setContentView(R.layout.class_zero_activity);
        ((TextView) findViewById(R.id.class_zero_sender))
                .setText(messageValues.getAsString(Telephony.Sms.ADDRESS));
        ((TextView) findViewById(R.id.class_zero_body))
                .setText(messageValues.getAsString(Telephony.Sms.BODY));
        findViewById(R.id.class_zero_save)
                .setOnClickListener(ClassZeroFirstClickListener.create(this));
        findViewById(R.id.class_zero_dismiss)
                .setOnClickListener(ClassZeroSecondClickListener.create(this));
    }

    /**
     * Save: stores the message in the conversation with its sender.
     */
    void onFirstButtonClick(final View view) {
        final Long sentTimestamp = messageValues.getAsLong(Telephony.Sms.DATE_SENT);
        final Integer subId = messageValues.getAsInteger(Telephony.Sms.SUBSCRIPTION_ID);
        ReceiveSmsMessageAction.start(messageValues.getAsString(Telephony.Sms.ADDRESS),
                messageValues.getAsString(Telephony.Sms.BODY),
                sentTimestamp != null ? sentTimestamp : System.currentTimeMillis(),
                subId != null ? subId : -1);
        finish();
    }

    /**
     * Dismiss: the message is not kept.
     */
    void onSecondButtonClick(final View view) {
        finish();
    }
}
