package com.valvovex.mojisms.ui;

import android.content.Context;

/**
 * A view provider that supplies its own title.
 */
public interface TitledPage extends ViewProvider {

    /**
     * Takes a Context so the title can come from string resources.
     */
    CharSequence getTitle(Context context);
}
