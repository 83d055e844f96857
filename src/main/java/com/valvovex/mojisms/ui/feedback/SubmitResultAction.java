/*
 * Rx success callback that pairs the captured FeedbackActivity and ProgressDialog with each
 * emitted SimpleApiResult and hands all three to onSubmitResult.
 */
package com.valvovex.mojisms.ui.feedback;

import android.app.ProgressDialog;

import com.valvovex.mojisms.backend.mojisms.model.SimpleApiResult;

import rx.functions.Action1;

final class SubmitResultAction implements Action1 {
  private final FeedbackActivity activity;
  private final ProgressDialog dialog;

  private SubmitResultAction(FeedbackActivity activity, ProgressDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static Action1 create(FeedbackActivity activity, ProgressDialog dialog) {
    return new SubmitResultAction(activity, dialog);
  }

  @Override public void call(Object o) {
    activity.onSubmitResult(dialog, (SimpleApiResult) o);
  }
}
