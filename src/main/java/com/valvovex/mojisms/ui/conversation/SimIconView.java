/*
 * Contact icon view for SIM avatars: resolveUri picks one of three fixed drawables from the uri,
 * and the overridden updateClickHandler installs no click handling.
 */
package com.valvovex.mojisms.ui.conversation;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.ContactIconView;
import com.valvovex.mojisms.util.AvatarUris;

public class SimIconView extends ContactIconView {
    public SimIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void updateClickHandler() {
        // Intentionally do nothing here.
    }

    public void resolveUri(Uri uri) {
        // Only a non-null uri whose kind is "s" reaches the id check below.
        if (uri == null || !"s".equals(AvatarUris.getKind(uri))) {
            // Fall back to the default avatar.
            loadResource(R.drawable.a5u);
        } else {
            // Pick the avatar by the first character of the id.
            String id = AvatarUris.getId(uri);
            boolean startsWithOne = false;
            // A null or empty id leaves startsWithOne false; e.g. id "12" shows a62 and id "2"
            // shows a63.
            if (!TextUtils.isEmpty(id) && id.length() > 0) {
                startsWithOne = id.substring(0, 1).equals("1");
            }
            loadResource(startsWithOne ? R.drawable.a62 : R.drawable.a63);
        }
    }
}
