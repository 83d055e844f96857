/*
 * Builds one settings category screen from the XML resource named in its arguments and keeps its
 * preferences, summaries and side effects in step with PrefStore. onCreate registers this fragment
 * as click and change listener on the preferences and fills summaries for fonts, day and night
 * start times and the app version. onPreferenceChange applies each key's effect: theme and night
 * mode switches, font change notifications, alarm scheduling and the signature dialog.
 * onPreferenceClick either opens a sub-category as a new instance on the back stack or shows a
 * dialog or picker. The day theme lookup runs as an Rx subscription that onStop cancels and
 * onStart restarts through a pending flag.
 */
package com.valvovex.mojisms.ui.appsettings;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.datamodel.data.ThemeRecord;
import com.valvovex.mojisms.ui.ColorPickerDialog;
import com.valvovex.mojisms.ui.MojiDialog;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.PreferenceObservers;
import com.valvovex.mojisms.ui.theme.BubbleTheme;
import com.valvovex.mojisms.ui.theme.ColorfulTheme;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.BadgePrefs;
import com.valvovex.mojisms.util.DateTimeUtils;
import com.valvovex.mojisms.util.KeyboardHelper;
import com.valvovex.mojisms.util.PermissionUtils;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.ScrollBarTinter;
import com.valvovex.mojisms.util.SchedulerProvider;

import rx.Subscription;

import java.util.Stack;

/**
 * A {@link PreferenceFragment preference fragment} showing one settings category.
 * Clicking a sub-category opens a new instance of this fragment for it.
 */
public class SettingsFragment extends PreferenceFragment implements
        Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /**
     * Set only when the current category contains "pref_key_theme"; onResume checks it for null
     * before showing the badge.
     */
    private BadgeablePreference themePreference;

    private Preference ledPreference;
    /**
     * Created in onCreate only when the LED preference is on this screen, which is also the only
     * case in which its click can arrive.
     */
    private ColorPickerDialog ledColorDialog;

    /**
     * The key is kept apart from the preference object so updateCarrierPreference can tell by key
     * whether a removed preference needs to be added back.
     */
    private String carrierPreferenceKey;
    private Preference carrierPreference;

    // Sign off
    private String signature;

    // font sizes
    private String[] fontSizeNames;

    // font family
    private String[] fontFamilyNames;

    // font weight
    private String[] fontWeightNames;

    /**
     * Holds the running day theme lookup from applyDayTheme, so onStop can cancel it.
     */
    private Subscription dayThemeSubscription;
    /**
     * Set by onStop when it cancels an unfinished lookup; onStart clears it and runs applyDayTheme
     * again.
     */
    private boolean dayThemeRestartPending;

    private PrefStore prefs;

    // title of preference category, shown as the activity title
    private String title;

    /**
     * Captured in onCreate and used later for resources, dialogs, the package manager and
     * scheduling.
     */
    private Activity activity;

    /**
     * The preference list, found in onViewCreated, whose scroll bar onThemeChanged tints.
     */
    private ListView listView;

    /**
     * The values go into the arguments bundle so they survive recreation; "category" is an XML
     * resource id and "title" becomes the activity title in onResume.
     */
    public static SettingsFragment newInstance(int category, String title) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("category", category);
        arguments.putString("title", title);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must happen before addPreferencesFromResource, so the inflated preferences read and
        // persist values in the PrefStore file.
        getPreferenceManager().setSharedPreferencesName(
                PrefStore.getDefault().getName());

        activity = getActivity();
        final Resources res = activity.getResources();
        prefs = PrefStore.getDefault();

        title = getArguments().getString("title");
        // Falls back to R.xml.i when no category argument is present.
        addPreferencesFromResource(getArguments().getInt("category", R.xml.i));

        // Set up click and change listeners on every preference, including nested categories
        final PreferenceScreen preferenceScreen = getPreferenceScreen();
        // Top-level preferences are handled here; each PreferenceCategory is then walked
        // depth-first with an explicit stack, so nested categories at any depth get the listeners
        // too.
        for (int pref = 0; pref < preferenceScreen.getPreferenceCount(); pref++) {
            final Preference preference = preferenceScreen.getPreference(pref);
            preference.setOnPreferenceClickListener(this);
            preference.setOnPreferenceChangeListener(this);

            if (preference instanceof PreferenceCategory) {
                final Stack<PreferenceCategory> categories = new Stack<>();
                final PreferenceCategory preferenceCategory = (PreferenceCategory) preference;
                categories.push(preferenceCategory);

                // A do-while fits because the stack always holds the category that was just
                // pushed.
                do {
                    final PreferenceCategory category = categories.pop();
                    for (int i = 0; i < category.getPreferenceCount(); i++) {
                        final Preference curPref = category.getPreference(i);
                        curPref.setOnPreferenceClickListener(this);
                        curPref.setOnPreferenceChangeListener(this);

                        if (curPref instanceof PreferenceCategory) {
                            categories.push((PreferenceCategory) curPref);
                        }
                    }
                } while (!categories.isEmpty());
            }
        }

        // App Icon Chooser
        final Preference iconPreference = findPreference("pref_key_icon");
        if (iconPreference != null) {
            iconPreference.setOnPreferenceClickListener(this);
        }

        if (findPreference("pref_key_theme") != null) {
            themePreference = (BadgeablePreference) findPreference("pref_key_theme");
        }

        ledPreference = findPreference("pref_key_theme_led");
        if (ledPreference != null) {
            // Six preset colors are offered; the initial selection is the stored LED color, or
            // R.color.ed when none is stored.
            ledColorDialog = ColorPickerDialog.newInstance(
                    new int[]{
                            res.getColor(R.color.ec),
                            res.getColor(R.color.ed),
                            res.getColor(R.color.eb),
                            res.getColor(R.color.ef),
                            res.getColor(R.color.ee),
                            res.getColor(R.color.eg)
                    },
                    prefs.getInt("pref_key_theme_led", res.getColor(R.color.ed)));
            // The first button stores the choice through saveLedColor; the third button has no
            // listener of its own.
            ledColorDialog.withContext(getActivity())
                    .setFirstButton(R.string.o9, this::saveLedColor)
                    .setThirdButton(R.string.ne, null);
        }

        carrierPreferenceKey = getString(R.string.a2q);
        carrierPreference = findPreference(carrierPreferenceKey);

        final ListPreference fontFamilyPreference = (ListPreference) findPreference(
                "pref_key_font_family");
        if (fontFamilyPreference != null) {
            fontFamilyNames = res.getStringArray(R.array.a4);
            // The summary is the display name whose entry value matches the stored value, found by
            // getFontFamilyName.
            fontFamilyPreference.setSummary(getFontFamilyName(fontFamilyPreference.getValue()));
        }

        final ListPreference titleFontFamilyPreference = (ListPreference) findPreference(
                "pref_key_title_font_family");
        if (titleFontFamilyPreference != null) {
            // getFontFamilyName reads fontFamilyNames, which the block above loads when
            // "pref_key_font_family" is on the same screen.
            titleFontFamilyPreference
                    .setSummary(getFontFamilyName(titleFontFamilyPreference.getValue()));
        }

        final ListPreference fontSizePreference = (ListPreference) findPreference(
                "pref_key_font_size");
        if (fontSizePreference != null) {
            fontSizeNames = res.getStringArray(R.array.a7);
            // The stored value is a numeric string used directly as an index, e.g. "2" shows
            // fontSizeNames[2]; a value that is not a number would throw NumberFormatException.
            fontSizePreference.setSummary(
                    fontSizeNames[Integer.parseInt(fontSizePreference.getValue())]);
        }

        final ListPreference fontWeightPreference = (ListPreference) findPreference(
                "pref_key_font_weight");
        if (fontWeightPreference != null) {
            fontWeightNames = res.getStringArray(R.array.a9);
            int fontWeightIndex = Integer.parseInt(fontWeightPreference.getValue());
            // Maps the stored weight to a position in the names array: "2" becomes 0, while "1"
            // and any other number become 1. For example, a stored "2" shows fontWeightNames[0].
            switch (fontWeightIndex) {
                case 2:
                    fontWeightIndex = 0;
                    break;
                case 1:
                default:
                    fontWeightIndex = 1;
                    break;
            }

            fontWeightPreference.setSummary(fontWeightNames[fontWeightIndex]);
        }

        // Day / night start
        final Preference dayPreference = findPreference("pref_key_day_start");
        if (dayPreference != null) {
            final String defaultDayStart = "6:00";

            // The stored string, or "6:00" if none is stored, is passed through
            // DateTimeUtils.normalizeTimeString for display. The same default is used by
            // SettingsActivity.scheduleNightMode.
            String dayStartTime = DateTimeUtils.normalizeTimeString(
                    prefs.getString("pref_key_day_start", defaultDayStart));
            dayPreference.setSummary(dayStartTime);
        }

        final Preference nightPreference = findPreference("pref_key_night_start");
        if (nightPreference != null) {
            final String defaultNightStart = "21:00";

            String nightStartTime = DateTimeUtils.normalizeTimeString(
                    prefs.getString("pref_key_night_start", defaultNightStart));
            nightPreference.setSummary(nightStartTime);
        }

        // Version
        final Preference versionPreference = findPreference("pref_key_version");
        if (versionPreference != null) {
            // "unknown" stays as the summary if the package lookup throws.
            String version = "unknown";

            try {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(
                        activity.getPackageName(), 0);
                version = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            versionPreference.setSummary(version);
        }

        // Remove system bar settings if version is too low.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            removePreferenceByKey("pref_key_category_appearance_system_bars");
        }
    }

    /**
     * Stores the color selected in the dialog under the same key that onCreate reads for the
     * initial selection; the View parameter fits the button callback shape.
     */
    void saveLedColor(View v) {
        prefs.putInt("pref_key_theme_led", ledColorDialog.getSelectedColor());
    }

    /**
     * A linear search over the entry values in R.array.a5; the match's index is used in
     * fontFamilyNames, so both arrays must list families in the same order. It returns "" when
     * nothing matches, including a null id.
     */
    private String getFontFamilyName(final String id) {
        final String[] entryValues = activity.getResources().getStringArray(R.array.a5);
        for (int i = 0; i < entryValues.length; i++) {
            if (entryValues[i].equals(id)) {
                return fontFamilyNames[i];
            }
        }
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the title on every resume restores this category's title when the user comes
        // back to it through the back stack.
        getActivity().setTitle(title);

        if (themePreference != null) {
            themePreference
                    .setBadgeVisible(BadgePrefs.getBoolean(getActivity(),
                            "settings_theme"));
        }

        // Only the R.xml.k category (the one SettingsActivity shows first) refreshes the carrier
        // preference; a missing argument also counts as R.xml.k here.
        if (getArguments().getInt("category", R.xml.k) == R.xml.k) {
            updateCarrierPreference();
        }
        // The checkbox is re-read from PrefStore on each resume, so it reflects any value stored
        // while the screen was hidden.
        syncNightModeCheckbox();
    }

    private void removePreferenceByKey(final String key) {
        final Preference preference = findPreference(key);
        final PreferenceScreen preferenceScreen = getPreferenceScreen();
        if (preference != null && preferenceScreen != null) {
            preferenceScreen.removePreference(preference);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        KeyboardHelper.hideKeyboardNow(activity, view);
        // android.R.id.list is the ListView that PreferenceFragment inflates for its preferences.
        listView = (ListView) view.findViewById(android.R.id.list);

        // Paired with the unsubscribe in onDestroyView, so theme callbacks arrive only while this
        // fragment has a view.
        PreferenceObservers.subscribe(ThemeType.THEME, this, this::onThemeChanged);
    }

    void onThemeChanged(final String name) {
        // Guards callbacks delivered after the fragment has left its activity.
        if (isDetached()) {
            return;
        }

        ScrollBarTinter.tintScrollBar(activity, listView);

        final View view = getView();
        if (view != null) {
            // getView can be null, for example once the view has been destroyed, hence the check.
            view.setBackgroundColor(ThemeManager.getInstance().getBackgroundColor());
        }
    }

    @Override
    public void onDestroyView() {
        PreferenceObservers.unsubscribe(ThemeType.THEME, this);
        super.onDestroyView();
    }

    @Override
    public boolean onPreferenceChange(final Preference pref, Object newValue) {
        final String prefKey = pref.getKey();
        // The string "null" stands in for a null value so the analytics call always gets text.
        String trackingValue = newValue == null ? "null" : newValue.toString();

        timber.log.Timber.d("onPreferenceChange key: %s, newValue: %s", prefKey, newValue);

        Analytics.getInstance().trackPreferenceChange(prefKey, trackingValue);

        switch (prefKey) {
            case "pref_key_night_mode":
                // The value is written to PrefStore before the framework persists it (that happens
                // after this method returns true), so the theme code below already sees the new
                // mode.
                PrefStore.getDefault().putBoolean("pref_key_night_mode",
                        (Boolean) newValue);

                final boolean isNightMode = (Boolean) newValue;
                if (isNightMode) {
                    // The key holds a color int; 0xFFC62828 is used when no color is stored.
                    final int colorId = prefs.getInt("pref_key_theme", 0xFFC62828);

                    ColorfulTheme theme = new ColorfulTheme(getResources(), colorId);
                    theme.setIsNightMode(true);
                    ThemeManager.getInstance().setTheme(theme);
                } else {
                    // Leaving night mode restores the saved named theme asynchronously through
                    // applyDayTheme.
                    applyDayTheme();
                }
                break;

            case "pref_key_status_tint":
                ThemeManager.getInstance().animateStatusBarColor(activity,
                        (Boolean) newValue);
                break;

            case "pref_key_navigation_tint":
                ThemeManager.getInstance().animateNavigationBarColor(activity,
                        (Boolean) newValue);
                break;

            case "pref_key_font_family":
                pref.setSummary(getFontFamilyName(String.valueOf(newValue)));
                PreferenceObservers.notifyChanged(ThemeType.FONT_FAMILY);
                break;

            case "pref_key_title_font_family":
                pref.setSummary(getFontFamilyName(String.valueOf(newValue)));
                PreferenceObservers.notifyChanged(ThemeType.FONT_FAMILY);
                break;

            case "pref_key_font_size":
                String index = "" + newValue;
                // Same index rule as in onCreate: the new value string is parsed and used as a
                // position in fontSizeNames.
                pref.setSummary(fontSizeNames[Integer.parseInt(index)]);
                PreferenceObservers.notifyChanged(ThemeType.FONT_SIZE);
                break;

            case "pref_key_font_weight":
                String fontWeightIndex = "" + newValue;
                int index2 = Integer.parseInt(fontWeightIndex);
                // Same weight mapping as in onCreate: "2" becomes 0, everything else becomes 1.
                switch (index2) {
                    case 2:
                        index2 = 0;
                        break;
                    case 1:
                    default:
                        index2 = 1;
                        break;
                }

                pref.setSummary(fontWeightNames[index2]);
                PreferenceObservers.notifyChanged(ThemeType.FONT_WEIGHT);
                break;

            case "pref_key_night_auto": {
                // Turning automatic mode on registers both alarms; turning it off cancels them and
                // also switches back to the day theme.
                SettingsActivity.scheduleNightMode(activity, (Boolean) newValue);

                if (!(Boolean) newValue) {
                    applyDayTheme();
                }
                break;
            }

            case "pref_key_day_start":
            case "pref_key_night_start":
                // Changing either start time re-registers both alarms through scheduleNightMode.
                SettingsActivity.scheduleNightMode(activity, true);
                break;

            case "pref_key_signature_on":
                final boolean isSignatureOn = (Boolean) newValue;
                // The dialog opens only when the option is switched on; switching it off leaves
                // the stored signature as it is.
                if (isSignatureOn) {
                    showSignatureDialog();
                }
                break;
            default:
                break;
        }

        // Returning true for every key lets the framework persist each new value.
        return true;
    }

    private void showSignatureDialog() {
        final MojiDialog dialog = new MojiDialog();
        dialog.setTitle(getResources().getString(R.string.op));

        // Inflated with no parent; MojiDialog.setContent attaches it later.
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.dv, null);
        final EditText signatureEdit = (EditText) content.findViewById(R.id.po);
        final TextView signaturePreview = (TextView) content.findViewById(R.id.pp);

        BubbleTheme theme = BubbleTheme.getInstance();
        // The preview is styled like a message bubble from the current BubbleTheme.
        signaturePreview.setBackground(theme.getBubbleBackground(false, false));
        signaturePreview.setTextColor(theme.getBubbleColor(false));

        String defaultSignature = getResources().getString(R.string.a2m);
        // The PrefStore key is the string resource R.string.a2m, with "" as the fallback;
        // saveSignature writes the same key.
        signature = PrefStore.getDefault().getString(defaultSignature, "");
        if (signature != null) {
            String previewLabel = getResources().getString(R.string.oq);
            signaturePreview.setText(previewLabel + signature);
            signatureEdit.setText(signature);
        }

        signatureEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String previewLabel = getResources().getString(R.string.oq);
                signature = s.toString();
                signaturePreview.setText(previewLabel + signature);
            }
        });

        // Saving writes the field; the third button only dismisses, so edits are not persisted.
        dialog.setFirstButton(
                getResources().getString(R.string.o9),
                v -> saveSignature(dialog, v));
        dialog.setThirdButton(
                getResources().getString(R.string.ne),
                v -> dialog.dismiss());
        dialog.withContext(getActivity())
                .setContent(content)
                .showDialog();
    }

    /**
     * Copies the clicked view's text to the clipboard and closes the dialog.
     */
    static void setClipboardText(final MojiDialog dialog, final View view) {
        // Only a TextView has text to copy; any other view just closes the dialog. The clip label
        // is null.
        if (view instanceof TextView) {
            final ClipboardManager clipboard = (ClipboardManager) view.getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, ((TextView) view).getText()));
        }
        dialog.dismiss();
    }

    void saveSignature(final MojiDialog dialog, View view) {
        // The dialog is dismissed before the write; the stored text is the field that
        // afterTextChanged keeps current.
        dialog.dismiss();
        String defaultSignature = getResources().getString(R.string.a2m);
        PrefStore.getDefault().putString(defaultSignature, signature);

        Analytics.getInstance().trackSignature(signature);
    }

    private void applyDayTheme() {
        // The lookup in currentThemeName goes through SchedulerProvider.applySchedulers(). The
        // subscription is kept so onStop can reach it.
        dayThemeSubscription = rx.Observable
                .fromCallable(this::currentThemeName)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(themeName -> {
                    // The saved theme is applied first, then night mode is cleared.
                    ThemeManager.getInstance().setThemeByPackage(themeName);
                    ThemeManager.getInstance().setNightMode(false);
                }, error -> timber.log.Timber.e(error, "setThemeAsDayMode failed"));
    }

    /**
     * A stored id of 0 means no saved theme. Otherwise the record's name is looked up in
     * DataRepository. Id 0, a missing record or a null name all give "light". The checked
     * Exception is permitted because the method runs inside Observable.fromCallable.
     */
    String currentThemeName() throws Exception {
        String themeName = null;
        int themeId = prefs.getInt(getString(R.string.a0i), 0);
        if (themeId !=0 ) {
            final DataRepository backend = DataRepository.getInstance();
            ThemeRecord record = backend.getThemeById(themeId);
            if (record != null) {
                themeName = record.name;
            }
        }

        return themeName != null ? themeName : "light";
    }

    @Override
    public void onStop() {
        // Only an unfinished lookup is cancelled and marked pending, so a lookup that already
        // completed is not repeated in onStart.
        if (dayThemeSubscription != null) {
            if (!dayThemeSubscription.isUnsubscribed()) {
                dayThemeSubscription.unsubscribe();
                dayThemeRestartPending = true;
            }
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared before restarting, so each cancellation leads to exactly one
        // restart.
        if (dayThemeRestartPending) {
            dayThemeRestartPending = false;
            applyDayTheme();
        }
    }

    @Override
    public boolean onPreferenceClick(final Preference pref) {
        // A preference without a key becomes "", which matches no case in either switch.
        final String prefKey = pref.getKey() != null ? pref.getKey() : "";
        final Analytics analytics = Analytics.getInstance();

        // Stays 0 unless the key names a sub-category; 0 means no new fragment is opened.
        int categoryId = 0;
        switch (prefKey) {
            case "pref_key_category_appearance":
                categoryId = R.xml.j;
                analytics.trackAppearance();
                break;

            case "pref_key_category_sms":
                categoryId = R.xml.p;
                analytics.trackSms();
                break;

            case "pref_key_category_mms":
                categoryId = R.xml.l;
                analytics.trackMms();
                break;

            case "pref_key_category_notifications":
                categoryId = R.xml.m;
                analytics.trackNotifications();
                break;

            case "pref_key_category_quickcompose":
                categoryId = R.xml.n;
                break;

            case "pref_key_category_quickreply":
                categoryId = R.xml.o;
                analytics.trackQuickReply();
                break;
            default:
                break;
        }

        // The sub-category replaces this one in the same container and goes on the back stack, so
        // Back returns here; the clicked preference's title becomes the new fragment's title.
        if (categoryId != 0) {
            final String title = pref.getTitle().toString();
            final SettingsFragment fragment = SettingsFragment.newInstance(categoryId,
                    title);
            getFragmentManager().beginTransaction()
                    .replace(R.id.fy, fragment, "settings_category_fragment_tag")
                    .addToBackStack(null)
                    .commit();
        }

        // This second switch handles clicks that open dialogs or pickers; none of its keys are
        // sub-categories.
        switch (prefKey) {
            case "pref_key_theme":
                ThemeManager.getInstance().showColorPicker(activity);
                // themePreference is set whenever this key exists on the screen, because onCreate
                // looks it up by the same key.
                themePreference.setBadgeVisible(false);
                break;

            case "pref_key_conversation_background_opacity":
                showBackgroundOpacityDialog(pref);
                break;

            case "pref_key_mms_apn":
                startActivity(Navigator.getInstance().createApnEditorIntent(activity, null, -1));
                break;

            case "pref_key_theme_led":
                // ledColorDialog exists here because onCreate builds it whenever this preference
                // is present.
                ledColorDialog.show(getActivity().getFragmentManager(), "colorpicker");
                break;

            case "pref_key_day_start":
            case "pref_key_night_start":
                // The picker gets the clicked preference and this fragment as its callback and
                // target, so one picker serves both start times.
                final TimePickerFragment timePicker = new TimePickerFragment();
                timePicker.setPreference(pref);
                timePicker.setCallback(this);
                timePicker.setTargetFragment(this, 0);
                timePicker.show(getFragmentManager(), "timepicker");
                break;
            default:
                break;
        }

        // Returning false leaves the click unconsumed for the framework's own handling.
        return false;
    }

    private void showBackgroundOpacityDialog(final Preference pref) {
        final Context context = getActivity();
        final View view = LayoutInflater.from(context).inflate(
                R.layout.cp, null);
        final SeekBar opacityBar = (SeekBar) view.findViewById(R.id.mo);
        final FrameLayout previewFrame = (FrameLayout) view.findViewById(R.id.mn);

        final int defaultOpacity = getResources().getInteger(R.integer.j);
        // The stored value is used as the alpha of a white foreground over the preview; for
        // example, 128 makes the preview half covered in white.
        final int opacity = prefs.getInt(pref.getKey(), defaultOpacity);
        previewFrame.setForeground(new ColorDrawable(Color.argb(opacity, 255, 255, 255)));
        opacityBar.setProgress(opacity);
        // The bar's track and thumb get the same tint through SRC_ATOP color filters.
        opacityBar.getProgressDrawable().setColorFilter(0xFF7572F1, PorterDuff.Mode.SRC_ATOP);
        opacityBar.getThumb().setColorFilter(0xFF7572F1, PorterDuff.Mode.SRC_ATOP);
        opacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Nothing
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Nothing
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the preview changes while dragging; nothing is stored until the save button
                // runs saveBackgroundOpacity.
                final int color = Color.argb(progress, 255, 255, 255);
                previewFrame.setForeground(new ColorDrawable(color));
            }
        });

        final MojiDialog dialog = new MojiDialog();
        dialog.setTitle(context.getResources().getString(R.string.v_));
        dialog.withContext(context)
                .setContent(view)
                .show(getFragmentManager(), "conversation_background");
        // The save button is attached after the dialog is shown; there is no cancel button, so
        // closing any other way keeps the old value.
        dialog.setFirstButton(
                context.getResources().getString(R.string.mm),
                v -> saveBackgroundOpacity(pref, opacityBar, dialog, v));
    }

    void saveBackgroundOpacity(final Preference pref, final SeekBar opacityBar,
            final MojiDialog dialog, View view) {
        // The bar's progress is stored under the preference's own key, the same key read when the
        // dialog opens.
        prefs.putInt(pref.getKey(), opacityBar.getProgress());
        dialog.dismiss();
    }

    private void updateCarrierPreference() {
        final PreferenceScreen preferenceScreen = getPreferenceScreen();
        // Returns early when the screen has not been built.
        if (preferenceScreen == null) {
            return;
        }

        // Without SMS permission the carrier entry is removed from the screen.
        if (!PermissionUtils.hasSmsPermission()) {
            getPreferenceScreen().removePreference(carrierPreference);
        } else {
            final String carrierSummary =
                    getString(R.string.a0l, AppSettings.getInstance().getCarrierName());

            // A hidden carrier is tracked and removed on every resume of this category.
            if (AppSettings.getInstance().isCarrierHidden()) {
                Analytics.getInstance().trackCarrierHidden();
                getPreferenceScreen().removePreference(carrierPreference);
            } else {
                if (preferenceScreen.findPreference(carrierPreferenceKey) == null) {
                    // May not be shown if it was previously hidden.
                    preferenceScreen.addPreference(carrierPreference);
                }

                // The summary embeds the carrier name from AppSettings through the R.string.a0l
                // format.
                carrierPreference.setSummary(carrierSummary);
            }
        }
    }

    private void syncNightModeCheckbox() {
        final CheckBoxPreference nightModePrefs = (CheckBoxPreference) findPreference(
                "pref_key_night_mode");
        // Null when the night mode checkbox is not in this category, in which case nothing is
        // synced.
        if (nightModePrefs != null) {
            final boolean isNightMode = PrefStore.getDefault().getBoolean(
                    "pref_key_night_mode", false);

            nightModePrefs.setChecked(isNightMode);
        }
    }
}
