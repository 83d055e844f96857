package com.valvovex.mojisms.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valvovex.mojisms.huanxin.HuanxinManager;
import com.valvovex.mojisms.receiver.MessageUploaderReceiver;
import com.valvovex.mojisms.server.ServerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The upload alarm sends the stored messages to the server, once. */
@RunWith(RobolectricTestRunner.class)
public class MessageUploadTest extends ContentJobTest {

    @Test
    public void uploadAlarmSendsStoredMessages() throws Exception {
        deliverSms("15551234567", "Lunch at noon?");
        fireAlarm("upload", intent -> intent.getComponent() != null
                && MessageUploaderReceiver.class.getName().equals(intent.getComponent().getClassName()));

        waitFor("upload", () -> onServer(data -> data.uploadedMessages.size()) > 0);
        final ServerData.UploadedMessage message = onServer(data -> data.uploadedMessages.get(0));
        assertEquals("Lunch at noon?", message.text);
        assertEquals("+15551234567", message.from);
        assertNull(message.to);
        assertEquals(HuanxinManager.getImUser().deviceId, message.deviceId);

        // The next alarm sends only what is new: nothing.
        fireAlarm("next upload", intent -> intent.getComponent() != null
                && MessageUploaderReceiver.class.getName().equals(intent.getComponent().getClassName()));
        Thread.sleep(500);
        assertEquals(1, (int) onServer(data -> data.uploadedMessages.size()));
    }
}
