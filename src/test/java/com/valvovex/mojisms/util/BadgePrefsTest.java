package com.valvovex.mojisms.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BadgePrefsTest {

    @Test
    public void meBadgeShowsUntilEveryBadgeIsSeen() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(BadgePrefs.shouldShowBadge(context));
        BadgePrefs.setBoolean(context, "settings_theme", false);
        assertFalse(BadgePrefs.shouldShowBadge(context));
        BadgePrefs.setBoolean(context, "me_vip", true);
        assertTrue(BadgePrefs.shouldShowBadge(context));
    }
}
