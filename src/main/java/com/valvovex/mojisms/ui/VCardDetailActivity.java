/*
 * Shows a vCard by inflating its layout and handing the "vcard_uri" intent extra to the
 * VCardDetailFragment that attaches.
 */
package com.valvovex.mojisms.ui;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.util.Preconditions;

public class VCardDetailActivity extends BackableActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ke);
    }

    @Override
    public void onAttachFragment(Fragment f) {
        Preconditions.checkState(f instanceof VCardDetailFragment);
        // This must run before the fragment's onCreateView, which requires the URI to be set; a
        // missing extra fails the check.
        final Uri vcardUri = getIntent().getParcelableExtra("vcard_uri");
        Preconditions.checkNotNull(vcardUri);
        ((VCardDetailFragment) f).setVCardUri(vcardUri);
    }
}
