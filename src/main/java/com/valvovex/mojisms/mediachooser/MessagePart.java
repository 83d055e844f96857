/*
 * Plain holder for one chosen attachment; width and height stay at UNSPECIFIED_SIZE, -1, unless a
 * size is set.
 */
package com.valvovex.mojisms.mediachooser;

import android.net.Uri;
import android.support.annotation.Keep;

@Keep
public class MessagePart {
    public static final int UNSPECIFIED_SIZE = -1;

	public String mText;
    public String mContentType;
    public Uri mContentUri;
    public int mWidth = UNSPECIFIED_SIZE;
    public int mHeight = UNSPECIFIED_SIZE;
    public boolean mSinglePartOnly = false;
}
