// Stand-in for the platform framesequence library's android.support.rastermill.FrameSequence (native, not published).
package android.support.rastermill;

import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.nio.ByteBuffer;

/** An animated image decoded by Android's own ImageDecoder (GIF, WebP, still images). */
public class FrameSequence {

    final Drawable drawable;

    private FrameSequence(Drawable drawable) {
        this.drawable = drawable;
    }

    /** Returns null when the bytes can't be decoded, as the native decoder does. */
    public static FrameSequence decodeByteArray(byte[] data) {
        if (data == null) {
            throw new IllegalArgumentException();
        }
        try {
            return new FrameSequence(ImageDecoder.decodeDrawable(
                    ImageDecoder.createSource(ByteBuffer.wrap(data))));
        } catch (IOException e) {
            return null;
        }
    }
}
