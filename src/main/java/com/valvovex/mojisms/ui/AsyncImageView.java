/*
 * Loads images into this ImageView through Glide, with optional circle or rounded-corner cropping,
 * a placeholder, and cache and signature settings taken from XML attributes or setters. Every
 * public load method ends in loadUri, which resolves avatar uris and hands off to loadImage.
 * loadImage then picks either the normal bitmap request or the GIF pipeline. In the GIF pipeline,
 * ByteArrayStreamDecoder reads the raw bytes and FrameSequenceResourceTranscoder wraps them in a
 * FrameSequenceDrawableResource. Settings are plain fields read at load time, so they must be set
 * before the load they should affect; changing them later does not reload.
 */
package com.valvovex.mojisms.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.rastermill.FrameSequence;
import android.support.rastermill.FrameSequenceDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.ResourceIds;
import com.valvovex.mojisms.datamodel.image.ImageDescriptor;
import com.valvovex.mojisms.datamodel.image.LoadedMedia;
import com.valvovex.mojisms.datamodel.image.MediaDescriptor;
import com.valvovex.mojisms.datamodel.image.MediaRequest;
import com.valvovex.mojisms.datamodel.lease.DataLoader;
import com.valvovex.mojisms.datamodel.lease.Reference;
import com.valvovex.mojisms.util.AssetUris;
import com.valvovex.mojisms.util.AvatarUris;
import com.valvovex.mojisms.util.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AsyncImageView extends ImageView {
    /**
     * Notified only by the bitmap path in loadImage; the GIF path in loadAsGif never calls it.
     */
    private ImageLoadListener imageLoadListener = null;
    /**
     * 0 keeps Glide's default disk cache strategy; any other value is mapped by
     * getDiskCacheStrategy.
     */
    private int diskCacheStrategy = 0;
    /**
     * When non-null, it is passed to Glide as the request signature, so a different key makes
     * Glide treat the load as a new cache entry.
     */
    private com.bumptech.glide.load.Key signatureKey = null;
    private boolean skipMemoryCache = false;
    private Drawable placeholderDrawable;
    private int animationStyle;;
    private final int cornerRadius;
    private boolean asGif;
    private boolean skipAnimation;
    /**
     * Once true it stays true, because setImageDescriptor only ORs the descriptor's flag into it.
     */
    private boolean circleCrop;
    /**
     * Selects a case in getCornerType; the XML default of -1 falls through to ALL.
     */
    private int cornerType;

    public final DataLoader<MediaRequest<LoadedMedia>> dataLoader = Reference.fromValue(this);

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The indexes below are positions in the styleable array, with defaults used when an
        // attribute is absent; the TypedArray must be recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ArcMenuStyleable.AsyncImageView, 0, 0);
        animationStyle = a.getInt(8, -1);
        placeholderDrawable = a.getDrawable(1);
        // 0 when unset, which turns off rounded corners in loadImage.
        cornerRadius = a.getDimensionPixelSize(6, 0);
        asGif = a.getBoolean(3, false);
        skipAnimation = a.getBoolean(4, false);
        circleCrop = a.getBoolean(5, false);
        cornerType = a.getInt(7, -1);
        a.recycle();
    }


    public void setImageLoadListener(ImageLoadListener imageLoadListener) {
        this.imageLoadListener = imageLoadListener;
    }

    /**
     * Only ImageDescriptor instances start a load; null or any other descriptor type is ignored
     * and nothing changes. Of the descriptor, only its uri and cropToCircle affect the load; its
     * sizes are not read here.
     */
    public void setImageDescriptor(MediaDescriptor descriptor) {
        if (descriptor != null && descriptor instanceof ImageDescriptor) {
            circleCrop = circleCrop || descriptor.cropToCircle;
            loadUri(((ImageDescriptor) descriptor).uri);
        }
    }

    protected void loadImage(Uri uri) {
        Context context = getContext();
        // Glide refuses to start a load for a destroyed Activity, so the load is dropped silently
        // when the view outlives its screen.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }

        if (asGif) {
            loadAsGif(context, uri);
        } else {
            com.bumptech.glide.DrawableTypeRequest requestBuilder = com.bumptech.glide.Glide.with(context).load(uri);
            // Circle crop takes precedence: with both set, only the circle is applied and
            // cornerRadius is ignored.
            if (circleCrop) {
                requestBuilder.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)});
            } else if (cornerRadius > 0) {
                requestBuilder.bitmapTransform(new com.bumptech.glide.load.Transformation[]{
                        new RoundedCornersTransformation(context, cornerRadius, 0, getCornerType())});
            }

            if (placeholderDrawable != null) {
                requestBuilder.placeholder(placeholderDrawable);
            }
            if (skipAnimation) {
                requestBuilder.dontAnimate();
            }
            if (signatureKey != null) {
                requestBuilder.signature(signatureKey);
            }
            if (skipMemoryCache) {
                requestBuilder.skipMemoryCache(true);
            }
            // Zero keeps Glide's default and also keeps getDiskCacheStrategy's checkState from
            // failing.
            if (diskCacheStrategy != 0) {
                requestBuilder.diskCacheStrategy(getDiskCacheStrategy());
            }

            // Both callbacks return false, so Glide still puts the image or error drawable on this
            // view after the listener has run.
            requestBuilder.listener(new com.bumptech.glide.request.RequestListener() {
                @Override
                public boolean onException(Exception e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                    if (imageLoadListener != null) {
                        imageLoadListener.onLoadFailure();
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (imageLoadListener != null) {
                        imageLoadListener.onLoadSuccess();
                    }
                    return false;
                }
            });
            requestBuilder.into(this);
        }
    }

    /**
     * Of this view's settings, the GIF path applies only the signature; crops, placeholder,
     * listener, skipMemoryCache and the diskCacheStrategy field are not used. Local uris are not
     * disk-cached, while remote ones have their source bytes cached and read back through
     * cacheDecoder on a cache hit.
     */
    private void loadAsGif(Context context, Uri uri) {
        // Load the raw bytes of the uri and decode them into a FrameSequenceDrawable
        com.bumptech.glide.GenericRequestBuilder b2 = com.bumptech.glide.Glide.with(context)
                .using(new com.bumptech.glide.load.model.stream.StreamUriLoader(context), InputStream.class)
                .from(Uri.class)
                .as(byte[].class)
                .transcode(new FrameSequenceResourceTranscoder(), FrameSequenceDrawable.class)
                .sourceEncoder(new com.bumptech.glide.load.model.StreamEncoder())
                .cacheDecoder(new com.bumptech.glide.load.resource.file.FileToStreamDecoder<>(new ByteArrayStreamDecoder()))
                .decoder(new ByteArrayStreamDecoder())
                .diskCacheStrategy(AssetUris.isLocalUri(uri) ? com.bumptech.glide.load.engine.DiskCacheStrategy.NONE
                        : com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .load(uri);
        if (signatureKey != null) {
            b2.signature(signatureKey);
        }
        b2.into(this);
    }

    public void setDelayLoader(ImageLoadPauser delayLoader) {
    }


    public void loadResource(int drawableId) {
        // Builds the uri with the application-wide context from AppComponents instead of this
        // view's context.
        loadUri(AssetUris.getResourceUri(AppComponents.getInstance().getContext(), drawableId));
    }



    public void loadUriString(String uri) {
        loadUri(Uri.parse(uri));
    }

    /**
     * Resource uris and avatar uris of kind "a" load as given. Any other uri is replaced by
     * AvatarUris.getMainUri when that returns non-null, and kept otherwise.
     */
    private Uri resolveUri(Uri uri) {
        if (AssetUris.isResourceUri(uri) || "a".equals(AvatarUris.getKind(uri))) {
            return uri;
        } else {
            Uri mainUri = AvatarUris.getMainUri(uri);
            return mainUri != null ? mainUri : uri;
        }
    }


    public void loadUri(Uri uri) {
        loadImage(resolveUri(uri));
    }



    /**
     * Sets skipAnimation for good, so later loads on this view also skip Glide's animation. asGif
     * is not set here, so this uses the bitmap path unless setAsGif(true) was called earlier.
     */
    public void loadGifString(String uri) {
        skipAnimation = true;
        loadUriString(uri);
    }



    /**
     * A size of 0 becomes -1, and both preferred sizes are always -1; for example, loadSized(u, 0,
     * 120) builds a descriptor with desired size -1 x 120.
     */
    public void loadSized(String uri, int desiredWidth, int desiredHeight) {
        loadWithDescriptor(uri, desiredWidth == 0 ? -1 : desiredWidth,
                desiredHeight == 0 ? -1 : desiredHeight,
                -1, -1);
    }



    public void loadWithDescriptor(String uri, int desiredWidth, int desiredHeight,
                                   int preferredWidth, int preferredHeight) {
        setImageDescriptor(createDescriptor(Uri.parse(uri), desiredWidth, desiredHeight,
                preferredWidth, preferredHeight));
    }

    public void setPlaceholderDrawable(Drawable drawable) {
        this.placeholderDrawable = drawable;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }


    /**
     * The trailing descriptor arguments are the same constants for every descriptor built here.
     */
    public static ImageDescriptor createDescriptor(Uri uri, int desiredWidth, int desiredHeight,
                                                   int preferredWidth, int preferredHeight) {
        return new ImageDescriptor(uri, desiredWidth, desiredHeight, preferredWidth, preferredHeight,
                true, false, false, 0, 0, 0);
    }

    public interface ImageLoadListener {
        void onLoadSuccess();
        void onLoadFailure();
    }

    public static class ImageLoadPauser {
        private boolean paused;
        private final HashSet<AsyncImageView> views = new HashSet<>();

        public void pause() {
            this.paused = true;
        }

        public void resume() {
            if (this.paused) {
                this.paused = false;
                for (AsyncImageView view : this.views) {
                }
                this.views.clear();
            }
        }
    }

    static class FrameSequenceDrawableResource extends com.bumptech.glide.load.resource.drawable.DrawableResource<FrameSequenceDrawable> {
        /**
         * Returned by getSize for Glide's cache accounting; it is the length of the encoded bytes,
         * not the memory of the decoded frames.
         */
        int byteSize = 0;
        public FrameSequenceDrawableResource(byte[] bytes) {
            // Decodes the whole byte array when constructed, so decoding happens inside transcode.
            super(new FrameSequenceDrawable(FrameSequence.decodeByteArray(bytes)));
            this.byteSize = bytes.length;
            timber.log.Timber.d("create FrameSequenceDrawableResource");
        }
        @Override public int getSize() {
            return byteSize;
        }

        /**
         * Glide calls this when it releases the resource; the drawable is stopped and destroyed,
         * so it must not be drawn afterwards.
         */
        @Override public void recycle() {
            ((FrameSequenceDrawable) drawable).stop();
            ((FrameSequenceDrawable) drawable).destroy();
        }
    }

    public static class FrameSequenceResourceTranscoder
            implements com.bumptech.glide.load.resource.transcode.ResourceTranscoder<byte[], FrameSequenceDrawable> {
        @Override
        public com.bumptech.glide.load.engine.Resource<FrameSequenceDrawable> transcode(com.bumptech.glide.load.engine.Resource<byte[]> toTranscode) {
            return new FrameSequenceDrawableResource(toTranscode.get());
        }

        @Override
        public String getId() {
            // The class name serves as this transcoder's id in Glide's cache keys; the same
            // pattern is used in ByteArrayStreamDecoder.
            return getClass().getName();
        }
    }

    public static class ByteArrayStreamDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, byte[]> {
        @Override
        public com.bumptech.glide.load.engine.Resource<byte[]> decode(InputStream source, int width, int height) throws IOException {
            // Reads the entire stream into memory in 1024-byte chunks and ignores the requested
            // width and height, so memory use grows with the file size.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int nRead;
            while ((nRead = source.read(b)) != -1) {
                bos.write(b, 0, nRead);
            }
            return new com.bumptech.glide.load.resource.bytes.BytesResource(bos.toByteArray());
        }

        @Override
        public String getId() {
            return getClass().getName();
        }
    }

    /**
     * 1 maps to NONE, 2 to SOURCE, 3 to RESULT and 4 to ALL; any other nonzero value gives RESULT,
     * and 0 fails the checkState.
     */
    private com.bumptech.glide.load.engine.DiskCacheStrategy getDiskCacheStrategy() {
        Preconditions.checkState(diskCacheStrategy != 0);
        switch (diskCacheStrategy) {
            case 1:
                return com.bumptech.glide.load.engine.DiskCacheStrategy.NONE;
            case 2:
                return com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE;
            case 3:
                return com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT;
            case 4:
                return com.bumptech.glide.load.engine.DiskCacheStrategy.ALL;
            default:
                return com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT;
        }
    }

    /**
     * Maps 0 to 14 onto the corner types in the order listed; any other value, including the -1
     * default, gives ALL.
     */
    private RoundedCornersTransformation.CornerType getCornerType() {
        switch (cornerType) {
            case 0:
                return RoundedCornersTransformation.CornerType.ALL;
            case 1:
                return RoundedCornersTransformation.CornerType.TOP;
            case 2:
                return RoundedCornersTransformation.CornerType.BOTTOM;
            case 3:
                return RoundedCornersTransformation.CornerType.LEFT;
            case 4:
                return RoundedCornersTransformation.CornerType.RIGHT;
            case 5:
                return RoundedCornersTransformation.CornerType.TOP_LEFT;
            case 6:
                return RoundedCornersTransformation.CornerType.TOP_RIGHT;
            case 7:
                return RoundedCornersTransformation.CornerType.BOTTOM_LEFT;
            case 8:
                return RoundedCornersTransformation.CornerType.BOTTOM_RIGHT;
            case 9:
                return RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT;
            case 10:
                return RoundedCornersTransformation.CornerType.OTHER_TOP_RIGHT;
            case 11:
                return RoundedCornersTransformation.CornerType.OTHER_BOTTOM_LEFT;
            case 12:
                return RoundedCornersTransformation.CornerType.OTHER_BOTTOM_RIGHT;
            case 13:
                return RoundedCornersTransformation.CornerType.DIAGONAL_FROM_TOP_LEFT;
            case 14:
                return RoundedCornersTransformation.CornerType.DIAGONAL_FROM_TOP_RIGHT;
            default:
                return RoundedCornersTransformation.CornerType.ALL;
        }
    }

    /**
     * Like the other setters below, this only affects the next load, not the image already shown.
     */
    public void setAsGif(boolean asGif) {
        this.asGif = asGif;
    }

    public void setSignatureKey(com.bumptech.glide.load.Key key) {
        signatureKey = key;
    }

    /**
     * 0 is ignored and leaves any earlier key in place; any other value becomes a StringSignature
     * of its decimal text, for example 42 becomes "42".
     */
    public void setTimeSignature(long key) {
        if (key != 0) {
            String keyString = String.valueOf(key);
            setSignatureKey(new com.bumptech.glide.signature.StringSignature(keyString));
        }
    }

    public void setSkipMemoryCache(boolean skipMemoryCache) {
        this.skipMemoryCache = skipMemoryCache;
    }

    public void setDiskCacheStrategy(int strategy) {
        this.diskCacheStrategy = strategy;
    }
}
