/*
 * Loads starred and frequently contacted contacts from the Contacts provider's strequent URI. Its
 * loader for each type runs a TaskChain of three steps, and each step points the loader at a URI
 * and runs the base contact query: first the URI the loader was built with, then the frequent URI,
 * then the strequent phone-only URI. The chain's result is returned as the cursor.
 */
package com.valvovex.mojisms.datamodel;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.valvovex.mojisms.util.PermissionUtils;
import com.valvovex.mojisms.util.TaskChain;

/**
 * Cursor loader for starred and frequently contacted contacts.
 */
public class StrequentCursorLoader extends UriCursorLoader {

    public StrequentCursorLoader(Context context, String[] projection, String selection,
                                 String[] selectionArgs, String sortOrder) {
        super(context, ContactsContract.Contacts.CONTENT_STREQUENT_URI, projection, selection,
                selectionArgs, sortOrder);
    }

    private static class ChainedContactLoader extends BaseContactLoader {
        /**
         * Keeps the URI given at construction, so the first step can reuse it whatever later steps
         * pass to setUri.
         */
        private final Uri contentUri;

        ChainedContactLoader(String type, Context context, Uri uri,
                             String[] projection, String selection, String[] selectionArgs,
                             String sortOrder) {
            super(type, context, uri, projection, selection, selectionArgs, sortOrder);
            contentUri = uri;
        }

        private abstract class UriStep implements TaskChain.Step<Void, Cursor> {
            protected abstract Uri getUri();

            /**
             * A null URI leaves the current one in place; the query itself is the base loader's
             * loadInBackground, called through the outer super so it does not re-enter the chained
             * override.
             */
            @Override public Cursor run(Void param) throws Exception {
                final Uri uri = getUri();
                if (uri != null) {
                    setUri(uri);
                }

                return ChainedContactLoader.super.loadInBackground();
            }
        }

        private class ProvidedUriStep extends UriStep {
            @Override
            protected Uri getUri() {
                return contentUri;
            }
        }

        private class FrequentUriStep extends UriStep {
            @Override
            protected Uri getUri() {
                return ContactsContract.Contacts.CONTENT_FREQUENT_URI;
            }
        }

        private class StrequentPhoneUriStep extends UriStep {
            @Override
            protected Uri getUri() {
                if (PermissionUtils.hasPermission("android.permission.READ_CONTACTS")) {
                }
                // The strequent_phone_only parameter asks the provider to limit strequent results
                // to phone entries.
                return ContactsContract.Contacts.CONTENT_STREQUENT_URI
                        .buildUpon()
                        .appendQueryParameter("strequent_phone_only", "true")
                        .build();
            }

        }

        @Override public Cursor loadInBackground() {
            final TaskChain strequentCursorChain = (TaskChain) TaskChain.start(new ProvidedUriStep())
                    .then(new FrequentUriStep())
                    .then(new StrequentPhoneUriStep());

            // The chain starts with a null input, TaskChain decides how the steps' results
            // combine, and its result is cast to Cursor.
            return (Cursor) strequentCursorChain.run(null);
        }
    }

    /**
     * Each requested type gets a new chained loader built from this loader's current uri,
     * projection, selection and sort order.
     */
    @Override public BaseContactLoader createLoader(String type) {
        return new ChainedContactLoader(type,
                context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
