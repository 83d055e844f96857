/*
 * Lets the user pick a conversation background from four sources and returns it to the caller as
 * the data Uri of a RESULT_OK result. Each source button starts another activity with its own
 * request code: 103 for wallpaper categories, 102 for ChooseBackgroundActivity with the current
 * "background_uri", 101 for Navigator's crop flow and 100 for the system camera. onActivityResult
 * passes the Uris from 102 and 103 straight through. Images from 101 and 100 are first written to
 * a timestamped JPEG temp file, and that file's Uri is returned. On M and above the camera path
 * first asks for the CAMERA permission and shows a dialog if it is refused.
 */
package com.valvovex.mojisms.ui.conversation.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.MojiDialog;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.main.explore.wallpaper.WallpaperCategoryListActivity;
import com.valvovex.mojisms.ui.mediapicker.CameraController;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.FileUtils;
import com.valvovex.mojisms.util.PermissionUtils;
import com.valvovex.mojisms.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConversationBackgroundSettingActivity extends BackableActivity implements View.OnClickListener {
    @BindView(R.id.g8)
    View mChooseBg;
    @BindView(R.id.g9)
    View mChooseFromAlbum;
    @BindView(R.id.g_)
    View mTakePhoto;
    @BindView(R.id.g7)
    View mChooseWallpaper;
    @BindView(R.id.ga)
    ImageView mTestImage;

    /**
     * Holds the background from the caller's extra, which may be null; it is forwarded unchanged
     * to ChooseBackgroundActivity.
     */
    private String backgroundUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);
        ButterKnife.bind(this);

        // The activity handles all four buttons itself, and onClick tells them apart by view id,
        // so these ids must match the case labels there.
        mChooseBg.setOnClickListener(this);
        mChooseFromAlbum.setOnClickListener(this);
        mTakePhoto.setOnClickListener(this);
        mChooseWallpaper.setOnClickListener(this);

        backgroundUri = getIntent().getStringExtra("background_uri");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().onScreenResume(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().onScreenPause(getClass().getName());
    }

    @Override
    public void onClick(View v) {
        // Each request code started here must match a case in onActivityResult: 103 and 102 return
        // a Uri, while 101 and 100 return image data that is saved to a file.
        switch (v.getId()) {
            case R.id.g7:
                Intent intent = new Intent(this, WallpaperCategoryListActivity.class);
                startActivityForResult(intent, 103);
                break;
            case R.id.g8:
                Intent chooser = new Intent(this, ChooseBackgroundActivity.class);
                chooser.putExtra("background_uri", backgroundUri);
                startActivityForResult(chooser, 102);
                break;
            case R.id.g9:
                Navigator.getInstance().startCrop(ConversationBackgroundSettingActivity.this,
                        101);
                break;
            case R.id.g_:
                // On M and above without camera access, the click ends here, and
                // onRequestPermissionsResult starts the camera once request code 1 is granted.
                // Below M, permissions are granted at install, so the camera starts at once.
                if (PermissionUtils.isAtLeastM() && !CameraController.hasCameraAccess()) {
                    String[] permissions = new String[]{Manifest.permission.CAMERA};
                    requestPermissions(permissions, 1);
                    return;
                }
                launchCamera();
                break;
            default:
                break;
        }
    }

    private void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app can handle the capture, and then nothing
        // happens and the user gets no feedback.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults array means the request was interrupted, and it is handled the
            // same as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                // Permission not granted
                MojiDialog dialog = new MojiDialog().withContext(this);
                dialog.setMessage(R.string.fb);
                dialog.setFirstButton(R.string.t6, DialogClickListener.create(dialog));
                dialog.showDialog();
            }
        } else {
            // Permission results for any other request code are left to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Closes the permission dialog when its button is clicked
    static void handleDialogClick(MojiDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored and the screen stays open, while an OK result with no
        // Intent only shows an error toast.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                ToastUtils.show(R.string.fm);
                timber.log.Timber.d("data is null");
                return;
            }

            switch (requestCode) {
                case 102:
                case 103:
                    // The picker's Uri becomes this screen's result without being copied.
                    Uri uri = data.getData();
                    if (uri != null) {
                        finishWithUri(data.getData());
                    } else {
                        ToastUtils.show(R.string.fm);
                    }
                    break;
                case 101:
                    try {
                        // The picked content is copied into a local JPEG file so the returned Uri
                        // is a file Uri in the app's pictures directory. Any exception is only
                        // printed, and the screen stays open.
                        InputStream stream = getContentResolver().openInputStream(data.getData());
                        File file = createImageFile();
                        FileUtils.copyToFile(stream, file);
                        finishWithUri(Uri.fromFile(file));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 100:
                    Bundle extras = data.getExtras();
                    if (extras == null) {
                        ToastUtils.show(R.string.fm);
                        timber.log.Timber.d("extras is null");
                        return;
                    }

                    // Since no output Uri was given to ACTION_IMAGE_CAPTURE, the camera returns
                    // only a small bitmap under the "data" extra.
                    Bitmap bitmap = (Bitmap) extras.get("data");

                    try {
                        File file = createImageFile();
                        saveBitmap(bitmap, file);
                        finishWithUri(Uri.fromFile(file));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void finishWithUri(Uri uri) {
        Intent data = new Intent();
        data.setData(uri);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void saveBitmap(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        // Writes JPEG at quality 95 on a scale of 0 to 100 into the file that createImageFile just
        // made.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.flush();
        out.close();
    }

    private File createImageFile() throws IOException {
        // createTempFile adds a random part between the prefix and ".jpg", so two images saved in
        // the same second still get different names. If getExternalFilesDir returns null, the file
        // goes to the system temp directory.
        return File.createTempFile(createTimestampPrefix(), ".jpg", getPictureDirectory());
    }

    private File getPictureDirectory() {
        return getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    private String createTimestampPrefix() {
        // Uses the default locale and time zone, so a shot at 3:05:09 PM gives the prefix
        // JPEG_yyyyMMdd_150509_ with the date filled in.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return "JPEG_" + timeStamp + "_";
    }
}
