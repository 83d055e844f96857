package com.valvovex.mojisms.content;

import static org.junit.Assert.assertEquals;

import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.HotLineData;
import com.valvovex.mojisms.messaging.ReceiveSmsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;

/**
 * The start fills the hotline directory from the bundled list; numbers are looked up, and
 * texts from hotlines show the business's name.
 */
@RunWith(RobolectricTestRunner.class)
public class HotlineTest extends ContentJobTest {

    @Test
    public void directoryIsSeededAndLookedUp() throws Exception {
        final long lines;
        try (BufferedReader asset = new BufferedReader(
                new InputStreamReader(app.getAssets().open("hotlines/hotlines.dat")))) {
            lines = asset.lines().count();
        }
        final DataRepository directory = DataRepository.getInstance();
        waitFor("seeded", () -> directory.findHotlineByNumber("5550104") != null);

        final HotLineData bank = directory.findHotlineByNumber("5550101");
        assertEquals("Example Bank", bank.company);
        assertEquals("Bank", bank.category);
        assertEquals("Customer Service", bank.department);
        assertEquals("https://bank.example.com", bank.url);
        assertEquals(2, directory.findHotlinesByNumbers(new HashSet<>(Arrays.asList("5550102", "5550103", "5559999"))).size());
        assertEquals(lines, directory.findHotlinesByNumbers(new HashSet<>(Arrays.asList(
                "5550101", "5550102", "5550103", "5550104"))).size());
        // No numbers find no hotlines.
        assertEquals(0, directory.findHotlinesByNumbers(new HashSet<>()).size());

        // A text from a listed number shows the business's name; one the list lacks, the name
        // the server gives it.
        ReceiveSmsTest.deliverSms(app, "5550101", "Your statement is ready");
        ReceiveSmsTest.deliverSms(app, "5550199", "Your taxi is here");
        waitFor("named", () -> "Example Bank".equals(conversationName("Your statement is ready"))
                && "Green Taxi".equals(conversationName("Your taxi is here")));
    }

    private static String conversationName(final String snippet) {
        final String[] row = ReceiveSmsTest.awaitRow(
                "SELECT name FROM conversations WHERE snippet_text=?", snippet);
        return row[0];
    }
}
