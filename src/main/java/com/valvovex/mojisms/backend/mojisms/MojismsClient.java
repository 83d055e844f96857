package com.valvovex.mojisms.backend.mojisms;

import android.os.Handler;
import android.os.Looper;

import com.valvovex.mojisms.backend.mojisms.model.UploadMessageRequest;
import com.valvovex.mojisms.network.GzipRequestInterceptor;
import com.valvovex.mojisms.network.OkHttpClientProvider;
import com.valvovex.mojisms.network.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.wire.WireConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class MojismsClient {

    private UploadApi api;

    private static volatile MojismsClient instance;

    /**
     * The first caller constructs the client; callbacks are delivered on the main thread.
     */
    public static MojismsClient getInstance() {
        if (instance == null) {
            synchronized (MojismsClient.class) {
                if (instance == null) {
                    instance = new MojismsClient();
                }
            }
        }
        return instance;
    }

    private MojismsClient() {
        // This client is built from OkHttpClientProvider's client together with a
        // GzipRequestInterceptor.
        OkHttpClient client = OkHttpClientProvider.getClient()
                .newBuilder()
                .addInterceptor(new GzipRequestInterceptor())
                .build();

        // Handler binds to the main looper regardless of which thread first calls getInstance.
        // Callbacks therefore run on the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit picks the first converter factory that accepts a type.
        // RetrofitFactory.scalarsConverterFactory therefore gets first pick, and Wire handles only what
        // it declines.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.textapp.example")
                .client(client)
                .callbackExecutor(MainThreadExecutor.create(mainHandler))
                .addCallAdapterFactory(RetrofitFactory.rxJavaCallAdapterFactory)
                .addConverterFactory(RetrofitFactory.scalarsConverterFactory)
                .addConverterFactory(WireConverterFactory.create())
                .build();

        api = retrofit.create(UploadApi.class);
    }

    /**
     * Blocks until the server answers; a failed upload throws.
     */
    public String uploadMessage(UploadMessageRequest request) {
        // Retrofit has no call adapter for a plain String result, so the upload goes through the
        // registered RxJava adapter and is waited for here.
        return api.uploadMessage(request).toBlocking().single();
    }

    public interface UploadApi {
        @POST("/upload/messages")
        rx.Observable<String> uploadMessage(@Body UploadMessageRequest request);
    }
}
