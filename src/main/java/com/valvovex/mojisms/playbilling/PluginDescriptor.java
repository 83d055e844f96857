package com.valvovex.mojisms.playbilling;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase owned by the user: its item type ("inapp") as category and its product id as name.
 */
public class PluginDescriptor {
    private final String category;
    private final String name;

    public PluginDescriptor(String category, String purchaseJson) throws JSONException {
        this.category = category;
        this.name = new JSONObject(purchaseJson).optString("productId");
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }
}
