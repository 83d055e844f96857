package com.valvovex.mojisms.content;

import static org.junit.Assert.assertEquals;

import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.StickerRecord;
import com.valvovex.mojisms.server.ServerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily alarm reports the sticker sends to the server, then clears the counts. */
@RunWith(RobolectricTestRunner.class)
public class StickerReportTest extends ContentJobTest {

    @Test
    public void dailyAlarmReportsSendsAndResetsCounts() throws Exception {
        final StickerRecord sent = new StickerRecord();
        sent.id = 7;
        sent.packageId = 3;
        sent.unicode = 0x1f600;
        sent.sendCount = 4;
        DataRepository.getInstance().saveStickerRecord(sent);

        fireAlarm("sticker report", intent ->
                "com.valvovex.mojisms.receiver.StickerRecordReceiver".equals(intent.getAction()));

        waitFor("counts reset", () -> DataRepository.getInstance().getSentStickerRecords().isEmpty());
        final ServerData.StickerRecord reported = onServer(data -> data.stickerRecords.get(0));
        assertEquals(4, reported.count);
        assertEquals(Integer.valueOf(3), reported.packageId);
        assertEquals(0x1f600, reported.unicode);
        assertEquals(0, DataRepository.getInstance().getStickerRecordById(7).sendCount);
    }
}
