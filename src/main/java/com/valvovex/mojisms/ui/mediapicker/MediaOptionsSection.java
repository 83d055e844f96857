/*
 * A media-picker section showing a fixed grid of five extra attachment options: contact card,
 * quick sketch, location, any file and quick text. A tap goes from the cell's listener through the
 * adapter to onOptionSelected, which logs an analytics event and starts an activity for a result
 * under that option's request code. onActivityResult then maps a successful result back by request
 * code into a message part added through the media picker.
 */
package com.valvovex.mojisms.ui.mediapicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.OpenableColumns;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.activity.ActivityResultStarter;
import com.valvovex.mojisms.datamodel.data.Attachment;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.LocationMessagePart;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.phrase.QuickTextActivity;
import com.valvovex.mojisms.ui.sketchview.QuickSketchActivity;
import com.valvovex.mojisms.util.AppPaths;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.FileUtils;
import com.valvovex.mojisms.util.MimeTypes;
import com.valvovex.mojisms.util.PlayServicesCheck;
import com.valvovex.mojisms.util.ToastUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The options section of the media picker. This shows the misc options e.g. vCard, location etc.
 */
public class MediaOptionsSection extends BaseMediaChooser {
  /**
   * Holds one grid cell's child views so a recycled cell skips the findViewById lookups.
   */
  private static class OptionViewHolder {
    TextView label;
    ImageView icon;
    View container;

    OptionViewHolder(View view) {
      label = (TextView) view.findViewById(R.id.r8);
      icon = (ImageView) view.findViewById(R.id.e2);
      container = view.findViewById(R.id.h8);
    }
  }

  private static class OptionItem {
    final int labelRes;
    final int iconRes;

    OptionItem(final int labelRes, final int iconRes) {
      this.labelRes = labelRes;
      this.iconRes = iconRes;
    }
  }

  /**
   * Array position is the option's identity: onOptionSelected switches on the same index, so
   * reordering or inserting entries here changes which action a cell starts.
   */
  private OptionItem options[] = new OptionItem[]{
      new OptionItem(R.string.yu, R.drawable.a3_),
      new OptionItem(R.string.xg, R.drawable.a3d),
      new OptionItem(R.string.s0, R.drawable.a3b),
      new OptionItem(R.string.qb, R.drawable.a3a),
      new OptionItem(R.string.vm, R.drawable.a3c)
  };

  class OptionsAdapter extends BaseAdapter {
    private OptionsAdapter() {}

    @Override
    public int getCount() {
      return options.length;
    }

    @Override
    public Object getItem(int position) {
      return options[position];
    }

    @Override
    public long getItemId(int position) {
      // Positions double as ids because the option array is fixed for the adapter's lifetime.
      return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
      OptionViewHolder holder;
      // A null cv means no recycled cell is available, so one is inflated and its holder stored as
      // the tag; otherwise the tag set here earlier is reused.
      if (cv == null) {
        cv = LayoutInflater.from(parent.getContext())
                           .inflate(R.layout.ed, parent, false);
        holder = new OptionViewHolder(cv);
        cv.setTag(holder);
      } else {
        holder = (OptionViewHolder) cv.getTag();
      }

      final OptionItem item = (OptionItem) getItem(position);
      holder.label.setText(item.labelRes);
      holder.icon.setImageResource(item.iconRes);
      // A new listener is set on every bind so a recycled cell reports its current position, not
      // the one it was first built for.
      holder.container.setOnClickListener(
          OptionClickListener.create(this, position));
      return cv;
    }

    /**
     * Only the position selects the action; the clicked view is ignored.
     */
    void onOptionClicked(int position, View cv) {
      onOptionSelected(position);
    }
  }

  private GridView gridView;

  public MediaOptionsSection(MediaPicker carrierChooser) {
    super(carrierChooser);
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
  protected View createView(ViewGroup container) {
    final View view = LayoutInflater.from(container.getContext())
                                    .inflate(R.layout.he, container, false);
    gridView = (GridView) view.findViewById(R.id.a01);
    // The adapter can only be created here, since its constructor is private to this class.
    gridView.setAdapter(new OptionsAdapter());
    return view;
  }

  /**
   *  User has chosen option with given position clicked.
   */
  public void onOptionSelected(final int position) {
    Intent intent;
    switch(position) {
      // Contact card: the recipient picker answers under code 105, which handleVCard turns into a
      // vCard attachment.
      case 0:
        Analytics.get()
                .logEvent("conversation_input_more_vcard");
        Navigator.get()
            .pickRecipientsDefault(mediaPicker.getActivity(),
                (ActivityResultStarter) mediaPicker,
                105);
        break;
      case 1:
        Analytics.get()
                .logEvent("conversation_input_more_quick_sketch");
        intent = new Intent(mediaPicker.getActivity(), QuickSketchActivity.class);
        mediaPicker.startActivityForResult(intent,
            106);
        break;
      case 2:
        Analytics.get()
                .logEvent("conversation_input_more_location");
        // Without Play Services ready, the user gets a toast and no picker is opened.
        if (!PlayServicesCheck.isGooglePlayReady(getContext())) {
          ToastUtils.show(R.string.qk);
        } else {
          // Any failure while launching the place picker is logged and shown with the same toast
          // as missing Play Services.
          try {
            Navigator.get()
                                        .openPlacePickerFrom(mediaPicker
                                            .getActivity(), mediaPicker,
                            108);
          } catch (Exception ex) {
            timber.log.Timber.e(ex, "launch google map error");
            ToastUtils.show(R.string.qk);
          }
        }
        break;
      case 3:
        Analytics.get()
                .logEvent("conversation_input_more_file");
        // ACTION_GET_CONTENT with a wildcard type lets the user choose any kind of file from any
        // provider; handleFile processes the answer under code 107.
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        mediaPicker.startActivityForResult(intent,
            107);
        break;
      case 4:
        Analytics.get()
                .logEvent("conversation_input_more_quick_text");
        intent = new Intent(mediaPicker.getActivity(),
                QuickTextActivity.class);
        mediaPicker.startActivityForResult(intent,
            109);
        break;
    }
  }

  @Override
  public void onSelected() {
    /* No op for section */
  }

  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // Cancelled or failed results are ignored for every request code.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 107:
          handleFile(data);
          break;
        case 109:
          handlePhrase(data);
          break;
        case 105:
          handleVCard(data);
          break;
        case 108:
          handleLocation(data);
          break;
      }
    }
  }

  private void handlePhrase(final Intent data) {
    // The text comes from the phrase_msg extra and becomes a text part.
    final ImageData imageData =
        ImageData.createText(data.getExtras()
                .getString("phrase_msg"));
    mediaPicker.addMessagePart(imageData, false);
  }

  private void handleLocation(final Intent data) {
    Place place = com.google.android.gms.location.places.ui.PlacePicker.getPlace(getContext(), data);
    LatLng latLng = place.getLatLng();
    // A chosen place without coordinates produces a toast instead of a location part.
    if (latLng == null) {
      ToastUtils.show(R.string.qh);
    } else {
      timber.log.Timber.d("place: %s", place);
      LocationMessagePart locationPart = LocationMessagePart.create(latLng.latitude, latLng.longitude,
          place.getAddress()
              .toString());
      mediaPicker.addMessagePart(locationPart, false);
    }
  }

  /**
   * Takes one of two routes. If the Uri path names an existing file, that file is used in place
   * and its MIME type comes from its extension. Otherwise the Uri is treated as content: the type
   * comes from the resolver, size and name come from a query, and the content is copied into the
   * attachment directory.
   */
  private void handleFile(final Intent data) {
    if (data == null) {
      return;
    }

    Uri uri = data.getData();
    timber.log.Timber.d("uri: %s", uri);
    File file = new File(uri.getPath());

    String contentType;
    if (file.exists()) {
      // Oversized files are rejected before anything is added; checkFileSize has already shown the
      // toast.
      if (!checkFileSize(file.length())) {
        return;
      }
      contentType = FileUtils.getExtension(file.getName());
      contentType = MimeTypes.getMimeType(contentType, "file/*");
    } else {
      // next to try to open as content url
      ContentResolver cr = mediaPicker.getActivity()
                                      .getContentResolver();
      contentType = cr.getType(uri);

      Cursor returnCursor = cr.query(uri, null, null, null, null);
      // A provider that returns no cursor ends the flow with only a log line and no message to the
      // user.
      if (returnCursor == null) {
        timber.log.Timber.d("file cursor is null");
        return;
      }
      // Only the first row is read; the size and display name columns describe the single opened
      // item.
      returnCursor.moveToFirst();
      timber.log.Timber.d("file uri: %s, type: %s", uri, contentType);

      try {
        Long size = returnCursor.getLong(returnCursor.getColumnIndex(OpenableColumns.SIZE));
        String name = returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
        if (!checkFileSize(size)) {
          return;
        }
        // copy the file to our cache dir and continue with that
        InputStream is = cr.openInputStream(uri);
        File dcimAlbum = new File(AppPaths.StorageDirs.ATTACHMENT_DIR);
        // mkdirs also creates any missing parent directories.
        if (!dcimAlbum.exists())
          dcimAlbum.mkdirs();
        // keep only the last path segment so the copy stays inside the directory
        File tempFile = new File(dcimAlbum, new File(name).getName());
        FileUtils.copyToFile(is, tempFile);
        uri = Uri.fromFile(tempFile);
      } catch (Exception e) {
        timber.log.Timber.e(e, "copy file error");
        ToastUtils.show(R.string.a1k);
        return;
      } finally {
        // The cursor is closed on every path, including the early return for an oversized file.
        returnCursor.close();
      }
    }

    final ImageData imageData = ImageData.createMedia(MimeTypes.isValidMimeType(contentType) ? contentType
            : "file/*", uri, -1, -1);
    mediaPicker.addMessagePart(imageData, false);
  }

  /**
   * The limit is read from a string resource and parsed as a number. If it holds 1000, a size of
   * 1000 passes and 1001 fails with a toast showing the limit formatted as a file size.
   */
  private boolean checkFileSize(Long size) {
    boolean result = false;
    Resources resources = getContext().getResources();
    final Long maxSize = Long.valueOf(resources.getString(R.string.a1t));
    if (size > maxSize) {
      final String maxSizeStr = Formatter.formatFileSize(getContext(), maxSize);
      ToastUtils.show(resources.getString(R.string.s_, maxSizeStr));
    } else {
      result = true;
    }
    return result;
  }

  private void handleVCard(final Intent data) {
    @SuppressWarnings("unchecked")
    ArrayList<Participant> participantSet =
            data.getParcelableArrayListExtra("selected_participants");
    // A missing or empty selection adds nothing.
    if (participantSet != null && participantSet.size() != 0) {
      // first entry in the set is used as the vCard
      String contactId = String.valueOf(participantSet.get(0).getContactId());
      // The contact id is appended as one path segment: id 42 gives the vCard content Uri followed
      // by /42, attached with type text/x-vCard.
      Attachment vCardAttachment = Attachment.fromUri("text/x-vCard", Uri.withAppendedPath(
          ContactsContract.Contacts.CONTENT_VCARD_URI, contactId));
      mediaPicker.addMessagePart(vCardAttachment, false);
    }
  }

  @Override
  public boolean allowsMultiple() {
    return false;
  }
}
