/*
 * A Runnable that asks ShareSender.dismiss to handle the given ProgressDialog when it runs, so the
 * dismissal can be deferred to whatever thread or queue runs it.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.app.ProgressDialog;

final class DismissDialogTask implements Runnable {

    private final ShareIntentActivity.ShareSender owner;

    private final ProgressDialog progressDialog;

    private DismissDialogTask(ShareIntentActivity.ShareSender owner, ProgressDialog progressDialog) {
      this.owner = owner;
      this.progressDialog = progressDialog;
    }

    public static Runnable create(ShareIntentActivity.ShareSender owner, ProgressDialog progressDialog) {
      return new DismissDialogTask(owner, progressDialog);
    }

    @Override
    public void run() {
        owner.dismiss(progressDialog);
    }

}
