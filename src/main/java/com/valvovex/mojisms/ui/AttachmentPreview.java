/*
 * Shows a draft message's attachments as a horizontal RecyclerView strip and routes taps on them
 * to a ComposeMessageView. bindData merges the draft's image list and attachment list into one
 * adapter list, shows the strip when that list is non-empty and hides it otherwise. The adapter
 * picks a vCard or normal holder for each item. Normal holders show an image thumbnail, a video
 * frame or an audio icon, and one MediaPlayer shared across the adapter plays audio.
 * setComposeMessageView must be called before any click, since the click handlers call into that
 * view.
 */
package com.valvovex.mojisms.ui;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.annotation.VisibleForAnimation;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.data.Attachment;
import com.valvovex.mojisms.datamodel.data.DraftMessage;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.ImageSource;
import com.valvovex.mojisms.datamodel.image.ImageDescriptor;
import com.valvovex.mojisms.ui.conversation.ComposeMessageView;
import com.valvovex.mojisms.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AttachmentPreview extends FrameLayout implements ItemActionListener, AttachmentLayout.OnAttachmentClickListener {

    private RecyclerView recyclerView;
    private AttachmentAdapter adapter;
    /**
     * Used by the click handlers and by both holder types; it must be set before any of them run.
     */
    private ComposeMessageView composeView;

    /**
     * A long click goes to removeAttachment and a short click to showAttachment.
     */
    @Override
    public void onItemClick(Object data, View v) {
        // A short click forwards to removeAttachment and a long click to showAttachment; data must
        // be an AttachmentItem, or the cast throws.
        removeAttachment((AttachmentItem) data, v);
    }

    @Override
    public void onItemLongClick(Object data, View v) {
        showAttachment((AttachmentItem) data, v);
    }
    // Configured by XML
    public AttachmentPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (RecyclerView) findViewById(R.id.kf);
        adapter = new AttachmentAdapter();
        // Stable ids here are the positions returned by getItemId.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layout = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false);
        recyclerView.setLayoutManager(layout);
        // After any layout change, scrolls this view so its last child's bottom lines up with its
        // own bottom; for example, a child bottom of 300 in a 200-pixel-high view scrolls y to
        // 100. The scroll is posted, so it runs after the current layout pass rather than inside
        // it.
        this.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v , int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                AttachmentPreview.this.post(new Runnable() {
                    @Override
                    public void run() {
                        int childCount = AttachmentPreview.this.getChildCount();
                        if (childCount > 0) {
                            View view = AttachmentPreview.this.getChildAt(childCount - 1);
                            AttachmentPreview.this.scrollTo(AttachmentPreview.this.getScrollX(), view.getBottom() - AttachmentPreview.this.getHeight());
                        }
                    }
                });
            }
        });
        // Cleared again by the first bindData.
        pendingLoad = true;
    }

    public void setComposeMessageView(ComposeMessageView composeMessageView) {
        this.composeView = composeMessageView;
    }

    /**
     * -1 means no override; any value of 0 or more replaces the measured height in onMeasure.
     */
    private int animatedHeight = -1;

    // During a height animation, the animated height overrides the measured one.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (animatedHeight >= 0) {
            setMeasuredDimension(getMeasuredWidth(), animatedHeight);
        }
    }

    private boolean suppressed;
    private boolean pendingLoad;

    private void markSuppressed() {
        suppressed = true;
    }

    public void hide() {
        if (getVisibility() != View.GONE) {
            setVisibility(GONE);
        }
    }

    private void setHeight(final int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }
    /**
     * Shows the attachment portion if there is something to show, otherwise hides it.
     *
     * @return whether there are attachments to show
     */
    public boolean bindData(final DraftMessage data, final boolean animate) {

        final boolean paused = pendingLoad;
        List<ImageData> imageDatas = data.getImageDataList();
        List<Attachment> fileDatas = data.getAttachmentList();
        // Any running height animation is cancelled and the height override cleared before the new
        // data is applied.
        cancelAnimation();
        pendingLoad = false;

        // With nothing to show, the adapter is emptied and the strip hidden.
        if (imageDatas.size() + fileDatas.size() == 0) {
            adapter.setAttachments(null);
            hide();
            return false;
        } else {
            markSuppressed();
            // A hidden view is made visible, whether or not the bind is animated.
            if (getVisibility() != VISIBLE) {
                show();
            }

            // Images come first and other attachments after them; adding the attachment list to an
            // ImageData list requires Attachment to be an ImageData, and setAttachments then
            // scrolls to the last entry.
            List<ImageData> dataList = new ArrayList<>();
            dataList.addAll(imageDatas);
            dataList.addAll(fileDatas);

            adapter.setAttachments(dataList);
            return true;
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public int getDataSize() {
        return adapter.getItemCount();
    }



    private Animator animator;

    @VisibleForAnimation
    public void setAnimatedHeight(int value) {
        // Only a changed value triggers a relayout, so repeated animation frames with the same
        // height cost nothing.
        if (animatedHeight != value) {
            animatedHeight = value;
            requestLayout();
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        animatedHeight = -1;
    }

    @Override
    public boolean handleAttachmentClick(ImageData attachment, Rect bounds, boolean longClick) {
        // extract info and fwd to compose
        if (longClick) {
            composeView.onAttachmentPreviewClicked();
            return true;
        }
        if (attachment instanceof Attachment || !attachment.isImage()) {
            return false;
        }

        Uri messageUri = attachment.getUri();
        composeView.showImage(messageUri, bounds);
        return true;
    }

    public void showAttachment(AttachmentItem item, View v) {
        // Uses the bounds captured when the item was built; Attachment instances and non-images do
        // nothing.
        ImageData attachment = item.attachment;
        Rect bounds = item.bounds;
        if (!(attachment instanceof Attachment) && attachment.isImage()) {
            composeView.showImage(attachment.getUri(), bounds);
        }
    }

    public void removeAttachment(AttachmentItem item, View v) {
        // Forwards to the compose view's onAttachmentPreviewClicked; the item and view are not
        // used.
        composeView.onAttachmentPreviewClicked();
    }

    class AttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Null until setAttachments is called; getItemCount treats null as empty.
         */
        List<ImageData> attachments;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type is itself a layout resource id, chosen in getItemViewType, so it can
            // be inflated directly.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(viewType, parent, false);

            return viewType == R.layout.g_ ? new VCardVH(itemView) :
                    new NormalAttachViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ImageData attachment = attachments.get(position);
            if (holder instanceof NormalAttachViewHolder) {
                NormalAttachViewHolder viewHolder = (NormalAttachViewHolder) holder;
                // Rebinds only when the holder's item refers to a different attachment object, so
                // rebinding the same list keeps the loaded images and listeners.
                if (viewHolder.data == null || ((AttachmentItem)viewHolder.data).attachment != attachment) {
                    viewHolder.setData(new AttachmentItem(attachment, viewHolder.mImageView));
                    // The cover starts hidden and is shown again only for video.
                    viewHolder.mImageCover.setVisibility(View.GONE);
                    if (attachment.isImage()) {
                        int width = attachment.getWidth();
                        int height = attachment.getHeight();
                        viewHolder.mImageView.setFallbackSize(width, height);
                        // Fix the size to limit on the height, and adjust width accordingly
                        int proposedHeight = (int) getResources().getDimension(R.dimen.bz);
                        // Integer arithmetic keeps the aspect ratio; for example, 800 x 600 with a
                        // 200-pixel target height gives 800 * 200 / 600 = 266. A height of 0 would
                        // throw ArithmeticException.
                        int proposedWidth = width * proposedHeight / height;
                        ImageDescriptor descriptor = new ImageDescriptor(attachment.getUri(), proposedWidth, proposedHeight);
                        viewHolder.mImageView.setImageDescriptor(descriptor);
                        // Only image items register this view as the holder's callback.
                        viewHolder.setCallback(AttachmentPreview.this);
                        viewHolder.mImageView.setVisibility(View.VISIBLE);
                        viewHolder.mImageView.setBackground(new ColorDrawable(Color.TRANSPARENT));
                    } else if (attachment.isAudio()) {
                        viewHolder.mImageView.setImageResource(R.drawable.a89);
                        viewHolder.mImageView.setOnClickListener(v -> playAudio(attachment, viewHolder, v));
                    } else if (attachment.isVideo()) {
                        Uri videoUri = attachment.getUri();

                        viewHolder.mImageCover.setVisibility(View.VISIBLE);
                        viewHolder.mImageCover.setImageResource(R.drawable.a84);
                        // Reads a representative frame synchronously during binding and uses it as
                        // the thumbnail, with the cover icon drawn over it.
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(getContext(), videoUri);
                        Bitmap bitmap = retriever.getFrameAtTime();

                        viewHolder.mImageView.setImageBitmap(bitmap);
                        viewHolder.mImageView.setOnClickListener(v -> openFile(videoUri, v));
                    }
                }
            } else if (holder instanceof VCardVH) {
                ((VCardVH)holder).bind(attachment);
            }
        }

        /**
         * Reuses the single adapter-wide player: reset clears any earlier source so a new one can
         * be set, and prepare runs synchronously on the calling thread. On IOException the error
         * is only logged and the icon stays unchanged.
         */
        void playAudio(ImageData attachment, NormalAttachViewHolder viewHolder, View v) {
            MediaPlayer mediaPlayer = getMediaPlayer();
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(getContext(), attachment.getUri());
                mediaPlayer.prepare();
                mediaPlayer.start();
                viewHolder.mImageView.setImageResource(R.drawable.nd);
                viewHolder.mImageView.setBackgroundResource(R.drawable.c2);
                // The background resource is cast to AnimationDrawable; it and the view are stored
                // so the completion listener can stop and restore them.
                playingAnimation = (AnimationDrawable) viewHolder.mImageView.getBackground();
                playingAnimation.start();
                playingImage = viewHolder.mImageView;
            } catch (IOException ve) {
                timber.log.Timber.d(ve, "play audio error");
            }
        }

        private MediaPlayer mediaPlayer;
        private RatioAsyncImageView playingImage;
        private AnimationDrawable playingAnimation;
        void openFile(Uri uri, View v) {
            Navigator.getInstance().viewVideo(getContext(), uri);
        }

        private MediaPlayer getMediaPlayer() {
            // Created lazily, once. The completion listener resets whichever view playAudio stored
            // last, so playingImage and playingAnimation are set before playback can complete.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playingImage.setImageResource(R.drawable.a89);
                        playingAnimation.stop();
                    }
                });
            }

            return mediaPlayer;
        }

        @Override
        public int getItemCount() {
            return attachments == null ? 0 : attachments.size();
        }

        @Override
        public long getItemId(final int position) {
            // Ids equal positions, so with stable ids on, an item's id changes whenever the list
            // shifts.
            return position;
        }


        @Override
        public int getItemViewType(int pos) {
            return attachments.get(pos).isVCard() ? R.layout.g_ : R.layout.g9;
        }

        public void setAttachments(List<ImageData> attachments) {
            // Keeps the given list as is and refreshes every item, then scrolls to the last item
            // when there is one.
            this.attachments = attachments;
            notifyDataSetChanged();
            if (this.attachments != null && this.attachments.size() > 0) {
                recyclerView.scrollToPosition(this.attachments.size() - 1);
            }
        }
    }
    private Handler handler = new Handler(Looper.getMainLooper());
    class NormalAttachViewHolder extends RecyclerItemHolder<AttachmentItem> {

        @BindView(R.id.image_view)
        public RatioAsyncImageView mImageView;
        @BindView(R.id.image_cover)
        public ImageView mImageCover;
        @BindView(R.id.close_btn)
        public ImageView mCloseBtn;

        public NormalAttachViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            // Asks the compose view to remove the attachment of the item this holder was last
            // bound to.
            mCloseBtn.setOnClickListener(this::onRemoveClick);
        }

        void onRemoveClick(View v) {
            composeView.removeAttachment(data.attachment);
        }
    }

    class VCardVH extends RecyclerView.ViewHolder {

        @BindView(R.id.vcard_item_view)
        public VCardItemView mVCardItemView;
        @BindView(R.id.close_btn)
        public ImageView mCloseBtn;

        private ImageData attachment;
        public VCardVH(View v) {
            super(v);
            ButterKnife.bind(this, v);

            mCloseBtn.setOnClickListener(this::onRemoveClick);
            mVCardItemView.setOnClickListener(this::onCardClick);
        }

        void onRemoveClick(View v) {
            // Uses the attachment stored by the last bind call.
            composeView.removeAttachment(attachment);
        }

        void onCardClick(View v) {
            Navigator.getInstance().viewVCard(getContext(), attachment.getUri());
        }

        public void bind(ImageData attachment) {
            // Stores the attachment for the click handlers, then passes the image source from
            // DataManager to the card view.
            this.attachment = attachment;
            ImageSource imageSource = DataManager.getInstance().getImageSource(getContext(), attachment);
            mVCardItemView.setVCard(imageSource);
        }
    }

    static class AttachmentItem {
        ImageData attachment;
        Rect bounds;

        AttachmentItem(ImageData attachment, View v) {
            this.attachment = attachment;
            // The bounds are taken when the item is built during binding, not when it is clicked.
            this.bounds = ToastUtils.getBounds(v);
        }
    }
}
