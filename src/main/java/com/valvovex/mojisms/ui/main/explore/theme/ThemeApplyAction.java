/*
 * Success callback at the end of applyTheme's chain: it receives the ITheme loaded from the copied
 * package and passes it, with the destination and backup files, to onThemeApplied. That method
 * either installs the theme or restores the backup.
 */
package com.valvovex.mojisms.ui.main.explore.theme;

import com.valvovex.mojisms.themelib.ITheme;

import java.io.File;

final class ThemeApplyAction implements rx.functions.Action1 {
    private final ThemeDetailsActivity activity;
    private final File file;
    private final File backupFile;

    private ThemeApplyAction(ThemeDetailsActivity activity, File file, File backupFile) {
        this.activity = activity;
        this.file = file;
        this.backupFile = backupFile;
    }

    public static rx.functions.Action1 create(ThemeDetailsActivity activity, File file, File backupFile) {
        return new ThemeApplyAction(activity, file, backupFile);
    }

    @Override
    public void call(Object theme) {
        activity.onThemeApplied(file, backupFile, (ITheme) theme);
    }
}
