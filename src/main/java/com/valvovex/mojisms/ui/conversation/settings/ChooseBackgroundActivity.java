/*
 * Shows a vertical grid of backgrounds from BackgroundAdapter, three columns wide, and returns one
 * of them to the calling activity. onCreate reads the current choice from the "background_uri"
 * extra, and setupRecyclerView passes it to the adapter so that item starts out selected. A long
 * press goes through onItemLongClick to applyBackground. That call marks the item in the adapter,
 * parses the item string into a Uri, and finishWithUri returns that Uri as the data of a RESULT_OK
 * result and closes the screen. onResume and onPause report the screen to Analytics.
 */
package com.valvovex.mojisms.ui.conversation.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.ItemActionListener;
import com.valvovex.mojisms.util.Analytics;

/**
 * Lists backgrounds in a grid and returns the tapped one to the caller as a RESULT_OK URI.
 */
public class ChooseBackgroundActivity extends BackableActivity implements ItemActionListener {
    /**
     * ButterKnife.bind in onCreate fills this field, so it is null until that call.
     */
    @BindView(R.id.fx)
    RecyclerView mRecyclerView;

    private BackgroundAdapter adapter;
    /**
     * Holds the caller's current background, which may be null or empty when the caller set none.
     */
    private String backgroundUri;

    @Override
    public void onItemClick(Object object, View view) {
        // A long press only goes to previewBackground; only a tap applies a background and closes
        // the screen.
        previewBackground((String) object, view);
    }

    @Override
    public void onItemLongClick(Object object, View view) {
        // A tap commits the choice by marking the item and returning its URI.
        applyBackground((String) object, view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a5);
        setTitle(R.string.nu);
        // Runs after setContentView so the bound view exists in the inflated layout, and before
        // setupRecyclerView, which uses mRecyclerView.
        ButterKnife.bind(this);
        backgroundUri = getIntent().getStringExtra("background_uri");
        setupRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().onScreenResume(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().onScreenPause(getClass().getName());
    }

    private void setupRecyclerView() {
        adapter = new BackgroundAdapter(this, this);

        // TextUtils.isEmpty covers both null and an empty string, so in either case no item is
        // preselected.
        if (!TextUtils.isEmpty(backgroundUri)) {
            adapter.setSelectedBackground(backgroundUri);
        }

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
    }

    /**
     * The caller reads the chosen background with getData() on the returned Intent, as
     * ConversationBackgroundSettingActivity does for request code 102.
     */
    private void finishWithUri(Uri uri) {
        Intent data = new Intent();
        data.setData(uri);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public void previewBackground(String model, View view) {
    }

    public void applyBackground(String model, View view) {
        // The selection is updated before finishing, and Uri.parse does not check that the string
        // is a well-formed Uri.
        adapter.setSelectedBackground(model);
        finishWithUri(Uri.parse(model));
    }
}
