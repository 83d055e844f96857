/*
 * Holds one GIF cell. bind gives the thumbnail the GIF's width and height and an image descriptor
 * built from its thumbnail URL. Tapping the download control fetches that file on the io
 * scheduler. ShareGifCallback then passes the file to shareGifFile, which sends it to this app's
 * own share handler and reports usage; LogErrorCallback logs any failure.
 */
package com.valvovex.mojisms.ui.main.explore.gif;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.GifBean;
import com.valvovex.mojisms.datamodel.image.ImageDescriptor;
import com.valvovex.mojisms.datamodel.image.ImageFileFetcher;
import com.valvovex.mojisms.ui.RatioAsyncImageView;
import com.valvovex.mojisms.ui.gif.BaseGifViewHolder;
import com.valvovex.mojisms.util.Analytics;

import java.io.File;

class GifItemViewHolder extends BaseGifViewHolder implements View.OnClickListener {
  RatioAsyncImageView thumbView;

  GifBean gif;

  GifItemViewHolder(View itemView) {
    super(itemView);
    thumbView = (RatioAsyncImageView) itemView.findViewById(R.id.r5);
    // The thumbnail also gets this listener, but onClick acts only on the download control's id,
    // so thumbnail taps do nothing here.
    thumbView.setOnClickListener(this);
    itemView.findViewById(R.id.md).setOnClickListener(this);
  }

  private void downloadGif() {
    ImageFileFetcher.downloadFile(gif.thumbnailUrl)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .subscribe(ShareGifCallback.create(this), LogErrorCallback.getInstance());

    Analytics.getInstance().onGifDownloadClicked();
  }

  void shareGifFile(File file) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("image/gif");
    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
    // Restricting the intent to this app's package means only this app's activities can receive
    // the shared GIF.
    intent.setPackage(AppComponents.getInstance().getContext().getPackageName());

    thumbView.getContext().startActivity(intent);

    // Usage is reported right after the share activity is started, keyed by the GIF's id.
    MojismsApiClient.getInstance().reportGifUsage(gif.id);
  }

  @Override
  public void bind(GifBean gif) {
    this.gif = gif;
    thumbView.setFallbackSize(this.gif.width, this.gif.height);
    Uri gifUri = Uri.parse(this.gif.thumbnailUrl);
    ImageDescriptor desc = new ImageDescriptor(gifUri, this.gif.width, this.gif.height);
    thumbView.setImageDescriptor(desc);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.md:
        downloadGif();
        break;
      default:
        break;
    }
  }
}
