package com.valvovex.mojisms.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.server.ServerData;
import com.valvovex.mojisms.ui.surprise.SurpriseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** The daily surprise shows today's horoscope and the server's pictures of the day. */
@RunWith(RobolectricTestRunner.class)
public class SurpriseTest extends ContentJobTest {

    @Test
    public void showsHoroscopeAndPicturesOfTheDay() throws Exception {
        final SurpriseActivity surprise = Robolectric.buildActivity(SurpriseActivity.class,
                new Intent(app, SurpriseActivity.class)).setup().get();
        final ViewPager pager = (ViewPager) surprise.findViewById(R.id.jf);
        // The horoscope, three pictures, the lucky numbers.
        waitFor("pages", () -> pager.getAdapter().getCount() == 5);

        final TextView horoscope = waitForText(surprise, R.id.s9);
        final String sign = horoscope.getText().toString().split(",")[0];
        assertTrue(horoscope.getText().toString(), onServer(data -> data.horoscopeSigns.containsKey(sign)));

        pager.setCurrentItem(1);
        final ServerData.DailyPicture first = onServer(data ->
                data.dailyPictures.get((int) (LocalDate.now().toEpochDay() % data.dailyPictures.size())));
        final TextView quote = (TextView) surprise.findViewById(R.id.t3);
        assertEquals(first.text == null ? "" : first.text, quote.getText().toString());
    }

    private static TextView waitForText(final SurpriseActivity activity, final int id) throws InterruptedException {
        waitFor("text", () -> activity.findViewById(id) != null
                && ((TextView) activity.findViewById(id)).getText().length() > 0);
        return (TextView) activity.findViewById(id);
    }
}
