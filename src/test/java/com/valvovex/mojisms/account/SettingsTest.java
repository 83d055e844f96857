package com.valvovex.mojisms.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;

import com.valvovex.mojisms.AppTestSupport;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.ThemeRecord;
import com.valvovex.mojisms.ui.ColorPickerDialog;
import com.valvovex.mojisms.ui.MainHubTest;
import com.valvovex.mojisms.ui.appsettings.ApnEditorActivity;
import com.valvovex.mojisms.ui.appsettings.SettingsActivity;
import com.valvovex.mojisms.ui.contact.EmergencyContactActivity;
import com.valvovex.mojisms.ui.theme.ThemeColors;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.PrefStore;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The settings root opens a category; night mode and font size apply when changed. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void appearanceCategoryAppliesNightModeAndFontSize() {
        AppTestSupport.grantedApp();
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        final PreferenceFragment root = current(settings);
        tap(root, "pref_key_category_appearance");
        final PreferenceFragment appearance = current(settings);
        assertNotSame(root, appearance);
        assertEquals("Appearance", settings.getTitle().toString());

        tap(appearance, "pref_key_night_mode");
        assertTrue(PrefStore.getDefault().getBoolean("pref_key_night_mode", false));
        assertTrue(ThemeManager.getInstance().isNightMode());

        tap(appearance, "pref_key_font_size");
        final AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
        sizes.getListView().performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals("Large", appearance.findPreference("pref_key_font_size").getSummary().toString());
        assertEquals(1.15f, ThemeColors.getTextScale(), 0.001f);
    }

    /** Settings lead to the emergency contacts and, under MMS, to the access point editor. */
    @Test
    public void emergencyContactsAndAccessPointOpenFromSettings() {
        final android.app.Application app = AppTestSupport.grantedApp();
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(current(settings), "pref_key_emergency_contacts");
        assertEquals(EmergencyContactActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tap(current(settings), "pref_key_category_mms");
        tap(current(settings), "pref_key_mms_apn");
        assertEquals(ApnEditorActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A colour only tried in the theme picker and then dismissed leaves the applied theme stored. */
    @Test
    public void dismissedThemeColorPickerKeepsTheAppliedTheme() {
        final android.app.Application app = AppTestSupport.grantedApp();
        final ThemeRecord record = new ThemeRecord();
        record.id = 7;
        record.packageName = "com.example.theme";
        ThemeManager.getInstance().applyThemeRecord(record);
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(current(settings), "pref_key_theme");
        ColorPickerDialog picker = null;
        for (final android.app.Fragment fragment : settings.getFragmentManager().getFragments()) {
            if (fragment instanceof ColorPickerDialog) {
                picker = (ColorPickerDialog) fragment;
            }
        }
        ((FeatureCoverFlow) picker.getDialog().findViewById(R.id.kt)).scrollToPosition(3);
        ShadowLooper.idleMainLooper();
        assertEquals("light", PrefStore.getDefault().getString("pref_key_background", ""));
        picker.dismiss();
        ShadowLooper.idleMainLooper();

        assertEquals("com.example.theme", PrefStore.getDefault().getString("pref_key_background", ""));
        assertEquals(7, PrefStore.getDefault().getInt(app.getString(R.string.a0i), 0));
    }

    /** The night start picker, shown again after the screen turns, stores the time picked. */
    @Test
    public void nightStartPickerWorksAfterTheScreenTurns() {
        AppTestSupport.grantedApp();
        final ActivityController<SettingsActivity> controller =
                Robolectric.buildActivity(SettingsActivity.class).setup();
        tap(current(controller.get()), "pref_key_category_appearance");
        tap(current(controller.get()), "pref_key_night_start");
        controller.recreate();
        ShadowLooper.idleMainLooper();
        final TimePickerDialog picker = (TimePickerDialog) ((DialogFragment) controller.get()
                .getFragmentManager().findFragmentByTag("timepicker")).getDialog();
        picker.updateTime(22, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("22:30", PrefStore.getDefault().getString("pref_key_night_start", ""));
    }

    @After
    public void tearDown() throws Exception {
        MainHubTest.resetApp();
    }

    private static PreferenceFragment current(final SettingsActivity settings) {
        ShadowLooper.idleMainLooper();
        return (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("settings_category_fragment_tag");
    }

    /** Taps the row of the preference in the fragment's list, as the user does. */
    private static void tap(final PreferenceFragment fragment, final String key) {
        final ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getCount(); i++) {
            final Object item = list.getItemAtPosition(i);
            if (item instanceof android.preference.Preference
                    && key.equals(((android.preference.Preference) item).getKey())) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }
}
