package com.valvovex.mojisms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.ui.mediapicker.ImagePickerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Job 45: the gallery picker lists the phone's pictures and returns the ones picked. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    /** The phone's picture store (MediaStore) with two pictures, as Android would answer. */
    public static class PhoneMediaStore extends ContentProvider {
        final MatrixCursor rows = new MatrixCursor(new String[] {
                "_id", "_data", "width", "height", "mime_type", "date_modified"});

        @Override public boolean onCreate() {
            return true;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection,
                String[] args, String order) {
            rows.moveToPosition(-1);
            return rows;
        }

        @Override public String getType(Uri uri) {
            return null;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String s, String[] args) {
            return 0;
        }
    }

    @After
    public void tearDown() throws Exception {
        MainHubTest.resetApp();
    }

    @Test
    public void picksAPictureFromTheGalleryGrid() throws Exception {
        MainHubTest.startApp();
        // The media picker asks for storage access before it opens the gallery.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        final File beach = picture("beach.png");
        final File cat = picture("cat.png");
        final PhoneMediaStore store =
                Robolectric.buildContentProvider(PhoneMediaStore.class).create("media").get();
        store.rows.addRow(new Object[] {1, beach.getPath(), 8, 8, "image/png", "1500000000"});
        store.rows.addRow(new Object[] {2, cat.getPath(), 8, 8, "image/png", "1400000000"});

        final ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class)
                        .putParcelableArrayListExtra("selected_image", new ArrayList<ImageData>()))
                .setup().get();
        final RecyclerView grid = (RecyclerView) picker.findViewById(R.id.recycler_view);
        final TextView send = (TextView) picker.findViewById(R.id.h1);
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, grid.getAdapter().getItemCount());
        assertFalse(send.isEnabled());

        // Ticks both, then unticks the second (the cat), and sends.
        cell(grid, 0).findViewById(R.id.eg).performClick();
        cell(grid, 1).findViewById(R.id.eg).performClick();
        assertEquals(picker.getString(R.string.wz, "2"), send.getText().toString());
        cell(grid, 1).findViewById(R.id.eg).performClick();
        ShadowLooper.idleMainLooper();
        send.performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        final ArrayList<ImageData> picked =
                shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selected_image");
        assertEquals(1, picked.size());
        assertEquals(Uri.fromFile(beach), picked.get(0).getUri());
        assertEquals("image/png", picked.get(0).getContentType());
    }

    private static android.view.View cell(final RecyclerView grid, final int position) {
        ShadowLooper.idleMainLooper();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static File picture(final String name) throws Exception {
        final File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
