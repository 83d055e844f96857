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
import com.valvovex.mojisms.datamodel.data.CardResult;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.ui.arcmenu.ArcMenu;
import com.valvovex.mojisms.ui.conversationlist.ForwardMessageActivity;
import com.valvovex.mojisms.ui.main.MainActivity;
import com.valvovex.mojisms.ui.mediapicker.CameraActivity;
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

/**
 * The camera screen (the main screen's arc "Camera"): its gallery lists the phone's
 * pictures; the one picked comes back to the main screen, which opens the composer with it.
 */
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
    public void arcCameraGalleryPickOpensTheComposerWithThePicture() throws Exception {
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

        // Main screen: arc menu -> Camera; the camera screen's gallery button -> the picker.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ArcMenu arcMenu = (ArcMenu) main.findViewById(R.id.a00);
        arcMenu.getMainMenu().performClick();
        arcMenu.getChildAt(2).performClick();
        final Intent toCamera = shadowOf(main).getNextStartedActivity();
        final Activity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        camera.findViewById(R.id.fr).performClick();
        final Intent toPicker = shadowOf(camera).getNextStartedActivity();
        final ImagePickerActivity picker =
                Robolectric.buildActivity(ImagePickerActivity.class, toPicker).setup().get();
        final RecyclerView grid = (RecyclerView) picker.findViewById(R.id.recycler_view);
        final TextView send = (TextView) picker.findViewById(R.id.h1);
        PeopleAndOptionsTest.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertFalse(send.isEnabled());

        // Ticks both, then unticks the second (the cat), and sends.
        cell(grid, 0).findViewById(R.id.eg).performClick();
        cell(grid, 1).findViewById(R.id.eg).performClick();
        assertEquals(picker.getString(R.string.wz, "2"), send.getText().toString());
        cell(grid, 1).findViewById(R.id.eg).performClick();
        ShadowLooper.idleMainLooper();
        send.performClick();
        assertTrue(picker.isFinishing());
        final ArrayList<ImageData> picked =
                shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selected_image");
        assertEquals(1, picked.size());
        assertEquals(Uri.fromFile(beach), picked.get(0).getUri());

        // The picture travels back through the camera screen to the main screen's composer.
        shadowOf(camera).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(camera.isFinishing());
        shadowOf(main).receiveResult(toCamera, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        final Intent composer = shadowOf(main).getNextStartedActivity();
        assertEquals(ForwardMessageActivity.class.getName(), composer.getComponent().getClassName());
        final CardResult draft = composer.getParcelableExtra("draft_data");
        assertEquals(Uri.fromFile(beach), draft.getParts().get(0).getUri());
        assertEquals("image/png", draft.getParts().get(0).getContentType());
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
