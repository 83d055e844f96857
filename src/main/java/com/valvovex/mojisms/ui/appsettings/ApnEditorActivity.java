package com.valvovex.mojisms.ui.appsettings;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.util.ToastUtils;

/**
 * Edits an access point of the phone's APN list ("apn_row_id"; a new one of type "mms" when
 * absent) for the subscription "sub_id": name, APN, MMSC, MMS proxy and port, MCC and MNC. Saving
 * needs the system's permission to write APN settings.
 */
public class ApnEditorActivity extends BackableActivity {
    private static final int MENU_SAVE = 1;
    private static final String[] COLUMNS = {
            Telephony.Carriers.NAME, Telephony.Carriers.APN, Telephony.Carriers.MMSC,
            Telephony.Carriers.MMSPROXY, Telephony.Carriers.MMSPORT, Telephony.Carriers.MCC,
            Telephony.Carriers.MNC};
    private static final int[] FIELDS = {
            R.id.apn_name, R.id.apn_apn, R.id.apn_mmsc, R.id.apn_mms_proxy, R.id.apn_mms_port,
            R.id.apn_mcc, R.id.apn_mnc};

    private String rowId;
    private int subId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apn_editor_activity);
        rowId = getIntent().getStringExtra("apn_row_id");
        subId = getIntent().getIntExtra("sub_id", -1);
        if (savedInstanceState == null && !TextUtils.isEmpty(rowId)) {
            load();
        }
    }

    private Uri getRowUri() {
        return Uri.withAppendedPath(Telephony.Carriers.CONTENT_URI, rowId);
    }

    private void load() {
        try (Cursor cursor = getContentResolver().query(getRowUri(), COLUMNS, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                for (int i = 0; i < COLUMNS.length; i++) {
                    ((EditText) findViewById(FIELDS[i])).setText(cursor.getString(i));
                }
            }
        } catch (RuntimeException e) {
            timber.log.Timber.e(e, "load apn %s failed", rowId);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, R.string.o9)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        final ContentValues values = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            values.put(COLUMNS[i], ((EditText) findViewById(FIELDS[i])).getText().toString().trim());
        }
        values.put(Telephony.Carriers.NUMERIC, values.getAsString(Telephony.Carriers.MCC)
                + values.getAsString(Telephony.Carriers.MNC));
        try {
            if (TextUtils.isEmpty(rowId)) {
                values.put(Telephony.Carriers.TYPE, "mms");
                if (subId >= 0) {
                    values.put(Telephony.Carriers.SUBSCRIPTION_ID, subId);
                }
                getContentResolver().insert(Telephony.Carriers.CONTENT_URI, values);
            } else {
                getContentResolver().update(getRowUri(), values, null, null);
            }
            finish();
        } catch (RuntimeException e) {
            timber.log.Timber.e(e, "save apn failed");
            ToastUtils.show(R.string.apn_save_failed);
        }
    }
}
