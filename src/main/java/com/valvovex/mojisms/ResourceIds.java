package com.valvovex.mojisms;

/**
 * Styleable attribute arrays of the custom views, taken from R.styleable. The views read the
 * attributes by their index in these arrays.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class ArcMenuStyleable {

        private ArcMenuStyleable() {
        }

        public static final int[] AsyncImageView = R.styleable.AsyncImageView;
        public static final int[] MojiLinearLayout = R.styleable.MojiLinearLayout;
        public static final int[] MojiTextView = R.styleable.MojiTextView;
        public static final int[] RatioAsyncImageView = R.styleable.RatioAsyncImageView;
        public static final int[] emoji = R.styleable.emoji;
    }

    public static final class Styleable {

        private Styleable() {
        }

        public static final int[] ArcMenu = R.styleable.ArcMenu;
        public static final int[] MaxHeightScrollView = R.styleable.MaxHeightScrollView;
    }
}
