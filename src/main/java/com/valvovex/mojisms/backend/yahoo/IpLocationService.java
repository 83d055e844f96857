package com.valvovex.mojisms.backend.yahoo;

import com.valvovex.mojisms.backend.mojisms.model.GeoRegion;
import com.valvovex.mojisms.network.OkHttpClientProvider;
import com.valvovex.mojisms.network.RetrofitFactory;

import okhttp3.OkHttpClient;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Lazily created singleton for two lookups that need no account: the region of this device's
 * IP address, and the weather at a point.
 */
public class IpLocationService {
    private RegionApi regionApi;
    private WeatherApi weatherApi;
    private static volatile IpLocationService instance;

    private IpLocationService() {
        OkHttpClient client = OkHttpClientProvider.getClient();
        regionApi = RetrofitFactory
                .createRetrofit(client, "http://ip-api.example")
                .create(RegionApi.class);
        weatherApi = RetrofitFactory
                .createRetrofit(client, "https://query.yahooapis.example")
                .create(WeatherApi.class);
    }

    public static IpLocationService getInstance() {
        if (instance == null) {
            synchronized (IpLocationService.class) {
                if (instance == null) {
                    instance = new IpLocationService();
                }
            }
        }
        return instance;
    }

    /**
     * The region the service places the address this request comes from in.
     */
    public Observable<GeoRegion> fetchRegion() {
        return regionApi.getRegion();
    }

    /**
     * The current weather at the point; unit is 'c' for Celsius or 'f' for Fahrenheit.
     */
    public Observable<WeatherResult> getWeather(double latitude, double longitude, char unit) {
        return weatherApi.getWeather(latitude, longitude, String.valueOf(unit));
    }

    interface RegionApi {
        @GET("/json")
        Observable<GeoRegion> getRegion();
    }

    interface WeatherApi {
        @GET("/v1/public/weather")
        Observable<WeatherResult> getWeather(@Query("lat") double latitude,
                                             @Query("lon") double longitude,
                                             @Query("u") String unit);
    }
}
