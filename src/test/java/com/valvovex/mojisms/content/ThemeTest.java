package com.valvovex.mojisms.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.model.Theme;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.ThemeRecord;
import com.valvovex.mojisms.server.ServerData;
import com.valvovex.mojisms.ui.main.explore.theme.ThemeDetailsActivity;
import com.valvovex.mojisms.util.PrefStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;

/** The Explore tab lists the server's themes; one is downloaded and kept. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest extends ContentJobTest {

    @After
    public void resetApp() throws Exception {
        com.valvovex.mojisms.ui.MainHubTest.resetApp();
    }

    @Test
    public void listThemesAndDownloadOne() throws Exception {
        final RecyclerView list = (RecyclerView) openExplorePage(3).getView().findViewById(R.id.td);
        // The built-in default theme comes first.
        final int held = onServer(data -> data.themes.size());
        waitFor("themes", () -> list.getAdapter().getItemCount() == 1 + held);
        waitFor("first server theme", () -> list.findViewHolderForAdapterPosition(1) != null);
        final View cell = list.findViewHolderForAdapterPosition(1).itemView;
        final ServerData.Theme theme = onServer(data -> data.themes.get(0));
        assertEquals(theme.name, ((TextView) cell.findViewById(R.id.jj)).getText().toString());
        cell.findViewById(R.id.y_).performClick();

        final ThemeDetailsActivity details = startNext(ThemeDetailsActivity.class);
        final View download = details.findViewById(R.id.jo);
        // 0: not downloaded yet; 1: downloaded, ready to apply.
        waitFor("download offered", () -> Integer.valueOf(0).equals(download.getTag()));
        download.performClick();
        waitFor("downloaded", () -> Integer.valueOf(1).equals(download.getTag()));

        final ThemeRecord record = DataRepository.getInstance().getThemeById(theme.id);
        assertEquals(theme.packageName, record.packageName);
        final File file = new File(record.path);
        assertTrue(file.exists());
        assertEquals(onServer(data -> data.files.get(theme.url.substring(data.baseUrl.length())).bytes().length),
                Integer.valueOf((int) file.length()));

        // Applied (the step after its plug-in loads), the theme shows as applied when reopened.
        com.valvovex.mojisms.ui.theme.ThemeManager.getInstance().applyThemeRecord(record);
        final ThemeDetailsActivity reopened = org.robolectric.Robolectric.buildActivity(
                ThemeDetailsActivity.class, details.getIntent()).setup().get();
        final View applied = reopened.findViewById(R.id.jo);
        waitFor("shown as applied", () -> Integer.valueOf(2).equals(applied.getTag()));
    }

    /** A downloaded theme that is not the applied one is deleted; the applied theme stays. */
    @Test
    public void deletingAnotherDownloadedThemeKeepsTheAppliedOne() throws Exception {
        final Theme theme = new Theme();
        theme.id = 7;
        theme.name = "Ocean";
        theme.packageName = "com.example.theme.ocean";
        final File file = new File(app.getCacheDir(), "ocean.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        final ThemeRecord record = new ThemeRecord();
        record.id = theme.id;
        record.name = theme.name;
        record.packageName = theme.packageName;
        record.path = file.getAbsolutePath();
        DataRepository.getInstance().saveTheme(record);
        // Theme 8 is the one in use.
        PrefStore.getDefault().putInt(app.getString(R.string.a0i), 8);

        final ThemeDetailsActivity details = org.robolectric.Robolectric.buildActivity(
                ThemeDetailsActivity.class, new Intent().putExtra("theme_bean", theme)).setup().get();
        final View download = details.findViewById(R.id.jo);
        waitFor("downloaded", () -> Integer.valueOf(1).equals(download.getTag()));
        details.onOptionsItemSelected(new RoboMenuItem(R.id.a7k));

        assertNull(DataRepository.getInstance().getThemeById(theme.id));
        assertEquals(8, PrefStore.getDefault().getInt(app.getString(R.string.a0i), 0));
    }
}
