/*
 * Turns an image picker result into a local file path plus its Uri and delivers both to a
 * callback. launchImagePicker asks the Navigator to start the picker through the given starter;
 * the owner must forward its onActivityResult here, which acts only on request code 1400 with
 * RESULT_OK, extracts the Uri, resolves the path on a thread pool and then reports both.
 */
package com.valvovex.mojisms.ui.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.activity.ActivityResultStarter;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.util.BitmapUtils;
import com.valvovex.mojisms.util.TaskRunner;

/**
 * Utility class that abstracts out the RequestCode -> Intent -> Uri -> Local file path conversion
 */
public class ImageResultHandler {

  private final ActivityResultStarter conversation;
  private final ResolvedCallback callback;

  /**
   * Callback interface for onResolved event
   */
  public interface ResolvedCallback {
    void onResolved(final String filePath, final Uri uri);
  }

  public ImageResultHandler(final ActivityResultStarter conversation,
                            final ResolvedCallback callback) {
    this.conversation = conversation;
    this.callback = callback;
  }

  public void launchImagePicker() {
    Navigator.get().pickImage(conversation);
  }

  public void onActivityResult(int requestCode, int resultCode, final Intent data) {
    if (requestCode == 1400 && resultCode == Activity.RESULT_OK) {
      final Uri uri = extractImageUri(data);
      // A result carrying no recognisable Uri is dropped, and the callback is never called for it.
      if (uri != null) {
        resolveFilePath(uri);
      }
    }
  }

  /**
   * Utility method to extract the image Uri from the given {@link Intent}
   */
  public static Uri extractImageUri(Intent intent) {
    // Sources are tried in order: the photo_url string extra, then the intent's data string, then
    // a Uri in EXTRA_STREAM; an intent with only EXTRA_STREAM set yields that Uri, and one with
    // none of them yields null.
    if (intent == null) {
      return null;
    }
    String extras = intent.getStringExtra("photo_url");
    String dataString =
        extras != null ? extras : intent.getDataString();
    if (dataString == null) {
      final Bundle bundle = intent.getExtras();
      if (bundle != null) {
        final Uri stream = (Uri) bundle.getParcelable(Intent.EXTRA_STREAM);
        if (stream != null) {
          dataString = stream.toString();
        }
      }
    }

    return dataString != null ? Uri.parse(dataString) : null;
  }

  private void resolveFilePath(final Uri uri) {
    new TaskRunner<Void, String, String>() {
      @Override
      protected String runInBackground(Void... voids) {
        // The path lookup goes through the content resolver, so it runs on the background thread
        // rather than the caller's.
        return BitmapUtils.getPathFromUri(AppComponents.getInstance()
            .getContext()
            .getContentResolver(), uri);
      }

      @Override
      protected void onPostExecute(String path) {
        // The original Uri is passed along with the resolved path so the caller keeps both.
        callback.onResolved(path, uri);
      }
    }.executeOnThreadPool();
  }
}
