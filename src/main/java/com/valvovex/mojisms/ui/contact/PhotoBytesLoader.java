/*
 * Supplies chip photos. It turns a recipient entry into a participant avatar URI and loads a
 * square bitmap through BitmapLoader. PhotoBytesCallback then stores the pixel bytes on the entry
 * and notifies the chips callback.
 */
package com.valvovex.mojisms.ui.contact;

import android.content.Context;
import android.net.Uri;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.util.AvatarUris;
import com.valvovex.mojisms.util.BitmapLoader;

public class PhotoBytesLoader implements com.android.ex.chips.PhotoManager {
    private final Context context;
    private final int photoSize;
    private final ContactListItemView.ContactItemListener listener;

    public PhotoBytesLoader(Context context, ContactListItemView.ContactItemListener listener) {
        this.context = context;
        // The photo edge is one dimension minus twice another: for example, 40px minus 2 × 2px
        // gives 36px. The same value is used for both width and height.
        this.photoSize = context.getResources().getDimensionPixelSize(R.dimen.ds)
                - 2 * context.getResources().getDimensionPixelSize(R.dimen.dt);
        this.listener = listener;
    }

    @Override
    public void populatePhotoBytesAsync(com.android.ex.chips.RecipientEntry chip, com.android.ex.chips.PhotoManager.PhotoManagerCallback callback) {
        timber.log.Timber.d("populatePhotoBytesAsync");
        // The chip is converted to a Participant so it can share the avatar URI logic used
        // elsewhere.
        Uri uri = AvatarUris.forParticipant(Participant.fromRecipientEntry(chip));
        BitmapLoader.loadBitmap(context, uri, photoSize, photoSize, PhotoBytesCallback.create(chip, callback));
    }
}
