package com.valvovex.mojisms.util.image;

/**
 * The drawing transform for an EXIF orientation value (1 to 8).
 */
public final class OrientationUtil {
    /**
     * Rotate by degrees, then scale; a scale of -1 mirrors that axis. swapsDimensions is set
     * when the turn is a quarter, so the image's width and height trade places.
     */
    public static final class ScaleRotateInfo {
        public final float degrees;
        public final float scaleX;
        public final float scaleY;
        public final boolean swapsDimensions;

        ScaleRotateInfo(final float degrees, final float scaleX, final float scaleY,
                final boolean swapsDimensions) {
            this.degrees = degrees;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.swapsDimensions = swapsDimensions;
        }
    }

    private OrientationUtil() {
    }

    /**
     * Any value outside 2 to 8, normal orientation included, gives no transform.
     */
    public static ScaleRotateInfo getTransform(final int orientation) {
        switch (orientation) {
            case 2: // flipped horizontally
                return new ScaleRotateInfo(0, -1, 1, false);
            case 3: // turned half round
                return new ScaleRotateInfo(180, 1, 1, false);
            case 4: // flipped vertically
                return new ScaleRotateInfo(0, 1, -1, false);
            case 5: // transposed: a quarter turn, then flipped horizontally
                return new ScaleRotateInfo(90, -1, 1, true);
            case 6: // a quarter turn clockwise
                return new ScaleRotateInfo(90, 1, 1, true);
            case 7: // transversed: three quarter turns, then flipped horizontally
                return new ScaleRotateInfo(270, -1, 1, true);
            case 8: // three quarter turns clockwise
                return new ScaleRotateInfo(270, 1, 1, true);
            default:
                return new ScaleRotateInfo(0, 1, 1, false);
        }
    }
}
