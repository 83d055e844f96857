/*
 * Shows the emojis from a RecentEmojiStore in a grid. setup must run first: it stores the store,
 * builds an EmojiGroupAdapter over a copy of the store's list, attaches the select listener, and
 * sets the column count from the group. Until then adapter is null, so refresh and getItemCount
 * would fail.
 */
package com.valvovex.mojisms.ui.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.emoji.emoji.Emoji;
import com.valvovex.mojisms.ui.emoji.emoji.EmojiGroup;
import com.valvovex.mojisms.ui.emoji.listener.EmojiSelectListener;

import java.util.ArrayList;
import java.util.Collection;

@SuppressLint("ViewConstructor")
final class RecentEmojiLayout extends FrameLayout {

    private RecentEmojiStore store;
    private EmojiGroupAdapter adapter;

    RecentEmojiLayout(Context context) {
        super(context);
        inflate(context, R.layout.e2, this);
    }

    public void setup(RecentEmojiStore store, EmojiSelectListener emojiSelectListener) {
        this.store = store;

        Collection<Emoji> data = store.getRecentEmojis();
        RecyclerView rv = (RecyclerView) findViewById(R.id.q8);
        EmojiGroup categoryData = new EmojiGroup(new ArrayList<>(data));
        adapter = new EmojiGroupAdapter(getContext(), categoryData);
        adapter.setSelectListener(emojiSelectListener);
        rv.setLayoutManager(new GridLayoutManager(getContext(), categoryData.columnNum));
        rv.setAdapter(adapter);
    }

    /**
     * Pushes the store's current list into the same adapter, so emojis recorded since setup appear
     * without rebuilding the grid.
     */
    public void refresh() {
        adapter.setEmojis(store.getRecentEmojis());
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }
}
