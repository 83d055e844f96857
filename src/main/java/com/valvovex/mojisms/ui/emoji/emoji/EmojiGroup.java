/*
 * Holds a list of emojis together with grid settings: columns, rows, and cell width and height. It
 * can split itself into page-sized groups that keep those settings. isTabSelected is runtime state
 * that nothing in this file reads.
 */
package com.valvovex.mojisms.ui.emoji.emoji;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class EmojiGroup {

    public List<Emoji> emojiList = new ArrayList<>();

    public int columnNum = 8;

    public int rowNum = 5;

    public int emojiWidth = 32;

    public int emojiHeight = 32;

    /************************** runtime info ***************************/
    public boolean isTabSelected = false;

    public EmojiGroup(List<Emoji> emojiList) {
        this.emojiList = emojiList;
    }

    public EmojiGroup(List<Emoji> emojiList, int columnNum) {
        this.emojiList = emojiList;
        this.columnNum = columnNum;
    }

    public EmojiGroup(List<Emoji> emojiList, int columnNum, int rowNum, int emojiWidth,
            int emojiHeight) {
        this.emojiList = emojiList;
        this.columnNum = columnNum;
        this.rowNum = rowNum;
        this.emojiWidth = emojiWidth;
        this.emojiHeight = emojiHeight;
    }

    /**
     * Splits emojiList into pages of columnNum*rowNum items. For example, 45 emojis at 8x5 give
     * page 1 and remain 5, so there are two groups, covering indices 0-40 and 40-45. An empty list
     * returns an empty list, and a zero column or row count throws ArithmeticException. Each group
     * wraps a subList view of this list rather than a copy.
     */
    public List<EmojiGroup> sub() {
        int page = emojiList.size() / (columnNum * rowNum);
        timber.log.Timber.d("page %s", page);

        int remain = emojiList.size() % (columnNum * rowNum);
        timber.log.Timber.d("remain %s", remain);
        if (remain != 0) ++page;

        List<EmojiGroup> emojiSubList = new ArrayList<>();

        int fromIndex = 0;
        int toIndex = columnNum * rowNum;
        timber.log.Timber.d("init (%s, %s)", fromIndex, toIndex);
        for (int i=1; i<=page; ++i) {
            // Only the last page of an uneven split runs to the end of the list; every other page
            // takes a full window and then moves both bounds forward.
            if (remain != 0 && page == i) {
                emojiSubList.add(new EmojiGroup(emojiList.subList(fromIndex, emojiList.size()),
                        columnNum, rowNum, emojiWidth, emojiHeight));
                timber.log.Timber.d("sub over i %s (%s, %s)", i, fromIndex, emojiSubList.size()-1);
            } else {
                emojiSubList.add(new EmojiGroup(emojiList.subList(fromIndex, toIndex),
                        columnNum, rowNum, emojiWidth, emojiHeight));
                fromIndex = toIndex;
                toIndex += (columnNum * rowNum);
                timber.log.Timber.d("sub ing i %s (%s, %s)", i, fromIndex, toIndex);
            }
        }

        return emojiSubList;
    }
}
