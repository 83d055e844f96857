package com.valvovex.mojisms.ui.conversation;

import android.net.Uri;

import java.util.concurrent.Callable;

/**
 * Holds the uri and name until call(), then returns ConversationFragment.copyForSharing's result unchanged.
 */
final class UriCallable implements Callable {
  private final Uri uri;
  private final String name;

  private UriCallable(Uri uri, String name) {
    this.uri = uri;
    this.name = name;
  }

  public static Callable create(Uri uri, String name) {
    return new UriCallable(uri, name);
  }

  @Override
  public Object call() throws Exception {
    return ConversationFragment.copyForSharing(uri, name);
  }
}
