// Stand-in for MoPub's com.mopub.nativeads.ViewBinder (ad service not rebuilt here).
package com.mopub.nativeads;

/** The layout of a native ad and the ids of its parts; as no ad is shown here, none is kept. */
public class ViewBinder {

    private ViewBinder() {
    }

    public static final class Builder {

        public Builder(int layoutId) {
        }

        public Builder titleId(int titleId) {
            return this;
        }

        public Builder textId(int textId) {
            return this;
        }

        public Builder callToActionId(int callToActionId) {
            return this;
        }

        public Builder iconImageId(int iconImageId) {
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder();
        }
    }
}
