/*
 * Forwards a tap on an attachment view to the adapter's playAudio, passing the attachment and view
 * holder that were captured when the listener was built.
 */
package com.valvovex.mojisms.ui;

import android.view.View;

import com.valvovex.mojisms.datamodel.data.ImageData;

final class AttachmentClickListener implements View.OnClickListener {
  private final AttachmentPreview.AttachmentAdapter adapter;
  private final ImageData attachment;
  private final AttachmentPreview.NormalAttachViewHolder holder;

  private AttachmentClickListener(AttachmentPreview.AttachmentAdapter adapter, ImageData attachment, AttachmentPreview.NormalAttachViewHolder holder) {
    this.adapter = adapter;
    this.attachment = attachment;
    this.holder = holder;
  }

  /**
   * The constructor is private, so this is the only way to get one; each call returns a new
   * listener bound to one attachment and one holder.
   */
  public static View.OnClickListener create(AttachmentPreview.AttachmentAdapter adapter, ImageData attachment, AttachmentPreview.NormalAttachViewHolder holder){
    return new AttachmentClickListener(adapter, attachment, holder);
  }

  @Override
  public void onClick(View view) {
    adapter.playAudio(attachment, holder, view);
  }
}
