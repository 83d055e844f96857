package com.valvovex.mojisms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.ui.sketchview.QuickSketchActivity;
import com.valvovex.mojisms.ui.sketchview.SketchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/** Drawing a sketch and getting the image back. */
@RunWith(RobolectricTestRunner.class)
public class SketchTest {

    @After
    public void tearDown() throws Exception {
        MainHubTest.resetApp();
    }

    @Test
    public void quickSketchReturnsTheDrawnImage() throws Exception {
        MainHubTest.startApp();
        final QuickSketchActivity sketch = Robolectric.buildActivity(QuickSketchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuickSketchActivity.class))
                .setup().get();
        stroke(sketch.findViewById(R.id.i0));
        assertTrue(sketch.findViewById(R.id.i3).isEnabled());
        sketch.findViewById(R.id.h1).performClick();
        waitUntilFinished(sketch);

        assertEquals(Activity.RESULT_OK, shadowOf(sketch).getResultCode());
        final Intent result = shadowOf(sketch).getResultIntent();
        final File image = new File(Uri.parse(result.getStringExtra("image_uri")).getPath());
        assertTrue(image.length() > 0);
        // The stroke layer lies over the whole page, so the saved picture holds the strokes.
        assertEquals(sketch.findViewById(R.id.i1).getWidth(),
                ((ImageView) sketch.findViewById(R.id.i2)).getDrawable().getBounds().width());
        final int width = result.getIntExtra("image_width", 0);
        assertTrue(width > 0);
        assertEquals(width, sketch.findViewById(R.id.i1).getWidth());
        assertEquals(sketch.findViewById(R.id.i1).getHeight(), result.getIntExtra("image_height", 0));
    }

    @Test
    public void sketchForResultExportsGifAndReturnsIt() throws Exception {
        MainHubTest.startApp();
        // As IntentNavigator.openSketch builds it for the media picker.
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), SketchActivity.class)
                .putExtra("finish_mode", SketchActivity.FINISH_MODE_RESULT)
                .putExtra("start_mode", 0)
                .putExtra("image_uri", (Uri) null);
        final SketchActivity sketch = Robolectric.buildActivity(SketchActivity.class, intent)
                .setup().get();
        ShadowLooper.idleMainLooper();
        stroke(sketch.findViewById(R.id.io));
        sketch.findViewById(R.id.vi).performClick(); // copy the frame: two frames make a GIF
        ShadowLooper.idleMainLooper(); // a user's taps come in separate frames
        sketch.findViewById(R.id.j_).performClick();
        waitUntilFinished(sketch);

        assertEquals(Activity.RESULT_OK, shadowOf(sketch).getResultCode());
        final ImageData image = shadowOf(sketch).getResultIntent().getParcelableExtra("data");
        final byte[] head = new byte[6];
        try (InputStream in = new FileInputStream(image.getUri().getPath())) {
            assertEquals(6, in.read(head));
        }
        assertEquals("GIF89a", new String(head, "US-ASCII"));
        // Drawn on the frame's white page, away from the stroke.
        final Bitmap frame = BitmapFactory.decodeFile(image.getUri().getPath());
        assertEquals(Color.WHITE, frame.getPixel(frame.getWidth() - 1, frame.getHeight() - 1));
    }

    private static void stroke(final View view) {
        final long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 80, 0));
    }

    static void waitUntilFinished(final Activity activity) throws InterruptedException {
        final long end = System.nanoTime() + 10_000_000_000L;
        while (!activity.isFinishing() && System.nanoTime() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
    }
}
