/*
 * Acts as an RxJava mapping step: it casts each item to ApiResult and returns whatever
 * ProfileInfoInputFragment.updateAvatar gives for it. The uri and name fixed at creation go with
 * every item mapped.
 */
package com.valvovex.mojisms.ui.login;

import android.net.Uri;

import com.valvovex.mojisms.backend.mojisms.model.ApiResult;

final class ProfileInfoUploadMapper implements rx.functions.Func1 {
  private final ProfileInfoInputFragment fragment;

  private final Uri uri;

  private final String name;

  private ProfileInfoUploadMapper(ProfileInfoInputFragment fragment, Uri uri,
      String name) {
    this.fragment = fragment;
    this.uri = uri;
    this.name = name;
  }

  public static rx.functions.Func1 create(ProfileInfoInputFragment fragment, Uri uri,
      String name) {
    return new ProfileInfoUploadMapper(fragment, uri, name);
  }

  @Override
  public Object call(Object result) {
    return fragment.updateAvatar(uri, name, (ApiResult) result);
  }
}
