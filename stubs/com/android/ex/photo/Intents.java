// Stand-in for the platform photo viewer's com.android.ex.photo.Intents (not published).
package com.android.ex.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Intent extras of the photo viewer and the builder that fills them. */
public class Intents {
    public static final String EXTRA_PHOTO_INDEX = "photo_index";
    public static final String EXTRA_INITIAL_PHOTO_URI = "initial_photo_uri";
    public static final String EXTRA_PHOTOS_URI = "photos_uri";
    public static final String EXTRA_RESOLVED_PHOTO_URI = "resolved_photo_uri";
    public static final String EXTRA_PROJECTION = "projection";
    public static final String EXTRA_THUMBNAIL_URI = "thumbnail_uri";
    public static final String EXTRA_MAX_INITIAL_SCALE = "max_scale";
    public static final String EXTRA_SCALE_UP_ANIMATION = "scale_up_animation";
    public static final String EXTRA_ANIMATION_START_X = "start_x_extra";
    public static final String EXTRA_ANIMATION_START_Y = "start_y_extra";
    public static final String EXTRA_ANIMATION_START_WIDTH = "start_width_extra";
    public static final String EXTRA_ANIMATION_START_HEIGHT = "start_height_extra";
    public static final String EXTRA_DISPLAY_THUMBS_FULLSCREEN = "display_thumbs_fullscreen";

    public static PhotoViewIntentBuilder newPhotoViewIntentBuilder(Context context,
            Class<? extends Activity> cls) {
        return new PhotoViewIntentBuilder(context, cls);
    }

    public static class PhotoViewIntentBuilder {
        private final Intent mIntent;

        private PhotoViewIntentBuilder(Context context, Class<?> cls) {
            mIntent = new Intent(context, cls);
        }

        public PhotoViewIntentBuilder setPhotoIndex(Integer photoIndex) {
            if (photoIndex != null) {
                mIntent.putExtra(EXTRA_PHOTO_INDEX, (int) photoIndex);
            }
            return this;
        }

        public PhotoViewIntentBuilder setInitialPhotoUri(String initialPhotoUri) {
            mIntent.putExtra(EXTRA_INITIAL_PHOTO_URI, initialPhotoUri);
            return this;
        }

        public PhotoViewIntentBuilder setPhotosUri(String photosUri) {
            mIntent.putExtra(EXTRA_PHOTOS_URI, photosUri);
            return this;
        }

        public PhotoViewIntentBuilder setProjection(String[] projection) {
            mIntent.putExtra(EXTRA_PROJECTION, projection);
            return this;
        }

        public PhotoViewIntentBuilder setMaxInitialScale(float maxScale) {
            mIntent.putExtra(EXTRA_MAX_INITIAL_SCALE, maxScale);
            return this;
        }

        public PhotoViewIntentBuilder setScaleAnimation(int startX, int startY,
                int startWidth, int startHeight) {
            mIntent.putExtra(EXTRA_SCALE_UP_ANIMATION, true);
            mIntent.putExtra(EXTRA_ANIMATION_START_X, startX);
            mIntent.putExtra(EXTRA_ANIMATION_START_Y, startY);
            mIntent.putExtra(EXTRA_ANIMATION_START_WIDTH, startWidth);
            mIntent.putExtra(EXTRA_ANIMATION_START_HEIGHT, startHeight);
            return this;
        }

        public PhotoViewIntentBuilder setDisplayThumbsFullScreen(boolean displayThumbsFullScreen) {
            mIntent.putExtra(EXTRA_DISPLAY_THUMBS_FULLSCREEN, displayThumbsFullScreen);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }
}
