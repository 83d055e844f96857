package com.valvovex.mojisms.ui.imageedit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.util.BitmapUtils;
import com.valvovex.mojisms.util.FileUtils;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.ToastUtils;

import java.io.File;
import java.io.InputStream;

import rx.Observable;

/**
 * Shows a just taken photo ("image_uri") to turn upright before it is used. Done hands back the
 * uri of the photo, of a turned copy when it was turned, in "image_uri"; back cancels.
 */
public class ImageEditActivity extends BackableActivity {
    private static final String EXTRA_IMAGE_URI = "image_uri";

    private ImageView imageView;
    private Bitmap bitmap;
    private Uri imageUri;
    private int rotation;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_edit_activity);
        final String uri = getIntent().getStringExtra(EXTRA_IMAGE_URI);
        if (TextUtils.isEmpty(uri)) {
            finish();
            return;
        }
        imageUri = Uri.parse(uri);
        imageView = (ImageView) findViewById(R.id.image_edit_image);
        findViewById(R.id.image_edit_rotate).setOnClickListener(view -> rotate());
        findViewById(R.id.image_edit_done).setOnClickListener(view -> done());
        Observable.fromCallable(this::loadBitmap)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::onBitmapLoaded, e -> {
                    timber.log.Timber.e(e, "load image failed");
                    finish();
                });
    }

    private Bitmap loadBitmap() throws Exception {
        final InputStream in = getContentResolver().openInputStream(imageUri);
        try {
            return BitmapUtils.decodeStream(in);
        } finally {
            in.close();
        }
    }

    void onBitmapLoaded(final Bitmap loaded) {
        bitmap = loaded;
        imageView.setImageBitmap(loaded);
    }

    private void rotate() {
        if (bitmap == null) {
            return;
        }
        rotation = (rotation + 90) % 360;
        imageView.setImageBitmap(turned());
    }

    private Bitmap turned() {
        final Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
    }

    private void done() {
        if (rotation == 0 || bitmap == null) {
            finishWith(imageUri);
            return;
        }
        final Bitmap result = turned();
        Observable.fromCallable(() -> {
            final File file = FileUtils.createFile(new File(getCacheDir(), "edit"), "image/jpeg");
            if (!BitmapUtils.saveBitmap(result, file, Bitmap.CompressFormat.JPEG, 90)) {
                throw new IllegalStateException("could not save " + file);
            }
            return Uri.fromFile(file);
        })
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::finishWith, e -> {
                    timber.log.Timber.e(e, "save edited image failed");
                    ToastUtils.show(R.string.c0);
                });
    }

    private void finishWith(final Uri uri) {
        final Intent data = new Intent();
        data.putExtra(EXTRA_IMAGE_URI, uri.toString());
        setResult(RESULT_OK, data);
        finish();
    }
}
