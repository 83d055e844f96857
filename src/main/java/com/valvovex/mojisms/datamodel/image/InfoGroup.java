package com.valvovex.mojisms.datamodel.image;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The contacts of one vCard file. Holders count themselves with {@link #retain()} and
 * {@link #release()}.
 */
public class InfoGroup {
    private final List<InfoItem> items;
    private int refCount;

    InfoGroup(final List<InfoItem> items) {
        this.items = items;
    }

    /**
     * Reads the vCard file at a uri.
     */
    public static InfoGroup read(final Context context, final Uri uri) throws IOException {
        final InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return parse(out.toString("UTF-8"));
        } finally {
            in.close();
        }
    }

    /**
     * Reads vCard 2.1/3.0/4.0 text: FN (else N) as the name, PHOTO given as a uri, and the TEL,
     * EMAIL, URL and ADR values.
     */
    static InfoGroup parse(final String text) {
        final List<InfoItem> items = new ArrayList<>();
        // Folded lines continue with a leading space or tab.
        final String[] lines = text.replace("\r\n", "\n").replace("\n ", "").replace("\n\t", "")
                .split("\n");
        String name = null;
        String structuredName = null;
        Uri photo = null;
        List<String[]> values = new ArrayList<>();
        for (final String line : lines) {
            final int colon = line.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            final String head = line.substring(0, colon);
            final String value = line.substring(colon + 1).trim();
            final String[] params = head.split(";");
            final String property = params[0].substring(params[0].lastIndexOf('.') + 1).toUpperCase();
            if (property.equals("BEGIN")) {
                name = null;
                structuredName = null;
                photo = null;
                values = new ArrayList<>();
            } else if (property.equals("END")) {
                final InfoItem item = new InfoItem(
                        !TextUtils.isEmpty(name) ? name : structuredName, photo);
                for (final String[] v : values) {
                    item.addValue(v[1], v[2], intentFor(v[0], v[1]));
                }
                items.add(item);
            } else if (property.equals("FN")) {
                name = value;
            } else if (property.equals("N")) {
                structuredName = value.replace(";", " ").trim();
            } else if (property.equals("PHOTO") && value.contains("://")) {
                photo = Uri.parse(value);
            } else if (property.equals("TEL") || property.equals("EMAIL")
                    || property.equals("URL") || property.equals("ADR")) {
                final String shown = property.equals("ADR")
                        ? value.replace(";", " ").trim() : value;
                values.add(new String[]{property, shown, label(params)});
            }
        }
        return new InfoGroup(items);
    }

    private static String label(final String[] params) {
        for (int i = 1; i < params.length; i++) {
            final String param = params[i];
            if (param.toUpperCase().startsWith("TYPE=")) {
                return param.substring(5);
            } else if (!param.contains("=")) {
                return param;
            }
        }
        return null;
    }

    private static Intent intentFor(final String property, final String value) {
        switch (property) {
            case "TEL":
                return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value));
            case "EMAIL":
                return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + value));
            case "URL":
                return new Intent(Intent.ACTION_VIEW, Uri.parse(value));
            default:
                return new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(value)));
        }
    }

    public List<InfoItem> getItems() {
        return items;
    }

    public List<InfoItem> getEntries() {
        return items;
    }

    public synchronized void retain() {
        refCount++;
    }

    public synchronized void release() {
        refCount--;
    }
}
