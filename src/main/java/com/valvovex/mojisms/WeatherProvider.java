package com.valvovex.mojisms;

import android.location.Location;

import com.valvovex.mojisms.backend.yahoo.IpLocationService;
import com.valvovex.mojisms.backend.yahoo.WeatherResult;
import com.valvovex.mojisms.datamodel.data.Emoji;
import com.valvovex.mojisms.util.ConfigStore;

/**
 * Fetches weather for a location, reusing the last result while it is recent and the location is
 * close to the last one.
 */
public class WeatherProvider {
    private Emoji cachedWeather;
    private Location lastLocation;
    private long lastFetchTime = 0L;

    /**
     * Reuses the cached weather when it is younger than bugle_weather_refresh_interval (default
     * 7,200,000 ms, which is two hours) and the location is less than 10,000 m from the last one.
     * Otherwise it requests new data.
     */
    public rx.Observable<Emoji> fetchWeather(Location location) {
        final long nowTime = System.currentTimeMillis();

        // No reuse happens until one fetch has produced data and a location has been stored.
        if (cachedWeather != null && lastLocation != null) {
            ConfigStore config = ConfigStore.getInstance();
            long weatherRefreshInterval = config.getLong(
                    "bugle_weather_refresh_interval",
                    7200000L);
            long timePassed = nowTime - lastFetchTime;
            // Example: a point 9,500 m away counts as the same place, while 10,000 m or more
            // forces a new request.
            boolean sameLocation = location.distanceTo(lastLocation) < 10000.0F;
            if (timePassed < weatherRefreshInterval
                    && sameLocation) {
                return rx.Observable.just(cachedWeather);
            }
        }

        // Location and time are stored before the request, so freshness is measured from when the
        // request was sent.
        lastLocation = location;
        lastFetchTime = nowTime;
        cachedWeather = null;

        return IpLocationService.getInstance()
                .getWeather(location.getLatitude(), location.getLongitude(), 'c')
                .map(WeatherResultMapper.create(this));
    }

    /**
     * Returns null and leaves the cache unchanged when the result has no results. Fields are
     * reused: id holds the category, width the icon resource, name the date, ratio the
     * temperature, path the text and url the city.
     */
    Emoji toWeatherData(WeatherResult resultData) {
        Emoji weatherData = null;

        if (resultData.query.results != null) {
            weatherData = new Emoji();
            weatherData.id = getWeatherCategory(resultData.query.results.channel.item.condition.code);
            weatherData.width = getWeatherIconRes(resultData.query.results.channel.item.condition.code);
            weatherData.name = resultData.query.results.channel.item.condition.date;
            weatherData.ratio = resultData.query.results.channel.item.condition.temp;
            weatherData.path = resultData.query.results.channel.item.condition.text;
            weatherData.url = resultData.query.results.channel.location.city;
            cachedWeather = weatherData;
            timber.log.Timber.d("current weather data city %s, temp %s", cachedWeather.url, cachedWeather.ratio);
        } else {
            timber.log.Timber.d("get weather data failed");
        }

        return weatherData;
    }

    // Maps a weather condition code to a category; -1 for unknown codes
    static int getWeatherCategory(int weatherCode) {
        // Categories run from 0 to 5. For example, code 32 gives 0 and code 19 gives 2.
        int category = -1;
        switch (weatherCode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 37:
            case 38:
            case 39:
            case 45:
            case 47:
                category = 5;
                break;
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 35:
            case 40:
                category = 3;
                break;
            case 7:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 41:
            case 42:
            case 43:
            case 46:
                category = 4;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                category = 2;
                break;
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 44:
                category = 1;
                break;
            case 31:
            case 32:
            case 33:
            case 34:
            case 36:
                category = 0;
                break;
        }

        return category;
    }

    static int getWeatherIconRes(int weatherCode) {
        // Codes 7 and 18 break without assigning, so they keep this initial drawable. Any code
        // with no case takes the default branch instead.
        int resourceId = R.drawable.a37;
        switch (weatherCode) {
            case 0:
                resourceId = R.drawable.a7y;
                break;
            case 1:
            case 2:
                resourceId = R.drawable.a7z;
                break;
            case 3:
            case 4:
            case 37:
            case 38:
            case 39:
            case 45:
            case 47:
                resourceId = R.drawable.a7u;
                break;
            case 5:
                resourceId = R.drawable.a36;
                break;
            case 6:
                resourceId = R.drawable.a35;
                break;
            case 7:
                //fallthrough
            case 18:
                //snow
                break;
            case 8:
                //fallthrough
            case 9:
                resourceId = R.drawable.a0x;
                break;
            case 10:
                //fallthrough
            case 11:
                //fallthrough
            case 12:
                //fallthrough
            case 40:
                resourceId = R.drawable.a61;
                break;
            case 13:
                //fallthrough
            case 14:
                //fallthrough
            case 15:
                //fallthrough
            case 16:
                resourceId = R.drawable.a7h;
                break;
            case 17:
                resourceId = R.drawable.a1h;
                break;
            case 19:
                resourceId = R.drawable.a0f;
                break;
            case 20:
                resourceId = R.drawable.a0w;
                break;
            case 21:
                //fallthrough
            case 22:
                resourceId = R.drawable.a1i;
                break;
            case 23:
                resourceId = R.drawable.yd;
                break;
            case 24:
                resourceId = R.drawable.yd;
                break;
            case 25:
                resourceId = R.drawable.zj;
                break;
            case 26:
                //fallthrough
            case 28:
                //fallthrough
            case 30:
                //fallthrough
            case 44:
                resourceId = R.drawable.zi;
                break;
            case 27:
                //fallthrough
            case 29:
                resourceId = R.drawable.a3f;
                break;
            case 31:
                //fallthrough
            case 33:
                resourceId = R.drawable.zg;
                break;
            case 32:
                //fallthrough
            case 34:
                resourceId = R.drawable.a7p;
                break;
            case 35:
                resourceId = R.drawable.a34;
                break;
            case 36:
                resourceId = R.drawable.a1y;
                break;
            case 41:
                //fallthrough
            case 42:
                //fallthrough
            case 43:
                resourceId = R.drawable.a1j;
                break;
            case 46:
                resourceId = R.drawable.a7h;
                break;
            default:
                // unknown condition code
                resourceId = R.drawable.a8c;
                break;
        }

        return resourceId;
    }
}
