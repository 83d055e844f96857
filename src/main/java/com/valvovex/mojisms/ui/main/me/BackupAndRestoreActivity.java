package com.valvovex.mojisms.ui.main.me;

import android.os.Bundle;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.BackableActivity;

/**
 * Hosts the backup and restore page, which collects interest until the feature is ready.
 */
public class BackupAndRestoreActivity extends BackableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);

        // After recreation the fragment manager restores the fragment, so it is added only on
        // first creation.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fy, new BackupAndRestoreFragment())
                    .commit();
        }
    }
}
