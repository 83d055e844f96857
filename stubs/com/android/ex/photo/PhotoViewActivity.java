// Stand-in for the platform photo viewer's com.android.ex.photo.PhotoViewActivity (not published).
package com.android.ex.photo;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/** Hosts a PhotoViewController, which does the work. */
public class PhotoViewActivity extends AppCompatActivity
        implements PhotoViewController.ActivityInterface {

    private PhotoViewController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mController = createController();
        mController.onCreate(savedInstanceState);
    }

    public PhotoViewController createController() {
        return new PhotoViewController(this);
    }

    @Override
    public PhotoViewController getController() {
        return mController;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public ActionBarInterface getActionBarInterface() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return null;
        }
        return new ActionBarInterface() {
            @Override public void setTitle(CharSequence title) {
                actionBar.setTitle(title);
            }

            @Override public void setSubtitle(CharSequence subtitle) {
                actionBar.setSubtitle(subtitle);
            }

            @Override public void show() {
                actionBar.show();
            }

            @Override public void hide() {
                actionBar.hide();
            }
        };
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mController.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return mController.onCreateOptionsMenu(menu) || super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return mController.onPrepareOptionsMenu(menu) || super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mController.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
