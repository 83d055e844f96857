package com.valvovex.mojisms.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.ColorUtils;
import com.valvovex.mojisms.util.PermissionUtils;

/**
 * Base of the app's themed screens. Setting the content view finds the screen's views
 * (setupViews). From the end of onCreate on, the screen follows the theme: applyTheme runs at once
 * and again on every theme change, until the activity is destroyed.
 */
public class MojiActivity extends AppCompatActivity {
    /**
     * The toolbar (id cf) that setupActionBar made the action bar; null until then or when the
     * layout has none.
     */
    private Toolbar toolbar;

    /**
     * This screen's entry in the navigation rows of conversation lists; null when it has none.
     */
    protected ConversationItem navigationItem;

    /**
     * Without the runtime permissions the app needs, the screen gives way to the permission check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!PermissionUtils.hasRequiredPermissions()) {
            Navigator.getInstance().startPermissionCheck(this);
            finish();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupViews();
    }

    /**
     * Runs after onCreate, so the views the subclass set up exist when applyTheme first runs.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        PreferenceObservers.subscribe(ThemeType.THEME, this, ActivityThemeSink.create(this));
        PreferenceObservers.subscribe(ThemeType.BACKGROUND, this, ActivityBackgroundSink.create(this));
        PreferenceObservers.subscribe(MojiActivityKeyListener.create(this), this,
                ThemeType.FONT_FAMILY, ThemeType.FONT_SIZE, ThemeType.FONT_WEIGHT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceObservers.unsubscribe(ThemeType.THEME, this);
        PreferenceObservers.unsubscribe(ThemeType.BACKGROUND, this);
        PreferenceObservers.unsubscribe(ThemeType.FONT_FAMILY, this);
        PreferenceObservers.unsubscribe(ThemeType.FONT_SIZE, this);
        PreferenceObservers.unsubscribe(ThemeType.FONT_WEIGHT, this);
    }

    /**
     * Called right after the content view is set, to find and wire the screen's views.
     */
    protected void setupViews() {
    }

    /**
     * For screens that add their content in steps: called once the content and its fragments are
     * in place.
     */
    protected void initViews() {
        setupActionBar();
    }

    /**
     * Makes the layout's toolbar the action bar, unless the window already has one.
     */
    public void setupActionBar() {
        toolbar = (Toolbar) findViewById(R.id.cf);
        if (toolbar != null && getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Colours the toolbar's title and icons, for a toolbar drawn in the theme colour.
     */
    public void tintToolbar(Toolbar toolbar, int color) {
        if (toolbar == null) {
            return;
        }
        toolbar.setTitleTextColor(color);
        final Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        final Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            overflowIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Theme changed: the key is that of the theme preference.
     */
    public void applyTheme(String key) {
        applyTheme();
    }

    protected void applyTheme() {
        refreshThemeColors();
    }

    /**
     * Paints the toolbar and the status bar in the current theme colours.
     */
    protected void refreshThemeColors() {
        final ThemeManager themeManager = ThemeManager.getInstance();
        if (toolbar != null) {
            toolbar.setBackground(themeManager.getToolBarBackground());
            tintToolbar(toolbar, themeManager.getPrimaryTextColor());
        }
        if (PermissionUtils.isAtLeastLollipop()) {
            getWindow().setStatusBarColor(ColorUtils.darken(themeManager.getAccentColor()));
        }
    }

    /**
     * The theme's background (skin) preference: the window is filled with its background colour.
     */
    public void applyBackground(String key) {
        getWindow().setBackgroundDrawable(
                new ColorDrawable(ThemeManager.getInstance().getBackgroundColor()));
    }

    /**
     * The action mode the screen shows in its own toolbar, if any; null here.
     */
    public ActionMode getActionMode() {
        return null;
    }

    public ActionMode.Callback getActionModeCallback() {
        return null;
    }

    /**
     * Ends the screen's action mode, if it runs one.
     */
    public void resetActionMode() {
        final ActionMode actionMode = getActionMode();
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * A font preference (family, size or weight) changed. The screen's text views follow it by
     * themselves; subclasses with other text react here.
     */
    public void onPreferenceChanged(String key) {
    }
}
