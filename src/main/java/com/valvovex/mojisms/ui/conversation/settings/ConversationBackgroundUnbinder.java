/*
 * Binds the five views of a ConversationBackgroundSettingActivity. The constructor looks up each
 * required view through the ButterKnife Finder and writes it into the activity's field, casting
 * the test image to ImageView. unbind nulls all five fields and then the target reference.
 */
package com.valvovex.mojisms.ui.conversation.settings;

import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class ConversationBackgroundUnbinder<T extends ConversationBackgroundSettingActivity> implements Unbinder {
  protected T target;

  public ConversationBackgroundUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mChooseWallpaper = finder.findRequiredView(source, R.id.g7, "field 'mChooseWallpaper'");
    target.mChooseBg = finder.findRequiredView(source, R.id.g8, "field 'mChooseBg'");
    target.mChooseFromAlbum = finder.findRequiredView(source, R.id.g9, "field 'mChooseFromAlbum'");
    target.mTakePhoto = finder.findRequiredView(source, R.id.g_, "field 'mTakePhoto'");
    target.mTestImage = finder.findRequiredViewAsType(source, R.id.ga, "field 'mTestImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChooseWallpaper = null;
    target.mChooseBg = null;
    target.mChooseFromAlbum = null;
    target.mTakePhoto = null;
    target.mTestImage = null;

    this.target = null;
  }
}
