package com.valvovex.mojisms.ui.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.BackableActivity;

/**
 * Edits the free text of an event being created, prefilled from "detail"; done hands the text
 * back in "result_data", back cancels.
 */
public class EditEventDetailActivity extends BackableActivity {
    private static final int MENU_DONE = 1;

    EditText mActivityDetail;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_event_detail_activity);
        ButterKnife.bind(this);
        if (savedInstanceState == null) {
            final String detail = getIntent().getStringExtra("detail");
            mActivityDetail.setText(detail);
            mActivityDetail.setSelection(mActivityDetail.length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        menu.add(Menu.NONE, MENU_DONE, Menu.NONE, R.string.o9)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == MENU_DONE) {
            final Intent result = new Intent();
            result.putExtra("result_data", mActivityDetail.getText().toString());
            setResult(RESULT_OK, result);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
