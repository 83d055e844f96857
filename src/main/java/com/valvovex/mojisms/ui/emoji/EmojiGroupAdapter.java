/*
 * Shows the emojis of one EmojiGroup in a RecyclerView and reports taps to an EmojiSelectListener.
 * onCreateViewHolder inflates a cell with an EmojiTextView. onBindViewHolder stores the emoji for
 * the position in the holder and attaches a click listener that calls notifySelected, which reads
 * that stored emoji. The adapter reads and mutates the group's emojiList directly, so changes made
 * through setEmojis are seen by anyone else holding the same group.
 */
package com.valvovex.mojisms.ui.emoji;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.emoji.emoji.Emoji;
import com.valvovex.mojisms.ui.emoji.emoji.EmojiGroup;
import com.valvovex.mojisms.ui.emoji.listener.EmojiSelectListener;

import java.util.Collection;

public class EmojiGroupAdapter extends RecyclerView.Adapter {

    /**
     * These are the spacing values passed to every EmojiTextView on bind; both stay 0 until
     * setItemSize is called.
     */
    int itemWidth, itemHeight;
    Context context;
    EmojiGroup emojiGroup;
    private EmojiSelectListener selectListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((EmojiViewHolder)holder, position);
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder {

        EmojiTextView emojiView;
        Emoji emojiItem;

        public EmojiViewHolder(View itemView) {
            super(itemView);

            emojiView = (EmojiTextView) itemView.findViewById(R.id.q9);
        }

    }

    public EmojiGroupAdapter(Context context, EmojiGroup emojiGroup) {
        this.context = context;
        this.emojiGroup = emojiGroup;
    }

    public void setItemSize(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public EmojiViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.e3, parent, false);
        return new EmojiViewHolder(view);
    }

    public void bindHolder(EmojiViewHolder holder, int position) {
        final Emoji emoji = emojiGroup.emojiList.get(position);
        // The click path reads the emoji from the holder, so it must be refreshed here on every
        // bind.
        holder.emojiItem = emoji;
        holder.emojiView.setIsUseOriginalSize(true);
        holder.emojiView.setEmojiSpacing(itemWidth, itemHeight);
        holder.emojiView.setText(emoji.getText());
        holder.emojiView.setOnClickListener(EmojiAdapterClickListener.create(this, holder));
    }

    /**
     * Every position reports id 0; this class never calls setHasStableIds.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Taps are ignored until a listener is registered through setSelectListener; the view argument
     * is not used.
     */
    void notifySelected(EmojiViewHolder holder, View view) {
        if (selectListener != null) {
            selectListener.onEmojiSelected(holder.emojiItem);
        }
    }

    @Override
    public int getItemCount() {
        // A null group gives an empty list here, but bindHolder and setEmojis dereference
        // emojiGroup without a check.
        if (emojiGroup != null) {
            timber.log.Timber.d("getCount size %s", emojiGroup.emojiList.size());
            return emojiGroup.emojiList.size();
        }
        return 0;
    }

    /**
     * The group's own list is cleared and refilled, then every cell is redrawn; emojis must be a
     * different collection from emojiList, because the list is cleared before addAll copies from
     * it.
     */
    public void setEmojis(Collection<Emoji> emojis) {
        emojiGroup.emojiList.clear();
        emojiGroup.emojiList.addAll(emojis);
        notifyDataSetChanged();
    }

    public void setSelectListener(EmojiSelectListener selectListener) {
        this.selectListener = selectListener;
    }

}
