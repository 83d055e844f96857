/*
 * Hosts SmsStorageLowWarningFragment, which is added without a container view and without a tag.
 */
package com.valvovex.mojisms.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;

public class SmsStorageLowWarningActivity extends MojiActivity {    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(SmsStorageLowWarningFragment.newInstance(), null);
        transaction.commit();
    }
}
