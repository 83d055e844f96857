package com.valvovex.mojisms.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.main.MainActivity;

/**
 * The dialog of {@link SmsStorageLowWarningActivity}: the phone is running out of room for
 * messages. One button opens the conversation list to delete some, the other closes the warning;
 * either way the activity ends with the dialog.
 */
public class SmsStorageLowWarningFragment extends DialogFragment {

    public static SmsStorageLowWarningFragment newInstance() {
        return new SmsStorageLowWarningFragment();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sms_storage_low_title)
                .setMessage(R.string.sms_storage_low_message)
                .setPositiveButton(R.string.sms_storage_low_manage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
