/*
 * Shows a message's images as a horizontal strip of thumbnails with a fixed pixel height and
 * widths scaled to each image's aspect ratio. setData hands the list to the inner adapter. Each
 * bind reads only the image bounds from its content uri to size the thumbnail, applies the shared
 * color filter, and routes click and long click to the registered listener along with the tapped
 * view's on-screen bounds. setColorFilter and clearColorFilter change that shared filter and
 * rebind every row.
 */
package com.valvovex.mojisms.ui.conversation;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.image.KeyedImage;
import com.valvovex.mojisms.ui.RatioAsyncImageView;
import com.valvovex.mojisms.util.DimenUtils;
import com.valvovex.mojisms.util.ToastUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class GalleryBubbleView extends FrameLayout {
    private RecyclerView recyclerView;

    private AttachmentClickListener clickListener;
    public GalleryAdapter adapter;
    /**
     * thumbnailHeight comes from a dimension resource once; thumbnailWidth is scratch space
     * overwritten on every bind; colorFilter 0 means no filter.
     */
    private int thumbnailHeight;
    private int thumbnailWidth;
    private int colorFilter;

    public GalleryBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflates the strip layout into this frame and uses a left-to-right horizontal layout manager
     * with the adapter.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.kn, this);
        recyclerView = (RecyclerView) findViewById(R.id.fd);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new GalleryAdapter();
        recyclerView.setAdapter(adapter);
        thumbnailHeight = getContext().getResources().getDimensionPixelSize(R.dimen.hj);
    }

    /**
     * The adapter keeps the list itself, and notifyDataSetChanged rebinds every row; a null list
     * shows nothing because the count becomes 0.
     */
    public void setData(List<ImageData> imageData) {
        adapter.setItems(imageData);
        adapter.notifyDataSetChanged();
    }

    public void setOnAttachmentClickListener(AttachmentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Because 0 is the no-filter marker, passing color 0 has the same effect as clearColorFilter.
     */
    public void setColorFilter(int color) {
        colorFilter = color;
        adapter.notifyDataSetChanged();
    }

    public void clearColorFilter() {
        colorFilter = 0;
        adapter.notifyDataSetChanged();
    }

    /**
     * The listener's boolean result is ignored, and with no listener registered the click does
     * nothing.
     */
    private void onAttachmentClicked(View view, ImageData imageData, boolean isLongClick) {
        Rect viewPosAndDim = ToastUtils.getBounds(view);
        if(clickListener!=null){
            clickListener.onAttachmentClick(imageData,viewPosAndDim,isLongClick);
        }

    }

    public interface AttachmentClickListener {
        boolean onAttachmentClick(ImageData imageData, Rect viewPosAndDim, boolean isLongClick);
    }


    class GalleryAdapter extends RecyclerView.Adapter {
        private List<ImageData> items;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
            bindItem((GalleryViewHolder) _holder, position);
        }

        @Override
        public int getItemCount() {
            // Null items count as an empty strip rather than failing.
            return items != null ? items.size() : 0;
        }

        public void setItems(List<ImageData> items) {
            this.items = items;
        }

        /**
         * Every position uses the same item layout; viewType is not read.
         */
        public GalleryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fp, parent, false);
            return new GalleryViewHolder(view);
        }

        public void bindItem(GalleryViewHolder holder, int position) {
            ImageData imageData = items.get(position);
            // calculate ratio
            try {
                // If the stream cannot be opened, the thumbnail falls back to square for this position.
                // The filter, margin and listeners below are still set.
                InputStream is = getContext().getContentResolver().openInputStream(imageData.getContentUri());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
                // allocating pixels, leaving both at 0 if the bounds cannot be read.
                options.inJustDecodeBounds = true; // Obtain the size of the image, without loading it in memory.
                BitmapFactory.decodeStream(is, null, options);
                int width = options.outWidth;
                int height = options.outHeight;

                // Example: an 800×600 image with a 120 px height gives a ratio of 1.333 and a
                // width of 160; a height of 0 keeps the ratio at 1, which gives a square
                // thumbnail.
                double ratio = 1;
                if(height != 0){
                    ratio  = 1.0*width / height;
                }
                thumbnailWidth = (int)(ratio * thumbnailHeight);

                // thumbnail size
                KeyedImage keyedImage = new KeyedImage(imageData, thumbnailWidth, thumbnailHeight, true);
                holder.thumbnail.setFallbackSize(thumbnailWidth, thumbnailHeight);
                holder.thumbnail.setImageDescriptor(keyedImage);
                is.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                KeyedImage keyedImage = new KeyedImage(imageData, thumbnailHeight, thumbnailHeight, true);
                holder.thumbnail.setFallbackSize(thumbnailHeight, thumbnailHeight);
                holder.thumbnail.setImageDescriptor(keyedImage);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // set color filter
            if (colorFilter != 0) {
                holder.thumbnail.setColorFilter(colorFilter);
            } else {
                holder.thumbnail.clearColorFilter();
            }

            // set margin end
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.thumbnail.getLayoutParams();
            // Every thumbnail except the last gets a 2 dp end margin, so the gaps appear only
            // between images.
            if (position == items.size() - 1) {
                layoutParams.setMarginEnd(0);
            } else {
                layoutParams.setMarginEnd(DimenUtils.dpToPx(getContext(), 2));
            }
            holder.thumbnail.setLayoutParams(layoutParams);

            // Each lambda captures this bind's imageData, so a recycled holder reports the image
            // it currently shows.
            holder.thumbnail.setOnClickListener(v -> onItemClick(imageData, v));

            holder.thumbnail.setOnLongClickListener(v -> onItemLongClick(imageData, v));
        }

        void onItemClick(ImageData imageData, View view) {
            GalleryBubbleView.this.onAttachmentClicked(view, imageData, false);
        }

        /**
         * Returning false leaves the long press unconsumed, so the view's own handling still runs.
         */
        boolean onItemLongClick(ImageData imageData, View view) {
            GalleryBubbleView.this.onAttachmentClicked(view, imageData, true);
            return false;
        }
    }

    /**
     * Holds the ratio image view from the item layout, looked up once per inflated row.
     */
    class GalleryViewHolder extends RecyclerView.ViewHolder {
        RatioAsyncImageView thumbnail;

        GalleryViewHolder(View itemView) {
            super(itemView);
            thumbnail = (RatioAsyncImageView) itemView.findViewById(R.id.wc);
        }
    }
}
