package com.valvovex.mojisms.content;

import static org.junit.Assert.assertNotNull;

import android.net.Uri;

import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.receiver.DownloadWallpaperReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The daily alarm downloads new wallpapers of the server's categories into the app. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperPreloadTest extends ContentJobTest {

    @Test
    public void dailyAlarmSavesWallpapersOfEachCategory() throws Exception {
        final File dir = app.getDir("wallpaper", 0);
        fireAlarm("wallpaper download", intent -> intent.getComponent() != null
                && DownloadWallpaperReceiver.class.getName().equals(intent.getComponent().getClassName()));

        final int categories = onServer(data -> data.wallpaperCategories.size());
        // Three of each category, as the receiver asks for.
        waitFor("wallpapers saved", () -> dir.list().length == 3 * categories);
        for (final File saved : dir.listFiles()) {
            assertNotNull(DataRepository.getInstance().getWallpaperByUri(Uri.fromFile(saved).toString()));
        }
    }
}
