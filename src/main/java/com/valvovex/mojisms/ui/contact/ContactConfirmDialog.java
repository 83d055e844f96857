/*
 * Builds and shows a confirmation dialog whose body holds a contact's icon and name. Pressing the
 * positive button starts a conversation for that name through Navigator. The constructor only
 * stores the values; show() inflates the content and displays the dialog, and this object is the
 * positive button's click listener.
 */
package com.valvovex.mojisms.ui.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.ContactIconView;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.util.AccessibilityUtils;

/**
 * Confirmation dialog that shows a contact's icon and destination before starting a conversation.
 */
public class ContactConfirmDialog implements DialogInterface.OnClickListener {

    private final Context context;
    private final String displayName;
    private final Uri iconUri;

    /**
     * Nothing is checked here; iconUri and displayName are only read later, when show() builds the
     * view and when the positive button is pressed.
     */
    public ContactConfirmDialog(Context context, Uri iconUri, String displayName) {
        this.context = context;
        this.iconUri = iconUri;
        this.displayName = displayName;
    }

    public void show() {
        // The cancel button has no listener, so pressing it only dismisses the dialog.
        AlertDialog alert = new AlertDialog.Builder(context)
                .setTitle(R.string.ah)
                .setView(createContentView())
                .setPositiveButton(R.string.ag, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Button colours are set after show() because AlertDialog creates its buttons when it is
        // first shown; before that, getButton returns null, which is why both lookups are
        // null-checked.
        alert.show();
        Resources resources = context.getResources();
        Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(resources.getColor(R.color.cf));
        }
        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setTextColor(resources.getColor(R.color.cf));
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes the stored display name as the conversation target. The button is not checked
        // because only the positive button has this listener.
        Navigator.getInstance().startConversation(context, displayName, false);
    }

    private View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.b6, null);

        ContactIconView iconView = (ContactIconView) root.findViewById(R.id.jv);
        iconView.setImageResourceUri(iconUri);

        TextView textView = (TextView) root.findViewById(R.id.jw);
        textView.setText(displayName);
        // The content description is built from the same text by AccessibilityUtils.digitsToSpeech
        // instead of reusing the visible text.
        textView.setContentDescription(
                AccessibilityUtils.digitsToSpeech(context.getResources(), displayName));

        return root;
    }
}
