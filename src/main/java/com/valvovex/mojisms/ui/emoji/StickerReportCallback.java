/*
 * Handles a successful sticker-record upload. Only a non-null ApiResult with code 0 resets
 * anything: each uploaded record gets a sendCount of 0 and is saved, so counting starts afresh.
 * Any other result leaves the stored counts as they are, so they are sent again next time.
 */
package com.valvovex.mojisms.ui.emoji;

import com.valvovex.mojisms.backend.mojisms.model.ApiResult;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.StickerRecord;

import java.util.List;

final class StickerReportCallback implements rx.functions.Action1 {

    private final List records;

    private StickerReportCallback(List records) {
        this.records = records;
    }

    public static rx.functions.Action1 create(List records) {
        return new StickerReportCallback(records);
    }

    @Override
    public void call(Object object) {
        ApiResult result = (ApiResult) object;
        if (result == null || result.code != 0) {
            return;
        }
        for (int i = 0; i < records.size(); i++) {
            StickerRecord r = (StickerRecord) records.get(i);
            r.sendCount = 0;
            DataRepository.getInstance().saveStickerRecord(r);
        }
    }
}
