package com.valvovex.mojisms.ui;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.ColorUtils;
import com.valvovex.mojisms.util.PermissionUtils;

/**
 * Base of the app's secondary screens: the layout's toolbar (id cf) is the action bar, its home
 * button goes back, and it follows the theme colours from the moment the content view is set
 * until the activity is destroyed.
 */
public class BackableActivity extends AppCompatActivity {
    protected Toolbar toolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = (Toolbar) findViewById(R.id.cf);
        if (toolbar != null && getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            setupActionBar(actionBar);
        }
        PreferenceObservers.subscribe(ThemeType.THEME, this, this::onThemeChanged);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceObservers.unsubscribe(ThemeType.THEME, this);
    }

    /**
     * Shows the home button as "up"; subclasses also set their title here.
     */
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void onThemeChanged(String key) {
        applyThemeColors();
    }

    /**
     * Paints the toolbar in the theme colour and its title in the colour drawn on it, then the
     * status bar.
     */
    protected void applyThemeColors() {
        if (toolbar != null) {
            toolbar.setBackground(ThemeManager.getInstance().getToolBarBackground());
            toolbar.setTitleTextColor(ThemeManager.getInstance().getPrimaryTextColor());
        }
        applyStatusBarColor();
    }

    protected void applyStatusBarColor() {
        if (PermissionUtils.isAtLeastLollipop()) {
            getWindow().setStatusBarColor(
                    ColorUtils.darken(ThemeManager.getInstance().getAccentColor()));
        }
    }

    /**
     * Theme for the date and time pickers these screens open.
     */
    protected int getPickerTheme() {
        return ThemeManager.getInstance().getThemeRes();
    }
}
