/*
 * Forwards a click to the fragment's onDialogClick together with the EditText and the MojiDialog
 * fixed at creation. One fragment handler can then read that text field and act on that dialog.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.view.View;
import android.widget.EditText;

import com.valvovex.mojisms.ui.MojiDialog;

final class DialogClickListener implements View.OnClickListener {

    private final ConversationListFragment fragment;

    private final EditText text;

    private final MojiDialog dialog;

    private DialogClickListener(ConversationListFragment fragment, EditText text, MojiDialog dialog) {
      this.fragment = fragment;
      this.text = text;
      this.dialog = dialog;
    }

    public static View.OnClickListener create(ConversationListFragment fragment, EditText text, MojiDialog dialog) {
      return new DialogClickListener(fragment, text, dialog);
    }

    @Override
    public void onClick(View view) {
        fragment.onDialogClick(text, dialog, view);
    }

}
