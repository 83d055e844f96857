/*
 * Keeps one process-wide active theme and answers every colour, drawable and typeface query the UI
 * makes. The active theme is either a built-in ColorfulTheme made from a stored colour or an
 * ITheme loaded by reflection from a plugin APK in a private directory, chosen by the
 * "pref_key_background" preference. setTheme copies the theme's core colours into cached fields,
 * animates any background change, then notifies PreferenceObservers and reloads bubble resources.
 * Most getters ask the active theme, gated by its version(), and fall back to defaultTheme or a
 * local resource when it returns 0 or null. The colour picker previews colours through
 * setThemeColor and, unless confirmed, restores the earlier theme and preferences on dismiss.
 */
package com.valvovex.mojisms.ui.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.ThemeRecord;
import com.valvovex.mojisms.themelib.ITheme;
import com.valvovex.mojisms.ui.ColorPickerDialog;
import com.valvovex.mojisms.ui.LabColorEvaluator;
import com.valvovex.mojisms.ui.MojiActivity;
import com.valvovex.mojisms.ui.MojiTextView;
import com.valvovex.mojisms.ui.PreferenceObservers;
import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.util.AppPaths;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.BadgePrefs;
import com.valvovex.mojisms.util.ColorUtils;
import com.valvovex.mojisms.util.DrawableUtils;
import com.valvovex.mojisms.util.FileUtils;
import com.valvovex.mojisms.util.PrefStore;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class ThemeManager {
    /**
     * The instance is built eagerly but has no context until the first getInstance call;
     * initialize stores the application context, not an activity, in the static singleton.
     */
    @SuppressLint("StaticFieldLeak")
    private static ThemeManager instance = new ThemeManager();

    /**
     * Fallback theme for getters whenever the active theme returns 0 or null; built in initialize
     * and rebuilt by resetTheme with the same fixed colour.
     */
    private ColorfulTheme defaultTheme;
    /**
     * Active theme. It stays null until the first setTheme, which on the plugin path happens only
     * after the background load delivers on the main thread, so every getter checks it for null.
     */
    private ITheme theme;
    private Context context;
    private Resources resources;

    /**
     * Double-checked on instance.context: the first caller initializes the singleton with the
     * AppComponents context, which also applies the stored theme (synchronously for "light",
     * asynchronously otherwise). Later calls return at once.
     */
    public static ThemeManager getInstance() {
        if (instance.context == null) {
            synchronized (ThemeManager.class) {
                if (instance.context == null) {
                    instance.initialize(AppComponents.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    private ThemeManager() {
    }

    /**
     * Order matters: resources and defaultTheme must exist before setThemeByPackage, because
     * ColorfulTheme needs resources and setTheme's listeners and fallbacks read defaultTheme.
     */
    private void initialize(Context context) {
        this.context = context.getApplicationContext();

        PrefStore prefs = PrefStore.getDefault();
        resources = context.getResources();
        defaultTheme = new ColorfulTheme(resources, -3790808);
        // With no stored value the key reads "light", so a fresh install starts on the built-in
        // ColorfulTheme with the stored or default colour.
        String skinName = prefs.getString("pref_key_background", "light");
        setThemeByPackage(skinName);
    }

    /**
     * Set the active theme using the theme plugin
     *
     * @param pluginName the full name of the theme plugin
     */
    public void setThemeByPackage(String pluginName) {
        timber.log.Timber.d("set theme with package name %s", pluginName);

        // "light" is the sentinel for the built-in colour theme; any other value is treated as a
        // plugin package name.
        if ("light".equals(pluginName)) {
            int themeColor = PrefStore.getDefault().getInt("pref_key_theme", -3790808);
            setTheme(new ColorfulTheme(resources, themeColor));
        } else {
            // The plugin APK always lives at theme.apk inside the private theme directory; the
            // stored name only selects which ThemeProvider class to load from it. Loading runs on
            // a computation thread and the result is applied on the main thread.
            loadThemeAsync(getThemeDir().getAbsolutePath() + "/theme.apk", pluginName)
                    .subscribeOn(rx.schedulers.Schedulers.computation())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::setThemeOrDefault);
        }
    }

    /**
     * A null theme, which loadThemeFromPlugin returns for a missing file, empty name or any
     * loading error, is replaced by a ColorfulTheme built from the stored colour, the same result
     * the "light" path gives.
     */
    void setThemeOrDefault(ITheme theme) {
        if (theme == null) {
            int themeColor = PrefStore.getDefault().getInt("pref_key_theme", -3790808);
            theme = new ColorfulTheme(resources, themeColor);
        }

        setTheme(theme);
    }

    /**
     * fromCallable defers the work: nothing is loaded until subscription, and each subscription
     * repeats the whole load.
     */
    public rx.Observable<ITheme> loadThemeAsync(final String pluginPath, final String pluginName) {
        return rx.Observable.fromCallable(() -> loadTheme(pluginPath, pluginName));
    }

    ITheme loadTheme(String pluginPath, String pluginName) throws Exception {
        return loadThemeFromPlugin(pluginPath, pluginName);
    }


    /**
     * Builds a Resources object over the APK, a class loader over its code, then instantiates
     * pluginName + ".ThemeProvider" and calls provideTheme(Resources). For pluginName
     * "com.example.skin" the class loaded is "com.example.skin.ThemeProvider". Returns null on any
     * failure.
     */
    private ITheme loadThemeFromPlugin(String pluginPath, String pluginName) {
        ITheme theme = null;
        // Missing APK or empty name returns null before any reflection, so the caller falls back
        // to the colour theme.
        if (!new File(pluginPath).exists() || TextUtils.isEmpty(pluginName)) {
            timber.log.Timber.e("plugin not exist, plugin=%s, packageName=%s", pluginPath, pluginName);
            return theme;
        }

        try {
            // addAssetPath is invoked reflectively on a fresh AssetManager so that the Resources
            // built from it resolve the plugin APK's own resource IDs rather than the host's.
            @SuppressWarnings("ConstantConditions") AssetManager assetManager = AssetManager.class.newInstance();
            assetManager.getClass().getMethod("addAssetPath", String.class).invoke(assetManager, pluginPath);
            Resources superRes = context.getResources();
            // Uses the host's display metrics and configuration so plugin resources resolve for
            // the same density and locale as the app.
            Resources resources = new Resources(assetManager, superRes.getDisplayMetrics(), superRes.getConfiguration());

            // Every file in the private dex directory is deleted before the loader is built, so
            // optimized output left from an earlier load is not reused.
            File fileDir = context.getDir("dex", Context.MODE_PRIVATE);
            for (File file : fileDir.listFiles()) {
                file.delete();
            }
            // The app class loader is the parent, so ITheme resolves to the host's interface and
            // the cast of provideTheme's result succeeds for a conforming plugin.
            DexClassLoader classLoader = new DexClassLoader(pluginPath, fileDir.getAbsolutePath(), null, context.getClassLoader());

            // The provider class needs a public no-argument constructor and a declared method
            // provideTheme(Resources) returning an ITheme.
            Class<?> themeProviderClass = classLoader.loadClass(pluginName + ".ThemeProvider");
            Object themeProviderInstance = themeProviderClass.newInstance();
            Method provideTheme = themeProviderClass.getDeclaredMethod("provideTheme", Resources.class);
            theme = (ITheme) provideTheme.invoke(themeProviderInstance, resources);
        } catch (Exception e) {
            // Catches reflection failures, a missing class or method, and a ClassCastException
            // from the cast alike; the log is the only trace and null is returned.
            timber.log.Timber.e(e, "loadThemeFromPlugin failed");
        }

        return theme;
    }

    /**
     * Captures the old background before applyThemeValues overwrites it. If it changed, a 500 ms
     * ARGB animation writes each frame into backgroundColor and notifies observers, and on end
     * sets the exact new colour and reloads bubbles. Example: white to black animates; white to
     * white notifies and reloads bubbles at once.
     */
    public void setTheme(final ITheme themeResources) {
        timber.log.Timber.d("set theme with ITheme, version=%d", themeResources.version());

        // backgroundColor is 0 before any theme was applied, so the first theme with a non-zero
        // background animates from transparent.
        final int prevBackground = backgroundColor;
        // Cleared before applying so a theme without a typeface name leaves typeface null and
        // getTypeface falls back to ThemeTypefaces.
        clearTypeface();
        applyThemeValues(themeResources);

        // applyThemeValues has already stored the new background; the animator then rewrites
        // backgroundColor frame by frame starting from the previous colour.
        final int newBackground = backgroundColor;
        if (prevBackground != newBackground) {
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), prevBackground, newBackground);
            colorAnimation.setDuration(500);
            colorAnimation.addUpdateListener(this::onAccentAnimationUpdate);
            colorAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reads the field, not the parameter, so the end step is skipped only if no
                    // theme is active at that moment.
                    if (theme != null) {
                        backgroundColor = newBackground;

                        PreferenceObservers.notifyChanged(ThemeType.THEME);
                        BubbleTheme.getInstance().reloadBubbleResources();
                    }
                }
            });
            colorAnimation.start();
        } else if (themeResources != null) {
            PreferenceObservers.notifyChanged(ThemeType.THEME);
            BubbleTheme.getInstance().reloadBubbleResources();
        }
    }

    /**
     * Per-frame listener for the background animation; the notify lets observers repaint with the
     * intermediate colour.
     */
    void onAccentAnimationUpdate(ValueAnimator animation) {
        if (theme != null) {
            backgroundColor = (int) animation.getAnimatedValue();
            PreferenceObservers.notifyChanged(ThemeType.THEME);
        }
    }

    /**
     * Colour passed to the picker, compared in isDefaultTheme and used for bar animations;
     * applyThemeValues sets it equal to the theme's active colour, and setThemeColor sets it
     * directly.
     */
    private int themeColor;
    private int accentColor;
    private int backgroundColor;
    /**
     * 0 means "not yet derived": getPrimaryTextColor then picks a resource colour by whether
     * themeColor is dark.
     */
    private int textOnPrimaryColor;
    private int textOnSecondaryColor;
    /**
     * File name of the theme's typeface inside the theme directory; null when the theme supplies
     * none.
     */
    private String themeTypefaceName;
    private Typeface typeface;

    /**
     * Applies a fresh default ColorfulTheme, then rewrites preferences so the next initialize
     * takes the "light" path with the same default colour and no stored theme id.
     */
    public void resetTheme() {
        defaultTheme = new ColorfulTheme(resources, -3790808);
        setTheme(defaultTheme);

        PrefStore prefs = PrefStore.getDefault();
        prefs.remove(context.getString(R.string.a0i));
        prefs.putString("pref_key_background", "light");
        prefs.putInt("pref_key_theme", -3790808);
        PreferenceObservers.notifyChanged(ThemeType.THEME);
    }

    /**
     * Requires a non-null theme. themeColor is set to the theme's active colour, so a plugin's
     * active colour also becomes the colour the picker starts from.
     */
    private void applyThemeValues(ITheme themeResources) {
        // Change all theme resources at once
        theme = themeResources;

        backgroundColor = theme.getBackgroundColor();
        textOnPrimaryColor = theme.getTextOnColorPrimary();
        accentColor = theme.getActiveColor();
        themeColor = accentColor;
        textOnSecondaryColor = theme.getTextOnColorSecondary();
        themeTypefaceName = theme.getThemeTypefaceName();

        // When the named file is not yet in the theme directory it is copied out via
        // downloadTypeface, and on that path typeface stays null for this application so
        // getTypeface falls back; a later apply finds the file and loads it.
        if (themeTypefaceName != null) {
            File typefaceFile = new File(getThemeDir(), themeTypefaceName);
            if (!typefaceFile.exists()) {
                downloadTypeface();
            } else {
                typeface = Typeface.createFromFile(typefaceFile);
            }
        }
    }

    /**
     * Only writes preferences and reloads bubbles; the active theme is unchanged here. The
     * record's package name takes effect when setThemeByPackage is next called with it, including
     * from initialize on the next start. Removing "pref_key_theme" means a later fallback colour
     * theme uses the default colour.
     */
    public void applyThemeRecord(ThemeRecord themeRecord) {
        PrefStore prefs = PrefStore.getDefault();
        prefs.remove(context.getString(R.string.a1d));
        prefs.remove(context.getString(R.string.a0f));
        prefs.remove(context.getString(R.string.a0g));
        prefs.remove("pref_key_theme");
        prefs.putString("pref_key_background", themeRecord.packageName);
        prefs.putInt(context.getString(R.string.a0i), themeRecord.id);

        BubbleTheme.getInstance().reloadBubbleResources();
    }

    /**
     * True when the cached theme colour equals the fixed default; a plugin whose active colour
     * happens to match also counts as default.
     */
    public boolean isDefaultTheme() {
        return themeColor == -3790808;
    }

    //<editor-fold desc="Colors">
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Lazily derived and cached; applyThemeValues and setThemeColor overwrite the cache, so it
     * only recomputes after a theme reported 0.
     */
    public int getPrimaryTextColor() {
        if (textOnPrimaryColor == 0) {
            textOnPrimaryColor = getColor(ColorUtils.isDarkColor(themeColor) ? R.color.hr : R.color.ht);
        }
        return textOnPrimaryColor;
    }

    public int getSecondaryTextColor() {
        if (textOnSecondaryColor == 0) {
            textOnSecondaryColor = getColor(ColorUtils.isDarkColor(themeColor) ? R.color.hs : R.color.hu);
        }
        return textOnSecondaryColor;
    }

    /**
     * A theme value of 0 counts as "not provided", so a theme cannot choose fully transparent
     * black here; defaultTheme supplies the colour instead.
     */
    public int getTextOnBackgroundPrimary() {
        int textOnBackgroundPrimary = 0;
        if (theme != null) {
            textOnBackgroundPrimary = theme.getTextOnBackgroundPrimary();
        }

        return textOnBackgroundPrimary == 0 ?
                defaultTheme.getTextOnBackgroundPrimary() : textOnBackgroundPrimary;
    }

    public int getTextOnBackgroundSecondary() {
        int textOnBackgroundSecondary = 0;
        if (theme != null) {
            textOnBackgroundSecondary = theme.getTextOnBackgroundSecondary();
        }

        return textOnBackgroundSecondary == 0 ?
                defaultTheme.getTextOnBackgroundSecondary() : textOnBackgroundSecondary;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public int getThemeColor() {
        return themeColor;
    }

    /**
     * Resource id 0 is never valid, so it also marks "not provided" and the default theme's style
     * is used.
     */
    public int getThemeRes() {
        int res = 0;
        if (theme != null) {
            res = theme.getThemeRes();
        }

        return res == 0 ?
                defaultTheme.getThemeRes() : res;
    }

    public int getToolbarPopupMenuThemeRes() {
        int res = 0;
        if (theme != null) {
            res = theme.getToolbarPopupMenuThemeRes();
        }

        return res == 0 ?
                defaultTheme.getToolbarPopupMenuThemeRes() : res;
    }

    public boolean isNightMode() {
        return theme != null && theme.isNightMode();
    }

    /**
     * Ignored when no theme is active or the theme reports version 0, since setIsNightMode is only
     * called on version 1 and later.
     */
    public void setNightMode(boolean isNightMode) {
        if (theme == null || theme.version() < 1) {
            return;
        }

        theme.setIsNightMode(isNightMode);
    }

    //</editor-fold>

    public void showColorPicker(final Context context) {
        showColorPickerWithCallback(context, null);
    }

    /**
     * Snapshots the active theme, stored background and stored theme id so dismiss can undo the
     * preview, records that the picker was shown, wires the four listeners and clears the settings
     * badge.
     */
    public void showColorPickerWithCallback(final Context context, final OnColorPickedListener onColorPickedListener) {
        final ITheme prevTheme = theme;

        PrefStore prefs = PrefStore.getDefault();
        pickerPrevBackground = prefs.getString("pref_key_background", "light");
        // Integer.MIN_VALUE marks "no id stored", so the dismiss handler skips restoring the id.
        pickerPrevThemeId = prefs.getInt(context.getString(R.string.a0i), Integer.MIN_VALUE);
        boolean showColorPickerBefore = prefs.getBoolean("has_shown_theme_color_picker", false);
        prefs.putBoolean("has_shown_theme_color_picker", true);

        // The first opening gets a formatted title; later openings use a plain one, driven by the
        // flag written just above.
        String title = showColorPickerBefore ? context.getString(R.string.yb) :
                context.getString(R.string.s8, context.getString(R.string.m5));

        final int prevThemeColor = getThemeColor();
        // Offers ColorfulTheme.bubbleColors with the current theme colour preselected.
        final ColorPickerDialog colorPicker = ColorPickerDialog.newInstance(ColorfulTheme.bubbleColors, prevThemeColor);
        colorPicker.withContext(context);
        colorPicker.setTitle(title);
        // Each selection is previewed at once through setThemeColor, which also persists the
        // colour and switches the background to "light", so dismissing without confirming has to
        // undo both.
        colorPicker.setOnColorSelectedListener(color -> pickColor(context, color));
        colorPicker.setFirstButton(R.string.o9, v -> onColorPickerConfirmed(context, colorPicker, v));
        // Restores the colour from when the picker opened without closing the dialog.
        colorPicker.setThirdButton(R.string.ne, v -> onColorPickerApplied(context, prevThemeColor, v));
        colorPicker.setOnDismissListener(dialog -> onColorPickerDismissed(colorPicker, context, prevThemeColor, prevTheme, onColorPickedListener, dialog));
        colorPicker.showDialog();

        BadgePrefs.setBoolean(context, "settings_theme", false);
    }

    /**
     * Stored background and theme id as they were when the picker opened, restored on dismiss
     * without confirming. Integer.MIN_VALUE means no theme id was stored.
     */
    private String pickerPrevBackground;
    private int pickerPrevThemeId = Integer.MIN_VALUE;

    /**
     * Preview step: the chosen colour is applied and persisted immediately; confirmation or revert
     * happens later.
     */
    void pickColor(final Context context, int color) {
        setThemeColor(context, color);
    }

    /**
     * The dialog's pending-change flag (enabled) is set before dismiss() because the dismiss
     * handler reads it to decide whether to revert the preview.
     */
    void onColorPickerConfirmed(Context context, ColorPickerDialog colorPicker, View view) {
        setThemeColor(context, colorPicker.getSelectedColor());
        colorPicker.enabled = true;
        colorPicker.dismiss();

        // Logged after dismiss, reading the dialog's selection again.
        Analytics.getInstance().logThemeColor(colorPicker.getSelectedColor());
    }

    void onColorPickerApplied(Context context, int prevThemeColor, View view) {
        setThemeColor(context, prevThemeColor);
    }

    /**
     * Unless confirmed, first restores the colour (this persists it and writes "light"), then
     * reapplies the snapshot theme, then restores the stored background and id that setThemeColor
     * overwrote; this restore must come last. Example: opened on plugin "com.example.skin" with id
     * 7, previewing red, then cancelling leaves "com.example.skin" and 7 stored again.
     */
    void onColorPickerDismissed(ColorPickerDialog colorPicker, Context context, int prevThemeColor, ITheme prevTheme, OnColorPickedListener onColorPickedListener, DialogInterface dialog) {
        boolean hasPendingChange = colorPicker.enabled;
        if (!hasPendingChange) {
            setThemeColor(context, prevThemeColor);
            setTheme(prevTheme);

            PrefStore prefs = PrefStore.getDefault();
            if (pickerPrevBackground != null) {
                prefs.putString("pref_key_background", pickerPrevBackground);
            }
            if (pickerPrevThemeId != Integer.MIN_VALUE) {
                prefs.putInt(this.context.getString(R.string.a0i), pickerPrevThemeId);
            }
        }

        // The listener hears whether the picker was confirmed, after any revert has run.
        if (onColorPickedListener != null) {
            onColorPickedListener.onResult(hasPendingChange);
        }
    }

    /**
     * isRevert false animates from themeColor to a fixed resource colour, true animates back, over
     * 500 ms, darkening each frame. TargetApi only silences lint; setStatusBarColor needs API 21,
     * so callers must check the version.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void animateStatusBarColor(final Activity activity, boolean isRevert) {
        int colorFrom = isRevert ? getColor(R.color.a6) : themeColor;
        int colorTo = isRevert ? themeColor : getColor(R.color.a6);

        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(500); // milliseconds
        colorAnimation.addUpdateListener(animation -> updateStatusBarColor(activity, animation));
        colorAnimation.start();
    }

    /**
     * Static per-frame step; the activity captured by the lambda must still have a window when
     * frames run.
     */
    static void updateStatusBarColor(Activity activity, ValueAnimator animation) {
        activity.getWindow().setStatusBarColor(ColorUtils.darken(((Integer) animation.getAnimatedValue()).intValue()));
    }

    /**
     * Same as the status bar animation, applied to the navigation bar; also needs API 21 at the
     * call site.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void animateNavigationBarColor(final Activity activity, boolean isRevert) {
        int colorFrom = isRevert ? getColor(R.color.a6) : themeColor;
        int colorTo = isRevert ? themeColor : getColor(R.color.a6);

        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(500); // milliseconds
        colorAnimation.addUpdateListener(animation -> updateNavigationBarColor(activity, animation));
        colorAnimation.start();
    }

    static void updateNavigationBarColor(Activity activity, ValueAnimator animation) {
        activity.getWindow().setNavigationBarColor(ColorUtils.darken(((Integer) animation.getAnimatedValue()).intValue()));
    }


    /**
     * No-op when the colour is unchanged. Otherwise updates the cached colours, persists the
     * colour with background "light", animates the accent and send button, drops the stored theme
     * id and finally calls setTheme so observers and bubbles see a ColorfulTheme in the new
     * colour.
     */
    public void setThemeColor(final Context context, int color) {
        if (color == this.themeColor) {
            return;
        }

        final int fromColor = this.themeColor;
        this.themeColor = color;
        this.accentColor = color;

        PrefStore prefs = PrefStore.getDefault();
        prefs.putInt("pref_key_theme", color);
        prefs.putString("pref_key_background", "light");
        // Derived here so the send-button animation below has a target; setTheme at the end
        // reassigns both fields from the theme.
        textOnPrimaryColor = getColor(ColorUtils.isDarkColor(this.themeColor) ? R.color.hr : R.color.ht);
        textOnSecondaryColor = getColor(ColorUtils.isDarkColor(this.themeColor) ? R.color.hs : R.color.hu);

        // Both endpoints are handed to LabColorEvaluator rather than as animator values; each
        // frame goes to setAccentColor.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new LabColorEvaluator(fromColor, color), 0);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(this::onColorAnimationUpdate);
        valueAnimator.start();

        // sending button app bar color animator
        if (context instanceof MojiActivity) {
            MojiActivity baseActivity = (MojiActivity) context;
            if (baseActivity.findViewById(R.id.g0) != null) {
                final MojiTextView sendBtn = (MojiTextView) baseActivity.findViewById(R.id.g0);
                if (sendBtn.getCurrentTextColor() != textOnPrimaryColor) {
                    valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), sendBtn.getCurrentTextColor(), textOnPrimaryColor);
                    valueAnimator.setDuration(500);
                    valueAnimator.setInterpolator(new DecelerateInterpolator());
                    valueAnimator.addUpdateListener(animation -> updateSendButtonColor(sendBtn, baseActivity, animation));
                    valueAnimator.start();
                }
            }
        }

        // Picking a colour leaves any stored theme record, so its id is removed.
        prefs.remove(this.context.getResources().getString(R.string.a0i));

        ColorfulTheme theme;
        // An active ColorfulTheme is recoloured in place, so any holder of that object, such as
        // the picker's prevTheme snapshot, sees the new colour; otherwise, for example with a
        // plugin active, a new ColorfulTheme replaces it.
        if (this.theme == null || !(this.theme instanceof ColorfulTheme)) {
            theme = new ColorfulTheme(this.resources, color);
        } else {
            theme = (ColorfulTheme) this.theme;
            theme.setThemeColor(color);
        }

        setTheme(theme);
    }

    void onColorAnimationUpdate(ValueAnimator animation) {
        setAccentColor((int) animation.getAnimatedValue());
    }

    /**
     * Static per-frame step applying one interpolated colour to both the send button text and the
     * toolbar tint.
     */
    static void updateSendButtonColor(MojiTextView sendBtn, MojiActivity activity, ValueAnimator animation) {
        int color = (Integer) animation.getAnimatedValue();
        sendBtn.setTextColor(color);
        activity.tintToolbar(activity.getToolbar(), color);
    }

    private void clearTypeface() {
        typeface = null;
    }

    /**
     * Observers are notified only while a theme is active; the field is written either way.
     */
    private void setAccentColor(int color) {
        this.accentColor = color;
        if (theme != null) {
            PreferenceObservers.notifyChanged(ThemeType.THEME);
        }
    }

    /**
     * Writes the theme's typeface stream into the download directory, then copies that file into
     * the theme directory under the same name, where applyThemeValues finds it next time. An
     * IOException from either step is logged and the typeface stays unset.
     */
    private void downloadTypeface() {
        try {
            String sourceFilePath = AppPaths.StorageDirs.downloadDir + "/" + themeTypefaceName;
            File sourceFile = new File(sourceFilePath);
            String destFilePath = getThemeDir() + "/" + themeTypefaceName;
            FileUtils.copyToFile(theme.getThemeTypefaceInputStream(), sourceFile);
            com.google.common.io.Files.copy(new File(sourceFilePath), new File(destFilePath));
        } catch (IOException e) {
            timber.log.Timber.e(e, "download theme typeface failed");
        }
    }

    /**
     * Get the home bg color, falling back to the default theme.
     */
    public int getHomeBackgroundColor() {
        int homeBackgroundColor = 0;
        if (theme != null) {
            homeBackgroundColor = theme.getHomeBackgroundColor();
        }

        // As with the colour getters, 0 from the theme defers to defaultTheme.
        return homeBackgroundColor == 0 ?
                defaultTheme.getHomeBackgroundColor() : homeBackgroundColor;
    }

    public int getContactListSectionBackground() {
        int contactListSectionBackground = 0;
        if (theme != null) {
            contactListSectionBackground = theme.getContactListSectionBackground();
        }

        return contactListSectionBackground == 0 ?
                defaultTheme.getContactListSectionBackground() : contactListSectionBackground;
    }

    /**
     * Reads the picker-specific value from both themes even though the local variable is named for
     * the contact list.
     */
    public int getContactPickerSectionBackground() {
        int contactListSectionBackground = 0;
        if (theme != null) {
            contactListSectionBackground = theme.getContactPickerSectionBackground();
        }

        return contactListSectionBackground == 0 ?
                defaultTheme.getContactPickerSectionBackground() : contactListSectionBackground;
    }

    /**
     * Judges the cached background with a 0.3 threshold via ColorUtils, so during a background
     * animation it reflects the intermediate colour.
     */
    public boolean isDarkBackground() {
        return ColorUtils.isDarkerThan(getBackgroundColor(), 0.3);
    }

    //<editor-fold desc="Theme drawables">
    public Drawable getMeBlockedDrawable() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getMeBlockedDrawable();
        }

        return drawable == null ?
                DrawableUtils.tint(getDrawable(R.drawable.vm), this.accentColor) : drawable;
    }

    public Drawable getMeSettingDrawable() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getMeSettingDrawable();
        }

        return drawable == null ?
                DrawableUtils.tint(getDrawable(R.drawable.w3), this.accentColor) : drawable;
    }

    public Drawable getMeFeedbackDrawable() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getMeFeedbackDrawable();
        }

        return drawable == null ?
                DrawableUtils.tint(getDrawable(R.drawable.vp), this.accentColor) : drawable;
    }

    public Drawable getMeAboutDrawable() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getMeAboutDrawable();
        }

        return drawable == null ?
                DrawableUtils.tint(getDrawable(R.drawable.vi), this.accentColor) : drawable;
    }

    public Drawable getMePrivacyDrawable() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getMePrivacyDrawable();
        }

        return drawable == null ?
                DrawableUtils.tint(getDrawable(R.drawable.a2k), this.accentColor) : drawable;
    }

    public Drawable getMeBackupDrawable() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getMeBackupDrawable();
        }

        return drawable == null ?
                DrawableUtils.tint(getDrawable(R.drawable.a5z), this.accentColor) : drawable;
    }

    /**
     * Asked only of themes reporting version 4 or later, so methods from later interface revisions
     * are not called on older themes.
     */
    public Drawable getMeVipDrawable() {
        Drawable drawable = null;
        if (this.theme != null && this.theme.version() >= 4) {
            drawable = this.theme.getMeVipDrawable();
        }

        return drawable == null ?
                DrawableUtils.tint(getDrawable(R.drawable.a85), this.accentColor) : drawable;
    }

    /**
     * Tab icon fallbacks are used untinted, unlike the "Me" icons.
     */
    public Drawable getTabSmsDrawable() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getTabSMSDrawable();
        }

        return drawable == null ?
                getDrawable(R.drawable.a7e) : drawable;
    }

    public Drawable getTabExploreDrawable() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getTabExploreDrawable();
        }

        return drawable == null ?
                getDrawable(R.drawable.a0k) : drawable;
    }

    public Drawable getTabContactsDrawable() {
        Drawable drawable = null;
        // Version 5 gate, shared with the arc menu camera and gift icons.
        if (this.theme != null && this.theme.version() >= 5) {
            drawable = this.theme.getTabContactsDrawable();
        }

        return drawable == null ?
                getDrawable(R.drawable.zy) : drawable;
    }

    public Drawable getTabMeDrawable() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getTabMeDrawable();
        }

        return drawable == null ?
                getDrawable(R.drawable.a33) : drawable;
    }

    public Drawable getArcMenuActDrawable() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getArcMenuActDrawable();
        }

        return drawable == null ?
                DrawableUtils.tint(getDrawable(R.drawable.xz), this.accentColor) : drawable;
    }

    public Drawable getArcMenuMsgDrawable() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getArcMenuMsgDrawable();
        }

        return drawable == null ?
                DrawableUtils.tint(getDrawable(R.drawable.y3), this.accentColor) : drawable;
    }

    public Drawable getArcMenuSketchDrawable() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getArcMenuSketchDrawable();
        }

        return drawable == null ?
                DrawableUtils.tint(getDrawable(R.drawable.y4), this.accentColor) : drawable;
    }

    public Drawable getArcMenuBackground() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getArcMenuBackground();
        }

        return drawable == null ?
                DrawableUtils.tint(getDrawable(R.drawable.y2), this.accentColor) : drawable;
    }

    public Drawable getArcMenuCameraDrawable() {
        Drawable drawable = null;
        if (this.theme != null && this.theme.version() >= 5) {
            drawable = this.theme.getArcMenuCameraDrawable();
        }

        return drawable == null ?
                DrawableUtils.tint(getDrawable(R.drawable.y0), this.accentColor) : drawable;
    }

    public Drawable getArcMenuGiftDrawable() {
        Drawable drawable = null;
        if (this.theme != null && this.theme.version() >= 5) {
            drawable = this.theme.getArcMenuGiftDrawable();
        }

        return drawable == null ?
                DrawableUtils.tint(getDrawable(R.drawable.y1), this.accentColor) : drawable;
    }

    /**
     * The fallback is a new ColorDrawable on each call, holding whatever accent colour is current
     * at that moment.
     */
    public Drawable getToolBarBackground() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getToolBarBackground();
        }

        return drawable == null ?
                new ColorDrawable(this.accentColor) : drawable;
    }

    /**
     * Fallback is a fixed resource colour, not the accent.
     */
    public Drawable getBottomBarBackground() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getBottomBarBackground();
        }

        return drawable == null ?
                new ColorDrawable(getColor(R.color.el)) : drawable;
    }

    public Drawable getMainThemeWallpaperBackground() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getMainThemeWallpaperBackground();
        }

        return drawable == null ?
                this.defaultTheme.getMainThemeWallpaperBackground() : drawable;
    }

    /**
     * Themes of version 0 have no separate conversation wallpaper, so their main wallpaper is
     * reused; a null result falls back to the default theme's main wallpaper.
     */
    public Drawable getConversationWallpaper() {
        Drawable drawable = null;
        if (this.theme != null) {
            if (this.theme.version() >= 1) {
                drawable = this.theme.getConversationWallpaper();
            } else {
                drawable = this.theme.getMainThemeWallpaperBackground();
            }
        }

        return drawable == null ?
                this.defaultTheme.getMainThemeWallpaperBackground() : drawable;
    }

    /**
     * Caches the ThemeTypefaces fallback until setTheme clears the field again.
     */
    public Typeface getTypeface() {
        if (typeface == null) {
            typeface = ThemeTypefaces.getTypeface(14);
        }
        return typeface;
    }

    public Drawable getConversationBlurCover() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getConversationBlurCover();
        }

        return drawable == null ?
                getDrawable(R.drawable.a00) : drawable;
    }

    /**
     * Falls back to the live accent colour rather than the default theme.
     */
    public int getMainTabsIconSelectedColor() {
        int color = 0;
        if (this.theme != null) {
            color = this.theme.getMainTabsIconSelectedColor();
        }

        return color == 0 ?
                this.accentColor : color;
    }

    /**
     * Bubble text and link colours anchor a fallback chain: the incoming variants below fall back
     * to these, and these fall back to resource colours.
     */
    int getBubbleTextColor() {
        int color = 0;
        if (this.theme != null) {
            color = this.theme.getBubbleTextColor();
        }

        return color == 0 ?
                getColor(R.color.ht) : color;
    }

    int getBubbleLinkColor() {
        int color = 0;
        if (this.theme != null) {
            color = this.theme.getBubbleLinkColor();
        }

        return color == 0 ?
                getColor(R.color.cl) : color;
    }

    /**
     * Version 1 gate; a 0 result falls back to getBubbleTextColor, which itself may fall back to a
     * resource colour.
     */
    int getIncomingMessageTextColor() {
        int color = 0;
        if (this.theme != null && this.theme.version() >= 1) {
            color = this.theme.getIncomingMessageTextColor();
        }

        return color == 0 ?
                getBubbleTextColor() : color;
    }

    int getIncomingMessageLinkColor() {
        int color = 0;
        if (this.theme != null && this.theme.version() >= 1) {
            color = this.theme.getIncomingMessageLinkColor();
        }

        return color == 0 ?
                getBubbleLinkColor() : color;
    }

    /**
     * Chooser icons are version 2 additions and share this gate.
     */
    public Drawable getCompositeChooserDrawable() {
        Drawable drawable = null;
        if (this.theme != null && this.theme.version() >= 2) {
            drawable = this.theme.getCompositeChooserDrawable();
        }

        return drawable == null ?
                getDrawable(R.drawable.a02) : drawable;
    }

    public Drawable getSketchpadChooserDrawable() {
        Drawable drawable = null;
        if (this.theme != null && this.theme.version() >= 2) {
            drawable = this.theme.getSketchpadChooserDrawable();
        }

        return drawable == null ?
                getDrawable(R.drawable.a05) : drawable;
    }

    public Drawable getEmojiChooserDrawable() {
        Drawable drawable = null;
        if (this.theme != null && this.theme.version() >= 2) {
            drawable = this.theme.getEmojiChooserDrawable();
        }

        return drawable == null ?
                getDrawable(R.drawable.a03) : drawable;
    }

    public Drawable getAudioChooserDrawable() {
        Drawable drawable = null;
        if (this.theme != null && this.theme.version() >= 2) {
            drawable = this.theme.getAudioChooserDrawable();
        }

        return drawable == null ?
                getDrawable(R.drawable.zz) : drawable;
    }

    public Drawable getAlbumChooserDrawable() {
        Drawable drawable = null;
        if (this.theme != null && this.theme.version() >= 2) {
            drawable = this.theme.getAlbumChooserDrawable();
        }

        return drawable == null ?
                getDrawable(R.drawable.a04) : drawable;
    }

    public Drawable getVCardChooserDrawable() {
        Drawable drawable = null;
        if (this.theme != null && this.theme.version() >= 2) {
            drawable = this.theme.getVCardChooserDrawable();
        }

        return drawable == null ?
                this.defaultTheme.getVCardChooserDrawable() : drawable;
    }

    public Drawable getExternalChooserDrawable() {
        Drawable drawable = null;
        if (this.theme != null && this.theme.version() >= 2) {
            drawable = this.theme.getExternalChooserDrawable();
        }

        return drawable == null ?
                getDrawable(R.drawable.a39) : drawable;
    }

    public Drawable getRingDrawable() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getRingDrawable();
        }

        return drawable == null ?
                this.defaultTheme.getRingDrawable() : drawable;
    }

    Drawable getBubbleIncomingDrawable() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getBubbleIncomingDrawable();
        }

        return drawable == null ?
                getDrawable(R.drawable.wu) : drawable;
    }

    Drawable getBubbleOutgoingDrawable() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getBubbleOutgoingDrawable();
        }

        return drawable == null ?
                getDrawable(R.drawable.wv) : drawable;
    }

    /**
     * Size in dp; 0 or a version 0 theme uses the default theme's size.
     */
    public int getBottomBarIconDp() {
        int size = 0;
        if (this.theme != null && this.theme.version() >= 1) {
            size = this.theme.getBottomBarIconDp();
        }

        return size == 0 ?
                this.defaultTheme.getBottomBarIconDp() : size;
    }

    /**
     * false with no theme or a version 0 theme; otherwise the theme decides.
     */
    public boolean shouldShowBottomBarDivider() {
        return this.theme != null && this.theme.version() >= 1 ?
                this.theme.getBottomBarDividerShouldShow() : false;
    }

    public int getTabTextNormalColor() {
        int color = 0;
        if (this.theme != null && this.theme.version() >= 1) {
            color = this.theme.getTabTextNormalColor();
        }

        return color == 0 ?
                this.defaultTheme.getTabTextNormalColor() : color;
    }

    public int getTabTextSelectedColors() {
        int color = 0;
        if (this.theme != null && this.theme.version() >= 1) {
            color = this.theme.getTabTextSelectedColors();
        }

        return color == 0 ?
                this.defaultTheme.getTabTextSelectedColors() : color;
    }

    public Drawable getMainSearchDrawable() {
        Drawable drawable = null;
        if (this.theme != null && this.theme.version() >= 1) {
            drawable = this.theme.getMainSearchDrawable();
        }

        return drawable == null ?
                DrawableUtils.tint(getDrawable(R.drawable.a7v), this.accentColor) : drawable;
    }

    public int getIconTextItemViewDividerColor() {
        int color = 0;
        if (this.theme != null && this.theme.version() >= 1) {
            color = this.theme.getIconTextItemViewDividerColor();
        }

        return color == 0 ?
                this.defaultTheme.getIconTextItemViewDividerColor() : color;
    }

    public int getIconTextItemViewArrowImgColor() {
        int color = 0;
        if (this.theme != null && this.theme.version() >= 1) {
            color = this.theme.getIconTextItemViewArrowImgColor();
        }

        return color == 0 ?
                this.defaultTheme.getIconTextItemViewArrowImgColor() : color;
    }

    public int getSidebarColor() {
        int color = 0;
        if (this.theme != null && this.theme.version() >= 1) {
            color = this.theme.getSidebarColor();
        }

        return color == 0 ?
                this.defaultTheme.getSidebarColor() : color;
    }

    public int getImageHintColor() {
        int color = 0;
        if (this.theme != null && this.theme.version() >= 1) {
            color = this.theme.getImageHintColor();
        }

        return color == 0 ?
                this.defaultTheme.getImageHintColor() : color;
    }

    public int getContactListSectionTextColor() {
        int color = 0;
        if (this.theme != null && this.theme.version() >= 1) {
            color = this.theme.getContactListSectionTextColor();
        }

        return color == 0 ?
                this.defaultTheme.getContactListSectionTextColor() : color;
    }

    /**
     * Returns null, not an empty list, when no version 1 or later theme is active, so callers must
     * handle null.
     */
    public List<Drawable> getRandomBubbleDrawables() {
        return this.theme != null && this.theme.version() >= 1 ?
                this.theme.getRandomBubbleDrawable() : null;
    }

    public int getMainTabsTextSelectedColor() {
        int color = 0;
        if (this.theme != null && this.theme.version() >= 1) {
            color = this.theme.getMainTabsTextSelectedColor();
        }

        return color == 0 ?
                this.defaultTheme.getMainTabsTextSelectedColor() : color;
    }

    public int getMainTabsTextUnSelectedColor() {
        int color = 0;
        if (this.theme != null && this.theme.version() >= 1) {
            color = this.theme.getMainTabsTextUnSelectedColor();
        }

        return color == 0 ?
                this.defaultTheme.getMainTabsTextUnSelectedColor() : color;
    }

    /**
     * Private "stylize" directory shared by the plugin APK path and typeface files.
     */
    private File getThemeDir() {
        return context.getDir("stylize", Context.MODE_PRIVATE);
    }

    /**
     * Unlike most getters there is no fallback here: 0 is returned for no theme, a version 0 theme
     * or a theme reporting 0.
     */
    int getIncomingBubbleColor() {
        return this.theme != null && this.theme.version() >= 1 ?
                this.theme.getIncomingBubbleColor() : 0;
    }

    public Drawable getMainToolBackground() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getMainToolBackground();
        }

        return drawable == null ?
                new ColorDrawable(this.accentColor) : drawable; // set default to accent color
    }

    public Drawable getRandomBubbleHeaderImage() {
        Drawable drawable = null;
        if (this.theme != null && this.theme.version() >= 1) {
            drawable = this.theme.getRandomBubbleHeaderImage();
        }

        return drawable == null ?
                this.defaultTheme.getRandomBubbleHeaderImage() : drawable;
    }

    /**
     * Version 3 gate; the fallback is the primary text colour, which may itself be derived lazily
     * from themeColor.
     */
    public int getTabbedActionMenuIconColor() {
        int color = 0;
        if (this.theme != null && this.theme.version() >= 3) {
            color = this.theme.getTabbedActionMenuIconColor();
        }

        return color == 0 ?
                getPrimaryTextColor() : color;
    }

    /**
     * Falls back to the default theme's active colour, not the current accent.
     */
    public int getArcMenuBackgroundColor() {
        int color = 0;
        if (this.theme != null && this.theme.version() >= 3) {
            color = this.theme.getArcMenuBackgroundColor();
        }

        return color == 0 ?
                this.defaultTheme.getActiveColor() : color;
    }

    private Drawable getDrawable(int id) {
        return this.resources.getDrawable(id);
    }

    private int getColor(int id) {
        return this.resources.getColor(id);
    }

    /**
     * Always the local resource, regardless of the active theme.
     */
    public Drawable getThemeDrawable() {
        return getDrawable(R.drawable.zl);
    }

    /**
     * Row background of a pinned conversation: the theme's ripple background, or the default
     * theme's.
     */
    public Drawable getPrivateItemBackground() {
        Drawable drawable = null;
        if (this.theme != null) {
            drawable = this.theme.getRippleBackground();
        }

        return drawable == null ?
                this.defaultTheme.getRippleBackground() : drawable;
    }

    //</editor-fold>

    public int getMainToolbarTitleTextColor() {
        int color = 0;
        if (this.theme != null && this.theme.version() >= 6) {
            color = this.theme.getMainToolbarTitleTextColor();
        }

        return color == 0 ?
                this.defaultTheme.getMainToolbarTitleTextColor() : color;
    }

    /**
     * Called from onColorPickerDismissed after any revert, with true only when the confirm button
     * closed the picker.
     */
    public static interface OnColorPickedListener {
        /**
         * Callback. hasNewColorPicked is TRUE if the picked color was confirmed.
         */
        void onResult(boolean hasNewColorPicked);
    }
}
