/*
 * ActionMode implementation that draws its contextual actions on an existing Toolbar instead of a
 * separate bar. Title, subtitle, menu and custom view are read from and written to the toolbar
 * directly. Toolbar menu clicks, and the navigation button turned into a home item, are forwarded
 * to the ActionMode.Callback. invalidate re-runs onPrepareActionMode and tints the close icon and
 * every menu icon with the theme's tabbed icon color. finish notifies onDestroyActionMode once and
 * ignores later calls.
 */
package com.valvovex.mojisms.ui.main.sms;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.view.menu.ActionMenuItem;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.theme.ThemeManager;

import java.lang.ref.WeakReference;

public class SelectionActionMode extends ActionMode implements Toolbar.OnMenuItemClickListener {
    // click listeners, and other settings pass through the actual toolbar
    private Context context;
    private Toolbar toolbar;
    private Callback callback;
    /**
     * Set by the first finish call and never reset, so a finished instance cannot notify the
     * callback a second time.
     */
    private boolean finished;
    /**
     * Held weakly. Once the view is garbage-collected, getCustomView returns null and
     * setCustomView can no longer remove that view from the toolbar.
     */
    private WeakReference<View> customViewRef;
    public SelectionActionMode(final Context context, Toolbar toolbar, Callback callback) {
        this.context = context;
        this.toolbar = toolbar;
        this.callback = callback;

        // Registers this instance so toolbar menu clicks reach onMenuItemClick and from there the
        // callback.
        this.toolbar.setOnMenuItemClickListener(this);
        this.toolbar.setTitle("");
        // make sure we show all actions
        Menu menu = toolbar.getMenu();
        // Only items already in the menu at construction are changed; items added later keep their
        // own show-as-action setting.
        for (int index = 0; index < menu.size(); index += 1) {
            MenuItem item = menu.getItem(index);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }
    @Override
    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        toolbar.setTitle(resId);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        toolbar.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(int resId) {
        toolbar.setSubtitle(resId);
    }

    @Override
    public void setCustomView(View view) {
        // first remove the last custom view, and then add this one
        View existingView = getCustomView();
        if (existingView != null) {
            toolbar.removeView(existingView);
        }
        if (view != null) {
            toolbar.addView(view);
            customViewRef = new WeakReference<>(view);
        } else {
            customViewRef = null;
        }
    }

    @Override
    public void invalidate() {
        // force the callback to prepare the action menu again and set up the icon colors
        Menu menu = toolbar.getMenu();
        // The callback may add or change items here, which is why tinting runs afterwards over the
        // resulting menu.
        callback.onPrepareActionMode(this, menu);

        int tabbedIconColor = ThemeManager.getInstance().getTabbedActionMenuIconColor();
        Drawable close = context.getResources().getDrawable(R.drawable.sr);
        toolbar.setNavigationIcon(close);
        // Navigation clicks go through ActionModeNavigationListener to onNavigationClicked.
        toolbar.setNavigationOnClickListener(ActionModeNavigationListener.create(this));
        if (close != null) {
            // SRC_ATOP keeps the icon's shape and paints it in the theme color.
            close.setColorFilter(tabbedIconColor, PorterDuff.Mode.SRC_ATOP);
            toolbar.setNavigationIcon(close);
        }
        // now for each of the icons make sure they have appropriate tint
        for (int index = 0; index < menu.size(); index += 1) {
            MenuItem item = menu.getItem(index);
            Drawable itemDrawable = item.getIcon();
            if (itemDrawable != null) {
                itemDrawable.setColorFilter(tabbedIconColor, PorterDuff.Mode.SRC_ATOP);
                item.setIcon(itemDrawable);
            }
        }
    }

    void onNavigationClicked(View navigationView) {
        // A synthetic item with id android.R.id.home and the current title lets the callback
        // handle the close button like any other action item. The remaining int arguments are all
        // zero.
        ActionMenuItem home = new ActionMenuItem(toolbar.getContext(),
                0,
                android.R.id.home,
                0,
                0,
                getTitle());
        // Routed through onMenuItemClick; the boolean that onActionItemClicked returns is
        // discarded here.
        onMenuItemClick(home);
    }

    @Override
    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        // The accessibility event is sent before the callback tears the mode down.
        toolbar.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        callback.onDestroyActionMode(this);
    }

    @Override
    public Menu getMenu() {
        return toolbar.getMenu();
    }

    @Override
    public CharSequence getTitle() {
        return toolbar.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return toolbar.getSubtitle();
    }

    @Override
    public View getCustomView() {
        return customViewRef != null ? customViewRef.get() : null;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Builds a new inflater on every call from the context passed to the constructor.
        return new MenuInflater(context);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // as the action mode, pass this through to the callback
        return callback.onActionItemClicked(this, item);
    }

    /**
     * Exposes the callback given at construction.
     */
    public Callback getCallback() {
        return callback;
    }
}
