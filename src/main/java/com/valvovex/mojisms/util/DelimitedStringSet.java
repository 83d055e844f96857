/*
 * A HashSet of strings that converts to and from one "|"-separated string. fromDelimited returns
 * null for null input. Iteration, and so join and first, follows hash order rather than insertion
 * order, and first returns null when the set is empty.
 */
package com.valvovex.mojisms.util;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

public class DelimitedStringSet extends HashSet<String> {

    public DelimitedStringSet() {
    }

    public DelimitedStringSet(Collection<String> collection) {
        super(collection);
    }

    public String first() {
        return size() > 0 ? iterator().next() : null;
    }

    public static DelimitedStringSet fromDelimited(String combined) {
        DelimitedStringSet s = null;
        if (combined != null) {
            // The pipe is escaped because split takes a regex. Duplicate pieces collapse into one,
            // and String.split drops trailing empty pieces, so "a||b|" gives {"a", "", "b"} and ""
            // gives a set holding the one empty string.
            s = new DelimitedStringSet(Arrays.asList(combined.split("\\|")));
        }
        return s;
    }

    public String join() {
        return TextUtils.join("|", this);
    }
}
