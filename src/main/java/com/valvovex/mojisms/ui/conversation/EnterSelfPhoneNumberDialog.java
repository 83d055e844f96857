/*
 * Asks the user for their own phone number for one SIM subscription and stores it. newInstance
 * puts the subscription id into the fragment arguments, and onCreateDialog reads it back and
 * builds an AlertDialog around an inflated EditText. The OK button saves a non-empty entry to that
 * subscription's preference store and refreshes the data model.
 */
package com.valvovex.mojisms.ui.conversation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataModelUpdater;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.ToastUtils;

public class EnterSelfPhoneNumberDialog extends DialogFragment {
    private int subscriptionId;

    private static final String KEY_SUBSCRIPTION_ID = "subscription_id";

    private EditText phoneNumberInput;

    public static EnterSelfPhoneNumberDialog newInstance(int subscriptionId) {
        EnterSelfPhoneNumberDialog dialog= new EnterSelfPhoneNumberDialog();
        // The field is set for immediate use, and the arguments bundle keeps the id when the
        // system recreates the fragment through its no-argument constructor.
        dialog.subscriptionId = subscriptionId;
        final Bundle args = new Bundle();
        args.putInt(KEY_SUBSCRIPTION_ID, subscriptionId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        if (getArguments() != null) {
            // Falls back to the current field value when the key is absent.
            subscriptionId = getArguments().getInt(KEY_SUBSCRIPTION_ID, subscriptionId);
        }
        phoneNumberInput = (EditText) LayoutInflater.from(activity).inflate(R.layout.e5, null, false);


        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(R.string.fe)
               .setMessage(R.string.fd)
               .setView(phoneNumberInput)
               .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read before dismiss. An empty entry just closes the dialog,
                        // with no save and no toast.
                        final String phoneNumber = phoneNumberInput.getText().toString();
                        dismiss();
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            saveSelfPhoneNumber(phoneNumber);
                            ToastUtils.show(R.string.ld);
                        }
                    }
                });

        return builder.create();
    }

    private void saveSelfPhoneNumber(String phoneNumber) {
        // Writes the number to this subscription's store under a key taken from a string resource,
        // then calls DataModelUpdater.refresh.
        PrefStore.getInstanceAt(subscriptionId).putString(getString(R.string.a1v), phoneNumber);
        DataModelUpdater.refresh();
    }
}
