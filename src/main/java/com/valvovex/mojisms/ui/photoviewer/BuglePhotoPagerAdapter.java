/*
 * Pages the photo viewer with PhotoPagerAdapter's own behavior and changes only which fragment
 * each page gets.
 */
package com.valvovex.mojisms.ui.photoviewer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentManager;

import com.android.ex.photo.fragments.PhotoViewFragment;

public class BuglePhotoPagerAdapter extends com.android.ex.photo.adapters.PhotoPagerAdapter {
    public BuglePhotoPagerAdapter(Context context, FragmentManager fm, Cursor c,
                                  float maxScale, boolean loop) {
        super(context, fm, c, maxScale, loop);
    }

    @Override
    protected PhotoViewFragment createPhotoViewFragment(Intent intent, int position, boolean isCurrentPrimaryItem) {
        // Every page becomes a BuglePhotoViewFragment, which starts and stops animated images
        // along with the fragment's lifecycle.
        return BuglePhotoViewFragment.newInstance(intent, position, isCurrentPrimaryItem);
    }
}
