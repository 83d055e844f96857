package com.valvovex.mojisms.playbilling;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Details of a product on sale (SKU details from Play): its id, title and formatted price.
 */
public class Plugin {
    private final String id;
    private final String title;
    private final String price;

    public Plugin(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        id = o.optString("productId");
        title = o.optString("title");
        price = o.optString("price");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
