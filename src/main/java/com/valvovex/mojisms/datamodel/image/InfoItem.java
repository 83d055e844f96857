package com.valvovex.mojisms.datamodel.image;

import android.content.Intent;
import android.net.Uri;

import com.valvovex.mojisms.datamodel.data.DataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One contact of a vCard: name, photo and contact values (phone numbers, emails, links,
 * addresses).
 */
public class InfoItem {
    /**
     * One contact value with its label (e.g. "TEL;TYPE=CELL" gives "CELL").
     */
    public static class InfoValue {
        private final ValueItem value;

        InfoValue(final String value, final String label, final Intent intent) {
            this.value = new ValueItem(value, label, intent);
        }

        public DataItem getValue() {
            return value;
        }
    }

    private static class ValueItem extends DataItem {
        private final String value;
        private final String label;
        private final Intent intent;

        ValueItem(final String value, final String label, final Intent intent) {
            this.value = value;
            this.label = label;
            this.intent = intent;
        }

        @Override
        public Uri getUri() {
            return null;
        }

        @Override
        public String getTitle() {
            return value;
        }

        @Override
        public String getSubtitle() {
            return label;
        }

        @Override
        public Intent getIntent() {
            return intent;
        }

        @Override
        public long getTimestamp() {
            return -1;
        }

        @Override
        public String getSender() {
            return null;
        }

        @Override
        public String getPreview() {
            return null;
        }
    }

    private final String name;
    private final Uri uri;
    private final List<InfoValue> values = new ArrayList<>();

    InfoItem(final String name, final Uri photoUri) {
        this.name = name;
        this.uri = photoUri;
    }

    void addValue(final String value, final String label, final Intent intent) {
        values.add(new InfoValue(value, label, intent));
    }

    public String getName() {
        return name;
    }

    /**
     * The contact's photo, or null.
     */
    public Uri getUri() {
        return uri;
    }

    public List<InfoValue> getValues() {
        return values;
    }
}
