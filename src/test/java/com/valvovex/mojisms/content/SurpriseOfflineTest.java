package com.valvovex.mojisms.content;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.surprise.SurpriseActivity;
import com.valvovex.mojisms.util.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Without the server, the surprise shows local quotes over bundled wallpapers. */
@RunWith(RobolectricTestRunner.class)
public class SurpriseOfflineTest extends ContentJobTest {

    @Test
    public void offlineSurpriseUsesLocalQuotesAndKeepsThem() throws Exception {
        server.stop();
        final SurpriseActivity surprise = Robolectric.buildActivity(SurpriseActivity.class,
                new Intent(app, SurpriseActivity.class)).setup().get();
        final ViewPager pager = (ViewPager) surprise.findViewById(R.id.jf);
        // The horoscope, four local pictures, the lucky numbers; kept for the rest of the day.
        waitFor("offline pages", () -> pager.getAdapter().getCount() == 6);
        assertTrue(PrefStore.getDefault().getString("surprise_picture_data", "").contains("background_image"));
    }
}
