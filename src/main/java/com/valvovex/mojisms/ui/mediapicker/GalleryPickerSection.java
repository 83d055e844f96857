/*
 * A media-picker section that opens a separate image picker activity, seeded with the images
 * already in the draft. Selecting the section first checks storage permission; if it is missing,
 * the section requests it under request code 4 and opens the picker only when a grant comes back
 * through onPermissionResult.
 */
package com.valvovex.mojisms.ui.mediapicker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.DraftMessage;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

class GalleryPickerSection extends BaseMediaChooser {
  GalleryPickerSection(MediaPicker carrierChooser) {
    super(carrierChooser);
  }

  @Override
  public void onSelected() {
    String permission = "android.permission.READ_EXTERNAL_STORAGE";
    // Without permission the picker is not opened now; a later grant reopens the flow from
    // onPermissionResult instead of from here.
    if (!PermissionUtils.hasStoragePermission()) {
      // request code 4 is answered in onPermissionResult
      mediaPicker.requestPermissions(new String[]{ permission },
              4);
      return;
    }
    openImagePicker();
  }

  private void openImagePicker() {
      Intent startIntent = new Intent(mediaPicker.getActivity(), ImagePickerActivity.class);
      List<ImageData> parts = ((DraftMessage) mediaPicker.getDraftBinding().getData()).getMessageParts();
      // The draft parts are copied into an ArrayList of Parcelable because
      // putParcelableArrayListExtra takes only that list type; an empty draft sends an empty list.
      ArrayList<Parcelable> selectionList = new ArrayList<>(parts.size());
      for (ImageData data : parts) {
          selectionList.add(data);
      }
      startIntent.putParcelableArrayListExtra("selected_image", selectionList);
      mediaPicker.startActivityForResult(startIntent, 104);
      // overridePendingTransition takes effect only when called right after starting the activity,
      // so it must stay after startActivityForResult.
      mediaPicker.getActivity().overridePendingTransition(R.anim.k, R.anim.l);
  }

  @Override
  protected void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == 4) {
      // A denial, or an empty result array from a cancelled request, leaves the picker closed with
      // no message.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // have permissions now
        openImagePicker();
      }
    }
  }

  @Override
  protected void onVisibilityChanged(boolean visible) {
    super.onVisibilityChanged(visible);
  }

  @Override
  protected View createView(ViewGroup container) {
    return getLayoutInflater().inflate(R.layout.g2, container, false);
  }

  @Override
  public int getOrder() {
    return 0;
  }

  @Override
  public boolean isEnabledByDefault() {
    return true;
  }

  @Override
  public boolean supportsFullScreen() {
    return false;
  }
}
