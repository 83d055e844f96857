package com.valvovex.mojisms.ui.about;

import android.os.Bundle;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.util.AppVersion;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends BackableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView versionView = (TextView) findViewById(R.id.about_version);
        versionView.setText(getString(R.string.about_version,
                AppVersion.getInstance(this).getVersionName()));
    }
}
