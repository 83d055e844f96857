package com.valvovex.mojisms.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.server.ServerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The Explore tab shows the server's GIFs by category; a GIF is shared into the app. */
@RunWith(RobolectricTestRunner.class)
public class GifTest extends ContentJobTest {

    @Test
    public void browseGifsAndShareOne() throws Exception {
        final RecyclerView list = (RecyclerView) openExplorePage(2).getView().findViewById(R.id.fd);
        // The category strip, then one row per category with its first GIFs.
        final int categories = onServer(data -> data.gifCategories.size());
        waitFor("front page", () -> list.getAdapter().getItemCount() == 1 + categories);
        waitFor("first category", () -> list.findViewHolderForAdapterPosition(1) != null);
        final ServerData.GifCategory category = onServer(data -> data.gifCategories.get(0));
        final ServerData.Gif gif = onServer(data -> data.gifsByCategory.get(category.id).get(0));
        final android.view.View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(category.name, ((TextView) row.findViewById(R.id.r3)).getText().toString());
        final RecyclerView gifs = (RecyclerView) row.findViewById(R.id.r6);
        waitFor("gifs of the row", () -> gifs.getChildCount() > 0);
        gifs.getChildAt(0).findViewById(R.id.md).performClick();

        final Intent[] shared = new Intent[1];
        waitFor("share", () -> (shared[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, shared[0].getAction());
        assertEquals("image/gif", shared[0].getType());
        assertEquals(app.getPackageName(), shared[0].getPackage());
        assertTrue(new File(((Uri) shared[0].getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
        waitFor("use reported", () -> onServer(data -> data.resourceClicks.get("gif:" + gif.id)) != null);

        // The strip's last entry lists all categories; a tile there opens its GIFs.
        final android.view.ViewGroup strip = (android.view.ViewGroup) list.findViewHolderForAdapterPosition(0).itemView;
        strip.getChildAt(strip.getChildCount() - 1).performClick();
        final android.app.Activity all = startNext(com.valvovex.mojisms.ui.main.explore.gif.GifCategoryListActivity.class);
        final RecyclerView tiles = (RecyclerView) all.findViewById(R.id.gif_category_list);
        waitFor("category tiles", () -> tiles.getChildCount() == categories);
        tiles.getChildAt(0).performClick();
        final Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(category.id, opened.getIntExtra("category_id", -1));
    }
}
