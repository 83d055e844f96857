/*
 * Screen where the user enters feedback content and an optional contact email and sends them with
 * sendFeedback. The submit menu item, also reachable through its action view, runs submit. submit
 * validates both inputs, shows a progress dialog and starts the request on the io scheduler, with
 * results delivered on the main thread. On success the dialog is dismissed, a toast is shown and
 * the screen closes; on failure the dialog is dismissed and the error is logged. The subscription
 * is kept so onDestroy can cancel it, and dismissing the dialog also cancels it.
 */
package com.valvovex.mojisms.ui.feedback;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.SimpleApiResult;
import com.valvovex.mojisms.validation.EmailValidator;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.MojiDialog;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.KeyboardHelper;
import com.valvovex.mojisms.util.ToastUtils;

import rx.Subscription;

public class FeedbackActivity extends BackableActivity {
    private EditText contentInput;
    private EditText contactInput;
    /**
     * Holds the latest submit request so onDestroy can cancel it.
     */
    private Subscription submitSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eh);

        contentInput = (EditText) findViewById(R.id.r9);
        contactInput = (EditText) findViewById(R.id.bt);
        KeyboardHelper.hideKeyboardNow(this, contentInput);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().onPageStart(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().onPageEnd(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing here stops a late result from reaching onSubmitResult, which dismisses the
        // dialog and calls finish, after the activity is destroyed.
        if (submitSubscription != null) {
            submitSubscription.unsubscribe();
            submitSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.k, menu);

        MenuItem item = menu.findItem(R.id.a7r);
        // Clicks on a custom action view do not reach onOptionsItemSelected on their own, so this
        // listener replays the item through the menu.
        item.getActionView().setOnClickListener(MenuClickListener.create(menu));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.a7r:
                submit();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void submit() {
        // After trim, whitespace-only content counts as empty and is rejected before any request
        // is made.
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showError(R.string.pw);
            return;
        }

        String contact = contactInput.getText().toString().trim();
        // Contact is optional: an empty value after trimming skips validation, while a non-empty
        // one must satisfy EmailValidator.
        if (!TextUtils.isEmpty(contact) && !EmailValidator.isValid(contact)) {
            showError(R.string.rg);
            return;
        }

        ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.o2));
        // The request runs on the io scheduler, and its callbacks run on the main thread, where
        // the dialog and the activity may be touched.
        Subscription subscription = MojismsApiClient.getInstance().sendFeedback(content, contact)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SubmitResultAction.create(this, dialog), SubmitErrorAction.create(dialog));
        // The listener is set after subscribe so it receives the real subscription; dismissing the
        // dialog unsubscribes from the pending request.
        dialog.setOnDismissListener(DismissSubscriptionListener.create(subscription));
        submitSubscription = subscription;
    }

    void onSubmitResult(ProgressDialog progressDialog, SimpleApiResult result) {
        progressDialog.dismiss();
        ToastUtils.show(R.string.q9);
        finish();
        timber.log.Timber.d("submit feedback result: %d", result.code);
    }

    private void showError(int hintRes) {
        new MojiDialog().withContext(this)
                .setTitle(R.string.q1)
                .setMessage(hintRes)
                .setFirstButton(R.string.t6, null)
                .showDialog();
    }
}
