// Stand-in for MoPub's com.mopub.nativeads.ViewBinder (ad service not rebuilt here).
package com.mopub.nativeads;

/** The layout of a native ad and the ids of its parts. */
public class ViewBinder {
    final int layoutId;
    final int titleId;
    final int textId;
    final int callToActionId;
    final int iconImageId;

    private ViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        textId = builder.textId;
        callToActionId = builder.callToActionId;
        iconImageId = builder.iconImageId;
    }

    public static final class Builder {
        private final int layoutId;
        private int titleId;
        private int textId;
        private int callToActionId;
        private int iconImageId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder textId(int textId) {
            this.textId = textId;
            return this;
        }

        public Builder callToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        public Builder iconImageId(int iconImageId) {
            this.iconImageId = iconImageId;
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
