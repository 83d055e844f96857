package com.valvovex.mojisms.content;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.location.Location;
import android.view.ViewGroup;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.WeatherProvider;
import com.valvovex.mojisms.datamodel.data.Emoji;
import com.valvovex.mojisms.server.ServerData;
import com.valvovex.mojisms.ui.MainHubTest;
import com.valvovex.mojisms.ui.conversationlist.DateHeaderView;
import com.valvovex.mojisms.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * With no device location, the place comes from the IP lookup; the conversation list's
 * header fetches that place's weather, which is then reused while recent and near.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest extends ContentJobTest {

    @After
    public void tearDown() throws Exception {
        MainHubTest.resetApp();
    }

    @Test
    public void headerFetchesWeatherOfIpLocation() throws Exception {
        // The list, and its header, show once there is a conversation.
        deliverSms("15551234567", "Hi");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup().get();
        // The header shows the date and weather first, and drops them once the weather was seen.
        waitFor("weather shown", () -> {
            final ViewGroup header = (ViewGroup) main.findViewById(R.id.ni);
            return header != null && header.getChildCount() > 0 && !(header.getChildAt(0) instanceof DateHeaderView);
        });
        final ServerData.Place place = onServer(data -> data.place(data.placeOfAddress.get("127.0.0.1")));

        final Location located = AppComponents.getInstance().getBillingState().getLocation(app).toBlocking().first();
        assertEquals(place.latitude, located.getLatitude(), 0.001);
        assertEquals(place.longitude, located.getLongitude(), 0.001);

        // The header's weather is kept: asked again for the same place, it comes without the server.
        server.stop();
        final Emoji weather = AppComponents.getInstance().getWeatherProvider().fetchWeather(located)
                .toBlocking().first();
        assertEquals(place.city, weather.url);
        assertEquals(place.weatherText, weather.path);
        assertEquals(place.temperatureCelsius, weather.ratio, 0.01);
    }

    @Test
    public void weatherAskedForANewPlaceIsThatPlaces() throws Exception {
        final WeatherProvider weather = AppComponents.getInstance().getWeatherProvider();
        final ServerData.Place lisbon = onServer(data -> data.place("Lisbon"));
        final ServerData.Place london = onServer(data -> data.place("London"));
        assertEquals(lisbon.city, weather.fetchWeather(at(lisbon)).toBlocking().first().url);

        // Asked again for London while its first request has not answered yet.
        weather.fetchWeather(at(london));
        assertEquals(london.city, weather.fetchWeather(at(london)).toBlocking().first().url);
    }

    private static Location at(final ServerData.Place place) {
        final Location location = new Location("test");
        location.setLatitude(place.latitude);
        location.setLongitude(place.longitude);
        return location;
    }
}
