// Stand-in for the platform chips library's com.android.ex.chips.RecipientAlternatesAdapter (Messaging version, not published): only its match callback is used.
package com.android.ex.chips;

import java.util.Map;

public class RecipientAlternatesAdapter {

    /** Told which of the asked-for addresses matched a recipient. */
    public interface RecipientMatchCallback {
        void matchesFound(Map<String, RecipientEntry> results);
    }
}
