package com.valvovex.mojisms.datamodel.media;

import android.content.Context;
import android.net.Uri;

import com.valvovex.mojisms.datamodel.image.InfoGroup;
import com.valvovex.mojisms.datamodel.image.MediaCache;

/**
 * A vCard resource, loaded into its contacts.
 */
public class ResourceDescriptor {
    private final Uri uri;

    public ResourceDescriptor(final Uri uri) {
        this.uri = uri;
    }

    public BindableRequest<InfoGroup> createRequest(final Context context,
                                                    final MediaCache.ComponentController<InfoGroup> controller) {
        return new BindableRequest<InfoGroup>(controller) {
            @Override
            public InfoGroup load() throws Exception {
                return InfoGroup.read(context, uri);
            }
        };
    }
}
