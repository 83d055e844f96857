package com.valvovex.mojisms.datamodel.media;

import com.valvovex.mojisms.datamodel.image.MediaCache;

/**
 * A background load whose result is reported to a controller.
 *
 * @param <T> the loaded data's type
 */
public abstract class BindableRequest<T> extends DataLoader<T> {
    private final MediaCache.ComponentController<T> controller;

    protected BindableRequest(final MediaCache.ComponentController<T> controller) {
        this.controller = controller;
    }

    public MediaCache.ComponentController<T> getController() {
        return controller;
    }

    @Override
    protected void onRelease() {
    }
}
