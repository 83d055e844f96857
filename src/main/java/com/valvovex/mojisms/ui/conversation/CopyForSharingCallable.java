/*
 * Wraps a deferred copy of shared content as a Callable, so the copy runs on whatever thread
 * invokes call() rather than when the object is built.
 */
package com.valvovex.mojisms.ui.conversation;

import android.net.Uri;

import java.util.concurrent.Callable;

/**
 * Holds the uri and name until call(), then returns ConversationFragment.copyForSharing's result unchanged.
 */
final class CopyForSharingCallable implements Callable {
  private final Uri uri;
  private final String name;

  private CopyForSharingCallable(Uri uri, String name) {
    this.uri = uri;
    this.name = name;
  }

  public static Callable create(Uri uri, String name) {
    return new CopyForSharingCallable(uri, name);
  }

  @Override
  public Object call() throws Exception {
    // Any exception thrown by copyForSharing propagates out of call() to the caller unchanged.
    return ConversationFragment.copyForSharing(uri, name);
  }
}
