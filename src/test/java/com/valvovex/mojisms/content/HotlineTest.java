package com.valvovex.mojisms.content;

import static org.junit.Assert.assertEquals;

import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.HotLineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;

/** Job 50: the start fills the hotline directory from the bundled list; numbers are looked up. */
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
    }
}
