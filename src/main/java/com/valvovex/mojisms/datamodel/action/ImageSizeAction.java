package com.valvovex.mojisms.datamodel.action;

import android.content.ContentValues;

import com.valvovex.mojisms.datamodel.DataManager;

/**
 * Stores the real size of a message image once it is known.
 */
public class ImageSizeAction {

    private ImageSizeAction() {
    }

    /**
     * @param key the image's content uri
     */
    public static void updateSize(final String key, final int width, final int height) {
        BaseAction.runOnActionThread(() -> {
            final ContentValues values = new ContentValues();
            values.put("width", width);
            values.put("height", height);
            DataManager.getInstance().getDatabase().update("parts", values, "uri=?",
                    new String[]{key});
        });
    }
}
