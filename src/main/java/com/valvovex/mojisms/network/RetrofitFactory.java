/*
 * Builds Retrofit instances over a given OkHttp client and base url, sharing one set of factories
 * so service methods can return RxJava types.
 */
package com.valvovex.mojisms.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitFactory {
    public static final RxJavaCallAdapterFactory rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();
    public static final ScalarsConverterFactory scalarsConverterFactory = ScalarsConverterFactory.create();
    public static final GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create();

    public static Retrofit createRetrofit(OkHttpClient client, String baseUrl) {
        // Retrofit tries converters in the order they were added, so scalars handles String and
        // primitive bodies and Gson takes the rest.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .addConverterFactory(scalarsConverterFactory)
                .addConverterFactory(gsonConverterFactory)
                .build();
    }
}
