/*
 * Screen for editing one line of text. It uses the "title" extra as its title and pre-fills the
 * input from the "origin_data" extra. On the confirm menu item it returns the edited text as
 * "result_data" with RESULT_OK, but only if the text changed; otherwise no result is set and the
 * caller gets the default cancelled result. Screen time is reported to Analytics between onResume
 * and onPause.
 */
package com.valvovex.mojisms.ui.conversation.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.KeyboardHelper;

public class StringEditActivity extends BackableActivity {
    private EditText inputView;
    private String originalData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.k5);
        inputView = (EditText) findViewById(R.id.a4l);
        setTitle(getIntent().getStringExtra("title"));
        originalData = getIntent().getStringExtra("origin_data");
        // A missing extra becomes empty text, so setSelection and the comparison on confirm never
        // see null.
        if (originalData == null) {
            originalData = "";
        }
        inputView.setText(originalData);
        // Places the cursor after the existing text.
        inputView.setSelection(originalData.length());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenStart(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().trackScreenEnd(getClass().getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.i, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items the base class handles are left to it, but this method reports every item as
        // handled.
        if (!super.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                case R.id.tc:
                    String newData = inputView.getText().toString();
                    if (!newData.equals(originalData)) {
                        Intent data = new Intent();
                        data.putExtra("result_data", newData);
                        setResult(Activity.RESULT_OK, data);
                    }
                    // The keyboard is hidden before finishing, whether or not a result was set.
                    KeyboardHelper.hideKeyboardNow(this, inputView);
                    finish();
                    break;
                default:
                    break;
            }
        }
        return true;
    }
}
