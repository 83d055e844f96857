package com.valvovex.mojisms.ui;

import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModelQueries;

import java.util.concurrent.Callable;

/**
 * A single shared instance, since it holds no state; call runs the same count query as RandomBubbleView.loadCount.
 */
final class RandomBubbleValueCallable implements Callable {
    private static final RandomBubbleValueCallable ourInstance = new RandomBubbleValueCallable();

    public static Callable getInstance() {
        return ourInstance;
    }

    private RandomBubbleValueCallable() {
    }

    @Override
    public Object call() throws Exception {
        return DataModelQueries.queryCount(DataManager.getInstance().getDatabase());
    }
}
