package com.valvovex.mojisms.datamodel.image;

import android.os.Handler;
import android.os.Looper;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.datamodel.media.BindableRequest;
import com.valvovex.mojisms.datamodel.media.DataLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * Runs media loads: blocking ones on the caller's thread, the others on background threads with
 * the result reported on the main thread.
 */
public class MediaCache {
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives the result of a background load.
     */
    public interface ComponentController<T> {
        void onItemLoaded(DataLoader<T> request, T data, boolean immediate);

        void onItemError(DataLoader<T> request, Throwable exception);
    }

    public static MediaCache getInstance() {
        return AppComponents.getInstance().getConversations();
    }

    public MediaCache() {
    }

    /**
     * Loads on the calling thread; null when the media cannot be had.
     */
    public Object loadSync(final MediaRequest<?> request) {
        return request.loadMediaBlocking();
    }

    /**
     * Loads in the background. The result reaches the request's controller on the main thread,
     * while the request is still held.
     */
    public <T> void load(final BindableRequest<T> request) {
        executor.execute(() -> {
            T data = null;
            Throwable error = null;
            try {
                data = request.load();
            } catch (Exception e) {
                Timber.e(e, "loading media failed");
                error = e;
            }
            final T result = data;
            final Throwable failure = error != null ? error
                    : result == null ? new IllegalStateException("no media") : null;
            mainHandler.post(() -> {
                if (request.isBound()) {
                    if (failure == null) {
                        request.getController().onItemLoaded(request, result, false);
                    } else {
                        request.getController().onItemError(request, failure);
                    }
                }
            });
        });
    }
}
