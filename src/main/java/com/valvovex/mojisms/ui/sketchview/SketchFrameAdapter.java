/*
 * Shows the editable list of GIF frames followed by one extra add cell, and tracks which frame is
 * selected. The caller supplies the frames list through setFrames, and this class changes that
 * list in place for add, duplicate, delete and drag-move. Every insert and removal goes through
 * insertFrame or removeFrameAt, so the FrameListener hears onFrameListChanged each time. After
 * each change selectedIndex is adjusted, and selections are reported through onFrameClicked or
 * onFrameAdded. Drag reordering starts with a long press via the ItemTouchHelper and arrives
 * through onItemMove.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.touch.ItemMoveListener;
import com.yinghe.whiteboardlib.util.BlankBitmapFactory;
import com.yinghe.whiteboardlib.model.DrawingData;

import timber.log.Timber;

import java.util.List;

public class SketchFrameAdapter extends RecyclerView.Adapter<FrameViewHolder> implements
        ItemMoveListener {

    public interface FrameListener {
        /**
         * 点击了某一帧后的回调
         */
        void onFrameClicked(GifFrameBean bean);


        /**
         * 增加了一帧以后回调这个方法
         */
        void onFrameAdded(GifFrameBean bean);

        /**
         * 帧列表发生变化时的回调
         */
        void onFrameListChanged();
    }

    /**
     * setFrames must be called before any method except getItemCount reads this list.
     */
    private List<GifFrameBean> frames;
    private FrameListener listener;
    private Context context;
    private Vibrator vibrator;
    /**
     * Index into frames of the highlighted frame; only the cell bound at this position shows its
     * border.
     */
    private int selectedIndex = 0;
    private ItemTouchHelper touchHelper;
    private int frameWidth;
    private int frameHeight;

    public SketchFrameAdapter(Context context, ItemTouchHelper touchHelperCallback) {
        this.context = context;
        this.touchHelper = touchHelperCallback;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void setFrames(List<GifFrameBean> frames) {
        this.frames = frames;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.gn, null);
        return new FrameViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(final FrameViewHolder holder, final int position) {
        // Position frames.size() is the extra cell counted by getItemCount. It is always drawn as
        // the add button, with no time label or border.
        if (position == frames.size()) {
            // 最后一帧总是用于添加按钮
            holder.mImageView.setImageResource(R.drawable.a11);
            holder.mTime.setVisibility(View.GONE);
            holder.mBorder.setVisibility(View.GONE);
            holder.mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        } else {
            holder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GifFrameBean frame = frames.get(position);
            if (frame.bitmap != null) {
                holder.mImageView.setImageBitmap(frame.bitmap);
            } else {
                holder.mImageView.setImageDrawable(null);
            }
            // The duration is divided by 1000 and shown with one decimal, so 300 becomes "0.3s"
            // and 1500 becomes "1.5s".
            String duration = String.format("%.1f", frame.duration / 1000f) + "s";
            holder.mTime.setText(duration);
            holder.mTime.setVisibility(View.VISIBLE);
            holder.mBorder.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        }

        // image view 点击事件
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than at bind time, because
                // moves shift cells without rebinding them. NO_POSITION means the holder no longer
                // maps to data.
                int pos = holder.getAdapterPosition();
                Timber.d("click position:%d", pos);
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (pos < frames.size()) {
                    selectFrame(pos);
                    if (listener != null) {
                        listener.onFrameClicked(frames.get(pos));
                    }

                } else {
                    addBlankFrame();
                }
            }
        });

        // 长按移动图片
        holder.mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only real frames start a drag; the add cell does nothing and does not vibrate.
                if (position < frames.size()) {
                    vibrate();
                    touchHelper.startDrag(holder);
                }
                return false;
            }
        });
    }

    public void addBlankFrame() {
        // 点击添加了帧
        GifFrameBean bean = new GifFrameBean();
        // Both the thumbnail and the drawing's bitmap are new blank images sized from the last
        // setFrameSize call.
        bean.bitmap = createBlankBitmap();
        bean.duration = 300;
        DrawingData drawingData = new DrawingData();
        drawingData.bitmap = createBlankBitmap();
        bean.drawing = drawingData;

        appendFrame(bean);

        // The new frame is last in the list, so it becomes the selection.
        selectFrame(frames.size() - 1);
        if (listener != null) {
            listener.onFrameAdded(bean);
        }
    }

    private void appendFrame(GifFrameBean frame) {
        // Appending is an insert at the end, so the list-changed callback also fires on this path.
        insertFrame(frame, frames.size());
    }

    private void insertFrame(GifFrameBean frame, int index) {
        frames.add(index, frame);
        listener.onFrameListChanged();
    }

    private void vibrate() {
        vibrator.vibrate(100);
    }

    private void selectFrame(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra item is the add cell; with no list yet, only that cell is shown.
        return frames == null ? 1 : frames.size() + 1;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves that start or end on the add cell are ignored so that it stays last.
        if (fromPosition == frames.size() || toPosition == frames.size()) {
            return;
        }
        // 无效的起始位置按第一帧处理
        if (fromPosition == -1) {
            fromPosition = 0;
        }

        // 顺序调整
        GifFrameBean obj = frames.get(fromPosition);
        removeFrameAt(fromPosition);
        insertFrame(obj, toPosition);
        // Keeps the selection on the same frame. With four frames and the selection at 2, moving 0
        // to 3 shifts it down to 1, and moving 3 to 1 shifts it up to 3. Moving 2 itself sets the
        // selection to the target.
        if (selectedIndex == fromPosition) {
            selectedIndex = toPosition;
        } else if (fromPosition < selectedIndex && selectedIndex <= toPosition) {
            selectedIndex--;
        } else if (toPosition <= selectedIndex && selectedIndex < fromPosition) {
            selectedIndex++;
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    private void removeFrameAt(int fromPosition) {
        frames.remove(fromPosition);
        listener.onFrameListChanged();
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    /**
     * 复制当前选中的帧
     */
    public void duplicateSelectedFrame() {
        duplicateFrame(selectedIndex);
    }

    /**
     * 复制帧
     *
     * @param position 位置
     */
    public void duplicateFrame(int position) {
        GifFrameBean selectedFrame = getFrame(position);
        if (selectedFrame == null) {
            Timber.d("the GifFrameBean is null");

        } else {
            GifFrameBean newFrame = GifFrameBean.copyFrame(selectedFrame);
            // The copy goes directly after its source, so duplicating position 1 inserts at 2.
            insertFrame(newFrame, position + 1);

            // Adding one puts the selection on the copy when the duplicated position was the
            // selected one, as with duplicateSelectedFrame.
            selectedIndex += 1;
            listener.onFrameClicked(newFrame);
            notifyDataSetChanged();
        }
    }

    /**
     * 删除当前选中的帧
     */
    public void removeSelectedFrame() {
        deleteFrame(selectedIndex);
    }

    /**
     * 删除一帧
     *
     * @param position 位置
     */
    public void deleteFrame(int position) {
        // Out-of-range positions, including the add cell's position, do nothing.
        if (position < 0 || position >= frames.size()) {
            return;
        }

        removeFrameAt(position);

        // If the selection now points past the end, it moves back one. With three frames and the
        // selection at 2, deleting position 2 leaves two frames and the selection at 1.
        if (frames.size() > 0 && selectedIndex >= frames.size()) {
            // 删除当前选中的
            selectedIndex--;
        } else if (frames.size() == 0) {
            // 删除最后一帧
            selectedIndex = 0;
            // Deleting the only frame puts an empty frame without a bitmap in its place, so this
            // method never leaves the list empty.
            GifFrameBean beanNew = new GifFrameBean();
            beanNew.drawing = new DrawingData();
            appendFrame(beanNew);
        }

        notifyDataSetChanged();

        if (listener != null) {
            listener.onFrameClicked(frames.get(selectedIndex));
        }
    }

    public void setFrameSize(int frameWidth, int frameHeight) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    /**
     * 设置当前帧的播放时长
     *
     * @param duration 时长
     */
    public void setCurrentDuration(int duration) {
        // -1 counts as no selection; any other value is used directly as a list index.
        if (selectedIndex != -1) {
            frames.get(selectedIndex).duration = duration;
            notifyDataSetChanged();
        }
    }

    /**
     * 设置所有帧的播放时长
     *
     * @param duration 时长
     */
    public void setAllDurations(int duration) {
        for (int i = 0; i < frames.size(); i++) {
            GifFrameBean frame = frames.get(i);
            frame.duration = duration;
            notifyDataSetChanged();
        }
    }

    public List<GifFrameBean> getFrames() {
        return frames;
    }

    public void addFrame(GifFrameBean beanNew) {
        // The index is set to the list size before appending, so it matches the frame's position
        // at that moment.
        beanNew.index = frames.size();
        appendFrame(beanNew);
        notifyDataSetChanged();
    }

    public GifFrameBean getFrame(int position) {
        // Positions at or past the end, such as the add cell, give null instead of an exception.
        if (position >= frames.size()) {
            return null;
        }
        return frames.get(position);
    }

    public GifFrameBean getSelectedFrame() {
        return getFrame(selectedIndex);
    }

    private Bitmap createBlankBitmap() {
        // Blank frames are filled with the h2 colour resource at the size stored by setFrameSize.
        int color = context.getResources().getColor(R.color.h2);
        return BlankBitmapFactory.create(color, frameWidth, frameHeight);
    }
}
