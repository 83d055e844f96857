package com.valvovex.mojisms.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.net.Uri;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.server.ServerData;
import com.valvovex.mojisms.ui.main.explore.wallpaper.WallpaperPreviewActivity;
import com.valvovex.mojisms.util.WallpaperHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The Explore tab shows the server's wallpapers; one is previewed and applied. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest extends ContentJobTest {

    @Test
    public void browsePreviewAndApplyWallpaper() throws Exception {
        final RecyclerView list = (RecyclerView) openExplorePage(0).getView().findViewById(R.id.tf);
        // A header strip, then per category its title and six wallpapers.
        final int categories = onServer(data -> data.wallpaperCategories.size());
        waitFor("front page", () -> list.getAdapter().getItemCount() == 1 + 7 * categories);
        waitFor("first wallpaper", () -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.z5).performClick();

        final ServerData.Wallpaper first = onServer(data -> data.wallpapersByCategory.get(1).get(0));
        final WallpaperPreviewActivity preview = startNext(WallpaperPreviewActivity.class);
        // Apply takes once the wallpaper is saved; until then it asks the user to wait.
        waitFor("applied", () -> {
            preview.findViewById(R.id.fj).performClick();
            return preview.isFinishing();
        });
        final File saved = app.getDir("wallpaper", 0).listFiles()[0];

        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(Uri.fromFile(saved).toString(), WallpaperHelper.getWallpaperPath());
        assertEquals(Uri.fromFile(saved), shadowOf(preview).getResultIntent().getData());
        assertEquals(first.id, WallpaperHelper.getGlobalWallpaperId());
        assertTrue(WallpaperHelper.isWallpaperEnabled());
        waitFor("use reported", () -> onServer(data -> data.resourceClicks.get("wallpaper:" + first.id)) != null);
    }
}
