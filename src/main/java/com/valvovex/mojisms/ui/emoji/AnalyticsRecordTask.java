/*
 * Counts one send of an emoji for later reporting. It finds the sticker package from the emoji's
 * lead char, then the sticker id within that package from the code point, and loads any stored
 * record for that id. An existing record has its sendCount raised by one. Otherwise a new record
 * is filled with the id, package, code point and a count of 1. The record is saved in both cases.
 */
package com.valvovex.mojisms.ui.emoji;

import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.StickerPackage2;
import com.valvovex.mojisms.datamodel.data.StickerRecord;
import com.valvovex.mojisms.ui.emoji.emoji.Emoji;

final class AnalyticsRecordTask implements Runnable {

    private final DataRepository dataManager;
    private final Emoji emoji;

    private AnalyticsRecordTask(DataRepository manager, Emoji emoji) {
        this.dataManager = manager;
        this.emoji = emoji;
    }

    public static Runnable create(DataRepository manager, Emoji emoji) {
        return new AnalyticsRecordTask(manager, emoji);
    }

    @Override
    public void run() {
        StickerPackage2 sp = dataManager.getStickerPackageByUnicode(emoji.getFirstChar());
        int packageId = sp.id;
        int stickerId = dataManager.findStickerId(packageId, emoji.getCodePoint());
        StickerRecord analyticsData = dataManager.getStickerRecordById(stickerId);
        // A stored record means this sticker has been counted before.
        if (analyticsData != null) {
            analyticsData.sendCount++;

            timber.log.Timber.d("analyticsData != null (%s, %s)",
                    emoji.getFirstChar(), emoji.getCodePoint());
        } else {
            timber.log.Timber.d("analyticsData == null");
            analyticsData = new StickerRecord();
            analyticsData.id = stickerId;
            analyticsData.packageId = packageId;
            analyticsData.unicode = emoji.getCodePoint();
            analyticsData.sendCount = 1;
        }
        dataManager.saveStickerRecord(analyticsData);
    }
}
