package com.valvovex.mojisms.styleable;

import com.valvovex.mojisms.R;

/**
 * Styleable attribute array of ContactIconView, taken from R.styleable.
 */
public final class ArcMenuStyleable {

    private ArcMenuStyleable() {
    }

    public static final int[] ContactIconView = R.styleable.ContactIconView;
}
