/*
 * RxJava success callback that takes the Uri emitted for sharing and passes it, together with the
 * intent, name and text captured at creation, to MessageSharer.onShareUriReady.
 */
package com.valvovex.mojisms.ui.conversation;

import android.content.Intent;
import android.net.Uri;

final class ShareResultAction implements rx.functions.Action1 {
  private final ConversationFragment.MessageSharer fragment;
  private final Intent intent;
  private final String name;
  private final CharSequence text;

  private ShareResultAction(ConversationFragment.MessageSharer fragment, Intent intent, String name,
      CharSequence text) {
    this.fragment = fragment;
    this.intent = intent;
    this.name = name;
    this.text = text;
  }

  public static rx.functions.Action1 create(ConversationFragment.MessageSharer fragment, Intent intent,
      String name, CharSequence text) {
    return new ShareResultAction(fragment, intent, name, text);
  }

  @Override
  public void call(Object uri) {
    // The emitted value is cast to Uri, so any other type throws ClassCastException.
    this.fragment.onShareUriReady(this.intent,this.name,this.text,(Uri)uri);
  }
}
